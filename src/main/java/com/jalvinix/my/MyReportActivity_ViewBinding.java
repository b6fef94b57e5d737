/*
 * Connects MyReportActivity's view fields and back-button click to views in its layout, and
 * releases them again. The one-argument constructor searches the activity window's decor view. The
 * two-argument constructor looks up each required view by id, casts it into the target's field,
 * and gives the back image a debouncing listener that calls onViewClicked. unbind nulls those
 * fields and the listener, and can succeed only once.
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

public class MyReportActivity_ViewBinding implements Unbinder {
  private MyReportActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  private View imgItemTitleBackView;

  @UiThread
  public MyReportActivity_ViewBinding(MyReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyReportActivity_ViewBinding(final MyReportActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used in the exception thrown when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.img_item_title_back, "field 'imgItemTitleBack' and method 'onViewClicked'");
    target.imgItemTitleBack = Utils.castView(view, R.id.img_item_title_back, "field 'imgItemTitleBack'", ImageView.class);
    imgItemTitleBackView = view;
    // Repeated clicks that arrive in quick succession are dropped, so finish is not triggered
    // twice by one rapid double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvItemTitleName = Utils.findRequiredViewAsType(source, R.id.tv_item_title_name, "field 'tvItemTitleName'", TextView.class);
    target.lvMyReport = Utils.findRequiredViewAsType(source, R.id.lv_my_report, "field 'lvMyReport'", PullToRefreshListView.class);
    target.tvReportNoContent = Utils.findRequiredViewAsType(source, R.id.tv_report_no_content, "field 'tvReportNoContent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyReportActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgItemTitleBack = null;
    target.tvItemTitleName = null;
    target.lvMyReport = null;
    target.tvReportNoContent = null;

    imgItemTitleBackView.setOnClickListener(null);
    imgItemTitleBackView = null;
  }
}
