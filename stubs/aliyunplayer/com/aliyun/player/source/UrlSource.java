// Stand-in for the Aliyun player's com.aliyun.player.source.UrlSource (not served by Maven Central; no media):
// the address of the stream to play.
package com.aliyun.player.source;

public class UrlSource {
    private String uri;

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }
}
