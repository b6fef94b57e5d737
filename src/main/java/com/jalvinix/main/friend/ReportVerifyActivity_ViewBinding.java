/*
 * Binds ReportVerifyActivity's seven view fields from its layout and sends clicks on the back
 * arrow and the report button to the activity's onViewClicked. The report button has no field on
 * the activity, so only its raw View is kept here, so that unbind can detach its listener. unbind
 * nulls the target reference and the fields, clears both listeners, and throws if it is called
 * twice.
 */
package com.jalvinix.main.friend;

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

public class ReportVerifyActivity_ViewBinding implements Unbinder {
  private ReportVerifyActivity target;

  /**
   * Raw views kept only so unbind can remove their click listeners later.
   */
  private View imgItemTitleBackView;

  private View tvReportReportView;

  @UiThread
  public ReportVerifyActivity_ViewBinding(ReportVerifyActivity target) {
    // Defaults the search root to the window's decor view, so every id in the content layout can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportVerifyActivity_ViewBinding(final ReportVerifyActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_item_title_back, "field 'imgItemTitleBack' and method 'onViewClicked'");
    target.imgItemTitleBack = Utils.castView(view, R.id.img_item_title_back, "field 'imgItemTitleBack'", ImageView.class);
    imgItemTitleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvItemTitleName = Utils.findRequiredViewAsType(source, R.id.tv_item_title_name, "field 'tvItemTitleName'", TextView.class);
    target.tvItemTitleSet = Utils.findRequiredViewAsType(source, R.id.tv_item_title_set, "field 'tvItemTitleSet'", TextView.class);
    target.ivReportHead = Utils.findRequiredViewAsType(source, R.id.iv_report_head, "field 'ivReportHead'", ImageView.class);
    target.tvReportName = Utils.findRequiredViewAsType(source, R.id.tv_report_name, "field 'tvReportName'", TextView.class);
    target.tvReportPhone = Utils.findRequiredViewAsType(source, R.id.tv_report_phone, "field 'tvReportPhone'", TextView.class);
    target.etAddReportContent = Utils.findRequiredViewAsType(source, R.id.et_add_report_content, "field 'etAddReportContent'", EditText.class);
    // Found only for its click. The description names just the method, so a missing id is reported
    // against onViewClicked, and no field on the activity is set.
    view = Utils.findRequiredView(source, R.id.tv_report_report, "method 'onViewClicked'");
    tvReportReportView = view;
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
    ReportVerifyActivity target = this.target;
    // Guards against a second unbind: the target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgItemTitleBack = null;
    target.tvItemTitleName = null;
    target.tvItemTitleSet = null;
    target.ivReportHead = null;
    target.tvReportName = null;
    target.tvReportPhone = null;
    target.etAddReportContent = null;

    // Detaching the listeners releases the anonymous listener objects, each of which captures the
    // activity.
    imgItemTitleBackView.setOnClickListener(null);
    imgItemTitleBackView = null;
    tvReportReportView.setOnClickListener(null);
    tvReportReportView = null;
  }
}
