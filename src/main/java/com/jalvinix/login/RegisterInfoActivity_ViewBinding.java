/*
 * Connects RegisterInfoActivity's annotated fields to views found under a root view and sends
 * clicks on five of them to its single onViewClicked handler. The constructor looks up each id as
 * a required view and casts it to the field's type. For clickable views it also keeps the View
 * itself, so unbind can remove the listener after the target's fields are cleared. unbind nulls
 * every field and listener and may run only once.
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

public class RegisterInfoActivity_ViewBinding implements Unbinder {
  private RegisterInfoActivity target;

  /**
   * Kept apart from the typed target fields, so listeners can still be removed after those fields
   * are nulled.
   */
  private View imgItemTitleBackView;
  private View tvRegisterInfoCityView;
  private View tvRegisterInfoRuwuView;
  private View tvRegisterInfoTuiwuView;
  private View tvRegisterInfoNextView;

  @UiThread
  public RegisterInfoActivity_ViewBinding(RegisterInfoActivity target) {
    // Searches from the window's decor view, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterInfoActivity_ViewBinding(final RegisterInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, with a message naming the field and method, when the id is missing,
    // and castView throws when the view is not the declared class.
    view = Utils.findRequiredView(source, R.id.img_item_title_back, "field 'imgItemTitleBack' and method 'onViewClicked'");
    target.imgItemTitleBack = Utils.castView(view, R.id.img_item_title_back, "field 'imgItemTitleBack'", ImageView.class);
    imgItemTitleBackView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread's next loop pass, so
    // a fast double tap on a bound view reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click binding are found and cast in one step.
    target.tvItemTitleName = Utils.findRequiredViewAsType(source, R.id.tv_item_title_name, "field 'tvItemTitleName'", TextView.class);
    target.etRegisterInfoName = Utils.findRequiredViewAsType(source, R.id.et_register_info_name, "field 'etRegisterInfoName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_register_info_city, "field 'tvRegisterInfoCity' and method 'onViewClicked'");
    target.tvRegisterInfoCity = Utils.castView(view, R.id.tv_register_info_city, "field 'tvRegisterInfoCity'", TextView.class);
    tvRegisterInfoCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etRegisterInfoPhone = Utils.findRequiredViewAsType(source, R.id.et_register_info_phone, "field 'etRegisterInfoPhone'", EditText.class);
    target.etRegisterInfoMash = Utils.findRequiredViewAsType(source, R.id.et_register_info_mash, "field 'etRegisterInfoMash'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_register_info_ruwu, "field 'tvRegisterInfoRuwu' and method 'onViewClicked'");
    target.tvRegisterInfoRuwu = Utils.castView(view, R.id.tv_register_info_ruwu, "field 'tvRegisterInfoRuwu'", TextView.class);
    tvRegisterInfoRuwuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register_info_tuiwu, "field 'tvRegisterInfoTuiwu' and method 'onViewClicked'");
    target.tvRegisterInfoTuiwu = Utils.castView(view, R.id.tv_register_info_tuiwu, "field 'tvRegisterInfoTuiwu'", TextView.class);
    tvRegisterInfoTuiwuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register_info_next, "field 'tvRegisterInfoNext' and method 'onViewClicked'");
    target.tvRegisterInfoNext = Utils.castView(view, R.id.tv_register_info_next, "field 'tvRegisterInfoNext'", TextView.class);
    tvRegisterInfoNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterInfoActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.imgItemTitleBack = null;
    target.tvItemTitleName = null;
    target.etRegisterInfoName = null;
    target.tvRegisterInfoCity = null;
    target.etRegisterInfoPhone = null;
    target.etRegisterInfoMash = null;
    target.tvRegisterInfoRuwu = null;
    target.tvRegisterInfoTuiwu = null;
    target.tvRegisterInfoNext = null;

    // Uses the saved views, because the target's fields were already cleared above.
    imgItemTitleBackView.setOnClickListener(null);
    imgItemTitleBackView = null;
    tvRegisterInfoCityView.setOnClickListener(null);
    tvRegisterInfoCityView = null;
    tvRegisterInfoRuwuView.setOnClickListener(null);
    tvRegisterInfoRuwuView = null;
    tvRegisterInfoTuiwuView.setOnClickListener(null);
    tvRegisterInfoTuiwuView = null;
    tvRegisterInfoNextView.setOnClickListener(null);
    tvRegisterInfoNextView = null;
  }
}
