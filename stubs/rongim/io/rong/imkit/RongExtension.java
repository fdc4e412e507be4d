// Stand-in for the RongCloud IMKit view io.rong.imkit.RongExtension: the conversation screen's input
// bar. A voice toggle (id rc_voice_toggle) switching between text and voice mode, a text input, an
// emoticon toggle, a "+" toggle opening the plugin panel, and a send button; it reports clicks to
// its IExtensionClickListener (the ConversationFragment). Voice mode only shows the hold-to-talk
// label: there is no recording here. Ids are the app's resource ids, looked up by name.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical bar over a hidden plugin panel. The voice toggle hands each click to the current
 * state object, and each state swaps which of the text input and the hold-to-talk label is
 * visible, then makes the other state current. The "+" toggle flips the panel's visibility and
 * then tells the listener. Send passes only non-empty text and clears the input either way. The
 * panel holds only ImagePlugin. setFragment must be called before a plugin runs or starts an
 * activity, because both use the fragment. A plugin that wants an activity result goes through
 * startActivityForPluginResult, and onActivityPluginResult hands the next result to that plugin
 * once.
 */
public class RongExtension extends LinearLayout {
    private final EditText editText;
    private final TextView voiceInput;
    private final LinearLayout pluginPanel;
    private final List<IPluginModule> plugins = new ArrayList<>();
    private IExtensionClickListener listener;
    private Fragment fragment;
    private IPluginModule pendingPlugin;
    private Conversation.ConversationType conversationType;
    private String targetId;
    private IRongExtensionState state;

    private final IRongExtensionState normalState = new IRongExtensionState() {
        @Override
        public void onClick(RongExtension extension, View view) {
            extension.editText.setVisibility(GONE);
            extension.voiceInput.setVisibility(VISIBLE);
            extension.state = extension.voiceState;
        }
    };

    private final IRongExtensionState voiceState = new IRongExtensionState() {
        @Override
        public void onClick(RongExtension extension, View view) {
            extension.voiceInput.setVisibility(GONE);
            extension.editText.setVisibility(VISIBLE);
            extension.state = extension.normalState;
        }
    };

    public RongExtension(Context context) {
        this(context, null);
    }

    public RongExtension(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setId(id(context, "rc_extension"));
        state = normalState;
        pluginPanel = new LinearLayout(context);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ImageView voiceToggle = new ImageView(context);
        voiceToggle.setId(id(context, "rc_voice_toggle"));
        voiceToggle.setImageResource(android.R.drawable.ic_btn_speak_now);
        voiceToggle.setOnClickListener(v -> state.onClick(this, v));
        bar.addView(voiceToggle);

        editText = new EditText(context);
        bar.addView(editText, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        voiceInput = new TextView(context);
        voiceInput.setText("按住 说话");
        voiceInput.setGravity(Gravity.CENTER);
        voiceInput.setVisibility(GONE);
        bar.addView(voiceInput, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        ImageView emoticonToggle = new ImageView(context);
        emoticonToggle.setImageResource(android.R.drawable.star_off);
        emoticonToggle.setOnClickListener(v -> {
            if (listener != null) {
                listener.onEmoticonToggleClick(v, this);
            }
        });
        bar.addView(emoticonToggle);

        ImageView pluginToggle = new ImageView(context);
        pluginToggle.setImageResource(android.R.drawable.ic_input_add);
        pluginToggle.setOnClickListener(v -> {
            pluginPanel.setVisibility(pluginPanel.getVisibility() == VISIBLE ? GONE : VISIBLE);
            if (listener != null) {
                listener.onPluginToggleClick(v, this);
            }
        });
        bar.addView(pluginToggle);

        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(v -> {
            String text = editText.getText().toString();
            if (listener != null && !TextUtils.isEmpty(text)) {
                listener.onSendToggleClick(v, text);
            }
            editText.setText("");
        });
        bar.addView(send);

        pluginPanel.setOrientation(HORIZONTAL);
        pluginPanel.setVisibility(GONE);
        addView(pluginPanel, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addPlugin(new ImagePlugin());
    }

    private void addPlugin(final IPluginModule plugin) {
        final int position = plugins.size();
        plugins.add(plugin);
        Button button = new Button(getContext());
        button.setText(plugin.obtainTitle(getContext()));
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPluginClicked(plugin, position);
            }
        });
        pluginPanel.addView(button);
    }

    static int id(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setExtensionClickListener(IExtensionClickListener listener) {
        this.listener = listener;
    }

    public void setConversation(Conversation.ConversationType type, String targetId) {
        this.conversationType = type;
        this.targetId = targetId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public IRongExtensionState getRongExtensionState() {
        return state;
    }

    /** Runs a plugin: hides the panel and lets the plugin's own click work go ahead. */
    public void onPluginClicked(IPluginModule plugin) {
        pluginPanel.setVisibility(GONE);
        plugin.onClick(fragment, this);
    }

    public void startActivityForPluginResult(Intent intent, int requestCode, IPluginModule plugin) {
        pendingPlugin = plugin;
        fragment.startActivityForResult(intent, requestCode);
    }

    public void onActivityPluginResult(int requestCode, int resultCode, Intent data) {
        if (pendingPlugin != null) {
            IPluginModule plugin = pendingPlugin;
            pendingPlugin = null;
            plugin.onActivityResult(requestCode, resultCode, data);
        }
    }
}
