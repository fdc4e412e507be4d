/*
 * Holds a person's name and image, an integer success status and a score kept as a String;
 * successStatus and workScore have no setters, and the score is never parsed into a number here.
 */
package com.alvolio.heritage.model;

import java.io.Serializable;

public class ContinueStudentGradeModel implements Serializable {
    private String userName;
    private String userImage;
    private int successStatus;
    private String workScore;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public int getSuccessStatus() {
        return successStatus;
    }

    public String getWorkScore() {
        return workScore;
    }

}
