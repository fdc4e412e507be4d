// Stand-in for IndicatorSeekBar's com.warkiz.widget.OnSeekChangeListener (not served by Maven
// Central).
package com.warkiz.widget;

public interface OnSeekChangeListener {

    /** Called on every change of the position, by the user or by setProgress. */
    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
