/*
 * Bundles the data for a student's space screen: a CountDataModel of overall class totals and a
 * list of ActionDataItemModel entries. Both stay null until their setters run.
 */
package com.alvolio.heritage.model.response;

import com.alvolio.heritage.model.ActionDataItemModel;
import com.alvolio.heritage.model.CountDataModel;

import java.io.Serializable;
import java.util.List;

public class StudentSpaceModel implements Serializable {

    /**
     * 上课总计数据
     */
    private CountDataModel totalData;
    /**
     * Kept in the order given to setActionData, because the setter stores the reference as passed.
     */
    private List<ActionDataItemModel> actionData;

    public List<ActionDataItemModel> getActionData() {
        return actionData;
    }

    public CountDataModel getTotalData() {
        return totalData;
    }

    public void setActionData(List<ActionDataItemModel> actionData) {
        this.actionData = actionData;
    }

    public void setTotalData(CountDataModel totalData) {
        this.totalData = totalData;
    }
}
