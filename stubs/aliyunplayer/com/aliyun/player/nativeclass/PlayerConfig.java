// Stand-in for the Aliyun player's com.aliyun.player.nativeclass.PlayerConfig (not served by Maven Central;
// no media): the network settings the app gives the player.
package com.aliyun.player.nativeclass;

public class PlayerConfig {
    public int mNetworkTimeout = 15000;
    public int mNetworkRetryCount = 2;
}
