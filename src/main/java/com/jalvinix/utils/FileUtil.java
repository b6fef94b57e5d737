package com.jalvinix.utils;

import android.content.Context;

import java.io.File;

public class FileUtil {

    // The one file the camera writes and the upload reads back.
    public static File getSaveFile(Context context) {
        return new File(context.getFilesDir(), "pic.jpg");
    }
}
