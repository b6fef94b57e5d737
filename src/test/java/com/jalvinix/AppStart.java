/*
 * Starts the activity the manifest names as launcher and prints the visible texts of its window.
 * It then lets 3.5 s of main-looper time pass and builds and prints the activity the launcher
 * started in that time. collect walks the view tree depth first, so the texts appear in layout
 * order.
 */
package com.jalvinix;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/** The start: runs the app's launcher activity from the manifest against the backend stand-in and prints its screens. */
public class AppStart extends AppTestBase {

    @Test
    public void start() {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        show(Robolectric.buildActivity(classOf(launch), launch).setup().get());
        // The splash starts nothing at 3000 ms (see LoginTest) and has started its next screen by
        // 3500 ms.
        passTime(3500);
        Intent shown = shadowOf(app()).getNextStartedActivity();
        show(Robolectric.buildActivity(classOf(shown), shown).setup().get());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void show(Activity activity) {
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("[app] " + activity.getClass().getName() + ":" + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // An INVISIBLE or GONE view hides its whole subtree, so none of its texts are printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Buttons and edit fields are TextViews too, and an empty text adds nothing.
            texts.append(text.length() > 0 ? " [" + text + "]" : "");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
