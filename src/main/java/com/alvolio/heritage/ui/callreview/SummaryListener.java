package com.alvolio.heritage.ui.callreview;

/**
 * Receives the playback time of the recording under review, and a request to reload the summary.
 */
public interface SummaryListener {
    /**
     * Playback has reached the given time in seconds. Both callers pass 0 as the first argument,
     * and no implementation reads it.
     */
    void onPlaybackTimeChanged(int unused, float seconds);

    /**
     * 刷新
     */
    void onSummaryRefresh();
}
