/*
 * Holds one test's id, title and description with its list of StudentTestDetailItem entries, the
 * top of a tree whose items hold StudentTestOptionItem lists. Serializing it walks the whole tree,
 * since all three levels implement Serializable.
 */
package com.alvolio.heritage.model;

import java.io.Serializable;
import java.util.List;

public class StudentTestDetailResponse implements Serializable {

    /**
     * title : string
     * desc : string
     * list : [{"optionList":[{"id":"string","name":"string","orderNo":"string","score":"string","userStatus":0}],"alertMsg":"string","id":"string","type":0,"orderNo":"string","name":"string","result":"string","smallTitle":"string"}]
     * id : string
     */
    private String title;
    private String desc;
    private String id;
    /**
     * list is null until setList is called, and getList returns the stored list itself rather than
     * a copy.
     */
    private List<StudentTestDetailItem> list;

    public String getDesc() {
        return desc;
    }

    public String getId() {
        return id;
    }

    public List<StudentTestDetailItem> getList() {
        return list;
    }

    public String getTitle() {
        return title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setList(List<StudentTestDetailItem> list) {
        this.list = list;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
