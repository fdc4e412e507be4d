/*
 * Static helpers that turn bitmaps and files into PNG bytes or Base64 text, draw a line of white
 * text into a transparent bitmap, and draw one bitmap over a copy of another. The Base64 helpers
 * compress to JPEG at quality 100 and then encode through Base64Util. No method keeps state
 * between calls. Logging goes through LogUtils, so it prints only while that class's debug flag is
 * on.
 */
package com.alvolio.heritage.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class BitmapUtils {
    /**
     * The bitmap is compressed before it is recycled, so the bytes are already captured. After
     * passing true, the caller must not draw or compress that bitmap again. PNG is lossless, so
     * the quality value of 100 has no effect.
     */
    public static byte[] bitmapToPngBytes(Bitmap bitmap,
                                          boolean bRecycelBitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        if (bRecycelBitmap)
            bitmap.recycle();
        byte[] bytes = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bytes;
    }

    public static Bitmap createTextBitmap(String strText, int nTextSize) {
        LogUtils.logError("生存水印图片："+strText+", textSize:"+nTextSize);
        // The size is estimated from the character count rather than measured text. For example,
        // "AB" at size 20 gives a 40 by 24 bitmap, since 20*6/5 is 24 in integer math. An empty
        // string gives width 0, and Bitmap.createBitmap rejects that with an
        // IllegalArgumentException.
        Bitmap newbmTxt = Bitmap.createBitmap(nTextSize * strText.length(),
                nTextSize * 6 / 5, Bitmap.Config.ARGB_4444);
        Canvas canvasTxt = new Canvas(newbmTxt);
        // An all-zero ARGB colour fills the bitmap with full transparency, so only the glyph
        // pixels are visible when it is overlaid.
        canvasTxt.drawColor(Color.parseColor("#00000000"));
        Paint paintTxt = new Paint();
        paintTxt.setTextAlign(Paint.Align.LEFT);
        paintTxt.setColor(Color.WHITE);
        paintTxt.setAntiAlias(true);
        paintTxt.setTextSize(nTextSize);
        // The text starts 3 pixels from the left edge with its baseline at y = nTextSize, which
        // leaves nTextSize/5 pixels below the baseline.
        canvasTxt.drawText(strText, 3, nTextSize, paintTxt);

        canvasTxt.save();
        canvasTxt.restore();
        return newbmTxt;
    }

    /**
     * Returns null for a null original. The result has the original's size, and the overlay's
     * top-left corner goes at (x, y); any part past the edges is clipped. The output is ARGB_4444
     * whatever the source config is.
     */
    public static Bitmap overlayBitmap(Bitmap bmOriginal, Bitmap bmOverlay,
                                       int x, int y) {

        if (bmOriginal == null)
            return null;

        Bitmap newbm = Bitmap.createBitmap(bmOriginal.getWidth(),
                bmOriginal.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(newbm);
        canvas.drawBitmap(bmOriginal, 0, 0, null);
        canvas.drawBitmap(bmOverlay, x, y, null);

        canvas.save();
        canvas.restore();

        return newbm;
    }

    public static String fileToBase64(File file) {
        String base64 = null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            // The buffer is sized from available(), and the bytes that fill it are encoded in one
            // read.
            byte[] bytes = new byte[in.available()];
            int length = in.read(bytes);
            base64 = Base64Util.encode(bytes);
            LogUtils.logInfo("length:" + length + ", base64:" + base64.length());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            LogUtils.logInfo("FileNotFoundException:" + e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            LogUtils.logInfo("IOException:" + e.getMessage());
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                LogUtils.logInfo("IOException:" + e.getMessage());
            }
        }
        return base64;
    }

    /*
        本地图片转成Base64的string
     */
    public static String filePathToBase64(String path) {

        // Whatever the source format, the decoded image is re-encoded as JPEG at quality 100
        // before encoding. The output is therefore always JPEG and loses any transparency.
        Bitmap bitmap;
        LogUtils.logInfo("bitmapToString filePath: " + path);
        bitmap = BitmapFactory.decodeFile(path);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] byteArray = baos.toByteArray();
        LogUtils.logInfoWithTag("bitmapToString", "压缩后的大小=" + byteArray.length);
        return Base64Util.encode(byteArray);
    }

    //bitmap直接转换base64
    public static String bitmapToBase64(Bitmap bitmap) {
        // Same JPEG-then-Base64 path as filePathToBase64, applied to a bitmap already in memory.
        // The bitmap is not recycled here.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] byteArray = baos.toByteArray();
        LogUtils.logInfoWithTag("bitmapToString", "压缩后的大小=" + byteArray.length);
        return Base64Util.encode(byteArray);
    }
}
