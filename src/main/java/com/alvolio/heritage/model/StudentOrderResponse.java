/*
 * Wraps two independent lists for a student, atelierList of StudentAtelierItem and orderList of
 * StudentOrderItem, as one serializable object.
 */
package com.alvolio.heritage.model;

import java.io.Serializable;
import java.util.List;

public class StudentOrderResponse implements Serializable {
    /**
     * atelierList : [{"name":"string","activityStartDate":"string","activityEndDate":"string","address":"string","allCount":0,"applyStatus":0,"joinStatus":0,"stageName":"string","applyTime":"string","evaluateContent":"string","mode":0}]
     * orderList : [{"className":"string","coachName":"string","orignUserName":"string","orignName":"string","stageName":"string","startDate":"string","templateName":"string","createdAt":"string"}]
     */
    private List<StudentAtelierItem> atelierList;
    /**
     * Either list is null until its setter runs, and the getters return the stored list itself, so
     * edits through it show up here; serializing this object also writes the elements, whose
     * classes both implement Serializable.
     */
    private List<StudentOrderItem> orderList;

    public List<StudentAtelierItem> getAtelierList() {
        return atelierList;
    }

    public List<StudentOrderItem> getOrderList() {
        return orderList;
    }

    public void setAtelierList(List<StudentAtelierItem> atelierList) {
        this.atelierList = atelierList;
    }

    public void setOrderList(List<StudentOrderItem> orderList) {
        this.orderList = orderList;
    }

}
