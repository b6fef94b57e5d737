/*
 * Binds RegisterPhotoActivity's title bar and photo-screen views from its layout and sends clicks
 * on four of them to the activity's single onViewClicked method. The constructor finds each view
 * by id, writes it into the activity's field, and keeps its own reference to each clickable view
 * so unbind can detach the listeners later. unbind clears both the activity's fields and these
 * references, and it may run only once per binding.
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

public class RegisterPhotoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  private RegisterPhotoActivity target;

  /**
   * Kept only so unbind can remove the click listener; the same holds for the three view fields
   * below.
   */
  private View imgItemTitleBackView;

  private View ivRegisterPhotoCardView;

  private View ivRegisterPhotoPhotoView;

  private View tvRegisterPhotoNextView;

  @UiThread
  public RegisterPhotoActivity_ViewBinding(RegisterPhotoActivity target) {
    // The decor view spans the whole window, so every id inside the activity's content view can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterPhotoActivity_ViewBinding(final RegisterPhotoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description when the id is absent from the layout, so a
    // missing view surfaces at bind time instead of as a later null.
    view = Utils.findRequiredView(source, R.id.img_item_title_back, "field 'imgItemTitleBack' and method 'onViewClicked'");
    target.imgItemTitleBack = Utils.castView(view, R.id.img_item_title_back, "field 'imgItemTitleBack'", ImageView.class);
    imgItemTitleBackView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title text has no click handler, so no reference to it is kept for unbind.
    target.tvItemTitleName = Utils.findRequiredViewAsType(source, R.id.tv_item_title_name, "field 'tvItemTitleName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_register_photo_card, "field 'ivRegisterPhotoCard' and method 'onViewClicked'");
    target.ivRegisterPhotoCard = Utils.castView(view, R.id.iv_register_photo_card, "field 'ivRegisterPhotoCard'", ImageView.class);
    ivRegisterPhotoCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_register_photo_photo, "field 'ivRegisterPhotoPhoto' and method 'onViewClicked'");
    target.ivRegisterPhotoPhoto = Utils.castView(view, R.id.iv_register_photo_photo, "field 'ivRegisterPhotoPhoto'", ImageView.class);
    ivRegisterPhotoPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register_photo_next, "field 'tvRegisterPhotoNext' and method 'onViewClicked'");
    target.tvRegisterPhotoNext = Utils.castView(view, R.id.tv_register_photo_next, "field 'tvRegisterPhotoNext'", TextView.class);
    tvRegisterPhotoNextView = view;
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
    RegisterPhotoActivity target = this.target;
    // A second unbind call lands here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields lets the views be released with the activity instead of
    // staying reachable after unbinding.
    target.imgItemTitleBack = null;
    target.tvItemTitleName = null;
    target.ivRegisterPhotoCard = null;
    target.ivRegisterPhotoPhoto = null;
    target.tvRegisterPhotoNext = null;

    // Each listener is removed before the reference is dropped, so the view no longer calls back
    // into the activity.
    imgItemTitleBackView.setOnClickListener(null);
    imgItemTitleBackView = null;
    ivRegisterPhotoCardView.setOnClickListener(null);
    ivRegisterPhotoCardView = null;
    ivRegisterPhotoPhotoView.setOnClickListener(null);
    ivRegisterPhotoPhotoView = null;
    tvRegisterPhotoNextView.setOnClickListener(null);
    tvRegisterPhotoNextView = null;
  }
}
