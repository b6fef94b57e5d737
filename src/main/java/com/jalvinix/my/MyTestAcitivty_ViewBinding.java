/*
 * Binds the activity's views for ButterKnife. The constructor looks up each required id under a
 * root view, casts it to the field's type and stores it in the activity. For the nine clickable
 * views it also attaches a debouncing listener that forwards to onViewClicked. Those nine views
 * are kept in this object's own fields so that unbind can detach their listeners later. unbind
 * nulls the activity's view fields and the kept views; a second call throws, because target is
 * cleared on the first.
 */
package com.jalvinix.my;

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

/**
 * One instance serves one activity. ButterKnife.bind(Activity) builds it, and the Unbinder that
 * call returns is this object.
 */
public class MyTestAcitivty_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind reads null here as a sign it already ran.
   */
  private MyTestAcitivty target;

  /**
   * The clickable views are kept here because unbind nulls the activity's fields before it removes
   * the listeners.
   */
  private View imgItemTitleBackView;

  private View llMyInfoView;

  private View tvMyZizhuView;

  private View tvMyNewsView;

  private View tvMyChuangyeView;

  private View tvMyHelpView;

  private View tvMyReportView;

  private View tvMyKefuView;

  private View tvMySettingView;

  @UiThread
  public MyTestAcitivty_ViewBinding(MyTestAcitivty target) {
    // Searching from the window's decor view covers every view set as the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyTestAcitivty_ViewBinding(final MyTestAcitivty target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException quoting this description if the id is absent.
    // A layout missing any of these ids therefore fails here, not later through a null field.
    view = Utils.findRequiredView(source, R.id.img_item_title_back, "field 'imgItemTitleBack' and method 'onViewClicked'");
    target.imgItemTitleBack = Utils.castView(view, R.id.img_item_title_back, "field 'imgItemTitleBack'", ImageView.class);
    imgItemTitleBackView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click, on
    // any such listener, is still pending. The clicked view is passed through so onViewClicked can
    // switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are looked up and cast in one call and not kept here, since
    // unbind only needs to null their activity fields.
    target.tvItemTitleName = Utils.findRequiredViewAsType(source, R.id.tv_item_title_name, "field 'tvItemTitleName'", TextView.class);
    target.ivMyHead = Utils.findRequiredViewAsType(source, R.id.iv_my_head, "field 'ivMyHead'", ImageView.class);
    target.tvMyName = Utils.findRequiredViewAsType(source, R.id.tv_my_name, "field 'tvMyName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_my_info, "field 'llMyInfo' and method 'onViewClicked'");
    target.llMyInfo = Utils.castView(view, R.id.ll_my_info, "field 'llMyInfo'", LinearLayout.class);
    llMyInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_zizhu, "field 'tvMyZizhu' and method 'onViewClicked'");
    target.tvMyZizhu = Utils.castView(view, R.id.tv_my_zizhu, "field 'tvMyZizhu'", TextView.class);
    tvMyZizhuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_news, "field 'tvMyNews' and method 'onViewClicked'");
    target.tvMyNews = Utils.castView(view, R.id.tv_my_news, "field 'tvMyNews'", TextView.class);
    tvMyNewsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_chuangye, "field 'tvMyChuangye' and method 'onViewClicked'");
    target.tvMyChuangye = Utils.castView(view, R.id.tv_my_chuangye, "field 'tvMyChuangye'", TextView.class);
    tvMyChuangyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_help, "field 'tvMyHelp' and method 'onViewClicked'");
    target.tvMyHelp = Utils.castView(view, R.id.tv_my_help, "field 'tvMyHelp'", TextView.class);
    tvMyHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_report, "field 'tvMyReport' and method 'onViewClicked'");
    target.tvMyReport = Utils.castView(view, R.id.tv_my_report, "field 'tvMyReport'", TextView.class);
    tvMyReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_kefu, "field 'tvMyKefu' and method 'onViewClicked'");
    target.tvMyKefu = Utils.castView(view, R.id.tv_my_kefu, "field 'tvMyKefu'", TextView.class);
    tvMyKefuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_setting, "field 'tvMySetting' and method 'onViewClicked'");
    target.tvMySetting = Utils.castView(view, R.id.tv_my_setting, "field 'tvMySetting'", TextView.class);
    tvMySettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivFriendLevel1 = Utils.findRequiredViewAsType(source, R.id.iv_friend_level1, "field 'ivFriendLevel1'", ImageView.class);
    target.ivFriendLevel2 = Utils.findRequiredViewAsType(source, R.id.iv_friend_level2, "field 'ivFriendLevel2'", ImageView.class);
    target.ivFriendLevel3 = Utils.findRequiredViewAsType(source, R.id.iv_friend_level3, "field 'ivFriendLevel3'", ImageView.class);
    target.ivFriendLevel4 = Utils.findRequiredViewAsType(source, R.id.iv_friend_level4, "field 'ivFriendLevel4'", ImageView.class);
    target.ivFriendLevel5 = Utils.findRequiredViewAsType(source, R.id.iv_friend_level5, "field 'ivFriendLevel5'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTestAcitivty target = this.target;
    // Guards against a second unbind: target becomes null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the view tree.
    target.imgItemTitleBack = null;
    target.tvItemTitleName = null;
    target.ivMyHead = null;
    target.tvMyName = null;
    target.llMyInfo = null;
    target.tvMyZizhu = null;
    target.tvMyNews = null;
    target.tvMyChuangye = null;
    target.tvMyHelp = null;
    target.tvMyReport = null;
    target.tvMyKefu = null;
    target.tvMySetting = null;
    target.ivFriendLevel1 = null;
    target.ivFriendLevel2 = null;
    target.ivFriendLevel3 = null;
    target.ivFriendLevel4 = null;
    target.ivFriendLevel5 = null;

    // Removing each listener ends the anonymous listener's hold on target, so clicks after unbind
    // no longer reach onViewClicked.
    imgItemTitleBackView.setOnClickListener(null);
    imgItemTitleBackView = null;
    llMyInfoView.setOnClickListener(null);
    llMyInfoView = null;
    tvMyZizhuView.setOnClickListener(null);
    tvMyZizhuView = null;
    tvMyNewsView.setOnClickListener(null);
    tvMyNewsView = null;
    tvMyChuangyeView.setOnClickListener(null);
    tvMyChuangyeView = null;
    tvMyHelpView.setOnClickListener(null);
    tvMyHelpView = null;
    tvMyReportView.setOnClickListener(null);
    tvMyReportView = null;
    tvMyKefuView.setOnClickListener(null);
    tvMyKefuView = null;
    tvMySettingView.setOnClickListener(null);
    tvMySettingView = null;
  }
}
