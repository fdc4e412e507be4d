/*
 * Reads, writes and deletes single values in one private SharedPreferences file named YQX_DATA.
 * The runtime class of the default or value passed picks the type: String, Integer, Boolean, Float
 * or Long. Writes and removals finish through EditorCompat, which prefers the asynchronous apply
 * and falls back to the blocking commit.
 */
package com.alvolio.heritage.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 本地数据工具类
 */
public class SharedPrefUtils {
    // 读取值
    public static Object getSharedValue(Context context, String key,
                                        Object defValue) {
        SharedPreferences sp = context.getSharedPreferences("YQX_DATA",
                Context.MODE_PRIVATE);
        // The default's type picks the getter and must match the stored type, or SharedPreferences
        // throws ClassCastException. A null default or an unsupported type returns null.
        if (defValue instanceof String) {
            return sp.getString(key, (String) defValue);
        } else if (defValue instanceof Integer) {
            return sp.getInt(key, (int) defValue);
        } else if (defValue instanceof Boolean) {
            return sp.getBoolean(key, (boolean) defValue);
        } else if (defValue instanceof Float) {
            return sp.getFloat(key, (float) defValue);
        } else if (defValue instanceof Long) {
            return sp.getLong(key, (long) defValue);
        }
        return null;
    }

    // 保存值
    public static void putSharedValue(Context context, String key, Object value) {
        SharedPreferences sp = context.getSharedPreferences("YQX_DATA",
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Any other object is stored as its toString text; a null value puts nothing, yet the
            // empty edit is still applied.
            try {
                if (value != null) {
                    editor.putString(key, value.toString());
                }
            } catch (Exception e) {
            }
        }
        EditorCompat.applyOrCommit(editor);
    }

    // 删除值
    public static void removeSharedValue(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("YQX_DATA",
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.remove(key);
        EditorCompat.applyOrCommit(editor);
    }

    private static class EditorCompat {

        /**
         * Looked up once when EditorCompat is first used, and null when Editor has no apply
         * method.
         */
        private static final Method applyMethod = findApplyMethod();

        private static Method findApplyMethod() {
            try {
                return SharedPreferences.Editor.class.getMethod("apply");
            } catch (NoSuchMethodException ignored) {
                // fall through
            }
            return null;
        }

        /**
         * apply updates memory at once and writes to disk in the background, while commit writes
         * to disk before returning. Any reflection failure falls through to commit.
         */
        public static void applyOrCommit(Editor editor) {
            if (applyMethod != null) {
                try {
                    // 尽量使用apply方法，异步进行写入
                    applyMethod.invoke(editor);
                    return;
                } catch (IllegalArgumentException e) {
                } catch (IllegalAccessException e) {
                } catch (InvocationTargetException e) {
                }
                // fall through
            }
            // 没有apply方法或调用失败时使用commit
            editor.commit();
        }
    }
}
