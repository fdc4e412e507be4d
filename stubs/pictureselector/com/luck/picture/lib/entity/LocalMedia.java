// Stand-in for PictureSelector v2's com.luck.picture.lib.entity.LocalMedia (served only as an
// AndroidX build): one picked item.
package com.luck.picture.lib.entity;

public class LocalMedia {

    private String path;
    private String cutPath;
    private String pictureType;

    public LocalMedia(String path, String pictureType) {
        this.path = path;
        this.pictureType = pictureType;
    }

    /** A file path for file: picks, otherwise the content: URI as a string. */
    public String getPath() {
        return path;
    }

    /** Path of the cropped copy; null, since no crop is made. */
    public String getCutPath() {
        return cutPath;
    }

    /** The MIME type, e.g. "image/jpeg" or "video/mp4" ("" when unknown). */
    public String getPictureType() {
        return pictureType;
    }
}
