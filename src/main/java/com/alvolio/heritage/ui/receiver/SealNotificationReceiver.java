/*
 * Receives Rong push callbacks. Arriving notifications are not consumed (it returns false), and
 * the third-party push state callback only delegates to the parent. A click on a notification from
 * a system conversation launches SplashActivity and reports the click as handled.
 */
package com.alvolio.heritage.ui.receiver;

import android.content.Context;
import android.content.Intent;

import com.alvolio.heritage.ui.splash.SplashActivity;

import io.rong.imlib.model.Conversation;
import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class SealNotificationReceiver extends PushMessageReceiver {
    @Override
    public boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage message) {
        return false;
    }

    @Override
    public void onThirdPartyPushState(PushType pushType, String action, long resultCode) {
        super.onThirdPartyPushState(pushType, action, resultCode);
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage message) {
        Conversation.ConversationType type = message.getConversationType();
        // Conversation types are compared by their int value.
        if (type.getValue() == Conversation.ConversationType.SYSTEM.getValue()) {
            Intent intent = new Intent(context, SplashActivity.class);
            // FLAG_ACTIVITY_NEW_TASK lets the activity start from a non-Activity context, such as
            // the one a receiver gets.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        }
        // Clicks from any other conversation type return false and are left unhandled here.
        return false;
    }
}
