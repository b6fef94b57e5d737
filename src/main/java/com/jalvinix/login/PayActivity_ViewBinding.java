/*
 * Binds PayActivity's title-bar back image, title text and fee text, and routes clicks on the back
 * image and the pay button to the activity's onViewClicked. The back image is both a field and a
 * click source, so it is found once, cast to ImageView and also kept for unbinding. unbind clears
 * the activity's three fields and both listeners, and it throws if called twice.
 */
package com.jalvinix.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvinix.R;

public class PayActivity_ViewBinding implements Unbinder {
  private PayActivity target;

  private View imgItemTitleBackView;

  /**
   * The pay button has no field in the activity, so this reference exists only for unbind.
   */
  private View tvPayView;

  @UiThread
  public PayActivity_ViewBinding(PayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    View view;
    // The description names both uses, so the error for a missing view mentions both.
    view = Utils.findRequiredView(source, R.id.img_item_title_back, "field 'imgItemTitleBack' and method 'onViewClicked'");
    // castView checks that the view already found is an ImageView, which avoids a second lookup.
    target.imgItemTitleBack = Utils.castView(view, R.id.img_item_title_back, "field 'imgItemTitleBack'", ImageView.class);
    imgItemTitleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvItemTitleName = Utils.findRequiredViewAsType(source, R.id.tv_item_title_name, "field 'tvItemTitleName'", TextView.class);
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_pay, "method 'onViewClicked'");
    tvPayView = view;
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
    PayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgItemTitleBack = null;
    target.tvItemTitleName = null;
    target.tvPayMoney = null;

    imgItemTitleBackView.setOnClickListener(null);
    imgItemTitleBackView = null;
    tvPayView.setOnClickListener(null);
    tvPayView = null;
  }
}
