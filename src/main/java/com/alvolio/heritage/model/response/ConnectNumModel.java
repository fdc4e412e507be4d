package com.alvolio.heritage.model.response;

import java.io.Serializable;

public class ConnectNumModel implements Serializable {
    private int applyCount;
    private int applyStatus;

    public int getApplyCount() {
        return applyCount;
    }

    public void setApplyCount(int applyCount) {
        this.applyCount = applyCount;
    }

    public int getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(int applyStatus) {
        this.applyStatus = applyStatus;
    }

}
