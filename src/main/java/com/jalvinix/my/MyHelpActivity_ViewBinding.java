/*
 * Looks up a help screen's views by id in a given root view, casts them to the expected widget
 * types and stores them in the activity's fields. It also wires the back image so that a tap calls
 * the activity's no-argument onViewClicked. The one-argument constructor uses the activity
 * window's decor view as the root. unbind reverses all of this by nulling the fields and removing
 * the listener, and it may run only once.
 */
package com.jalvinix.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvinix.R;

public class MyHelpActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value here means the bindings were
   * already released.
   */
  private MyHelpActivity target;

  /**
   * Kept so unbind can still remove the click listener after the activity's own field has been
   * nulled.
   */
  private View imgItemTitleBackView;

  @UiThread
  public MyHelpActivity_ViewBinding(MyHelpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyHelpActivity_ViewBinding(final MyHelpActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_item_title_back, "field 'imgItemTitleBack' and method 'onViewClicked'");
    target.imgItemTitleBack = Utils.castView(view, R.id.img_item_title_back, "field 'imgItemTitleBack'", ImageView.class);
    imgItemTitleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvItemTitleName = Utils.findRequiredViewAsType(source, R.id.tv_item_title_name, "field 'tvItemTitleName'", TextView.class);
    target.lvQiuzhu = Utils.findRequiredViewAsType(source, R.id.lv_qiuzhu, "field 'lvQiuzhu'", ListView.class);
    target.ivNoContent = Utils.findRequiredViewAsType(source, R.id.iv_no_content, "field 'ivNoContent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyHelpActivity target = this.target;
    // A second unbind finds target null and throws, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgItemTitleBack = null;
    target.tvItemTitleName = null;
    target.lvQiuzhu = null;
    target.ivNoContent = null;

    imgItemTitleBackView.setOnClickListener(null);
    imgItemTitleBackView = null;
  }
}
