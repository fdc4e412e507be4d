/*
 * Holds one answer string, readable through its getter but with no setter.
 */
package com.alvolio.heritage.model;

import java.io.Serializable;

public class AnswerBean implements Serializable {
    private String answer;

    public String getAnswer() {
        return answer;
    }

}
