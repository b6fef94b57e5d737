/*
 * Gives each screen a fixed start-up sequence and a shared loading dialog that can be shown and
 * closed from any thread. Subclasses supply the layout, an optional colour resource and their view
 * setup, and the base calls them from onCreate, so initView can rely on the content view already
 * being set. LoginActivity is one such screen.
 */
package com.jalvinix.common;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.jalvinix.utils.CommonMethods;
import com.jalvinix.view.CustomProgressDialog;

/**
 * Base of the screens: content from initLayout, status bar colour from isTranslucentStatus
 * (0 leaves it), then initView. Holds the screen width and one loading dialog.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public int Width;
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Width is measured before the layout is set, so initView can already use it.
        Width = CommonMethods.getWindowSizeW(this);
        setContentView(initLayout());
        int color = isTranslucentStatus();
        // setStatusBarColor exists only from Lollipop on, so older devices keep their default bar
        // colour.
        if (color != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, color));
        }
        initView();
    }

    public abstract int initLayout();

    public abstract void initView();

    protected abstract int isTranslucentStatus();

    public void showDialog() {
        showLoading("正在加载中...");
    }

    public void showDialog(String msg) {
        showLoading(msg);
    }

    // Posted to the main thread, as some screens call it from worker threads.
    private void showLoading(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog is built once with the first message. Later calls reuse it, so a
                // different msg passed later is not applied.
                if (loadingDialog == null) {
                    loadingDialog = CustomProgressDialog.createLoadingDialog(BaseActivity.this, msg);
                }
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
            }
        });
    }

    public void closeDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    public void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Overload taking a context and a class; it builds the Intent from them but still starts it
     * from this activity.
     */
    public void startActivity(Context context, Class<?> cls) {
        startActivity(new Intent(context, cls));
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so a showing dialog isn't left attached
        // to a finished window.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
