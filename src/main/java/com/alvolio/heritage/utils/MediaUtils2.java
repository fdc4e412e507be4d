/*
 * Copies audio and video streams into the shared media store. saveAudio and saveVideo fill
 * ContentValues, insert a MediaStore row and copy the stream into it through writeTo. When no row
 * URI comes back, they fall back to saveAudioFile or saveVideoFile. On Android Q and above those
 * helpers insert a row with fewer columns; below Q they write the file directly under public
 * external storage and request a media scan. The helpers return null on failure, and the two entry
 * points turn that null into an IOException.
 */
package com.alvolio.heritage.utils;

import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.alvolio.heritage.config.StoragePaths;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MediaUtils2 {

    /**
     * 保存音频到媒体库
     *
     * @param context
     * @param inputStream 要保存的文件流
     * @param displayName 名字
     * @param mimeType    格式
     * @param relativePath 目录
     * @param title       标题
     * @return
     * @throws Exception
     */
    public static Uri saveAudio(Context context, InputStream inputStream, String displayName, String mimeType, String relativePath, String title) throws Exception {
        // Closing bis in the finally block also closes the caller's inputStream underneath it.
        BufferedInputStream bis = new BufferedInputStream(inputStream);
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        contentValues.put(MediaStore.Audio.Media.TITLE, title);
        // The Images column constants resolve to the shared MediaColumns names, so they apply to
        // the audio table too.
        contentValues.put(MediaStore.Images.ImageColumns.DATE_ADDED, System.currentTimeMillis());

        Uri audioUri = null;
        // A row is inserted only on Q and above. Below Q, audioUri stays null, so the file
        // fallback always runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, relativePath);
            audioUri = context.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, contentValues);
        }
        try {
            if (audioUri != null) {
                writeTo(context, audioUri, bis);
            } else {
                // The fallback reads the raw inputStream rather than bis. That is safe because
                // nothing has been read through bis on this path.
                audioUri = saveAudioFile(context, inputStream, relativePath, displayName);
                LogUtils.logInfo("mediaApath==>低版本获取uri" + audioUri);
                // The caller ignores the returned uri and takes only an exception as a failed
                // save, so a null from saveAudioFile is thrown.
                if (audioUri == null) {
                    throw new IOException("文件未写入");
                }
            }
        } finally {
            bis.close();
        }
        // The result is a content URI from the media store, or a file URI from the fallback below
        // Q.
        return audioUri;
    }

    /**
     * Copies bis into the MediaStore entry at uri in 1 KB chunks until read returns -1 at end of
     * stream. A read or write error is thrown; the output is closed either way.
     */
    private static void writeTo(Context context, Uri uri, InputStream bis) throws IOException {
        OutputStream fos = context.getContentResolver().openOutputStream(uri);
        // If the resolver gives back no stream, nothing is written and no error is raised.
        if (fos != null) {
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            try {
                byte[] buf = new byte[1024];
                int cnt = bis.read(buf);
                while (cnt >= 0) {
                    bos.write(buf, 0, cnt);
                    // Each chunk is flushed as it is written, rather than only when the stream
                    // closes.
                    bos.flush();
                    cnt = bis.read(buf);
                }
            } finally {
                bos.close();
            }
        }
    }

    /**
     * 保存视频到媒体库
     *
     * @param context
     * @param inputStream 要保存的文件流
     * @param displayName 名字
     * @param mimeType    格式
     * @param relativePath 目录
     * @param description 描述
     * @return
     * @throws Exception
     */
    public static Uri saveVideo(Context context, InputStream inputStream, String displayName, String mimeType, String relativePath, String description) throws Exception {
        BufferedInputStream bis = new BufferedInputStream(inputStream);
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        contentValues.put(MediaStore.Images.ImageColumns.DATE_ADDED, System.currentTimeMillis());
        contentValues.put(MediaStore.Video.VideoColumns.DESCRIPTION,description);
        Uri videoUri = null;
        // On Q and above the location goes in RELATIVE_PATH. Below Q the absolute DATA path is
        // used instead. For example, relativePath "Movies/App" and displayName "a.mp4" give
        // RECORDINGS_DIR/Movies/App/a.mp4.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, relativePath);
        } else {
            contentValues.put(MediaStore.Images.Media.DATA, StoragePaths.RECORDINGS_DIR + File.separator + relativePath + File.separator + displayName);
        }
        // Unlike saveAudio, this insert runs on every Android version, so the fallback runs only
        // when the insert returns null.
        videoUri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);

        try {
            if (videoUri != null) {
                writeTo(context, videoUri, bis);
            } else {
                videoUri = saveVideoFile(context, inputStream, relativePath, displayName);
                LogUtils.logInfo("mediaApath==>低版本获取uri" + videoUri);
                // As in saveAudio, a null from saveVideoFile is thrown so the caller reports it.
                if (videoUri == null) {
                    throw new IOException("文件未写入");
                }
            }
        } finally {
            bis.close();
        }
        return videoUri;
    }

    /**
     * 低版本音频保存
     * @param context
     * @param inputStream 文件输入流
     * @param relativePath 目录
     * @param displayName 名字
     * @return uri
     * @throws Exception
     */
    public static Uri saveAudioFile(Context context, InputStream inputStream, String relativePath, String displayName) throws Exception {
        // The Video column constants used here resolve to the shared MediaColumns names, and the
        // row goes into the audio table. A null URI after both insert attempts, or a failed copy,
        // ends the method with null.
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.VideoColumns.DISPLAY_NAME, displayName);
            values.put(MediaStore.Video.VideoColumns.DATE_ADDED, System.currentTimeMillis());
            values.put(MediaStore.Video.VideoColumns.RELATIVE_PATH, relativePath);
            values.put(MediaStore.Video.VideoColumns.DATE_TAKEN, System.currentTimeMillis());
            uri = context.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
            // 插入失败时再试一次
            if (uri == null) {
                values.put(MediaStore.Video.VideoColumns.DISPLAY_NAME, displayName);
                uri = context.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
            }
            if (uri == null) {
                return null;
            }

            // The copy goes through MediaUtils.copyStream, which reports success as a boolean
            // rather than throwing.
            OutputStream outputStream = context.getContentResolver().openOutputStream(uri);
            // 将输入流写入MediaStore提供的文件中
            if (!MediaUtils.copyStream(inputStream, outputStream)) {
                return null;
            }

        } else {
            // The target directory is the public external storage root plus relativePath. For
            // example, "Music/App" becomes <root>/Music/App, and mkdirs creates any missing
            // directories.
            String absPath = Environment.getExternalStoragePublicDirectory("") + "/" + relativePath;
            File parentFile = new File(absPath);
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }
            // FileOutputStream replaces any existing file with the same displayName.
            File saveFile = new File(parentFile, displayName);
            OutputStream outputStream = new FileOutputStream(saveFile);
            if (!MediaUtils.copyStream(inputStream, outputStream)) {
                return null;
            }

            // 扫描通知
            MediaScannerConnection.scanFile(context, new String[]{saveFile.getAbsolutePath()}, null, null);
            // Below Q the caller gets a file URI, not a content URI.
            uri = Uri.fromFile(saveFile);
        }

        return uri;
    }

    /**
     * 低版本视频保存
     * @param context
     * @param inputStream 文件输入流
     * @param relativePath 目录
     * @param displayName 名字
     * @return uri
     * @throws Exception
     */
    public static Uri saveVideoFile(Context context, InputStream inputStream, String relativePath, String displayName) throws Exception {
        // This mirrors saveAudioFile but inserts into the video table: insert twice on Q and
        // above, otherwise write a file under public storage and request a scan. Either failure
        // point returns null.
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.VideoColumns.DISPLAY_NAME, displayName);
            values.put(MediaStore.Video.VideoColumns.DATE_ADDED, System.currentTimeMillis());
            values.put(MediaStore.Video.VideoColumns.RELATIVE_PATH, relativePath);
            values.put(MediaStore.Video.VideoColumns.DATE_TAKEN, System.currentTimeMillis());
            uri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            // 插入失败时再试一次
            if (uri == null) {
                values.put(MediaStore.Video.VideoColumns.DISPLAY_NAME, displayName);
                uri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            }
            if (uri == null) {
                return null;
            }

            OutputStream outputStream = context.getContentResolver().openOutputStream(uri);
            // 将输入流写入MediaStore提供的文件中
            if (!MediaUtils.copyStream(inputStream, outputStream)) {
                return null;
            }

        } else {
            // The path is built as in saveAudioFile, from the public storage root plus
            // relativePath.
            String absPath = Environment.getExternalStoragePublicDirectory("") + "/" + relativePath;
            File parentFile = new File(absPath);
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }
            File saveFile = new File(parentFile, displayName);
            OutputStream outputStream = new FileOutputStream(saveFile);
            if (!MediaUtils.copyStream(inputStream, outputStream)) {
                return null;
            }

            // 扫描通知
            MediaScannerConnection.scanFile(context, new String[]{saveFile.getAbsolutePath()}, null, null);
            // The returned URI is a file URI pointing at the written file.
            uri = Uri.fromFile(saveFile);
        }

        return uri;
    }


}
