/*
 * Uploads a local file to an OSS bucket and reports the outcome to an optional UIDisplayer.
 * asyncPutImage queues the put on the client and returns the object's address, built from the
 * bucket and key. The callbacks later log the result and forward either success or a failure
 * message. The displayer may be null, in which case the result is only logged.
 */
package com.jalvinix.oss.service;

import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.jalvinix.oss.UIDisplayer;

/**
 * 阿里云OSS上传
 */
public class OssService {

    private OSSClient oss;
    private String bucket;
    private UIDisplayer displayer;

    public OssService(OSSClient oss, String bucket, UIDisplayer displayer) {
        this.oss = oss;
        this.bucket = bucket;
        this.displayer = displayer;
    }

    /**
     * Starts the upload and returns the object's public URL at once.
     */
    public String asyncPutImage(String objectKey, String localPath) {
        PutObjectRequest put = new PutObjectRequest(bucket, objectKey, localPath);
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.e("PutObject", "UploadSuccess " + request.getObjectKey());
                if (displayer != null) {
                    displayer.uploadComplete();
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // A client-side error such as a network failure takes precedence; otherwise the
                // service's raw error message is used.
                String info = clientException != null ? clientException.getMessage() : serviceException.getRawMessage();
                Log.e("PutObject", "UploadFailure " + info);
                if (displayer != null) {
                    displayer.uploadFail(info);
                }
            }
        });
        return "https://" + bucket + ".oss-cn-beijing.aliyuncs.com/" + objectKey;
    }
}
