/*
 * Connects CircleHelpTestActivity's annotated fields and click handler to its layout, following
 * ButterKnife's generated binding pattern. The constructor finds each view by id under the source
 * view and assigns it to the activity's field. For the four clickable views it also installs a
 * debouncing listener that forwards to onViewClicked. unbind reverses all of this once: it nulls
 * the target and its fields and removes the listeners.
 */
package com.jalvinix.main.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvinix.R;
import com.jalvinix.view.MyGridView;

public class CircleHelpTestActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind, which makes a second unbind throw.
   */
  private CircleHelpTestActivity target;

  /**
   * Views kept only so unbind can remove their click listeners.
   */
  private View imgItemTitleBackClick;
  private View ivCircleHeadClick;
  private View rlVideoPlayerClick;
  private View llHelpOhterClick;

  @UiThread
  public CircleHelpTestActivity_ViewBinding(CircleHelpTestActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CircleHelpTestActivity_ViewBinding(final CircleHelpTestActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the error raised when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.img_item_title_back, "field 'imgItemTitleBack' and method 'onViewClicked'");
    target.imgItemTitleBack = Utils.castView(view, R.id.img_item_title_back, "field 'imgItemTitleBack'", ImageView.class);
    imgItemTitleBackClick = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling are found and cast in one step.
    target.tvItemTitleName = Utils.findRequiredViewAsType(source, R.id.tv_item_title_name, "field 'tvItemTitleName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_circle_head, "field 'ivCircleHead' and method 'onViewClicked'");
    target.ivCircleHead = Utils.castView(view, R.id.iv_circle_head, "field 'ivCircleHead'", ImageView.class);
    ivCircleHeadClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCircleName = Utils.findRequiredViewAsType(source, R.id.tv_circle_name, "field 'tvCircleName'", TextView.class);
    target.tvCircleDetailsContent = Utils.findRequiredViewAsType(source, R.id.tv_circle_details_content, "field 'tvCircleDetailsContent'", TextView.class);
    target.lvCircleMoneyList = Utils.findRequiredViewAsType(source, R.id.lv_circle_money_list, "field 'lvCircleMoneyList'", ListView.class);
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_video_player, "field 'rlVideoPlayer' and method 'onViewClicked'");
    target.rlVideoPlayer = Utils.castView(view, R.id.rl_video_player, "field 'rlVideoPlayer'", RelativeLayout.class);
    rlVideoPlayerClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_help_ohter, "field 'llHelpOhter' and method 'onViewClicked'");
    target.llHelpOhter = Utils.castView(view, R.id.ll_help_ohter, "field 'llHelpOhter'", LinearLayout.class);
    llHelpOhterClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.gvCircleDetails = Utils.findRequiredViewAsType(source, R.id.gv_circle_details, "field 'gvCircleDetails'", MyGridView.class);
  }

  /**
   * Releases the activity's views and listeners. After it runs, the activity's bound fields are
   * null.
   */
  @CallSuper
  @Override
  public void unbind() {
    CircleHelpTestActivity target = this.target;
    // Guards against unbinding twice, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgItemTitleBack = null;
    target.tvItemTitleName = null;
    target.ivCircleHead = null;
    target.tvCircleName = null;
    target.tvCircleDetailsContent = null;
    target.lvCircleMoneyList = null;
    target.videoPlayer = null;
    target.rlVideoPlayer = null;
    target.llHelpOhter = null;
    target.gvCircleDetails = null;

    // Listeners are cleared so the views no longer call back into the activity.
    imgItemTitleBackClick.setOnClickListener(null);
    imgItemTitleBackClick = null;
    ivCircleHeadClick.setOnClickListener(null);
    ivCircleHeadClick = null;
    rlVideoPlayerClick.setOnClickListener(null);
    rlVideoPlayerClick = null;
    llHelpOhterClick.setOnClickListener(null);
    llHelpOhterClick = null;
  }
}
