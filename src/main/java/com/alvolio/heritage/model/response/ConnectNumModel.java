/*
 * Read-only pair of ints, applyCount and applyStatus, each 0 unless filled.
 */
package com.alvolio.heritage.model.response;

import java.io.Serializable;

public class ConnectNumModel implements Serializable {
    private int applyCount;
    private int applyStatus;

    public int getApplyCount() {
        return applyCount;
    }

    public int getApplyStatus() {
        return applyStatus;
    }

}
