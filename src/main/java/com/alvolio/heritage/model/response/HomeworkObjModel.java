/*
 * Read-only homework summary whose homeworkNum and correct values are both kept as Strings.
 */
package com.alvolio.heritage.model.response;

import java.io.Serializable;

public class HomeworkObjModel implements Serializable {
    private String homeworkNum;
    private String correct;

    public String getHomeworkNum() {
        return homeworkNum;
    }

    public String getCorrect() {
        return correct;
    }

}
