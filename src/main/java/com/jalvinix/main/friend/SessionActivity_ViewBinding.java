/*
 * Binds SessionActivity's views by looking each one up by id under a root view and storing it in
 * the activity's fields. Clicks on seven of these views are sent to the activity's single
 * onViewClicked handler, which receives the clicked view. The binding keeps its own reference to
 * each clickable view so that unbind can later remove the listeners. Construction must run on the
 * UI thread once the activity's layout exists, because every lookup is required. unbind then
 * clears the activity's fields and the listeners, and may run only once.
 */
package com.jalvinix.main.friend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvinix.R;
import com.jalvinix.view.CircleImageView;

public class SessionActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private SessionActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; the same holds for each View field
   * below.
   */
  private View ivItemTitleSetView;

  private View llMainHomeView;

  private View llMainSessionView;

  private View llMainCircleView;

  private View llMainMyView;

  private View imgItemTitleHeadView;

  private View llGonggaoView;

  /**
   * Uses the window's decor view as the root for every lookup, so the activity's content view must
   * already be set when this runs.
   */
  @UiThread
  public SessionActivity_ViewBinding(SessionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredView call throws an exception naming the field when its id is missing from
   * the source, so a layout lacking any of these ids cannot be bound. The description strings are
   * used only for those messages.
   */
  @UiThread
  public SessionActivity_ViewBinding(final SessionActivity target, View source) {
    this.target = target;

    View view;
    // Views with no click handling are found and cast in one call. Clickable views are found
    // first, then cast, then also kept in a View field of the binding.
    target.tvItemTitleName = Utils.findRequiredViewAsType(source, R.id.tv_item_title_name, "field 'tvItemTitleName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_item_title_set, "field 'ivItemTitleSet' and method 'onViewClicked'");
    target.ivItemTitleSet = Utils.castView(view, R.id.iv_item_title_set, "field 'ivItemTitleSet'", ImageView.class);
    ivItemTitleSetView = view;
    // Each listener passes on the clicked view itself, so onViewClicked tells the seven sources
    // apart by id. DebouncingOnClickListener drops a click that arrives before the previous one
    // has been handled, so a quick double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSessionListNotice = Utils.findRequiredViewAsType(source, R.id.tvSessionListNotice, "field 'tvSessionListNotice'", TextView.class);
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
    view = Utils.findRequiredView(source, R.id.ll_main_circle, "field 'llMainCircle' and method 'onViewClicked'");
    target.llMainCircle = Utils.castView(view, R.id.ll_main_circle, "field 'llMainCircle'", LinearLayout.class);
    llMainCircleView = view;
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
    view = Utils.findRequiredView(source, R.id.img_item_title_head, "field 'imgItemTitleHead' and method 'onViewClicked'");
    target.imgItemTitleHead = Utils.castView(view, R.id.img_item_title_head, "field 'imgItemTitleHead'", CircleImageView.class);
    imgItemTitleHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_gonggao, "field 'llGonggao' and method 'onViewClicked'");
    target.llGonggao = Utils.castView(view, R.id.ll_gonggao, "field 'llGonggao'", LinearLayout.class);
    llGonggaoView = view;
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
    SessionActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference to the activity before clearing the activity's fields.
    this.target = null;

    target.tvItemTitleName = null;
    target.ivItemTitleSet = null;
    target.tvSessionListNotice = null;
    target.llMainHome = null;
    target.llMainSession = null;
    target.llMainCircle = null;
    target.llMainMy = null;
    target.imgItemTitleHead = null;
    target.llGonggao = null;

    // Removing the listeners matters because each anonymous listener captures the activity. After
    // its listener is removed, each view reference is dropped.
    ivItemTitleSetView.setOnClickListener(null);
    ivItemTitleSetView = null;
    llMainHomeView.setOnClickListener(null);
    llMainHomeView = null;
    llMainSessionView.setOnClickListener(null);
    llMainSessionView = null;
    llMainCircleView.setOnClickListener(null);
    llMainCircleView = null;
    llMainMyView.setOnClickListener(null);
    llMainMyView = null;
    imgItemTitleHeadView.setOnClickListener(null);
    imgItemTitleHeadView = null;
    llGonggaoView.setOnClickListener(null);
    llGonggaoView = null;
  }
}
