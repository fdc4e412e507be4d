/*
 * Holds a question-and-answer detail: its name, the author's name and image, the creation time,
 * and a list of TaskDetailModel jobs.
 */
package com.alvolio.heritage.model;

import java.io.Serializable;
import java.util.List;

public class QADetailContentModel implements Serializable {
    private String name;
    private String authorName;
    private String authorImage;
    /**
     * Kept as a String, so no date parsing or formatting happens here.
     */
    private String createdAt;
    /**
     * May be null until set; the getter returns the stored list itself, so a caller's changes to
     * it show up here.
     */
    private List<TaskDetailModel> jobList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getAuthorImage() {
        return authorImage;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public List<TaskDetailModel> getJobList() {
        return jobList;
    }

    public void setJobList(List<TaskDetailModel> jobList) {
        this.jobList = jobList;
    }

}
