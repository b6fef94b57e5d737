/*
 * Binds four NoticeActivity fields to views under a root view and sends clicks on the back image
 * to the activity's no-argument onViewClicked. The constructor stores the clickable view in its
 * own field so that unbind can later detach the listener. unbind clears all four fields and may
 * run only once.
 */
package com.jalvinix.main.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvinix.R;

public class NoticeActivity_ViewBinding implements Unbinder {
  private NoticeActivity target;

  private View imgItemTitleBackClickView;

  @UiThread
  public NoticeActivity_ViewBinding(NoticeActivity target) {
    // Uses the window's decor view as the lookup root for the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeActivity_ViewBinding(final NoticeActivity target, View source) {
    this.target = target;

    View view;
    // This view is both a field and a click source, so the lookup's description names both.
    view = Utils.findRequiredView(source, R.id.img_item_title_back, "field 'imgItemTitleBack' and method 'onViewClicked'");
    target.imgItemTitleBack = Utils.castView(view, R.id.img_item_title_back, "field 'imgItemTitleBack'", ImageView.class);
    imgItemTitleBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The call passes no argument because NoticeActivity.onViewClicked takes none.
        target.onViewClicked();
      }
    });
    // The remaining three fields are bound without listeners.
    target.tvItemTitleName = Utils.findRequiredViewAsType(source, R.id.tv_item_title_name, "field 'tvItemTitleName'", TextView.class);
    target.lvNotice = Utils.findRequiredViewAsType(source, R.id.lv_notice, "field 'lvNotice'", ListView.class);
    target.ivNoContent = Utils.findRequiredViewAsType(source, R.id.iv_no_content, "field 'ivNoContent'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeActivity target = this.target;
    // A second unbind throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgItemTitleBack = null;
    target.tvItemTitleName = null;
    target.lvNotice = null;
    target.ivNoContent = null;

    // This is the only stored click view; removing its listener releases the captured activity.
    imgItemTitleBackClickView.setOnClickListener(null);
    imgItemTitleBackClickView = null;
  }
}
