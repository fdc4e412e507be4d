/*
 * Asks for the live room MP3 list. It has no fields, so only the path from getUrl matters.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

public class LiveMusicModel extends RequestBase {

    @Override
    public String getUrl() {
        return "/api/live/room/mp3/list";
    }
}
