/*
 * Connects AddVerifyActivity's annotated fields to views under a root view and routes clicks on
 * the back icon and the send text to onViewClicked. unbind reverses all of it. The single-argument
 * constructor uses the activity window's decor view as the root.
 */
package com.jalvinix.main.friend;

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

public class AddVerifyActivity_ViewBinding implements Unbinder {
  private AddVerifyActivity target;

  private View imgItemTitleBackView;
  private View tvItemTitleSetView;

  @UiThread
  public AddVerifyActivity_ViewBinding(AddVerifyActivity target) {
    // Using the decor view as the root lets the lookups find ids anywhere in the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddVerifyActivity_ViewBinding(final AddVerifyActivity target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the method so that the error for a missing
    // id says what required it.
    view = Utils.findRequiredView(source, R.id.img_item_title_back, "field 'imgItemTitleBack' and method 'onViewClicked'");
    target.imgItemTitleBack = Utils.castView(view, R.id.img_item_title_back, "field 'imgItemTitleBack'", ImageView.class);
    // Kept so that unbind can detach the click listener from this view.
    imgItemTitleBackView = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to onViewClicked.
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
    target.ivAddVerifyHead = Utils.findRequiredViewAsType(source, R.id.iv_add_verify_head, "field 'ivAddVerifyHead'", ImageView.class);
    target.tvAddVerifyName = Utils.findRequiredViewAsType(source, R.id.tv_add_verify_name, "field 'tvAddVerifyName'", TextView.class);
    target.tvAddVerifyPhone = Utils.findRequiredViewAsType(source, R.id.tv_add_verify_phone, "field 'tvAddVerifyPhone'", TextView.class);
    target.etAddVerifyContent = Utils.findRequiredViewAsType(source, R.id.et_add_verify_content, "field 'etAddVerifyContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddVerifyActivity target = this.target;
    // A second unbind call reaches this check with a null target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgItemTitleBack = null;
    target.tvItemTitleName = null;
    target.tvItemTitleSet = null;
    target.ivAddVerifyHead = null;
    target.tvAddVerifyName = null;
    target.tvAddVerifyPhone = null;
    target.etAddVerifyContent = null;

    // Removing the listeners releases the anonymous listeners, which hold references to the
    // activity.
    imgItemTitleBackView.setOnClickListener(null);
    imgItemTitleBackView = null;
    tvItemTitleSetView.setOnClickListener(null);
    tvItemTitleSetView = null;
  }
}
