package com.jalvinix.utils;

import java.io.File;

public class DeleteFile {

    // True when the path named a file and it was deleted.
    public static boolean deleteSingleFile(String filePath) {
        File file = new File(filePath);
        return file.isFile() && file.delete();
    }
}
