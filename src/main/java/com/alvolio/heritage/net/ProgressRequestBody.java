/*
 * Wraps a built multipart body so that sending it reports upload progress. The content type and
 * length come straight from the wrapped body. writeTo streams the body through a counting sink
 * that passes the bytes written so far and the total to the callback. The nested builder collects
 * the type and parts in a MultipartBody.Builder and wraps the body it builds.
 */
package com.alvolio.heritage.net;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * 带上传进度的 multipart 请求体：写出时把已写字节数和总字节数报给 ProgressCallback
 */
public class ProgressRequestBody extends RequestBody {

    private final MultipartBody body;
    private ProgressCallback progressCallback;

    public ProgressRequestBody(MultipartBody body) {
        this.body = body;
    }

    public void setProgressCallback(ProgressCallback progressCallback) {
        this.progressCallback = progressCallback;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    /**
     * Reports after every chunk written, on the thread that writes (OkHttp's, not the main one).
     */
    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // The total is taken once, before writing. OkHttp's MultipartBody reports -1 when a part's
        // length is unknown, and the callback then receives -1 as the total.
        final long total = contentLength();
        BufferedSink countingSink = Okio.buffer(new ForwardingSink(sink) {
            private long written = 0;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                // Bytes are counted only after the real sink has accepted them. If that write
                // throws, no progress is reported for the chunk.
                super.write(source, byteCount);
                written += byteCount;
                if (progressCallback != null) {
                    progressCallback.onProgress(written, total);
                }
            }
        });
        body.writeTo(countingSink);
        // Okio.buffer keeps bytes in its own buffer until flushed. Without this flush, the tail of
        // the body would not reach the sink, and the last progress calls would never fire.
        countingSink.flush();
    }

    /**
     * MultipartBody.Builder that builds a ProgressRequestBody.
     */
    public static class ProgressRequestBodyBuilder {
        private final MultipartBody.Builder builder = new MultipartBody.Builder();

        public ProgressRequestBodyBuilder setType(MediaType type) {
            builder.setType(type);
            return this;
        }

        public ProgressRequestBodyBuilder addFormDataPart(String name, String filename, RequestBody part) {
            builder.addFormDataPart(name, filename, part);
            return this;
        }

        public ProgressRequestBody build() {
            return new ProgressRequestBody(builder.build());
        }
    }
}
