/*
 * Describes a paged query of homework replies, filtered by class, read state and week. getUrl
 * always returns the same fixed list path.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

public class JobListRequest extends RequestBase {

    /**
     * 班级id
     */
    private String groupId;
    /**
     * 页数
     */
    private int pageIndex;
    /**
     * 已查看状态
     */
    private int readType;
    /**
     * 周次
     */
    private Integer weekNum;

    public String getGroupId() {
        return groupId;
    }

    /**
     * pageIndex and readType are primitive ints, so each reads 0 until its setter is called.
     */
    public int getPageIndex() {
        return pageIndex;
    }

    public int getReadType() {
        return readType;
    }

    /**
     * weekNum is a boxed Integer, unlike the other numeric fields, so it can stay null when no
     * week is set.
     */
    public Integer getWeekNum() {
        return weekNum;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setReadType(int readType) {
        this.readType = readType;
    }

    public void setWeekNum(Integer weekNum) {
        this.weekNum = weekNum;
    }

    @Override
    public String getUrl() {
        return "/api/2/job/reply/list";
    }
}
