/*
 * Serializable pair of int counts, both starting at 0. Nothing here keeps inNum at or below
 * allNum, so callers must supply consistent values.
 */
package com.alvolio.heritage.model;

import java.io.Serializable;

/**
 * 在线人数对象实体
 */
public class LiveOnlineMember implements Serializable{
    /**
     * 总人数
     */
    private int allNum;
    /**
     * 在线人数
     */
    private int inNum;

    public int getAllNum() {
        return allNum;
    }

    public int getInNum() {
        return inNum;
    }

    public void setAllNum(int allNum) {
        this.allNum = allNum;
    }

    public void setInNum(int inNum) {
        this.inNum = inNum;
    }
}
