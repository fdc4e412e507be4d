package com.alvolio.heritage.dialog;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.alvolio.heritage.R;
import com.alvolio.heritage.ui.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Issue 3: a dialog that binds its views by bare number finds them under R's names and reacts to a click. */
@RunWith(RobolectricTestRunner.class)
public class AuthorityComfirmDialogTest {

    @Test
    public void numericBindingsFindViewsAndConfirmClickReachesListener() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> calls = new ArrayList<>();
        AuthorityComfirmDialog dialog = new AuthorityComfirmDialog();
        dialog.setTitle("确定放弃该直播权限？");
        dialog.setMessage("放弃后将无法邀请");
        dialog.setButtonTexts("确定", "取消");
        dialog.setListener(new AuthorityComfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm(DialogFragment d) {
                calls.add("confirm");
            }

            @Override
            public void onCancel(DialogFragment d) {
                calls.add("cancel");
            }
        });
        dialog.show(host.getSupportFragmentManager(), "");
        host.getSupportFragmentManager().executePendingTransactions();

        assertEquals("确定放弃该直播权限？", ((TextView) dialog.getView().findViewById(R.id.titleTv)).getText().toString());
        assertEquals("放弃后将无法邀请", ((TextView) dialog.getView().findViewById(R.id.msgTv)).getText().toString());
        assertEquals("取消", ((TextView) dialog.getView().findViewById(R.id.rightBtn)).getText().toString());
        Screens.click(dialog.getView().findViewById(R.id.rightBtn));

        assertEquals("[confirm]", calls.toString());
        assertFalse(dialog.isAdded());
    }
}
