/*
 * Turns a uri into a local file path: uris with an authority are looked up by querying the media
 * data column, and others use the uri's own path.
 */
package com.alvolio.heritage.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

public class UriPathUtils {
    /**
     * 根据uri获取本地路径
     */
    public static String getPathFromUri(Context context, Uri uri) {
        String path = "";
        if (!TextUtils.isEmpty(uri.getAuthority())) {
            // content://开头的uri通过内容提供者查询路径
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = context.getContentResolver().query(uri, filePathColumn, null, null, null);
            // With no cursor, or a cursor with no rows, the empty string is returned; only the
            // first row is read.
            if (null == cursor) {
                Toast.makeText(context, "图片没找到", Toast.LENGTH_SHORT).show();
            } else {
                if (cursor.moveToNext()) {
                    // 如下是content://样式的uri的标准解析方式
                    int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
                    path = cursor.getString(columnIndex);
                }
                cursor.close();
            }
        } else {
            // file:///开头的方式，这种就比较简单了
            path = uri.getPath();
        }
        return path;
    }
}
