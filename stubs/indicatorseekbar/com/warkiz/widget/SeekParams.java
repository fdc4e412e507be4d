// Stand-in for IndicatorSeekBar's com.warkiz.widget.SeekParams (not served by Maven Central): what
// onSeeking reports about the seek bar's current position.
package com.warkiz.widget;

public class SeekParams {

    /** Index of the tick the thumb is on (0 for the first tick text). */
    public int thumbPosition;
}
