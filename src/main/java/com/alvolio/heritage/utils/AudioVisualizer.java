/*
 * Attaches an Android Visualizer to an audio session and turns each FFT capture into per-bin
 * magnitudes, which it hands to the registered FftDataListener. The capture callback reads
 * barCount and listener on every frame, so both can be set before or after attach.
 * setVisualizerEnabled starts and stops capture, and release frees the native visualizer.
 */
package com.alvolio.heritage.utils;

import android.media.audiofx.Visualizer;

/**
 * 音频可视化
 */
public class AudioVisualizer {

    // 设置监听回调
    private FftDataListener listener;
    private Visualizer visualizer;
    /**
     * Number of magnitudes filled per capture; with 0 the loop does not run and only magnitudes[0]
     * is set.
     */
    private int barCount;//波形线条数

    public AudioVisualizer() {}

    public void setListener(FftDataListener listener) {
        this.listener = listener;
    }

    public void setBarCount(int count) {
        barCount = count;
    }

    public void attach(int audioSessionId) {

        // Re-attaching frees the previous visualizer first, so only one is held at a time.
        if (visualizer != null) {
            visualizer.setEnabled(false);
            release();
        }
        visualizer = new Visualizer(audioSessionId);
        visualizer.setEnabled(false);
        // Index 1 of getCaptureSizeRange is the largest supported capture size.
        visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
        // The arguments after the listener request half the maximum capture rate, with waveform
        // capture off and FFT capture on.
        visualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
            @Override
            public void onWaveFormDataCapture(Visualizer visualizer, byte[] waveform, int samplingRate) {

            }

            @Override
            public void onFftDataCapture(Visualizer visualizer, byte[] fft, int samplingRate) {
                float[] magnitudes = new float[fft.length / 2 + 1];

                // Slot 0 comes from the single byte fft[1]; the real/imaginary pairs start at
                // index 2.
                magnitudes[0] = (float) Math.abs(fft[1]);
                // Each pair fft[i], fft[i + 1] holds one bin's real and imaginary parts, so
                // magnitudes[j] is that bin's magnitude. With barCount 64, magnitudes[0..63] are
                // filled and the rest stay 0.
                for (int i = 2, j = 1; i < barCount * 2; ) {
                    magnitudes[j] = (float) Math.hypot(fft[i], fft[i + 1]);
                    i += 2;
                    j++;
                    if (magnitudes[j] < 0) {
                        magnitudes[j] = Math.abs(magnitudes[j]);
                    }
                }
                if (listener != null){
                    listener.onFftData(magnitudes);
                }
            }
        },  Visualizer.getMaxCaptureRate()/2, false, true);
    }

    public void setVisualizerEnabled(boolean isEnabled) {
        if (visualizer != null) {
            visualizer.setEnabled(isEnabled);
        }
    }

    public void release() {
        if (visualizer != null) {
            visualizer.release();
            visualizer = null;
        }
    }
}
