// Stand-in for PictureSelector 2.x PictureMimeType (com.luck.picture.lib): the media kind asked of the gallery.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    public static int ofImage() {
        return 1;
    }
}
