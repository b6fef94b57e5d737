// Stand-in for smallvideorecord's OnlyCompressOverBean (com.zero.smallvideorecord): the output video and its cover.
package com.zero.smallvideorecord.model;

public class OnlyCompressOverBean {
    private final String videoPath;
    private final String picPath;

    public OnlyCompressOverBean(String videoPath, String picPath) {
        this.videoPath = videoPath;
        this.picPath = picPath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getPicPath() {
        return picPath;
    }
}
