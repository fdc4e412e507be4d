// Stand-in for the RongCloud IMKit interface io.rong.imkit.IExtensionClickListener: what the input bar
// (RongExtension) reports to its conversation screen.
package io.rong.imkit;

import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.plugin.IPluginModule;

public interface IExtensionClickListener {
    void onSendToggleClick(View view, String text);

    void onEmoticonToggleClick(View view, ViewGroup group);

    void onPluginToggleClick(View view, ViewGroup group);

    void onPluginClicked(IPluginModule pluginModule, int position);
}
