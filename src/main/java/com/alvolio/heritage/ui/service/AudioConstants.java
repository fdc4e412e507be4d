/*
 * Holds shared string keys and action names for the audio service code. EXTRA_NOTIFICATION is
 * built from the app's package code path when the interface is first initialized, so
 * App.getInstance() must be ready by then.
 */
package com.alvolio.heritage.ui.service;

import com.alvolio.heritage.config.App;

public interface AudioConstants {
    String EXTRA_NOTIFICATION = App.getInstance().getPackageCodePath() + ".notification";
    String ACTION_STOP = "me.wcy.music.ACTION_STOP";
    String SPLASH_URL = "splash_url";
    //系统媒体音量词汇
    String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";
    String TING_UID = "ting_uid";
    String MUSIC = "music";
    String PLAY_MODE = "play_mode";
    String NIGHT_MODE = "night_mode";
    String MUSIC_LIST_TYPE = "music_list_type";
    String PLAY_POSITION = "play_position";
    String PLAY_MUSIC_LIST = "play_music_list";
}
