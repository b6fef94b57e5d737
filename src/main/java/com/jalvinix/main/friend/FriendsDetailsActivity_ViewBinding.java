/*
 * Wires FriendsDetailsActivity's widget fields to views found by resource id, and sends clicks on
 * five of them to the activity's single onViewClicked handler. The constructor looks up each
 * required view under a root view, casts it to the field's type and, for clickable views, keeps
 * the raw View in a private field so unbind can detach its listener later. unbind reverses this.
 * It clears the target reference first, nulls every bound field on the activity, and then removes
 * the five click listeners. Construction is marked for the UI thread, and unbind works only once
 * per instance.
 */
package com.jalvinix.main.friend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvinix.R;

public class FriendsDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private FriendsDetailsActivity target;

  /**
   * Raw View references kept only so unbind can clear their click listeners. The typed copies live
   * on the activity itself.
   */
  private View imgItemTitleBackView;

  private View tvFriendSayHelloView;

  private View tvFriendAddOrSendView;

  private View ivFriendHeadView;

  private View ivItemTitleSetView;

  @UiThread
  public FriendsDetailsActivity_ViewBinding(FriendsDetailsActivity target) {
    // Uses the window's decor view as the search root, so an id anywhere in the activity's content
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendsDetailsActivity_ViewBinding(final FriendsDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing under source, and the description string names
    // the field and method in that error. A view that both fills a field and takes a click is
    // fetched once and then cast, so the same View object gets the listener.
    view = Utils.findRequiredView(source, R.id.img_item_title_back, "field 'imgItemTitleBack' and method 'onViewClicked'");
    target.imgItemTitleBack = Utils.castView(view, R.id.img_item_title_back, "field 'imgItemTitleBack'", ImageView.class);
    imgItemTitleBackView = view;
    // ButterKnife's DebouncingOnClickListener filters rapid repeat clicks before it forwards to
    // onViewClicked. Because all five views share that one handler, the activity tells them apart
    // by p0's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views are found and typed in one step with no listener, so unbind only has to
    // null them.
    target.tvItemTitleName = Utils.findRequiredViewAsType(source, R.id.tv_item_title_name, "field 'tvItemTitleName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_friend_head, "field 'ivFriendHead' and method 'onViewClicked'");
    target.ivFriendHead = Utils.castView(view, R.id.iv_friend_head, "field 'ivFriendHead'", ImageView.class);
    ivFriendHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFriendName = Utils.findRequiredViewAsType(source, R.id.tv_friend_name, "field 'tvFriendName'", TextView.class);
    target.tvFriendNameTwo = Utils.findRequiredViewAsType(source, R.id.tv_friend_name_two, "field 'tvFriendNameTwo'", TextView.class);
    target.tvFriendPlace = Utils.findRequiredViewAsType(source, R.id.tv_friend_place, "field 'tvFriendPlace'", TextView.class);
    target.tvFriendPhone = Utils.findRequiredViewAsType(source, R.id.tv_friend_phone, "field 'tvFriendPhone'", TextView.class);
    target.tvFriendMash = Utils.findRequiredViewAsType(source, R.id.tv_friend_mash, "field 'tvFriendMash'", TextView.class);
    target.tvFriendJoinTime = Utils.findRequiredViewAsType(source, R.id.tv_friend_join_time, "field 'tvFriendJoinTime'", TextView.class);
    target.tvFriendExitTime = Utils.findRequiredViewAsType(source, R.id.tv_friend_exit_time, "field 'tvFriendExitTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_friend_add_or_send, "field 'tvFriendAddOrSend' and method 'onViewClicked'");
    target.tvFriendAddOrSend = Utils.castView(view, R.id.tv_friend_add_or_send, "field 'tvFriendAddOrSend'", TextView.class);
    tvFriendAddOrSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_friend_say_hello, "field 'tvFriendSayHello' and method 'onViewClicked'");
    target.tvFriendSayHello = Utils.castView(view, R.id.tv_friend_say_hello, "field 'tvFriendSayHello'", TextView.class);
    tvFriendSayHelloView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The five level icons are bound one by one, and each id must exist in the layout or the
    // constructor throws.
    target.ivFriendLevel1 = Utils.findRequiredViewAsType(source, R.id.iv_friend_level1, "field 'ivFriendLevel1'", ImageView.class);
    target.ivFriendLevel2 = Utils.findRequiredViewAsType(source, R.id.iv_friend_level2, "field 'ivFriendLevel2'", ImageView.class);
    target.ivFriendLevel3 = Utils.findRequiredViewAsType(source, R.id.iv_friend_level3, "field 'ivFriendLevel3'", ImageView.class);
    target.ivFriendLevel4 = Utils.findRequiredViewAsType(source, R.id.iv_friend_level4, "field 'ivFriendLevel4'", ImageView.class);
    target.ivFriendLevel5 = Utils.findRequiredViewAsType(source, R.id.iv_friend_level5, "field 'ivFriendLevel5'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_item_title_set, "field 'ivItemTitleSet' and method 'onViewClicked'");
    target.ivItemTitleSet = Utils.castView(view, R.id.iv_item_title_set, "field 'ivItemTitleSet'", ImageView.class);
    ivItemTitleSetView = view;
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
    FriendsDetailsActivity target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so this binding stops holding the activity even though
    // the rest of the method still uses the local copy.
    this.target = null;

    target.imgItemTitleBack = null;
    target.tvItemTitleName = null;
    target.ivFriendHead = null;
    target.tvFriendName = null;
    target.tvFriendNameTwo = null;
    target.tvFriendPlace = null;
    target.tvFriendPhone = null;
    target.tvFriendMash = null;
    target.tvFriendJoinTime = null;
    target.tvFriendExitTime = null;
    target.tvFriendAddOrSend = null;
    target.tvFriendSayHello = null;
    target.ivFriendLevel1 = null;
    target.ivFriendLevel2 = null;
    target.ivFriendLevel3 = null;
    target.ivFriendLevel4 = null;
    target.ivFriendLevel5 = null;
    target.ivItemTitleSet = null;

    // Removing the listeners drops the anonymous listener objects, which capture target, so the
    // view tree no longer reaches the activity through them.
    imgItemTitleBackView.setOnClickListener(null);
    imgItemTitleBackView = null;
    ivFriendHeadView.setOnClickListener(null);
    ivFriendHeadView = null;
    tvFriendAddOrSendView.setOnClickListener(null);
    tvFriendAddOrSendView = null;
    tvFriendSayHelloView.setOnClickListener(null);
    tvFriendSayHelloView = null;
    ivItemTitleSetView.setOnClickListener(null);
    ivItemTitleSetView = null;
  }
}
