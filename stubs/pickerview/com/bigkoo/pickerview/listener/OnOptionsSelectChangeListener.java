// Stand-in for Android-PickerView's com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener (not served by Maven
// Central): told the indexes whenever an options wheel turns.
package com.bigkoo.pickerview.listener;

public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int options1, int options2, int options3);
}
