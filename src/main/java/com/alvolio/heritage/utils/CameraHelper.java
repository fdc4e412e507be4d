/*
 * Singleton helpers for choosing a Camera preview size and setting the preview's display
 * orientation. The size pickers sort the caller's list in place with one of the inner comparators
 * and then take an index from it. findClosestSize looks for an exact size match or else the
 * nearest width/height ratio. setCameraDisplayOrientation combines the sensor orientation with the
 * screen rotation and applies the result to the camera.
 */
package com.alvolio.heritage.utils;

import android.app.Activity;
import android.hardware.Camera;
import android.view.Surface;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 摄像头相关操作工具类
 */
public class CameraHelper {

    private static CameraHelper instance;

    private CameraHelper() {
        new WidthDescComparator();
        widthComparator = new WidthAscComparator();
    }

    private WidthAscComparator widthComparator;

    /**
     * Created on the first call and reused after that.
     */
    public static CameraHelper getInstance() {
        if (null == instance) {
            instance = new CameraHelper();
        }
        return instance;
    }

    /**
     * Sorts by height ascending and returns the first size whose height is at least pickHeight.
     * For example, with heights 480, 720 and 1080 and pickHeight 700, i stops at 1 and 720 is
     * returned. sizes must not be empty, since get(0) is reached in every case.
     */
    public android.hardware.Camera.Size pickSizeByHeight(List<android.hardware.Camera.Size> sizes, int pickHeight) {
        Collections.sort(sizes, new HeightAscComparator());
        int size = sizes.size();
        int i = 0;
        for (android.hardware.Camera.Size s : sizes) {
            LogUtils.logInfo("size : " + s.height);
            if (s.height >= pickHeight) {
                LogUtils.logInfo("s.height===" + s.height);
                if (i != size) {
                    break;
                }
            }
            i = i + 1;
        }
        // When no height reaches pickHeight, i ends equal to the list size and falls back to 0,
        // the smallest height; with pickHeight 2000 and the list above this returns 480.
        i = sizes.size() > i ? i : 0;
        return sizes.get(i);
    }

    public int setCameraDisplayOrientation(Activity act, int cameraId, android.hardware.Camera camera) {
        android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
        android.hardware.Camera.getCameraInfo(cameraId, info);
        int rotation = act.getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        int result;
        // Example: a back camera with sensor orientation 90 on a screen rotated 0 gives (90 - 0 +
        // 360) % 360 = 90. A front camera at 270 with the screen at 90 gives (270 + 90) % 360 = 0,
        // and the mirror step keeps it at 0.
        if (info.facing == android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;  // compensate the mirror
        } else {  // back-facing
            result = (info.orientation - degrees + 360) % 360;
        }
        LogUtils.logError("摄像头预览 setDisplayOrientation:" + result);
        camera.setDisplayOrientation(result);
        return result;
    }

    /**
     * Sorts by width ascending and returns the next-to-last entry, which is the second widest. A
     * one-element list returns that element, and an empty list throws on get. surfaceRation is not
     * read.
     */
    public Camera.Size getSecondLargestSize(List<Camera.Size> sizes, int surfaceRation) {
        Collections.sort(sizes, widthComparator);
        int index = sizes.size() > 1 ? sizes.size() - 2 : 0;
        return sizes.get(index);
    }

    public class WidthDescComparator implements Comparator<Camera.Size> {
        //Descending sort
        @Override
        public int compare(Camera.Size s1, Camera.Size s2) {
            if (s1.width == s2.width) {
                return 0;
            } else if (s1.width < s2.width) {
                return 1;
            } else {
                return -1;
            }
        }
    }

    public class WidthAscComparator implements Comparator<Camera.Size> {
        //Ascending sort
        @Override
        public int compare(Camera.Size s1, Camera.Size s2) {
            if (s1.width == s2.width) {
                return 0;
            } else if (s1.width > s2.width) {
                return 1;
            } else {
                return -1;
            }
        }
    }

    /**
     * Orders sizes by increasing height; pickSizeByHeight relies on this order.
     */
    public class HeightAscComparator implements Comparator<Camera.Size> {
        //Ascending sort
        @Override
        public int compare(Camera.Size s1, Camera.Size s2) {
            if (s1.height == s2.height) {
                return 0;
            } else if (s1.height > s2.height) {
                return 1;
            } else {
                return -1;
            }
        }
    }


    /**
     * 选择可以一个分辨率
     */
    public Camera.Size findClosestSize(int targetHeight, int targetWidth, List<Camera.Size> sizeList) {
        // The ratio is width over height; note that the parameters are passed height first. For
        // 1920 by 1080 it is about 1.778.
        double targetRatio = (double) targetWidth / targetHeight;
        Camera.Size optimalSize = null;
        // Starting minDiff at the target ratio means a size is only taken if its ratio is closer
        // than that. An empty list, or no size that close, returns null.
        double minDiff = targetRatio;
        for (Camera.Size size : sizeList) {
            // An exact match ends the scan. Otherwise a strictly smaller difference replaces the
            // candidate, so among equal ratios the earliest one stays.
            if (size.width == targetWidth && size.height == targetHeight) {
                optimalSize = size;
                break;
            } else {
                double ratio = (double) size.width / size.height;
                double ratioDiff = Math.abs(ratio - targetRatio);
                if (ratioDiff < minDiff) {
                    optimalSize = size;
                    minDiff = ratioDiff;
                }
            }
        }
        LogUtils.logInfo("目标尺寸 ：" + targetWidth + " * " + targetHeight + " ，   比例  " + targetRatio);
        LogUtils.logInfo("最优尺寸 ：" + (optimalSize == null ? "null" : optimalSize.height + " * " + optimalSize.width));
        return optimalSize;
    }

}
