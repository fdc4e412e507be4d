/*
 * Shows the dialog_con_long_click layout with no fields, listeners or logic of its own; it extends
 * the framework DialogFragment, so it needs the framework FragmentManager, not the support one.
 */
package com.alvolio.heritage.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import com.alvolio.heritage.R;

public class ConLongClickDialog extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.dialog_con_long_click, null);
        ButterKnife.bind(this, contentView);
        return contentView;
    }
}
