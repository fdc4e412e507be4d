/*
 * Describes one student order as eight serializable String fields covering class, coach,
 * orignUserName, orignName, stage, start date, template name and creation time;
 * StudentOrderResponse holds a list of these.
 */
package com.alvolio.heritage.model;

import java.io.Serializable;

public class StudentOrderItem implements Serializable {
    private String className;
    private  String coachName;
    private String orignUserName;
    /**
     * orignUserName and orignName are separate fields with no link between them; setting one
     * leaves the other unchanged.
     */
    private String orignName;
    private String stageName;
    /**
     * startDate and createdAt are plain text, so this class does not parse, compare or validate
     * them.
     */
    private String startDate;
    private String templateName;
    private  String createdAt;

    public String getClassName() {
        return className;
    }

    public String getCoachName() {
        return coachName;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getOrignName() {
        return orignName;
    }

    public String getOrignUserName() {
        return orignUserName;
    }

    public String getStageName() {
        return stageName;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setCoachName(String coachName) {
        this.coachName = coachName;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setOrignName(String orignName) {
        this.orignName = orignName;
    }

    public void setOrignUserName(String orignUserName) {
        this.orignUserName = orignUserName;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }
}
