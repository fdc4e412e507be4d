/*
 * Renders a ScrollView's whole content into a bitmap, saves it as a PNG under a shares folder, and
 * reports the outcome through the BitmapCallback. It also asks the media scanner to index the
 * file. saveScrollViewCapture drives the flow: captureView draws the view and saveBitmap writes
 * it. If the file exists after writing, onResult receives the bitmap; otherwise onStart is called.
 */
package com.alvolio.heritage.utils;

import com.alvolio.heritage.config.StoragePaths;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.widget.ScrollView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ScreenshotSaver {
    private String mPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
    private Context context;
    private BitmapCallback listener;

    public ScreenshotSaver(Context context, BitmapCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    private void saveBitmap(Bitmap b, String strFileName) {
        File file = null;
        FileOutputStream fos = null;
        try {
            file = new File(strFileName);
            File fileParent = file.getParentFile();
            // Missing parent folders are created first so the output stream can open the file.
            if (!fileParent.exists()) {
                fileParent.mkdirs();
            }
            file.createNewFile();

            fos = new FileOutputStream(new File(strFileName));
            // PNG is lossless, so the quality value 80 has no effect.
            b.compress(Bitmap.CompressFormat.PNG, 80, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();

        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // This runs whether or not writing failed, so the callback is invoked exactly once per
            // save.
            if (b != null && file != null && file.exists()) {
                listener.onResult(b);
            } else {
                listener.onStart();
            }
        }
        // The broadcast asks the media scanner to index the new file.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath()))));
    }

    public void saveScrollViewCapture(ScrollView view,String name) {
        saveBitmap(captureView(view), StoragePaths.PICTURES_DIR + File.separator + "com.alvolio" + File.separator + "shares" + File.separator + name);

    }


    public Bitmap captureView(ScrollView mScrollView) {
        int h = 0;
        Bitmap bitmap;
        // Get the scrollview's actual height
        for (int i = 0; i < mScrollView.getChildCount(); i++) {
            h += mScrollView.getChildAt(i).getHeight();
        }

        // Create the bitmap
        bitmap = Bitmap.createBitmap(mScrollView.getWidth(), h, Bitmap.Config.RGB_565);

        // Draw the scrollview
        final Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        mScrollView.draw(canvas);

        return bitmap;
    }

}
