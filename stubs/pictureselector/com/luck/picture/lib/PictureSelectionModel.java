// Stand-in for PictureSelector v2's com.luck.picture.lib.PictureSelectionModel (served only as an
// AndroidX build): the settings of one gallery pick; forResult opens the system picker for them.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureMimeType;

public class PictureSelectionModel {

    private final PictureSelector selector;
    private final int chooseMode;
    private int maxSelectNum = 9;
    private int videoMaxSecond;
    private boolean isGif;

    PictureSelectionModel(PictureSelector selector, int chooseMode) {
        this.selector = selector;
        this.chooseMode = chooseMode;
    }

    /** The system picker decides on its own camera entry: nothing to set. */
    public PictureSelectionModel isCamera(boolean isCamera) {
        return this;
    }

    /** The system picker has no audio preview: nothing to set. */
    public PictureSelectionModel enablePreviewAudio(boolean enablePreviewAudio) {
        return this;
    }

    /** More than 1 lets the system picker return several items; the result is cut to this many. */
    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    /** Videos longer than this many seconds are left out of the result (0 = any length). */
    public PictureSelectionModel videoMaxSecond(int videoMaxSecond) {
        this.videoMaxSecond = videoMaxSecond;
        return this;
    }

    /** When false, GIF images are left out of the result. */
    public PictureSelectionModel isGif(boolean isGif) {
        this.isGif = isGif;
        return this;
    }

    /** No crop is made: LocalMedia.getCutPath stays null. */
    public PictureSelectionModel enableCrop(boolean enableCrop) {
        return this;
    }

    /** No compressed copy is made: the original file is returned. */
    public PictureSelectionModel compress(boolean compress) {
        return this;
    }

    int getMaxSelectNum() {
        return maxSelectNum;
    }

    boolean accepts(String mimeType, long durationSeconds) {
        if (!isGif && "image/gif".equals(mimeType)) {
            return false;
        }
        return videoMaxSecond <= 0 || durationSeconds <= videoMaxSecond;
    }

    /** Opens the system picker; the pick comes back to onActivityResult with requestCode. */
    public void forResult(int requestCode) {
        Activity activity = selector.getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (chooseMode == PictureMimeType.ofImage()) {
            intent.setType("image/*");
        } else {
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        }
        if (maxSelectNum > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        PictureSelector.lastModel = this;
        activity.startActivityForResult(intent, requestCode);
    }
}
