/*
 * Lazily created singleton around Gson: toJson serialises an object to a JSON string, and fromJson
 * parses a string into a caller-supplied Type. Each call builds a fresh Gson, so the singleton
 * carries no configuration or state of its own.
 */
package com.alvolio.heritage.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

public class JsonUtils {
    private static JsonUtils instance;

    /**
     * The null check is done twice, before and inside the class lock, so only the first callers
     * pay for synchronisation.
     */
    public static JsonUtils getInstance() {
        if (instance == null) {
            synchronized (JsonUtils.class) {
                if (instance == null) {
                    instance = new JsonUtils();
                }
            }
        }
        return instance;
    }

    /*******************************
     * 解析请求对象，生成JSON格式字符串
     **************************/
    public String toJson(Object obj) {
        String jsonString = "";
        // A null object yields an empty string rather than the JSON literal null.
        if (obj == null) {
            LogUtils.logInfo("请求对象为空");
            return jsonString;
        }
        LogUtils.logErrorWithTag("--- getJsonString ----", new Gson().toJson(obj));
        jsonString = new Gson().toJson(obj);

        return jsonString;
    }

    /**
     * @param json String
     * @param type 需要解析成的类型
     * @return object
     */
    public <T> T fromJson(String json, Type type) {
        // Empty or null input and malformed JSON both return null, so a caller cannot tell them
        // apart from the result. Other Gson exceptions are not caught here and propagate.
        if (TextUtils.isEmpty(json)) {
            LogUtils.logErrorWithTag(type.toString(), "json 为空！");
            return null;
        }

        try {
            return new Gson().fromJson(json, type);
        } catch (JsonSyntaxException e) {
            LogUtils.logErrorWithTag(type.toString(), "解析异常");
            return null;
        }
    }
}
