/*
 * Binds nine view fields of PublishActivity to its layout. Five of them are wired to its single
 * onViewClicked(View) handler: the back image, the title-bar action text, the photo image, the
 * location layout and the video image. The other four, the title text, the share text box, the
 * grid and the location text, are only looked up and cast. Each clickable view is also kept in a
 * field of this binder so unbind can detach its listener after nulling every field on the
 * activity. Because all five clicks reach one method, PublishActivity has to tell them apart by
 * view id.
 */
package com.jalvinix.main.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvinix.R;

public class PublishActivity_ViewBinding implements Unbinder {
  private PublishActivity target;

  private View imgItemTitleBackView;

  private View tvItemTitleSetView;

  private View ivPublishPhotoView;

  private View elPublishLocationView;

  private View videoPlayerView;

  @UiThread
  public PublishActivity_ViewBinding(PublishActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishActivity_ViewBinding(final PublishActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws here with a message naming the field. Layout
    // ids and field types must therefore stay in step.
    view = Utils.findRequiredView(source, R.id.img_item_title_back, "field 'imgItemTitleBack' and method 'onViewClicked'");
    target.imgItemTitleBack = Utils.castView(view, R.id.img_item_title_back, "field 'imgItemTitleBack'", ImageView.class);
    imgItemTitleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title text has no click handler, so a combined lookup and cast is enough and no view
    // reference is kept.
    target.tvItemTitleName = Utils.findRequiredViewAsType(source, R.id.tv_item_title_name, "field 'tvItemTitleName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_item_title_set, "field 'tvItemTitleSet' and method 'onViewClicked'");
    target.tvItemTitleSet = Utils.castView(view, R.id.tv_item_title_set, "field 'tvItemTitleSet'", TextView.class);
    tvItemTitleSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The share text box is bound only for reading and writing by the activity; no listener is
    // attached.
    target.etPublishShare = Utils.findRequiredViewAsType(source, R.id.et_publish_share, "field 'etPublishShare'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_publish_photo, "field 'ivPublishPhoto' and method 'onViewClicked'");
    target.ivPublishPhoto = Utils.castView(view, R.id.iv_publish_photo, "field 'ivPublishPhoto'", ImageView.class);
    ivPublishPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.el_publish_location, "field 'elPublishLocation' and method 'onViewClicked'");
    target.elPublishLocation = Utils.castView(view, R.id.el_publish_location, "field 'elPublishLocation'", RelativeLayout.class);
    elPublishLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The grid and the location text are likewise lookup-only, so unbind just nulls them.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
    target.tvMyLocation = Utils.findRequiredViewAsType(source, R.id.tv_my_location, "field 'tvMyLocation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.video_player, "field 'videoPlayer' and method 'onViewClicked'");
    // The video_player view is cast to ImageView, so the layout must declare an ImageView, or a
    // subclass of one, at that id.
    target.videoPlayer = Utils.castView(view, R.id.video_player, "field 'videoPlayer'", ImageView.class);
    videoPlayerView = view;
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
    PublishActivity target = this.target;
    // A second call throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every activity field is nulled before any listener is removed; the local target keeps the
    // activity reachable meanwhile.
    target.imgItemTitleBack = null;
    target.tvItemTitleName = null;
    target.tvItemTitleSet = null;
    target.etPublishShare = null;
    target.ivPublishPhoto = null;
    target.elPublishLocation = null;
    target.gridView = null;
    target.tvMyLocation = null;
    target.videoPlayer = null;

    // Each listener holds the activity, so detaching all five stops views from referencing it
    // after unbind.
    imgItemTitleBackView.setOnClickListener(null);
    imgItemTitleBackView = null;
    tvItemTitleSetView.setOnClickListener(null);
    tvItemTitleSetView = null;
    ivPublishPhotoView.setOnClickListener(null);
    ivPublishPhotoView = null;
    elPublishLocationView.setOnClickListener(null);
    elPublishLocationView = null;
    videoPlayerView.setOnClickListener(null);
    videoPlayerView = null;
  }
}
