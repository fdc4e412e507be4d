/*
 * Consult list response: an int coachStatus next to the ConsultItemContent letter sections, where
 * only the list can be replaced, via setList.
 */
package com.alvolio.heritage.model.response;

import java.io.Serializable;
import java.util.List;

public class ConsultResultContent implements Serializable {
    private int coachStatus;
    private List<ConsultItemContent> list;

    public int getCoachStatus() {
        return coachStatus;
    }

    public List<ConsultItemContent> getList() {
        return list;
    }

    public void setList(List<ConsultItemContent> list) {
        this.list = list;
    }

}
