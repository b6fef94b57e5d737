/*
 * Tests the find-comrades screen: its who-searched-me list, the criteria search and the profiles
 * the matches open. One test records a search from another user's account through the search API
 * and checks that a user made by signUp meets the probation prompt instead of opening any screen.
 * The other uses a paid user, fills the criteria through the place and date pickers, and checks
 * how matches respond for a friend and for a stranger.
 */
package com.jalvinix.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;

import com.jalvinix.R;
import com.jalvinix.bean.LoginBean;
import com.jalvinix.main.friend.FriendsDetailsActivity;
import com.jalvinix.main.friend.SessionActivity;
import com.jalvinix.main.home.AddFriendActivity;
import com.jalvinix.main.home.ConditionsSearchActivity;
import com.jalvinix.retrofit.NetWork;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import rx.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class FindComradesTest extends ComradesBase {

    @Test
    public void whoSearchedMeListsThoseWhoFoundMe() {
        String me = signUp(true, true);
        String seeker = signUp(true, true);
        LoginBean other = device(seeker);
        // seeker searches with its own uid and ssid for a JSON list holding me's phone, so me has
        // one entry in who-searched-me.
        NetWork.develope().searchFirend(other.getData().getUid(), "[{\"phone\":\"" + me + "\"}]",
                other.getData().getSsid()).toBlocking().first();

        AddFriendActivity find = findComrades(enter(me));
        ListView searchedMe = find.findViewById(R.id.lv_search_me);
        waitUntil("who searched me", () -> searchedMe.getAdapter() != null);
        assertEquals(1, searchedMe.getCount());
        View row = shadowOf(searchedMe).findItemContainingText(seeker);
        // a trial user: adding and searching meet the probation prompt
        row.findViewById(R.id.tv_item_add_friend).performClick();
        // Dismissed so the next probation call can only pass on a dialog shown by the search box
        // tap.
        probation().dismiss();
        click(find, R.id.et_add_friend);
        probation();
        // Neither tap started a screen.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void criteriaSearchListsMatchesThatOpenProfiles() {
        String me = paidUser();
        String friend = signUp(true, true);
        String stranger = signUp(true, true);
        enlist(friend, "王五", "1988-08-01");
        enlist(stranger, "赵六", "1988-08-01");
        befriend(me, friend);
        SessionActivity session = enter(me);
        // Set before the find screen opens, so its startup requests are held on late until
        // triggered below.
        TestScheduler late = slowNetwork();
        AddFriendActivity find = findComrades(session);
        fastNetwork(); // only who searched me answers after the matches
        ConditionsSearchActivity criteria = criteria(find);

        click(criteria, R.id.tv_csearch_search);
        // Empty criteria are rejected and the criteria screen stays open.
        assertEquals("至少填写一项", ShadowToast.getTextOfLatestToast());
        assertFalse(criteria.isFinishing());
        // no field holds the input focus: the input method is inactive
        click(criteria, R.id.tv_csearch_place);
        // Confirms the place picker's default, which matches the place enlist gives both users.
        answer(null);
        assertEquals("河北省石家庄市长安区", text(criteria, R.id.tv_csearch_place));
        click(criteria, R.id.tv_csearch_join_date);
        // Month counts from 0, so 7 is August and the text reads 1988-08-01, the join day of both
        // enlisted users.
        answer(new int[]{1988, 7, 1});
        assertEquals("1988-08-01", text(criteria, R.id.tv_csearch_join_date));

        ListView matches = search(find, criteria);
        // The held startup answers arrive after the matches; the matches list must stay visible.
        late.triggerActions();
        idle();
        assertEquals(View.VISIBLE, matches.getVisibility());
        // Both enlisted users match the place and join day.
        assertEquals(2, matches.getCount());
        shadowOf(matches).findItemContainingText(friend).findViewById(R.id.tv_item_add_friend).performClick();
        // The add button of a friend's row shows a toast and opens nothing.
        assertEquals("该用户已经是您的战友", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app()).getNextStartedActivity());
        shadowOf(matches).findItemContainingText(stranger).findViewById(R.id.tv_item_add_friend).performClick();
        // The add button of a stranger's row opens the profile with that phone.
        assertEquals(stranger, next(FriendsDetailsActivity.class).getIntent().getStringExtra("phone"));
        shadowOf(matches).clickFirstItemContainingText(friend);
        assertEquals(friend, next(FriendsDetailsActivity.class).getIntent().getStringExtra("phone"));
    }

    /** Confirms the picker shown last, on this day (year, month from 0, day) when it picks one. */
    private static void answer(int[] day) {
        // The picker opened by the click just before is the latest alert dialog.
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        if (day != null) {
            ((DatePicker) shadowOf(picker).getView()).updateDate(day[0], day[1], day[2]);
        }
        // idle lets the picker's callback write the field before the test reads it.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }
}
