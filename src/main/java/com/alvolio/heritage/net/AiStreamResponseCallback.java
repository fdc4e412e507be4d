/*
 * Consumes a streamed HTTP response line by line. Each line that begins with data is parsed into T
 * with Gson, and each parsed object goes to onResult on the main thread. The constructor builds an
 * optional progress dialog and resolves T from the subclass's type argument; onBefore shows the
 * dialog and onAfter dismisses it. parseNetworkResponse itself returns null, so results reach
 * callers only through ResultListener.onResult and never through the library's onResponse.
 */
package com.alvolio.heritage.net;

import android.app.ProgressDialog;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Types;
import android.os.Handler;
import android.os.Looper;
import com.alvolio.heritage.utils.LogUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

import okhttp3.Request;
import okhttp3.Response;

public abstract class AiStreamResponseCallback<T> extends Callback<T> implements  ResultListener<T> {

    private Context context;
    public ProgressDialog progressDialog;
    private boolean cancelable;
    private boolean showProgress;
    public Type responseType;

    /**
     * 请求标识
     */
    public String tag;

    public AiStreamResponseCallback(Context context){
        this(context,"",true,false);
    }

    public AiStreamResponseCallback(Context context,String tag,boolean cancelable,boolean showProgress){

        this.context=context;
        this.tag=tag;
        this.cancelable=cancelable;
        this.showProgress=showProgress;
        initDialogAndType();
    }
    /**
     * resolveType uses getClass, so the concrete subclass must name T directly, as in new
     * AiStreamResponseCallback<Foo>(ctx){}.
     */
    private void initDialogAndType(){
        if (showProgress){
            progressDialog=new ProgressDialog(context);
            progressDialog.setCancelable(cancelable);
        }
        responseType=resolveType(getClass());
    }
    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        if (progressDialog!=null){
            progressDialog.dismiss();
            progressDialog=null;
        }
    }

    @Override
    public void onBefore(Request request, int id) {
        super.onBefore(request, id);
        if (showProgress && progressDialog!=null) progressDialog.show();
    }

    /**
     * Splits on newline bytes before decoding, so a UTF-8 character cut across two reads is joined
     * again first; the byte 0x0A never occurs inside a multibyte sequence.
     */
    @Override
    public T parseNetworkResponse(Response response, int id) {
        try {
            InputStream inputStream = response.body().byteStream();
            byte[] buffer = new byte[1024 * 32]; // 根据需要调整缓冲区大小
            int bytesRead;
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                   outputStream.write(buffer, 0, bytesRead);
                byte[] pending = outputStream.toByteArray();
                int start = 0;
                for (int i = 0; i < pending.length; i++) {
                    if (pending[i] == '\n') {
                        deliverLine(new String(pending, start, i - start, StandardCharsets.UTF_8));
                        start = i + 1;
                    }
                }
                // Keeps only the unfinished tail. For example, with pending holding data:
                // {a}\ndata: {b, the first line is delivered, start points just past the newline,
                // and data: {b waits for the next read.
                outputStream.reset();
                outputStream.write(pending, start, pending.length - start);
            }
            // Flushes a last line that had no trailing newline. An empty leftover does not start
            // with data, so deliverLine ignores it.
            deliverLine(new String(outputStream.toByteArray(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.logErrorWithTag(this.tag, "aiResponseCallback 出错了," + e.getMessage());
            throw new RuntimeException(e);
        }
        return null;
    }

    /**
     * Drops any line that does not start with data, such as a blank line. For data: {"n":1}, the
     * first five characters are cut and {"n":1} is parsed on the reading thread. Math.min keeps a
     * bare data line from throwing; it yields an empty string and returns.
     */
    private void deliverLine(String line) {
        String chunk = line.trim();
        if (chunk.startsWith("data")) {
            String substring = chunk.substring(Math.min(5, chunk.length())).trim();
            if (substring.isEmpty()) return;
            LogUtils.logInfoWithTag("aiResponseCallback", " stream result:" + substring);
            final T result = new Gson().fromJson(substring,responseType);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    onResult(result);
                }
            });
        }
    }

    static Type resolveType(Class<?> abstractClass) {
        Type type = abstractClass.getGenericSuperclass();
        if (type instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        ParameterizedType parameterizedType = (ParameterizedType) type;
        return $Gson$Types.canonicalize(parameterizedType.getActualTypeArguments()[0]);
    }
}
