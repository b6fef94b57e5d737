/*
 * Connects AnnouncementActivity's annotated fields and its click handler to the layout. The
 * constructor looks up each view by id under the source view and writes it into the activity's
 * fields. It gives the three clickable views a listener that forwards to onViewClicked. unbind
 * reverses this once, clearing the fields and detaching the listeners; a second call throws.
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

public class AnnouncementActivity_ViewBinding implements Unbinder {
  private AnnouncementActivity target;

  /**
   * Clickable views are kept here as well as in the activity, so unbind can detach their listeners
   * after the activity's fields are nulled.
   */
  private View imgItemTitleBackView;
  private View tvAnRefusedView;
  private View tvAnAgreeView;

  @UiThread
  public AnnouncementActivity_ViewBinding(AnnouncementActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnnouncementActivity_ViewBinding(final AnnouncementActivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing, findRequiredView throws an exception whose message names both the
    // field and the handler, rather than leaving a null field.
    view = Utils.findRequiredView(source, R.id.img_item_title_back, "field 'imgItemTitleBack' and method 'onViewClicked'");
    target.imgItemTitleBack = Utils.castView(view, R.id.img_item_title_back, "field 'imgItemTitleBack'", ImageView.class);
    imgItemTitleBackView = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title is not clickable, so it is found and cast in one step with no listener kept.
    target.tvItemTitleName = Utils.findRequiredViewAsType(source, R.id.tv_item_title_name, "field 'tvItemTitleName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_an_refused, "field 'tvAnRefused' and method 'onViewClicked'");
    target.tvAnRefused = Utils.castView(view, R.id.tv_an_refused, "field 'tvAnRefused'", TextView.class);
    tvAnRefusedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_an_agree, "field 'tvAnAgree' and method 'onViewClicked'");
    target.tvAnAgree = Utils.castView(view, R.id.tv_an_agree, "field 'tvAnAgree'", TextView.class);
    tvAnAgreeView = view;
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
    AnnouncementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so a repeated unbind hits the check above and
    // throws.
    this.target = null;

    target.imgItemTitleBack = null;
    target.tvItemTitleName = null;
    target.tvAnRefused = null;
    target.tvAnAgree = null;

    imgItemTitleBackView.setOnClickListener(null);
    imgItemTitleBackView = null;
    tvAnRefusedView.setOnClickListener(null);
    tvAnRefusedView = null;
    tvAnAgreeView.setOnClickListener(null);
    tvAnAgreeView = null;
  }
}
