/*
 * Attaches PictureHeadActivity's image and background layout fields to its layout and routes
 * background clicks to onViewClicked; unbind reverses both. The image is only looked up and cast,
 * so the binder keeps just the layout's view, which it needs later to clear the listener.
 */
package com.jalvinix.main.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvinix.R;

public class PictureHeadActivity_ViewBinding implements Unbinder {
  private PictureHeadActivity target;

  private View llPictureView;

  @UiThread
  public PictureHeadActivity_ViewBinding(PictureHeadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PictureHeadActivity_ViewBinding(final PictureHeadActivity target, View source) {
    this.target = target;

    View view;
    // Lookup and type check happen in one call because no click handler needs the raw view.
    target.ivPicture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'ivPicture'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_picture, "field 'llPicture' and method 'onViewClicked'");
    target.llPicture = Utils.castView(view, R.id.ll_picture, "field 'llPicture'", RelativeLayout.class);
    llPictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, matching the no-argument handler.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PictureHeadActivity target = this.target;
    // Throws on a second call, since the first one already cleared target and the view reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPicture = null;
    target.llPicture = null;

    llPictureView.setOnClickListener(null);
    llPictureView = null;
  }
}
