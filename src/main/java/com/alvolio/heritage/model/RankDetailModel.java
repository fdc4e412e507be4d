/*
 * Serializable holder of three ranking lists that all use RankDetailTimeItemModel as the element
 * type, so code that reads one list's entries reads the others the same way.
 */
package com.alvolio.heritage.model;

import java.io.Serializable;
import java.util.List;

public class RankDetailModel implements Serializable {

    /**
     * Each list is null until its setter runs and is stored by reference.
     */
    private List<RankDetailTimeItemModel> goodList;
    private List<RankDetailTimeItemModel> shareList;
    private List<RankDetailTimeItemModel> timeList;

    public List<RankDetailTimeItemModel> getGoodList() {
        return goodList;
    }

    public List<RankDetailTimeItemModel> getShareList() {
        return shareList;
    }

    public List<RankDetailTimeItemModel> getTimeList() {
        return timeList;
    }

    public void setGoodList(List<RankDetailTimeItemModel> goodList) {
        this.goodList = goodList;
    }

    public void setShareList(List<RankDetailTimeItemModel> shareList) {
        this.shareList = shareList;
    }

    public void setTimeList(List<RankDetailTimeItemModel> timeList) {
        this.timeList = timeList;
    }
}
