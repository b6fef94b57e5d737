/*
 * Binds the views of a CircleDetailsActivity layout to the activity's fields, sends clicks on five
 * of them to the activity's onViewClicked, and undoes both on unbind. The constructor looks up
 * each required view by id under a root view, casts it to the field's type and stores it on the
 * target. For the five clickable views it also keeps the view in its own field, so unbind can
 * detach the listener after the target's fields are nulled. unbind works once; a second call
 * throws.
 */
package com.jalvinix.main.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvinix.R;
import com.jalvinix.view.MyGridView;

public class CircleDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Held so unbind can reach the activity's fields; null marks the bindings as already cleared.
     */
    private CircleDetailsActivity target;

    /**
     * Only views that got a click listener are kept here, because unbind must remove those
     * listeners and cannot rely on the target's fields, which it nulls first.
     */
    private View imgItemTitleBackView;
    private View ivCircleHeadView;
    private View ivCirclePinglunSendView;
    private View rlVideoPlayerView;
    private View tvExpandOrCollapseView;

    @UiThread
    public CircleDetailsActivity_ViewBinding(CircleDetailsActivity target) {
        // Uses the window's decor view as the search root, so the activity's layout must already
        // be set when this runs or every required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CircleDetailsActivity_ViewBinding(final CircleDetailsActivity target, View source) {
        this.target = target;

        View view;
        // The description string only feeds the error thrown when the id is absent. The view is
        // fetched as a plain View first because it is needed uncast both for the kept field and
        // for setOnClickListener.
        view = Utils.findRequiredView(source, R.id.img_item_title_back, "field 'imgItemTitleBack' and method 'onViewClicked'");
        target.imgItemTitleBack = Utils.castView(view, R.id.img_item_title_back, "field 'imgItemTitleBack'", ImageView.class);
        imgItemTitleBackView = view;
        // The debouncing listener ignores further clicks until it re-enables itself on a later
        // main-thread pass, so a fast double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Passing the clicked view lets the one shared handler tell the five click sources
                // apart.
                target.onViewClicked(clickedView);
            }
        });
        // Views without a listener use the combined lookup-and-cast, since nothing else needs the
        // raw View.
        target.tvItemTitleName = Utils.findRequiredViewAsType(source, R.id.tv_item_title_name, "field 'tvItemTitleName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_circle_head, "field 'ivCircleHead' and method 'onViewClicked'");
        target.ivCircleHead = Utils.castView(view, R.id.iv_circle_head, "field 'ivCircleHead'", ImageView.class);
        ivCircleHeadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvCircleDetailsContent = Utils.findRequiredViewAsType(source, R.id.tv_circle_details_content, "field 'tvCircleDetailsContent'", TextView.class);
        target.ivCirclePinglunHead = Utils.findRequiredViewAsType(source, R.id.iv_circle_pinglun_head, "field 'ivCirclePinglunHead'", ImageView.class);
        target.etCirclePinglun = Utils.findRequiredViewAsType(source, R.id.et_circle_pinglun, "field 'etCirclePinglun'", EditText.class);
        target.lvCirclePinglun = Utils.findRequiredViewAsType(source, R.id.lv_circle_pinglun, "field 'lvCirclePinglun'", ListView.class);
        target.tvCircleName = Utils.findRequiredViewAsType(source, R.id.tv_circle_name, "field 'tvCircleName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_circle_pinglun_send, "field 'ivCirclePinglunSend' and method 'onViewClicked'");
        target.ivCirclePinglunSend = Utils.castView(view, R.id.iv_circle_pinglun_send, "field 'ivCirclePinglunSend'", ImageView.class);
        ivCirclePinglunSendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.rlPinglun = Utils.findRequiredViewAsType(source, R.id.rl_pinglun, "field 'rlPinglun'", RelativeLayout.class);
        target.tvCircleLocation = Utils.findRequiredViewAsType(source, R.id.tv_circle_location, "field 'tvCircleLocation'", TextView.class);
        // The cast to ImageView fails with an exception if the layout declares a different widget
        // type for this id.
        target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_video_player, "field 'rlVideoPlayer' and method 'onViewClicked'");
        target.rlVideoPlayer = Utils.castView(view, R.id.rl_video_player, "field 'rlVideoPlayer'", RelativeLayout.class);
        rlVideoPlayerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.gvCircleDetails = Utils.findRequiredViewAsType(source, R.id.gv_circle_details, "field 'gvCircleDetails'", MyGridView.class);
        target.tvCircleDetailsDownContent = Utils.findRequiredViewAsType(source, R.id.tv_circle_details_down_content, "field 'tvCircleDetailsDownContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_expand_or_collapse, "field 'tvExpandOrCollapse' and method 'onViewClicked'");
        target.tvExpandOrCollapse = Utils.castView(view, R.id.tv_expand_or_collapse, "field 'tvExpandOrCollapse'", TextView.class);
        tvExpandOrCollapseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    /**
     * Subclasses that override unbind must call this version so the fields and listeners are still
     * cleared.
     */
    @CallSuper
    @Override
    public void unbind() {
        // Read into a local so the field can be nulled at once while the fields can still be
        // reached through the local.
        CircleDetailsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing before the rest means a second unbind call hits the check above and throws
        // instead of nulling again.
        this.target = null;

        target.imgItemTitleBack = null;
        target.tvItemTitleName = null;
        target.ivCircleHead = null;
        target.tvCircleDetailsContent = null;
        target.ivCirclePinglunHead = null;
        target.etCirclePinglun = null;
        target.lvCirclePinglun = null;
        target.tvCircleName = null;
        target.ivCirclePinglunSend = null;
        target.rlPinglun = null;
        target.tvCircleLocation = null;
        target.videoPlayer = null;
        target.rlVideoPlayer = null;
        target.gvCircleDetails = null;
        target.tvCircleDetailsDownContent = null;
        target.tvExpandOrCollapse = null;

        // Removing the listeners drops the anonymous classes' references to the activity, so views
        // outliving it do not keep it reachable; the kept views are then nulled too.
        imgItemTitleBackView.setOnClickListener(null);
        imgItemTitleBackView = null;
        ivCircleHeadView.setOnClickListener(null);
        ivCircleHeadView = null;
        ivCirclePinglunSendView.setOnClickListener(null);
        ivCirclePinglunSendView = null;
        rlVideoPlayerView.setOnClickListener(null);
        rlVideoPlayerView = null;
        tvExpandOrCollapseView.setOnClickListener(null);
        tvExpandOrCollapseView = null;
    }
}
