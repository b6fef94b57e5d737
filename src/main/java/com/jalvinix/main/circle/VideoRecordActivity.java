/*
 * Hands video capture to the system camera and returns the recording as a file path. initView
 * opens the camera as soon as the screen is built. onActivityResult copies the returned content
 * into an mp4 under the app's external Movies directory and returns its absolute path as
 * "videoPath". The activity finishes after every camera result, with RESULT_OK only when the copy
 * completed.
 */
package com.jalvinix.main.circle;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.jalvinix.R;
import com.jalvinix.common.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 拍视频：交给系统相机录制，返回视频路径 videoPath
 */
public class VideoRecordActivity extends BaseActivity {

    private static final int RECORD = 1;

    @Override
    public int initLayout() {
        return R.layout.activity_video_record;
    }

    @Override
    protected int isTranslucentStatus() {
        return R.color.app_color;
    }

    @Override
    public void initView() {
        // Without EXTRA_OUTPUT the camera app returns the video's Uri (a file:// output would be exposed to it).
        startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), RECORD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture can deliver a null Intent, so data is checked before its Uri is
        // read.
        Uri uri = data == null ? null : data.getData();
        if (requestCode == RECORD && resultCode == RESULT_OK && uri != null) {
            // The file is named by the current time in milliseconds, so each recording gets its
            // own file.
            File file = new File(getExternalFilesDir(Environment.DIRECTORY_MOVIES), "VID_" + System.currentTimeMillis() + ".mp4");
            // try-with-resources closes both streams even when the copy throws.
            try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                Intent intent = new Intent();
                intent.putExtra("videoPath", file.getAbsolutePath());
                // Set only after the full copy. After an IOException no result is set, so the
                // caller receives the default cancelled result.
                setResult(RESULT_OK, intent);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        finish();
    }
}
