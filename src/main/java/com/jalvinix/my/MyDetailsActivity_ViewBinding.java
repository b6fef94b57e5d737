/*
 * Connects MyDetailsActivity's view fields to the views with matching ids and sends clicks on five
 * of them to onViewClicked. The constructor looks up each view under the given root and fails if
 * one is missing or of the wrong type. It keeps the clickable views so that unbind can detach
 * their listeners. unbind clears the target's fields and those listeners, and it may be called
 * only once.
 */
package com.jalvinix.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvinix.R;

public class MyDetailsActivity_ViewBinding implements Unbinder {
  private MyDetailsActivity target;

  private View imgItemTitleBackView;
  private View ivMyHeadView;
  private View tvMyExitView;
  private View ivItemTitleSetView;
  private View tvMySendMessageView;

  @UiThread
  public MyDetailsActivity_ViewBinding(MyDetailsActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyDetailsActivity_ViewBinding(final MyDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent. The description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.img_item_title_back, "field 'imgItemTitleBack' and method 'onViewClicked'");
    target.imgItemTitleBack = Utils.castView(view, R.id.img_item_title_back, "field 'imgItemTitleBack'", ImageView.class);
    imgItemTitleBackView = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread has handled
    // the current one, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click binding are looked up and cast in one call. No separate reference is
    // kept because there is no listener to remove later.
    target.tvItemTitleName = Utils.findRequiredViewAsType(source, R.id.tv_item_title_name, "field 'tvItemTitleName'", TextView.class);
    // ivMyHead is both a field and a click source. changeUI later swaps its listener, and unbind
    // clears whichever listener is set at that time.
    view = Utils.findRequiredView(source, R.id.iv_my_head, "field 'ivMyHead' and method 'onViewClicked'");
    target.ivMyHead = Utils.castView(view, R.id.iv_my_head, "field 'ivMyHead'", ImageView.class);
    ivMyHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMyName = Utils.findRequiredViewAsType(source, R.id.tv_my_name, "field 'tvMyName'", TextView.class);
    target.tvMyPlace = Utils.findRequiredViewAsType(source, R.id.tv_my_place, "field 'tvMyPlace'", TextView.class);
    target.tvMyPhone = Utils.findRequiredViewAsType(source, R.id.tv_my_phone, "field 'tvMyPhone'", TextView.class);
    target.tvMyMash = Utils.findRequiredViewAsType(source, R.id.tv_my_mash, "field 'tvMyMash'", TextView.class);
    target.tvMyRuwu = Utils.findRequiredViewAsType(source, R.id.tv_my_ruwu, "field 'tvMyRuwu'", TextView.class);
    target.tvMyTuiwu = Utils.findRequiredViewAsType(source, R.id.tv_my_tuiwu, "field 'tvMyTuiwu'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_my_exit, "field 'tvMyExit' and method 'onViewClicked'");
    target.tvMyExit = Utils.castView(view, R.id.tv_my_exit, "field 'tvMyExit'", TextView.class);
    tvMyExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_item_title_set, "field 'ivItemTitleSet' and method 'onViewClicked'");
    target.ivItemTitleSet = Utils.castView(view, R.id.iv_item_title_set, "field 'ivItemTitleSet'", ImageView.class);
    ivItemTitleSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_send_message, "field 'tvMySendMessage' and method 'onViewClicked'");
    target.tvMySendMessage = Utils.castView(view, R.id.tv_my_send_message, "field 'tvMySendMessage'", TextView.class);
    tvMySendMessageView = view;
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
    MyDetailsActivity target = this.target;
    // target is nulled right after this check, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgItemTitleBack = null;
    target.tvItemTitleName = null;
    target.ivMyHead = null;
    target.tvMyName = null;
    target.tvMyPlace = null;
    target.tvMyPhone = null;
    target.tvMyMash = null;
    target.tvMyRuwu = null;
    target.tvMyTuiwu = null;
    target.tvMyExit = null;
    target.ivItemTitleSet = null;
    target.tvMySendMessage = null;

    // The listeners are removed from the retained views so the views no longer hold the activity
    // through them.
    imgItemTitleBackView.setOnClickListener(null);
    imgItemTitleBackView = null;
    ivMyHeadView.setOnClickListener(null);
    ivMyHeadView = null;
    tvMyExitView.setOnClickListener(null);
    tvMyExitView = null;
    ivItemTitleSetView.setOnClickListener(null);
    ivItemTitleSetView = null;
    tvMySendMessageView.setOnClickListener(null);
    tvMySendMessageView = null;
  }
}
