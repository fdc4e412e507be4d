package com.alvolio.heritage.ui.callreview;

/**
 * Receives a rating change for a list position, and a request to reload the summary.
 */
public interface SummaryListener {
    /**
     * 评分
     */
    void onRatingChanged(int position, float score);

    /**
     * 刷新
     */
    void onSummaryRefresh();
}
