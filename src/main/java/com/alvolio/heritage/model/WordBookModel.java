/*
 * Groups a list of GroupModel products under one type code and type name, as a serializable bean
 * with plain accessors.
 */
package com.alvolio.heritage.model;

import java.io.Serializable;
import java.util.List;

public class WordBookModel implements Serializable {
    /**
     * Stored by reference and null until set; the getter returns the same list, not a copy.
     */
    private List<GroupModel> productList;
    private int type;
    private String typeName;

    public List<GroupModel> getProductList() {
        return productList;
    }

    public int getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setProductList(List<GroupModel> productList) {
        this.productList = productList;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
