/*
 * Connects PictureActivity's two view fields to its layout, sends clicks on them to onViewClicked,
 * and undoes both in unbind. The constructor looks up each id in the source view, casts it to the
 * field's type and stores it on the activity. It also keeps its own reference to each view so
 * unbind can detach the listener later. Construction must happen after the layout is set, and
 * unbind may run only once.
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

public class PictureActivity_ViewBinding implements Unbinder {
  private PictureActivity target;

  private View ivPictureView;

  private View llPictureView;

  @UiThread
  public PictureActivity_ViewBinding(PictureActivity target) {
    // With no explicit source, views are searched in the whole window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PictureActivity_ViewBinding(final PictureActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and castView throws if the view is not an
    // ImageView; the message names the field and method for that error.
    view = Utils.findRequiredView(source, R.id.iv_picture, "field 'ivPicture' and method 'onViewClicked'");
    target.ivPicture = Utils.castView(view, R.id.iv_picture, "field 'ivPicture'", ImageView.class);
    ivPictureView = view;
    // The debouncing listener collapses rapid repeated taps into one call to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_picture, "field 'llPicture' and method 'onViewClicked'");
    target.llPicture = Utils.castView(view, R.id.ll_picture, "field 'llPicture'", RelativeLayout.class);
    llPictureView = view;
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
    PictureActivity target = this.target;
    // A second unbind throws because the first already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPicture = null;
    target.llPicture = null;

    // Each listener holds the activity, so detaching it stops views that outlive the binding from
    // keeping the activity alive.
    ivPictureView.setOnClickListener(null);
    ivPictureView = null;
    llPictureView.setOnClickListener(null);
    llPictureView = null;
  }
}
