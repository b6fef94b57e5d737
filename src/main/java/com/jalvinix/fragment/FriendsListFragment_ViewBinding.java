/*
 * Assigns FriendsListFragment's list and empty-image fields from the views with ids lv_friend_list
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

public class FriendsListFragment_ViewBinding implements Unbinder {
  private FriendsListFragment target;

  @UiThread
  public FriendsListFragment_ViewBinding(FriendsListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name if the id is missing or the view has
    // another type.
    target.lvFriendList = Utils.findRequiredViewAsType(source, R.id.lv_friend_list, "field 'lvFriendList'", ListView.class);
    target.ivFriendNoList = Utils.findRequiredViewAsType(source, R.id.iv_friend_no_list, "field 'ivFriendNoList'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendsListFragment target = this.target;
    // Nulling target makes unbind usable once per binding; a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvFriendList = null;
    target.ivFriendNoList = null;
  }
}
