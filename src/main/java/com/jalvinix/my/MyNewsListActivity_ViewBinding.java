/*
 * Connects a news-list activity to its layout by finding each view by id in the given root,
 * casting it to its field's type and storing it in the activity. Only the back image gets a click
 * listener, which calls the activity's no-argument onViewClicked; the list and the empty view are
 * only assigned. The one-argument constructor uses the window's decor view as the root, and unbind
 * clears the fields and the listener once.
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

public class MyNewsListActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, which is how a repeated unbind is detected.
   */
  private MyNewsListActivity target;

  /**
   * Kept because unbind must remove the listener from this view after the activity's own field has
   * been nulled.
   */
  private View imgItemTitleBackView;

  @UiThread
  public MyNewsListActivity_ViewBinding(MyNewsListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyNewsListActivity_ViewBinding(final MyNewsListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_item_title_back, "field 'imgItemTitleBack' and method 'onViewClicked'");
    target.imgItemTitleBack = Utils.castView(view, R.id.img_item_title_back, "field 'imgItemTitleBack'", ImageView.class);
    imgItemTitleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvItemTitleName = Utils.findRequiredViewAsType(source, R.id.tv_item_title_name, "field 'tvItemTitleName'", TextView.class);
    target.lvCircleList = Utils.findRequiredViewAsType(source, R.id.lv_circle_list, "field 'lvCircleList'", PullToRefreshListView.class);
    target.ivNoDynamic = Utils.findRequiredViewAsType(source, R.id.iv_no_dynamic, "field 'ivNoDynamic'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyNewsListActivity target = this.target;
    // Calling unbind a second time throws here, since target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgItemTitleBack = null;
    target.tvItemTitleName = null;
    target.lvCircleList = null;
    target.ivNoDynamic = null;

    imgItemTitleBackView.setOnClickListener(null);
    imgItemTitleBackView = null;
  }
}
