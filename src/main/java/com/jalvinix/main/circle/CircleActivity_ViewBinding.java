/*
 * Wires the views of CircleActivity's layout to its fields and click handler, then undoes that
 * wiring on request. The two-argument constructor looks up each required view in the given root
 * and assigns it to the activity. For eight of those views it also installs a debouncing listener
 * that forwards the click to the activity's single onViewClicked method, and it keeps its own
 * reference to each of the eight. unbind may be called at most once, after construction: it nulls
 * the thirteen activity fields and uses the kept references to detach the eight listeners.
 */
package com.jalvinix.main.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvinix.R;

public class CircleActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private CircleActivity target;

  /**
   * These views are kept only so unbind can detach their click listeners after the activity's
   * fields have been cleared.
   */
  private View tvCircleNewsView;
  private View tvCircleChuangyeView;
  private View tvCircleHelpView;
  private View llMainHomeView;
  private View llMainSessionView;
  private View llMainMyView;
  private View llMainCircleView;
  private View ivItemTitleSetView;

  @UiThread
  public CircleActivity_ViewBinding(CircleActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set before this runs, or the required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CircleActivity_ViewBinding(final CircleActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from source, and the quoted text names the field and method in
    // that error. Each clickable view goes through the same four steps: find it, cast it into the
    // activity field, keep it, and attach a listener.
    view = Utils.findRequiredView(source, R.id.tv_circle_news, "field 'tvCircleNews' and method 'onViewClicked'");
    target.tvCircleNews = Utils.castView(view, R.id.tv_circle_news, "field 'tvCircleNews'", TextView.class);
    tvCircleNewsView = view;
    // All eight listeners call the same onViewClicked, so the activity tells them apart by view
    // id. The debouncing base drops further clicks until it re-arms on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_circle_chuangye, "field 'tvCircleChuangye' and method 'onViewClicked'");
    target.tvCircleChuangye = Utils.castView(view, R.id.tv_circle_chuangye, "field 'tvCircleChuangye'", TextView.class);
    tvCircleChuangyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_circle_help, "field 'tvCircleHelp' and method 'onViewClicked'");
    target.tvCircleHelp = Utils.castView(view, R.id.tv_circle_help, "field 'tvCircleHelp'", TextView.class);
    tvCircleHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click binding are found and cast in one call, and nothing is kept for unbind.
    target.lvCircleList = Utils.findRequiredViewAsType(source, R.id.lv_circle_list, "field 'lvCircleList'", PullToRefreshListView.class);
    view = Utils.findRequiredView(source, R.id.ll_main_home, "field 'llMainHome' and method 'onViewClicked'");
    target.llMainHome = Utils.castView(view, R.id.ll_main_home, "field 'llMainHome'", LinearLayout.class);
    llMainHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_main_session, "field 'llMainSession' and method 'onViewClicked'");
    target.llMainSession = Utils.castView(view, R.id.ll_main_session, "field 'llMainSession'", LinearLayout.class);
    llMainSessionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_main_my, "field 'llMainMy' and method 'onViewClicked'");
    target.llMainMy = Utils.castView(view, R.id.ll_main_my, "field 'llMainMy'", LinearLayout.class);
    llMainMyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvItemTitleName = Utils.findRequiredViewAsType(source, R.id.tv_item_title_name, "field 'tvItemTitleName'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_main_circle, "field 'llMainCircle' and method 'onViewClicked'");
    target.llMainCircle = Utils.castView(view, R.id.ll_main_circle, "field 'llMainCircle'", LinearLayout.class);
    llMainCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivNoDynamic = Utils.findRequiredViewAsType(source, R.id.iv_no_dynamic, "field 'ivNoDynamic'", ImageView.class);
    target.llBottomKuang = Utils.findRequiredViewAsType(source, R.id.ll_bottom_kuang, "field 'llBottomKuang'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_item_title_set, "field 'ivItemTitleSet' and method 'onViewClicked'");
    target.ivItemTitleSet = Utils.castView(view, R.id.iv_item_title_set, "field 'ivItemTitleSet'", ImageView.class);
    ivItemTitleSetView = view;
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
    CircleActivity target = this.target;
    // Guards against a second call: target is cleared just below, so a repeat call fails here
    // instead of touching views that have already been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the views be released with the layout even if the
    // activity object lives on.
    target.tvCircleNews = null;
    target.tvCircleChuangye = null;
    target.tvCircleHelp = null;
    target.lvCircleList = null;
    target.llMainHome = null;
    target.llMainSession = null;
    target.llMainMy = null;
    target.tvItemTitleName = null;
    target.rlTitle = null;
    target.llMainCircle = null;
    target.ivNoDynamic = null;
    target.llBottomKuang = null;
    target.ivItemTitleSet = null;

    // Each anonymous listener holds the activity, so the listeners are removed before the kept
    // view references are dropped.
    tvCircleNewsView.setOnClickListener(null);
    tvCircleNewsView = null;
    tvCircleChuangyeView.setOnClickListener(null);
    tvCircleChuangyeView = null;
    tvCircleHelpView.setOnClickListener(null);
    tvCircleHelpView = null;
    llMainHomeView.setOnClickListener(null);
    llMainHomeView = null;
    llMainSessionView.setOnClickListener(null);
    llMainSessionView = null;
    llMainMyView.setOnClickListener(null);
    llMainMyView = null;
    llMainCircleView.setOnClickListener(null);
    llMainCircleView = null;
    ivItemTitleSetView.setOnClickListener(null);
    ivItemTitleSetView = null;
  }
}
