/*
 * Binds a customer-service activity to its layout. Each view is found by id in the given root,
 * cast to its field's type and stored in the activity. The back image and the call text both get
 * listeners that forward the tapped view to the same onViewClicked, which tells them apart by id.
 * The one-argument constructor takes the window's decor view as the root, and unbind undoes all of
 * it once.
 */
package com.jalvinix.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvinix.R;

public class MyKefuActivity_ViewBinding implements Unbinder {
  private MyKefuActivity target;

  private View imgItemTitleBackView;
  /**
   * Both clickable views are kept here so unbind can detach their listeners after the activity's
   * fields have been nulled.
   */
  private View tvCallKefuView;

  @UiThread
  public MyKefuActivity_ViewBinding(MyKefuActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyKefuActivity_ViewBinding(final MyKefuActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_item_title_back, "field 'imgItemTitleBack' and method 'onViewClicked'");
    target.imgItemTitleBack = Utils.castView(view, R.id.img_item_title_back, "field 'imgItemTitleBack'", ImageView.class);
    imgItemTitleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0 on is what lets onViewClicked switch on the view id.
        target.onViewClicked(p0);
      }
    });
    target.tvItemTitleName = Utils.findRequiredViewAsType(source, R.id.tv_item_title_name, "field 'tvItemTitleName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_call_kefu, "field 'tvCallKefu' and method 'onViewClicked'");
    target.tvCallKefu = Utils.castView(view, R.id.tv_call_kefu, "field 'tvCallKefu'", TextView.class);
    tvCallKefuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvKefuPhone = Utils.findRequiredViewAsType(source, R.id.tv_kefu_phone, "field 'tvKefuPhone'", TextView.class);
    target.tvKefuWeixin = Utils.findRequiredViewAsType(source, R.id.tv_kefu_weixin, "field 'tvKefuWeixin'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyKefuActivity target = this.target;
    // A second unbind finds target null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgItemTitleBack = null;
    target.tvItemTitleName = null;
    target.tvCallKefu = null;
    target.tvKefuPhone = null;
    target.tvKefuWeixin = null;

    imgItemTitleBackView.setOnClickListener(null);
    imgItemTitleBackView = null;
    tvCallKefuView.setOnClickListener(null);
    tvCallKefuView = null;
  }
}
