/*
 * Connects MyZiZhuActivity's annotated fields to views found by id under a source view and routes
 * back-image clicks to onViewClicked; unbind reverses this. Each lookup throws if its view is
 * missing or has the wrong type.
 */
package com.jalvinix.my;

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

public class MyZiZhuActivity_ViewBinding implements Unbinder {
  private MyZiZhuActivity target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View imgItemTitleBackView;

  @UiThread
  public MyZiZhuActivity_ViewBinding(MyZiZhuActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyZiZhuActivity_ViewBinding(final MyZiZhuActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_item_title_back, "field 'imgItemTitleBack' and method 'onViewClicked'");
    target.imgItemTitleBack = Utils.castView(view, R.id.img_item_title_back, "field 'imgItemTitleBack'", ImageView.class);
    imgItemTitleBackView = view;
    // Collapses rapid repeated taps so onViewClicked, which calls finish, is not run several times
    // at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvItemTitleName = Utils.findRequiredViewAsType(source, R.id.tv_item_title_name, "field 'tvItemTitleName'", TextView.class);
    target.lvMyZizhu = Utils.findRequiredViewAsType(source, R.id.lv_my_zizhu, "field 'lvMyZizhu'", ListView.class);
    target.ivNoContent = Utils.findRequiredViewAsType(source, R.id.iv_no_content, "field 'ivNoContent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyZiZhuActivity target = this.target;
    // A second unbind throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgItemTitleBack = null;
    target.tvItemTitleName = null;
    target.lvMyZizhu = null;
    target.ivNoContent = null;

    imgItemTitleBackView.setOnClickListener(null);
    imgItemTitleBackView = null;
  }
}
