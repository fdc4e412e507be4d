package com.alvolio.heritage.model;

import java.io.Serializable;

/**
 * Serializable bean of nine fields with plain getters and setters. The first six are set apart by
 * a blank line from isSelected, successCount and successImage. No accessor validates or converts
 * anything.
 */
public class ContinueLessonListModel implements Serializable {
    private String id;
    /**
     * mideaTime is kept as an unparsed String under that exact name.
     */
    private String mideaTime;
    private String name;
    /**
     * type and workStatus are ints with no range checks; both read 0 until their setters run.
     */
    private int type;
    private String url;
    private int workStatus;

    /**
     * isSelected has accessors isSelected() and setSelected(), giving a JavaBeans property named
     * selected; it starts false.
     */
    private boolean isSelected;
    /**
     * successCount reads 0 and successImage reads null until they are assigned.
     */
    private int successCount;
    private String successImage;

    public String getId() {
        return id;
    }

    public String getMideaTime() {
        return mideaTime;
    }

    public String getName() {
        return name;
    }

    public int getSuccessCount() {
        return successCount;
    }

    public String getSuccessImage() {
        return successImage;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public int getWorkStatus() {
        return workStatus;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMideaTime(String mideaTime) {
        this.mideaTime = mideaTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSuccessCount(int successCount) {
        this.successCount = successCount;
    }

    public void setSuccessImage(String successImage) {
        this.successImage = successImage;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWorkStatus(int workStatus) {
        this.workStatus = workStatus;
    }
}
