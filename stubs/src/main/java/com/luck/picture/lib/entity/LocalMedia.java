// Stand-in for PictureSelector 2.x LocalMedia (com.luck.picture.lib): one picked image and its local copy.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String compressPath;
    private final boolean compressed;

    public LocalMedia(String compressPath, boolean compressed) {
        this.compressPath = compressPath;
        this.compressed = compressed;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public boolean isCompressed() {
        return compressed;
    }
}
