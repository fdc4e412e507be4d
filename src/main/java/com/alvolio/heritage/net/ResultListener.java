/*
 * Receives each parsed stream object; AiStreamResponseCallback calls onResult on the main thread.
 */
package com.alvolio.heritage.net;

public interface ResultListener<T> {
    void onResult(T response);
}
