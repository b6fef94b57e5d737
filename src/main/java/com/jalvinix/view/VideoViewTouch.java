package com.jalvinix.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The video view of the video screen's layout.
 */
public class VideoViewTouch extends TextureVideoView {

    public VideoViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
