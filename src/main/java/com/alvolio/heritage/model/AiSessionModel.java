/*
 * Carries a single session id string through a getter and setter, with no check or generation of
 * the value.
 */
package com.alvolio.heritage.model;

import java.io.Serializable;

public class AiSessionModel implements Serializable {
    private String sessionId;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

}
