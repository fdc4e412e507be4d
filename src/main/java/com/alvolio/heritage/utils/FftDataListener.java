/*
 * Receives the magnitude array of each FFT frame from AudioVisualizer.
 */
package com.alvolio.heritage.utils;

public interface FftDataListener {
    /**
     * 获取原始点对点数据
     */
    void onFftData(float[] floats);
}
