/*
 * Binds ConcealActivity's activityConceal field to the view with id activity_conceal, looked up
 * from the decor view or a given root, and clears that field again on unbind.
 */
package com.jalvinix.receiver;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvinix.R;

public class ConcealActivity_ViewBinding implements Unbinder {
  private ConcealActivity target;

  @UiThread
  public ConcealActivity_ViewBinding(ConcealActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConcealActivity_ViewBinding(ConcealActivity target, View source) {
    this.target = target;

    target.activityConceal = Utils.findRequiredViewAsType(source, R.id.activity_conceal, "field 'activityConceal'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConcealActivity target = this.target;
    // A second unbind throws because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityConceal = null;
  }
}
