package com.alvolio.heritage.model;

import java.io.Serializable;

/**
 * A homework status filter option (0 all, 1 not corrected, 2 corrected) with its label.
 */
public class ClassTypeModel implements Serializable {
    private int type;
    private String typeStr;

    public ClassTypeModel(int type, String typeStr) {
        this.type = type;
        this.typeStr = typeStr;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeStr() {
        return typeStr;
    }
}
