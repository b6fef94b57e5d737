/*
 * Looks up MainActivity's four tab icons, labels and containers, its pager and a notice label
 * inside a root view, and stores each one in the activity's matching field. Clicks on the four tab
 * containers are forwarded to the activity's onViewClicked. All lookups happen once, in the
 * constructor. unbind later nulls those fields and detaches the listeners, and it may run only
 * once per instance. A required lookup throws, naming the field, if its id is absent or the view
 * has the wrong type.
 */
package com.jalvinix.main;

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

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null value here marks the bindings as already cleared.
     */
    private MainActivity target;
    /**
     * Container views are kept here as well, so unbind can still remove their listeners after the
     * activity's fields are nulled.
     */
    private View llMainHomeView;
    private View llMainSessionView;
    private View llMainCircleView;
    private View llMainMyView;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // Searches the window's decor view, so the activity's layout must already be set or the
        // required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;
        View view;
        target.ivMainHome = Utils.findRequiredViewAsType(source, R.id.iv_main_home, "field 'ivMainHome'", ImageView.class);
        target.tvMainHome = Utils.findRequiredViewAsType(source, R.id.tv_main_home, "field 'tvMainHome'", TextView.class);
        // The container is found as a plain view first because the same view is cast into the
        // field, kept for unbinding and given a listener. The description names both the field and
        // the method, so a failure message covers both uses.
        view = Utils.findRequiredView(source, R.id.ll_main_home, "field 'llMainHome' and method 'onViewClicked'");
        target.llMainHome = Utils.castView(view, R.id.ll_main_home, "field 'llMainHome'", LinearLayout.class);
        llMainHomeView = view;
        // The debouncing base class filters rapid repeated clicks before doClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All four tabs share this one handler, so onViewClicked must tell them apart by
                // the view it receives.
                target.onViewClicked(v);
            }
        });
        target.ivMainSession = Utils.findRequiredViewAsType(source, R.id.iv_main_session, "field 'ivMainSession'", ImageView.class);
        target.tvMainSession = Utils.findRequiredViewAsType(source, R.id.tv_main_session, "field 'tvMainSession'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_main_session,
                "field 'llMainSession' and method 'onViewClicked'");
        target.llMainSession = Utils.castView(view, R.id.ll_main_session, "field 'llMainSession'", LinearLayout.class);
        llMainSessionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivMainCircle = Utils.findRequiredViewAsType(source, R.id.iv_main_circle, "field 'ivMainCircle'", ImageView.class);
        target.tvMainCircle = Utils.findRequiredViewAsType(source, R.id.tv_main_circle, "field 'tvMainCircle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_main_circle,
                "field 'llMainCircle' and method 'onViewClicked'");
        target.llMainCircle = Utils.castView(view, R.id.ll_main_circle, "field 'llMainCircle'", LinearLayout.class);
        llMainCircleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivMainMy = Utils.findRequiredViewAsType(source, R.id.iv_main_my, "field 'ivMainMy'", ImageView.class);
        target.tvMainMy = Utils.findRequiredViewAsType(source, R.id.tv_main_my, "field 'tvMainMy'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_main_my, "field 'llMainMy' and method 'onViewClicked'");
        target.llMainMy = Utils.castView(view, R.id.ll_main_my, "field 'llMainMy'", LinearLayout.class);
        llMainMyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The pager and notice label get no listeners, so they are only stored.
        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
        target.tvSessionListNotice = Utils.findRequiredViewAsType(source, R.id.tvSessionListNotice, "field 'tvSessionListNotice'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MainActivity target = this.target;
        // A second call throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so any later call fails the check above.
        this.target = null;
        target.ivMainHome = null;
        target.tvMainHome = null;
        target.llMainHome = null;
        target.ivMainSession = null;
        target.tvMainSession = null;
        target.llMainSession = null;
        target.ivMainCircle = null;
        target.tvMainCircle = null;
        target.llMainCircle = null;
        target.ivMainMy = null;
        target.tvMainMy = null;
        target.llMainMy = null;
        target.pager = null;
        target.tvSessionListNotice = null;

        // Removing the listeners drops their references to the activity, so views that outlive it
        // do not keep it reachable.
        llMainHomeView.setOnClickListener(null);
        llMainHomeView = null;
        llMainSessionView.setOnClickListener(null);
        llMainSessionView = null;
        llMainCircleView.setOnClickListener(null);
        llMainCircleView = null;
        llMainMyView.setOnClickListener(null);
        llMainMyView = null;
    }
}
