/*
 * Summarises one test with its id, title, stage name and an int testStatus;
 * StudentTestListResponse holds a list of these.
 */
package com.alvolio.heritage.model;

import java.io.Serializable;

public class StudentTestItem implements Serializable  {
    /**
     * id : string
     * title : string
     * testStatus : 0
     * stageName : string
     */

    private String id;
    private String title;
    /**
     * testStatus accepts any int and reads 0 until set, so an unset status looks like status 0.
     */
    private int testStatus;
    private String stageName;

    public String getId() {
        return id;
    }

    public String getStageName() {
        return stageName;
    }

    public int getTestStatus() {
        return testStatus;
    }

    public String getTitle() {
        return title;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public void setTestStatus(int testStatus) {
        this.testStatus = testStatus;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
