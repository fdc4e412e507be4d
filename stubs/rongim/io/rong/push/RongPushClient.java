// Stand-in for the RongCloud Push class io.rong.push.RongPushClient: keeps the push config set before
// RongIM.init.
package io.rong.push;

import io.rong.push.pushconfig.PushConfig;

public class RongPushClient {
    private static PushConfig pushConfig;

    public static void setPushConfig(PushConfig config) {
        pushConfig = config;
    }
}
