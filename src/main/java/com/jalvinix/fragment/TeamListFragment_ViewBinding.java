/*
 * Assigns TeamListFragment's list and empty-image fields from the views with ids lv_friend_list
 * and iv_friend_no_list under a given root, and sets both back to null on unbind.
 */
package com.jalvinix.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvinix.R;

public class TeamListFragment_ViewBinding implements Unbinder {
  private TeamListFragment target;

  @UiThread
  public TeamListFragment_ViewBinding(TeamListFragment target, View source) {
    this.target = target;

    // Both lookups fail with the quoted field name if the id is missing or the view has another
    // type.
    target.lvFriendList = Utils.findRequiredViewAsType(source, R.id.lv_friend_list, "field 'lvFriendList'", ListView.class);
    target.ivFriendNoList = Utils.findRequiredViewAsType(source, R.id.iv_friend_no_list, "field 'ivFriendNoList'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamListFragment target = this.target;
    // target is cleared on the first unbind, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvFriendList = null;
    target.ivFriendNoList = null;
  }
}
