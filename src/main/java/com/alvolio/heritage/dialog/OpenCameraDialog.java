/*
 * Shows a non-cancelable live front- or back-camera preview using the legacy
 * android.hardware.Camera API. onCreateView registers this object as the SurfaceHolder callback.
 * onActivityCreated opens the front camera, and the surface callbacks start, restart or release
 * the preview as the surface comes and goes. The switch button flips cameraFacing and reopens the
 * camera. The confirm button dismisses the dialog and reports the chosen facing to the listener;
 * no picture is taken here.
 */
package com.alvolio.heritage.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.alvolio.heritage.R;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.utils.CameraHelper;
import com.alvolio.heritage.utils.DensityUtils;
import com.alvolio.heritage.utils.LogUtils;

import java.io.IOException;

public class OpenCameraDialog extends AppCompatDialogFragment implements View.OnClickListener, SurfaceHolder.Callback {
    SurfaceView surfaceView;
    /**
     * 摄像头预览的SurfaceHolder
     */
    private SurfaceHolder surfaceHolder;
    /**
     * 摄像头对象
     */
    private Camera camera;

    /**
     * Holds the camera id passed to Camera.open, toggled between front and back by the switch
     * button and reset to front in onActivityCreated.
     */
    private int cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;

    private ResultListener listener;

    /**
     * A null camera (failed open) is ignored. Parameters are applied before setPreviewDisplay and
     * startPreview, because the preview size has to be set while the preview is stopped.
     */
    private void startPreview(Camera camera, SurfaceHolder surfaceHolder) {
        if (null == camera) {
            return;
        }
        try {
            configureCamera(camera);
            camera.setPreviewDisplay(surfaceHolder);
            CameraHelper.getInstance().setCameraDisplayOrientation(getActivity(), cameraFacing, camera);

            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        restartCamera();
    }

    /**
     * Releases any open camera first, because Camera.open fails while this process still holds
     * that device. The preview starts only if a holder exists; otherwise surfaceCreated starts it
     * later.
     */
    private void restartCamera() {
        if (null != camera) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        camera = openCamera(cameraFacing);

        if (null != camera && null != surfaceHolder) {
            LogUtils.logInfo("onResume startPreview");
            startPreview(camera, surfaceHolder);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.o_camera_take_photo:
                this.dismissAllowingStateLoss();
                if (listener != null) {
                    // Called after dismissAllowingStateLoss; reports true when the front camera
                    // was selected.
                    listener.onResult(cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT);
                }
                break;
            case R.id.o_camera_change:
                // Each press flips front to back or back to front, then restartCamera reopens the
                // device with the new id.
                cameraFacing = (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
                restartCamera();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_open_camera, null);
        view.findViewById(R.id.o_camera_take_photo).setOnClickListener(this);
        view.findViewById(R.id.o_camera_change).setOnClickListener(this);
        surfaceView = view.findViewById(R.id.o_camera_surfaceView);
        view.findViewById(R.id.o_camera_change).setOnClickListener(this);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseCamera();
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        LogUtils.logInfo("surfaceCreated startPreview");
        // The camera may already be open from onActivityCreated, or null after surfaceDestroyed
        // released it; it is reopened only when null.
        if (null == camera) {
            camera = openCamera(cameraFacing);
        }
        startPreview(camera, surfaceHolder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int j) {
        if (null != camera) {
            // The preview is stopped so startPreview can apply parameters again for the new
            // surface size.
            camera.stopPreview();
        }
        LogUtils.logInfo("surfaceChanged startPreview");
        startPreview(camera, surfaceHolder);
    }

    /**
     * The camera is released with the surface. Returning to this dialog reopens it in
     * surfaceCreated.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        releaseCamera();
    }

    /**
     * The null check makes repeat calls harmless, so both onDestroyView and surfaceDestroyed can
     * call it. Nulling camera lets surfaceCreated open a fresh instance later.
     */
    private void releaseCamera() {
        if (null != camera) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void configureCamera(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        // 设置对焦模式
        if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }

        //设置预览尺寸
        Camera.Size previewSize = CameraHelper.getInstance().getSecondLargestSize(parameters.getSupportedPreviewSizes(), DensityUtils.dp2px(App.getAppContext(),450.0F));
        parameters.setPreviewSize(previewSize.width, previewSize.height);
        LogUtils.logInfo("previewSize.width:" + previewSize.width + ", previewSize.height:" + previewSize.height);
//设置图片保存尺寸
        Camera.Size pictrueSize = CameraHelper.getInstance().pickSizeByHeight(parameters.getSupportedPictureSizes(), previewSize.height);
        parameters.setPictureSize(pictrueSize.width, pictrueSize.height);

        LogUtils.logInfo("pictrueSize.width:" + pictrueSize.width + ", pictrueSize.height:" + pictrueSize.height);

        camera.setParameters(parameters);
    }

    private Camera openCamera(int cameraFacing) {
        Camera camera = null;
        // Any exception from open, such as the device being in use, is logged and null is
        // returned; every caller checks for null before using the camera.
        try {
            camera = Camera.open(cameraFacing);
        } catch (Exception e) {
            LogUtils.logError("getCamera " + e.getMessage());
        }
        return camera;
    }

    public interface ResultListener {
        void onResult(boolean isFront);
    }
}
