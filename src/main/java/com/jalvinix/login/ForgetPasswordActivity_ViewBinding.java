/*
 * Connects ForgetPasswordActivity's seven annotated fields and its click handler to the layout.
 * Each view is found by id under the source view and written into the activity. The back arrow,
 * get-code and submit views get listeners that forward to onViewClicked. unbind may run once: it
 * nulls the activity's fields and detaches those three listeners, and it throws if called again.
 */
package com.jalvinix.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvinix.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also serves as the flag that rejects a second unbind.
   */
  private ForgetPasswordActivity target;

  /**
   * Kept separately so unbind can still reach these views after it has cleared the activity's
   * fields.
   */
  private View imgItemTitleBackView;
  private View tvGetCodeView;
  private View tvForgetOkView;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // Searches from the window's decor view, which covers the whole content of the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the error raised when the id is absent, naming both the
    // field and the handler that need the view.
    view = Utils.findRequiredView(source, R.id.img_item_title_back, "field 'imgItemTitleBack' and method 'onViewClicked'");
    target.imgItemTitleBack = Utils.castView(view, R.id.img_item_title_back, "field 'imgItemTitleBack'", ImageView.class);
    imgItemTitleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvItemTitleName = Utils.findRequiredViewAsType(source, R.id.tv_item_title_name, "field 'tvItemTitleName'", TextView.class);
    // The edit fields are not clickable, so they are only found and cast, with no listener and no
    // stored view.
    target.etForgetPhone = Utils.findRequiredViewAsType(source, R.id.et_forget_phone, "field 'etForgetPhone'", EditText.class);
    target.etForgetCode = Utils.findRequiredViewAsType(source, R.id.et_forget_code, "field 'etForgetCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    tvGetCodeView = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one has been
    // handled, so one quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etForgetPassword = Utils.findRequiredViewAsType(source, R.id.et_forget_password, "field 'etForgetPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_forget_ok, "field 'tvForgetOk' and method 'onViewClicked'");
    target.tvForgetOk = Utils.castView(view, R.id.tv_forget_ok, "field 'tvForgetOk'", TextView.class);
    tvForgetOkView = view;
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
    ForgetPasswordActivity target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgItemTitleBack = null;
    target.tvItemTitleName = null;
    target.etForgetPhone = null;
    target.etForgetCode = null;
    target.tvGetCode = null;
    target.etForgetPassword = null;
    target.tvForgetOk = null;

    // Listeners are removed through the stored views because the activity's fields were nulled
    // above.
    imgItemTitleBackView.setOnClickListener(null);
    imgItemTitleBackView = null;
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    tvForgetOkView.setOnClickListener(null);
    tvForgetOkView = null;
  }
}
