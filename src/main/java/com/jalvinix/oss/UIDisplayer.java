/*
 * Callbacks that OssService uses to report how one upload ended.
 */
package com.jalvinix.oss;

/**
 * 上传进度显示
 */
public interface UIDisplayer {

    void uploadComplete();

    void uploadFail(String info);
}
