/*
 * Connects a ConditionsSearchActivity to its layout. The constructor looks up each required view
 * by id and stores it in the activity's fields. For the back image and the four clickable text
 * views it also installs a debouncing listener that forwards to the activity's onViewClicked.
 * Those five clickable views are kept in fields here as well, so unbind can detach their
 * listeners. unbind may run only once after construction, and it clears both the activity's fields
 * and this object's own references.
 */
package com.jalvinix.main.home;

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

public class ConditionsSearchActivity_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null afterwards marks the bindings as cleared.
   */
  private ConditionsSearchActivity target;

  /**
   * Kept so unbind can remove the click listener; the activity's field holds the same view cast to
   * ImageView.
   */
  private View imgItemTitleBackView;

  private View tvCsearchPlaceView;

  private View tvCsearchJoinDateView;

  private View tvCsearchLeaveDateView;

  private View tvCsearchSearchView;

  @UiThread
  public ConditionsSearchActivity_ViewBinding(ConditionsSearchActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConditionsSearchActivity_ViewBinding(final ConditionsSearchActivity target, View source) {
    this.target = target;

    // Reused for each clickable view, because the uncast view is needed both for the cast into the
    // activity field and for the listener field.
    View view;
    // Throws if the id is missing under source; the description string names the field and method
    // in that error.
    view = Utils.findRequiredView(source, R.id.img_item_title_back, "field 'imgItemTitleBack' and method 'onViewClicked'");
    target.imgItemTitleBack = Utils.castView(view, R.id.img_item_title_back, "field 'imgItemTitleBack'", ImageView.class);
    imgItemTitleBackView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Fields without a click handler are found and cast in one call and need no stored view.
    target.tvItemTitleName = Utils.findRequiredViewAsType(source, R.id.tv_item_title_name, "field 'tvItemTitleName'", TextView.class);
    target.etCsearchName = Utils.findRequiredViewAsType(source, R.id.et_csearch_name, "field 'etCsearchName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_csearch_place, "field 'tvCsearchPlace' and method 'onViewClicked'");
    target.tvCsearchPlace = Utils.castView(view, R.id.tv_csearch_place, "field 'tvCsearchPlace'", TextView.class);
    tvCsearchPlaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etCsearchPhone = Utils.findRequiredViewAsType(source, R.id.et_csearch_phone, "field 'etCsearchPhone'", EditText.class);
    target.etCsearchMash = Utils.findRequiredViewAsType(source, R.id.et_csearch_mash, "field 'etCsearchMash'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_csearch_join_date, "field 'tvCsearchJoinDate' and method 'onViewClicked'");
    target.tvCsearchJoinDate = Utils.castView(view, R.id.tv_csearch_join_date, "field 'tvCsearchJoinDate'", TextView.class);
    tvCsearchJoinDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_csearch_leave_date, "field 'tvCsearchLeaveDate' and method 'onViewClicked'");
    target.tvCsearchLeaveDate = Utils.castView(view, R.id.tv_csearch_leave_date, "field 'tvCsearchLeaveDate'", TextView.class);
    tvCsearchLeaveDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_csearch_search, "field 'tvCsearchSearch' and method 'onViewClicked'");
    target.tvCsearchSearch = Utils.castView(view, R.id.tv_csearch_search, "field 'tvCsearchSearch'", TextView.class);
    tvCsearchSearchView = view;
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
    // Copies the target before nulling the field so the activity's fields can still be cleared; a
    // second call sees null and throws.
    ConditionsSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgItemTitleBack = null;
    target.tvItemTitleName = null;
    target.etCsearchName = null;
    target.tvCsearchPlace = null;
    target.etCsearchPhone = null;
    target.etCsearchMash = null;
    target.tvCsearchJoinDate = null;
    target.tvCsearchLeaveDate = null;
    target.tvCsearchSearch = null;

    // Detaching the listeners drops the views' references to the anonymous listeners, which in
    // turn reference the activity.
    imgItemTitleBackView.setOnClickListener(null);
    imgItemTitleBackView = null;
    tvCsearchPlaceView.setOnClickListener(null);
    tvCsearchPlaceView = null;
    tvCsearchJoinDateView.setOnClickListener(null);
    tvCsearchJoinDateView = null;
    tvCsearchLeaveDateView.setOnClickListener(null);
    tvCsearchLeaveDateView = null;
    tvCsearchSearchView.setOnClickListener(null);
    tvCsearchSearchView = null;
  }
}
