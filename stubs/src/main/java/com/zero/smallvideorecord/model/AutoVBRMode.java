// Stand-in for smallvideorecord's AutoVBRMode (com.zero.smallvideorecord): automatic variable bit rate.
package com.zero.smallvideorecord.model;

public class AutoVBRMode extends BaseMediaBitrateConfig {
}
