package com.alvolio.heritage.utils;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The login state that every start reads: stored by type, read back by the default's type, removed on logout. */
@RunWith(RobolectricTestRunner.class)
public class SharedPrefUtilsTest {

    @Test
    public void loginStateIsStoredReadAndRemoved() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPrefUtils.putSharedValue(context, PreferenceKey.IS_LOGIN.name(), true);
        SharedPrefUtils.putSharedValue(context, PreferenceKey.USER_ID.name(), "42");
        assertEquals(true, SharedPrefUtils.getSharedValue(context, PreferenceKey.IS_LOGIN.name(), false));
        assertEquals("42", SharedPrefUtils.getSharedValue(context, PreferenceKey.USER_ID.name(), ""));
        assertNull(SharedPrefUtils.getSharedValue(context, PreferenceKey.USER_ID.name(), null));

        SharedPrefUtils.removeSharedValue(context, PreferenceKey.IS_LOGIN.name());
        assertEquals(false, SharedPrefUtils.getSharedValue(context, PreferenceKey.IS_LOGIN.name(), false));
    }
}
