/*
 * Finds AddFriendActivity's views by id under a root view, stores them in the activity's fields,
 * and forwards clicks on six of them to onViewClicked. The binding keeps its own reference to each
 * clickable view so unbind can remove the listener later. Construction must run on the UI thread
 * once the layout exists, since every lookup is required. unbind then clears the fields and
 * listeners, and may be called only once.
 */
package com.jalvinix.main.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvinix.R;

public class AddFriendActivity_ViewBinding implements Unbinder {
  private AddFriendActivity target;

  private View etAddFriendView;

  private View tvSearchMeView;

  private View tvMySearchView;

  /**
   * The three bottom-tab views have no field in the activity, so this field and the two below are
   * the only references to them here.
   */
  private View llMainHomeView;

  private View llMainCircleView;

  private View llMainMyView;

  @UiThread
  public AddFriendActivity_ViewBinding(AddFriendActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddFriendActivity_ViewBinding(final AddFriendActivity target, View source) {
    this.target = target;

    View view;
    target.imgItemTitleBack = Utils.findRequiredViewAsType(source, R.id.img_item_title_back, "field 'imgItemTitleBack'", ImageView.class);
    target.tvItemTitleName = Utils.findRequiredViewAsType(source, R.id.tv_item_title_name, "field 'tvItemTitleName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_add_friend, "field 'etAddFriend' and method 'onViewClicked'");
    target.etAddFriend = Utils.castView(view, R.id.et_add_friend, "field 'etAddFriend'", TextView.class);
    etAddFriendView = view;
    // Every listener forwards the clicked view, and onViewClicked tells them apart by id.
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search_me, "field 'tvSearchMe' and method 'onViewClicked'");
    target.tvSearchMe = Utils.castView(view, R.id.tv_search_me, "field 'tvSearchMe'", TextView.class);
    tvSearchMeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_search, "field 'tvMySearch' and method 'onViewClicked'");
    target.tvMySearch = Utils.castView(view, R.id.tv_my_search, "field 'tvMySearch'", TextView.class);
    tvMySearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lvSearchMe = Utils.findRequiredViewAsType(source, R.id.lv_search_me, "field 'lvSearchMe'", ListView.class);
    target.lvMySearch = Utils.findRequiredViewAsType(source, R.id.lv_my_search, "field 'lvMySearch'", ListView.class);
    target.ivNoFriend = Utils.findRequiredViewAsType(source, R.id.iv_no_friend, "field 'ivNoFriend'", RelativeLayout.class);
    // Bottom-tab entries are only found and given a listener, with no cast or activity field, so
    // the description names just the method.
    view = Utils.findRequiredView(source, R.id.ll_main_home, "method 'onViewClicked'");
    llMainHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_main_circle, "method 'onViewClicked'");
    llMainCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_main_my, "method 'onViewClicked'");
    llMainMyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddFriendActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgItemTitleBack = null;
    target.tvItemTitleName = null;
    target.etAddFriend = null;
    target.tvSearchMe = null;
    target.tvMySearch = null;
    target.lvSearchMe = null;
    target.lvMySearch = null;
    target.ivNoFriend = null;

    // Removing the listeners releases the anonymous listeners that capture the activity. Each view
    // reference is then dropped.
    etAddFriendView.setOnClickListener(null);
    etAddFriendView = null;
    tvSearchMeView.setOnClickListener(null);
    tvSearchMeView = null;
    tvMySearchView.setOnClickListener(null);
    tvMySearchView = null;
    llMainHomeView.setOnClickListener(null);
    llMainHomeView = null;
    llMainCircleView.setOnClickListener(null);
    llMainCircleView = null;
    llMainMyView.setOnClickListener(null);
    llMainMyView = null;
  }
}
