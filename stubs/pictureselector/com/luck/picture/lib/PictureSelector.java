// Stand-in for PictureSelector v2's com.luck.picture.lib.PictureSelector (served only as an
// AndroidX build): picks through the system picker (ACTION_GET_CONTENT) and turns the returned URIs
// into LocalMedia.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    /** Set by create(); resolves MIME types and durations of the returned URIs. */
    private static Context appContext;
    /** The settings of the last forResult, applied to its result as the library's picker does. */
    static PictureSelectionModel lastModel;

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        appContext = activity.getApplicationContext();
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel(this, chooseMode);
    }

    Activity getActivity() {
        return activity;
    }

    /** The picked items of a forResult's result Intent (empty when there is none). */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                if (clipData.getItemAt(i).getUri() != null) {
                    uris.add(clipData.getItemAt(i).getUri());
                }
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        for (Uri uri : uris) {
            String mimeType = getMimeType(uri);
            if (lastModel != null && !lastModel.accepts(mimeType, getDurationSeconds(uri, mimeType))) {
                continue;
            }
            String path = "file".equals(uri.getScheme()) ? uri.getPath() : uri.toString();
            result.add(new LocalMedia(path, mimeType));
            if (lastModel != null && result.size() >= lastModel.getMaxSelectNum()) {
                break;
            }
        }
        return result;
    }

    private static String getMimeType(Uri uri) {
        String type = null;
        if (appContext != null && "content".equals(uri.getScheme())) {
            type = appContext.getContentResolver().getType(uri);
        }
        if (type == null) {
            String ext = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            if (ext != null) {
                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
            }
        }
        return type != null ? type : "";
    }

    /** Length of a video in seconds, or -1 when it is no video or cannot be read. */
    private static long getDurationSeconds(Uri uri, String mimeType) {
        if (appContext == null || !mimeType.startsWith("video")) {
            return -1;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(appContext, uri);
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return ms != null ? Long.parseLong(ms) / 1000 : -1;
        } catch (RuntimeException e) {
            return -1;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
