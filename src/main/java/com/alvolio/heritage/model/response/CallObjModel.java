/*
 * Read-only call summary: allNum is an int, while averageNum and callEvaluateNum arrive as
 * Strings, so no arithmetic is done on them here.
 */
package com.alvolio.heritage.model.response;

import java.io.Serializable;

public class CallObjModel implements Serializable {
    private int allNum;
    private String averageNum;
    private String callEvaluateNum;

    public int getAllNum() {
        return allNum;
    }

    public String getAverageNum() {
        return averageNum;
    }

    public String getCallEvaluateNum() {
        return callEvaluateNum;
    }

}
