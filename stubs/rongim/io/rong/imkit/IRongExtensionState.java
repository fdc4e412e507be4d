// Stand-in for the RongCloud IMKit interface io.rong.imkit.IRongExtensionState: the input bar's mode
// (text or voice); a click on the voice toggle goes to the current mode.
package io.rong.imkit;

import android.view.View;

public interface IRongExtensionState {
    void onClick(RongExtension extension, View view);
}
