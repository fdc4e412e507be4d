/*
 * Top level of the coach response, wrapping the CoachItemContent letter sections; the list is null
 * until filled.
 */
package com.alvolio.heritage.model.response;

import java.io.Serializable;
import java.util.List;

public class CoachResponseContent implements Serializable {
    private List<CoachItemContent> charList;

    public List<CoachItemContent> getCharList() {
        return charList;
    }

}
