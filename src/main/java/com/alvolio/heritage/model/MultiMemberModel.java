/*
 * Describes one member by id, name and integer type; all three fields are read-only, with getters
 * and no setters.
 */
package com.alvolio.heritage.model;

import java.io.Serializable;

public class MultiMemberModel implements Serializable {
    private String memberId;
    private String memberName;
    private int memberType;

    public String getMemberId() {
        return memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public int getMemberType() {
        return memberType;
    }

}
