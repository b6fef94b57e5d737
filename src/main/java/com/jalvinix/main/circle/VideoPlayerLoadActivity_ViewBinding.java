/*
 * Binds VideoPlayerLoadActivity's single videoPlayer field to the VideoViewTouch with id
 * video_player, adds no click wiring, and nulls the field again in unbind.
 */
package com.jalvinix.main.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvinix.R;
import com.jalvinix.view.VideoViewTouch;

public class VideoPlayerLoadActivity_ViewBinding implements Unbinder {
  private VideoPlayerLoadActivity target;

  @UiThread
  public VideoPlayerLoadActivity_ViewBinding(VideoPlayerLoadActivity target) {
    // Searches the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoPlayerLoadActivity_ViewBinding(VideoPlayerLoadActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a VideoViewTouch.
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", VideoViewTouch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayerLoadActivity target = this.target;
    // A second unbind throws since target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoPlayer = null;

  }
}
