/*
 * Connects MyChuangYeActivity's four view fields to views found by id under a root view and routes
 * clicks on the back image to onViewClicked; unbind undoes both. Construction needs the layout
 * already in place, since each lookup is required and throws if its id is absent, and unbind may
 * run only once.
 */
package com.jalvinix.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvinix.R;

public class MyChuangYeActivity_ViewBinding implements Unbinder {
  private MyChuangYeActivity target;

  private View imgItemTitleBackView;

  @UiThread
  public MyChuangYeActivity_ViewBinding(MyChuangYeActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyChuangYeActivity_ViewBinding(final MyChuangYeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_item_title_back, "field 'imgItemTitleBack' and method 'onViewClicked'");
    target.imgItemTitleBack = Utils.castView(view, R.id.img_item_title_back, "field 'imgItemTitleBack'", ImageView.class);
    // Kept so unbind can remove the click listener after the target's field itself is cleared.
    imgItemTitleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvItemTitleName = Utils.findRequiredViewAsType(source, R.id.tv_item_title_name, "field 'tvItemTitleName'", TextView.class);
    target.lvMyChuangye = Utils.findRequiredViewAsType(source, R.id.lv_my_chuangye, "field 'lvMyChuangye'", PullToRefreshListView.class);
    target.ivNoContent = Utils.findRequiredViewAsType(source, R.id.iv_no_content, "field 'ivNoContent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyChuangYeActivity target = this.target;
    // A second unbind finds target null and throws, so bindings are cleared exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgItemTitleBack = null;
    target.tvItemTitleName = null;
    target.lvMyChuangye = null;
    target.ivNoContent = null;

    imgItemTitleBackView.setOnClickListener(null);
    imgItemTitleBackView = null;
  }
}
