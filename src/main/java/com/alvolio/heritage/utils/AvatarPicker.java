/*
 * Starts the camera, an image picker, a video picker or a square crop screen through
 * startActivityForResult, with request codes 1, 0, 3 and 2. Every launcher first calls
 * createImageFile, which makes a timestamped file under the camera/avator folder and, on Android
 * 10 and above, also adds an entry to the shared image collection. The results are kept in public
 * static fields (photoUri, mediaUri, cropUri, cropFile) that other code can read back, so each
 * launch overwrites the values of the one before it.
 */
package com.alvolio.heritage.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.alvolio.heritage.config.App;
import com.alvolio.heritage.config.StoragePaths;

import java.io.File;

public class AvatarPicker {
    /**
     * Content uri from the app's file provider for the newest file made by a camera, gallery or
     * video launch; it is replaced on every such call.
     */
    public static Uri photoUri = null;
    private static File currentPhotoFile; //当前创建的图片文件

    public static final String rootDir = StoragePaths.ROOT_DIR;//根目录
    private static final String avatorDir = rootDir + "/camera/avator/"; //头像目录

    public static Uri cropUri;
    public static File cropFile;

    /**
     * Uri of the entry from the latest media-store insert in createImageFile; it is only set on
     * Android 10 and above, so on older systems it keeps its earlier value, null at first.
     */
    public static Uri mediaUri = null;

    /**
     * 启动相机
     */
    public static void startCamera(Activity activity) {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The name comes from the clock, e.g. millis 12345 gives img_12345.jpg under the avatar
        // folder; the camera writes its picture to this file through the provider uri passed as
        // EXTRA_OUTPUT.
        currentPhotoFile = AvatarPicker.createImageFile("img_" + System.currentTimeMillis() + ".jpg");
        // The authority is the package name plus .avatorFileProvider, which must match a file
        // provider configured for this folder, otherwise getUriForFile throws.
        photoUri = FileProvider.getUriForFile(activity,
                activity.getPackageName() + ".avatorFileProvider", currentPhotoFile);

        //授予目标应用读取uri的权限
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Request code 1 marks the camera result; the gallery uses 0, the video picker 3 and the
        // crop 2.
        activity.startActivityForResult(cameraIntent, 1);
    }

    /**
     * 启动图库选择图片
     */
    public static void startGallery(Activity activity) {
        currentPhotoFile = AvatarPicker.createImageFile("img_" + System.currentTimeMillis() + ".jpg");
        photoUri = FileProvider.getUriForFile(activity,
                activity.getPackageName() + ".avatorFileProvider", currentPhotoFile);

        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        // Picks from the shared image collection with any image type; the chosen item's uri comes
        // back in the result intent, not in photoUri.
        photoPickerIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

        activity.startActivityForResult(photoPickerIntent, 0);
    }

    /**
     * 选择视频
     */
    public static void startVideoPicker(Activity activity) {
        currentPhotoFile = AvatarPicker.createImageFile("img_" + System.currentTimeMillis() + ".jpg");
        photoUri = FileProvider.getUriForFile(activity,
                activity.getPackageName() + ".avatorFileProvider", currentPhotoFile);

        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        photoPickerIntent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
        activity.startActivityForResult(photoPickerIntent, 3);
    }

    public static void startAvatarSelection(Activity activity) {
        startGallery(activity);
    }

    /**
     * 创建本地图片文件，Android 10及以上同时在媒体库中插入一条记录
     */
    public static File createImageFile(String fileName) {
        // mkdirs also creates any missing parent folders of the avatar folder.
        File oldFile = new File(avatorDir);
        if (!oldFile.exists()) {
            oldFile.mkdirs();
        }
        // Only a File object is made here; nothing is written to disk.
        File currentPhotoFile = new File(avatorDir + File.separator
                + fileName);
        final String DIRECTORY_HERITAGE = Environment.DIRECTORY_PICTURES + "/heritage";
        // On Android 10 and above an entry in Pictures/heritage is added to the shared image
        // collection, with the display name and a MIME type from MediaUtils; its uri goes to
        // mediaUri, and the returned File is separate from it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, DIRECTORY_HERITAGE);
            } else {
                values.put(MediaStore.MediaColumns.DATA, currentPhotoFile.getAbsolutePath());
            }

            values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
            values.put(MediaStore.MediaColumns.MIME_TYPE, MediaUtils.getMimeType(fileName));

            mediaUri = App.getAppContext().getContentResolver().
                    insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }

        return currentPhotoFile;
    }


    /**
     * 裁剪图片
     */
    public static void startCrop(Activity activity, Uri uri) {
        try {
            // This must run before the output is chosen, because on Android 11 and above the
            // output is the mediaUri set by this very call.
            AvatarPicker.cropFile = AvatarPicker.createImageFile("crop_img" + System.currentTimeMillis() + ".jpg");

            final Uri outputUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                outputUri = mediaUri;
            } else {
                // Below Android 11 the crop writes to a plain file uri of cropFile.
                outputUri = Uri.fromFile(cropFile);
            }
            cropUri = outputUri;

            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            // aspectX aspectY 是宽高的比例
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            // outputX outputY 是裁剪图片宽高
            intent.putExtra("outputX", 800);
            intent.putExtra("outputY", 800);
            // With return-data false the result is asked for through the output uri rather than as
            // a bitmap in the result intent.
            intent.putExtra("return-data", false);
            intent.putExtra("scale", true);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
            intent.putExtra("scaleUpIfNeeded", true);
            intent.putExtra("noFaceDetection", true);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // The grant flags cover only the data uri and ClipData uris, not EXTRA_OUTPUT, so the
            // media output uri is added as ClipData. A file uri below R must stay out of ClipData.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, outputUri));
            }
            activity.startActivityForResult(intent, 2);
        } catch (Exception e) {
            // On failure the crop file is removed and cropUri and cropFile are cleared.
            LogUtils.logError(e.getMessage());
            if (cropFile != null && cropFile.exists()) {
                cropFile.delete();
            }
            cropUri = null;
            cropFile = null;
        }
    }
}
