// Stand-in for the Aliyun player's com.aliyun.player.AliPlayerFactory (not served by Maven Central; no media):
// makes a player.
package com.aliyun.player;

import android.content.Context;

public class AliPlayerFactory {

    public static AliPlayer createAliPlayer(Context context) {
        return new AliPlayer();
    }
}
