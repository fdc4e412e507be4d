/*
 * One letter section of the consult list, pairing a charName heading with that letter's
 * ConsultInfoModel coaches; both are read-only here.
 */
package com.alvolio.heritage.model.response;

import com.alvolio.heritage.model.ConsultInfoModel;

import java.io.Serializable;
import java.util.List;

public class ConsultItemContent implements Serializable {
    private String charName;
    private List<ConsultInfoModel> coachList;

    public String getCharName() {
        return charName;
    }

    public List<ConsultInfoModel> getCoachList() {
        return coachList;
    }

}
