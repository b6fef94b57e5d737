/*
 * Connects HomeActivity's view fields to the views found by id under a root view, and sends clicks
 * on seven of those views to the activity's onViewClicked(View). The constructor looks up each id,
 * assigns the matching activity field, and for each clickable view keeps the view in a private
 * field and attaches a DebouncingOnClickListener. The lookups pass a description naming the field,
 * so a missing or mistyped view produces an error that names the field. unbind may run only once:
 * it clears the activity's fields, removes the listeners from the stored views, and drops those
 * views.
 */
package com.jalvinix.main.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvinix.R;
import com.jalvinix.view.CircleImageView;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind runs; null here means the bindings are already cleared.
   */
  private HomeActivity target;

  /**
   * The clickable views are kept apart from the activity's fields so that unbind can still reach
   * them and detach their listeners after it has nulled those fields.
   */
  private View ivItemTitleSetClickView;

  private View tvHomeFriendClickView;

  private View tvHomeGroupClickView;

  private View imgItemTitleHeadClickView;

  private View llMainHomeClickView;

  private View llMainSessionClickView;

  private View llMainMyClickView;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // Uses the window's decor view as the search root, so any id in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    target.tvItemTitleName = Utils.findRequiredViewAsType(source, R.id.tv_item_title_name, "field 'tvItemTitleName'", TextView.class);
    // The description names both the field and the method because this view backs a field and also
    // receives the click handler.
    view = Utils.findRequiredView(source, R.id.iv_item_title_set, "field 'ivItemTitleSet' and method 'onViewClicked'");
    target.ivItemTitleSet = Utils.castView(view, R.id.iv_item_title_set, "field 'ivItemTitleSet'", ImageView.class);
    ivItemTitleSetClickView = view;
    // The debouncing listener from the library suppresses rapid repeat clicks before they reach
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Passes the clicked view so the one shared onViewClicked can tell the seven sources apart
        // by their id.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_friend, "field 'tvHomeFriend' and method 'onViewClicked'");
    target.tvHomeFriend = Utils.castView(view, R.id.tv_home_friend, "field 'tvHomeFriend'", TextView.class);
    tvHomeFriendClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_group, "field 'tvHomeGroup' and method 'onViewClicked'");
    target.tvHomeGroup = Utils.castView(view, R.id.tv_home_group, "field 'tvHomeGroup'", TextView.class);
    tvHomeGroupClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // vpHome and tvSessionListNotice are bound as fields only, with no click listener.
    target.vpHome = Utils.findRequiredViewAsType(source, R.id.vp_home, "field 'vpHome'", ViewPager.class);
    target.tvSessionListNotice = Utils.findRequiredViewAsType(source, R.id.tvSessionListNotice, "field 'tvSessionListNotice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_item_title_head, "field 'imgItemTitleHead' and method 'onViewClicked'");
    target.imgItemTitleHead = Utils.castView(view, R.id.img_item_title_head, "field 'imgItemTitleHead'", CircleImageView.class);
    imgItemTitleHeadClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_main_home, "field 'llMainHome' and method 'onViewClicked'");
    target.llMainHome = Utils.castView(view, R.id.ll_main_home, "field 'llMainHome'", LinearLayout.class);
    llMainHomeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_main_session, "field 'llMainSession' and method 'onViewClicked'");
    target.llMainSession = Utils.castView(view, R.id.ll_main_session, "field 'llMainSession'", LinearLayout.class);
    llMainSessionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // llMainCircle gets a field but no listener, unlike the other three bottom layouts around it.
    target.llMainCircle = Utils.findRequiredViewAsType(source, R.id.ll_main_circle, "field 'llMainCircle'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_main_my, "field 'llMainMy' and method 'onViewClicked'");
    target.llMainMy = Utils.castView(view, R.id.ll_main_my, "field 'llMainMy'", LinearLayout.class);
    llMainMyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // A second unbind fails here instead of running the cleanup twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields means the activity no longer holds references to these views after
    // unbind.
    target.tvItemTitleName = null;
    target.ivItemTitleSet = null;
    target.tvHomeFriend = null;
    target.tvHomeGroup = null;
    target.vpHome = null;
    target.tvSessionListNotice = null;
    target.imgItemTitleHead = null;
    target.llMainHome = null;
    target.llMainSession = null;
    target.llMainCircle = null;
    target.llMainMy = null;

    // Each anonymous listener captures the activity, so removing it stops the view from keeping
    // the activity reachable.
    ivItemTitleSetClickView.setOnClickListener(null);
    ivItemTitleSetClickView = null;
    tvHomeFriendClickView.setOnClickListener(null);
    tvHomeFriendClickView = null;
    tvHomeGroupClickView.setOnClickListener(null);
    tvHomeGroupClickView = null;
    imgItemTitleHeadClickView.setOnClickListener(null);
    imgItemTitleHeadClickView = null;
    llMainHomeClickView.setOnClickListener(null);
    llMainHomeClickView = null;
    llMainSessionClickView.setOnClickListener(null);
    llMainSessionClickView = null;
    llMainMyClickView.setOnClickListener(null);
    llMainMyClickView = null;
  }
}
