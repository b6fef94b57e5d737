/*
 * Wires BuildGroupActivity's @BindView fields to views looked up in a source view and sends clicks
 * on the back icon and the create label to onViewClicked. The one-argument constructor uses the
 * window's decor view as the source, so the content view must already be set. unbind nulls every
 * bound field, removes both click listeners, and can run only once; a second call throws
 * IllegalStateException.
 */
package com.jalvinix.main.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvinix.R;
import com.jalvinix.view.SideBar;

public class BuildGroupActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind and used as its guard against running twice.
   */
  private BuildGroupActivity target;

  /**
   * The two clickable views are kept so unbind can take off the listeners set here.
   */
  private View imgItemTitleBackView;
  private View tvItemTitleSetView;

  @UiThread
  public BuildGroupActivity_ViewBinding(BuildGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuildGroupActivity_ViewBinding(final BuildGroupActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method in the message, if the id is absent
    // from the bound layout, so every id used here must exist there.
    view = Utils.findRequiredView(source, R.id.img_item_title_back, "field 'imgItemTitleBack' and method 'onViewClicked'");
    target.imgItemTitleBack = Utils.castView(view, R.id.img_item_title_back, "field 'imgItemTitleBack'", ImageView.class);
    imgItemTitleBackView = view;
    // The debouncing listener ignores extra clicks until the first one is handled, so a double tap
    // on back or create reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvItemTitleName = Utils.findRequiredViewAsType(source, R.id.tv_item_title_name, "field 'tvItemTitleName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_item_title_set, "field 'tvItemTitleSet' and method 'onViewClicked'");
    target.tvItemTitleSet = Utils.castView(view, R.id.tv_item_title_set, "field 'tvItemTitleSet'", TextView.class);
    tvItemTitleSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lvInviteMembers = Utils.findRequiredViewAsType(source, R.id.lv_invite_members, "field 'lvInviteMembers'", ListView.class);
    target.ivNoFriend = Utils.findRequiredViewAsType(source, R.id.iv_no_friend, "field 'ivNoFriend'", ImageView.class);
    target.sidrbar = Utils.findRequiredViewAsType(source, R.id.sidrbar, "field 'sidrbar'", SideBar.class);
    target.dialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'dialog'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuildGroupActivity target = this.target;
    // Setting target to null before clearing anything makes any later call fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgItemTitleBack = null;
    target.tvItemTitleName = null;
    target.tvItemTitleSet = null;
    target.lvInviteMembers = null;
    target.ivNoFriend = null;
    target.sidrbar = null;
    target.dialog = null;

    imgItemTitleBackView.setOnClickListener(null);
    imgItemTitleBackView = null;
    tvItemTitleSetView.setOnClickListener(null);
    tvItemTitleSetView = null;
  }
}
