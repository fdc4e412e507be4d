// Stand-in for Alibaba RTC's com.alivc.rtc.AliRtcAuthInfo (not served by Maven Central; no media):
// the channel and user a joinChannel call is for, as the app's server hands them out.
package com.alivc.rtc;

public class AliRtcAuthInfo {
    public String appId;
    public String channelId;
    public String nonce;
    public long timestamp;
    public String userId;
    public String[] gslb;
    public String token;

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setGslb(String[] gslb) {
        this.gslb = gslb;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
