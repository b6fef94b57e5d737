// Stand-in for smallvideorecord's BaseMediaBitrateConfig (com.zero.smallvideorecord): the kind of bit rate asked for.
package com.zero.smallvideorecord.model;

public abstract class BaseMediaBitrateConfig {
}
