package com.alvolio.heritage.model;

import java.io.Serializable;
import java.util.List;

public class AiNoteModel implements Serializable {
    private String dealStatus;
    private List<SectionBean> section;

    public String getDealStatus() {
        return dealStatus;
    }

    public void setDealStatus(String dealStatus) {
        this.dealStatus = dealStatus;
    }

    public List<SectionBean> getSection() {
        return section;
    }

    public void setSection(List<SectionBean> section) {
        this.section = section;
    }

}
