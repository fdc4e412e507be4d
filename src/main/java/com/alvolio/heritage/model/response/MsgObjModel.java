/*
 * Read-only message summary: msgNum as a String and activity as an int, both without setters.
 */
package com.alvolio.heritage.model.response;

import java.io.Serializable;

public class MsgObjModel implements Serializable {
    private String msgNum;
    private int activity;

    public String getMsgNum() {
        return msgNum;
    }

    public int getActivity() {
        return activity;
    }

}
