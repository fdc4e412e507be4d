package com.alvolio.heritage.callback;

import io.rong.imlib.model.Message;

/**
 * 消息监听
 */
public interface MessageListener {

    // 监听消息接收
    void onMessage(Message message);
}
