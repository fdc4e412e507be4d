package com.alvolio.heritage.model.response;

import java.io.Serializable;

public class MsgObjModel implements Serializable {
    private String msgNum;
    private int activity;

    public String getMsgNum() {
        return msgNum;
    }

    public void setMsgNum(String msgNum) {
        this.msgNum = msgNum;
    }

    public int getActivity() {
        return activity;
    }

    public void setActivity(int activity) {
        this.activity = activity;
    }

}
