/*
 * Carries one role and content pair; the only constructor takes both, so every instance starts
 * with given values, and either can be replaced later with no check on the role text.
 */
package com.alvolio.heritage.model;

import java.io.Serializable;

/**
 * One chat message: role is "system", "user" or "assistant".
 */
public class GPT4MsgDetailModel implements Serializable {
    private String role;
    private String content;

    public GPT4MsgDetailModel(String role, String content) {
        this.role = role;
        this.content = content;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
