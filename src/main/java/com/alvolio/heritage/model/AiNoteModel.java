/*
 * Holds a deal status string and a list of SectionBean sections; neither has a setter, so both
 * keep the values the object was filled with.
 */
package com.alvolio.heritage.model;

import java.io.Serializable;
import java.util.List;

public class AiNoteModel implements Serializable {
    private String dealStatus;
    private List<SectionBean> section;

    public String getDealStatus() {
        return dealStatus;
    }

    public List<SectionBean> getSection() {
        return section;
    }

}
