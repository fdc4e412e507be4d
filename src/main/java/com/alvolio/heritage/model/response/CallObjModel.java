package com.alvolio.heritage.model.response;

import java.io.Serializable;

public class CallObjModel implements Serializable {
    private int allNum;
    private String averageNum;
    private String callEvaluateNum;

    public int getAllNum() {
        return allNum;
    }

    public void setAllNum(int allNum) {
        this.allNum = allNum;
    }

    public String getAverageNum() {
        return averageNum;
    }

    public void setAverageNum(String averageNum) {
        this.averageNum = averageNum;
    }

    public String getCallEvaluateNum() {
        return callEvaluateNum;
    }

    public void setCallEvaluateNum(String callEvaluateNum) {
        this.callEvaluateNum = callEvaluateNum;
    }

}
