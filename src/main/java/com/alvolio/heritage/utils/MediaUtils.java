/*
 * Media helpers that resolve a Uri to a file path, choose an image cache directory, copy streams,
 * decode a half-size bitmap and look up MIME types by extension. decodeSampledBitmap opens the Uri
 * twice: first to read the bounds, then to decode the pixels. A static LruCache is sized from the
 * heap the runtime currently holds.
 */
package com.alvolio.heritage.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.LruCache;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.alvolio.heritage.config.StoragePaths;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 媒体工具类
 */
public class MediaUtils {
    /**
     * totalMemory is the heap currently allocated, not the maximum; 64 MB gives 65,536 KB and an
     * 8,192 KB cache.
     */
    private static int memoryKb = (int) (Runtime.getRuntime().totalMemory() / 1024);

    private static int cacheSize = memoryKb / 8; //缓存大小为内存的1/8
    private static LruCache<String, Bitmap> mLruCache = new LruCache<String, Bitmap>(cacheSize){
        @Override
        protected int sizeOf(String key, Bitmap value) {
            // Counts each bitmap in KB to match the KB capacity.
            return value.getRowBytes() * value.getHeight() / 1024;
        }
    };

    /**
     * 判断外部存储是否可用
     */
    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    public static String getPathFromUri(Context context, Uri u) {
        String filePath = "";
        // A Uri with an authority is queried for the DATA column and takes the first row's value.
        // No row leaves the empty string, and a null cursor also shows a toast. A Uri with no
        // authority returns its path directly.
        if (!TextUtils.isEmpty(u.getAuthority())) {
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = context.getContentResolver().query(u, filePathColumn, null, null, null);
            if (cursor == null) {
                Toast.makeText(context, "图片没找到", Toast.LENGTH_SHORT).show();
            } else if (cursor.moveToNext()) {
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                filePath = cursor.getString(columnIndex);
            }
            if (cursor != null) {
                cursor.close();
            }
        } else {
            filePath = u.getPath();
        }
        return filePath;
    }

    /**
     * 图片缓存路径
     */
    public static String getImageCachePath(Context context) {
        // The external path ends with a separator, while the internal cache path from
        // getAbsolutePath does not.
        if (isExternalStorageMounted()) {//如果外部存储正常，则使用SD卡作为图片的缓存
            String path = StoragePaths.PICTURES_DIR + File.separator;
            File file = new File(path);
            if (!file.exists()) { //目录不存在就创建
                file.mkdirs();
            }
            return path;
        } else { //使用Cache作为图片的缓存。
            File file = new File(context.getCacheDir(), "xzccp");
            if (!file.exists()) { //目录不存在就创建对应的目录
                file.mkdirs();
            }
            return file.getAbsolutePath();
        }
    }


    /**
     * 复制字节流
     *
     * @param ins 输入流
     * @param ops 输出流
     * @return 是否复制成功
     */
    public static boolean copyStream(InputStream ins, OutputStream ops) {
        // Copies in 1 KB chunks and closes both streams. Returns false on a read or write error,
        // including one while closing ops, which writes out what it still holds.
        BufferedInputStream bufferedInput = new BufferedInputStream(ins);
        try {
            byte[] rest = new byte[1024];
            int len;
            while ((len = ins.read(rest)) != -1) {
                ops.write(rest, 0, len);
            }
            ops.close();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                ins.close();
                bufferedInput.close();
                ops.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * 按照缩放因子2进行缩放
     */
    public static Bitmap decodeSampledBitmap(Context ctx, Uri uri) throws IOException {
        InputStream imageStream = ctx.getContentResolver().openInputStream(uri);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, this pass allocates no pixels and only fills outWidth and
        // outHeight, which stay -1 when the stream cannot be decoded.
        options.inJustDecodeBounds = true;
        options.inDither = true; //设置了此属性一定要设置inPreferredConfig
        options.inPreferredConfig = Bitmap.Config.RGB_565; //设置解码方式
        BitmapFactory.decodeStream(imageStream, null, options);
        imageStream.close();
        int originalWidth = options.outWidth;
        int originalHeight = options.outHeight;
        // 判断图片宽高是否是有效的
        if (originalWidth == -1 || originalHeight == -1) {
            return null;
        }
        int be = 2;//压缩因子
        BitmapFactory.Options op = new BitmapFactory.Options();
        // A sample size of 2 halves each side: a 4000 by 3000 image decodes to 2000 by 1500, which
        // is about 6,000,000 bytes at 2 bytes per RGB_565 pixel.
        op.inSampleSize = be;
        op.inDither = true;
        op.inPreferredConfig = Bitmap.Config.RGB_565;
        imageStream = ctx.getContentResolver().openInputStream(uri);
        Bitmap b = BitmapFactory.decodeStream(imageStream, null, op);
        imageStream.close();
        return b;
    }

    /**
     * 根据文件的url获取mime type
     *
     * @param url 文件的url
     * @return type mime type
     */
    public static String getMimeType(String url) {
        String type = null;
        // Returns null when the extension has no known MIME type.
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            type = mime.getMimeTypeFromExtension(extension);
        }
        return type;
    }
}
