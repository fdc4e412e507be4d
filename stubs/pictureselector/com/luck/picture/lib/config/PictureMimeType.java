// Stand-in for PictureSelector v2's com.luck.picture.lib.config.PictureMimeType (served only as an
// AndroidX build): the kinds of media a gallery pick may return.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    private PictureMimeType() {
    }

    /** Images and videos. */
    public static int ofAll() {
        return 0;
    }

    public static int ofImage() {
        return 1;
    }
}
