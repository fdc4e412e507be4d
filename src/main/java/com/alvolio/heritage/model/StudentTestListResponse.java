/*
 * Pairs a stage name with a list of StudentTestItem entries, as serializable state with direct
 * accessors.
 */
package com.alvolio.heritage.model;

import java.io.Serializable;
import java.util.List;

public class StudentTestListResponse implements Serializable {

    /**
     * testList : [{"id":"string","title":"string","testStatus":0,"stageName":"string"}]
     * stageName : string
     */

    private String stageName;
    /**
     * testList is null until set; the getter returns the stored list, not a copy.
     */
    private List<StudentTestItem> testList;

    public String getStageName() {
        return stageName;
    }

    public List<StudentTestItem> getTestList() {
        return testList;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public void setTestList(List<StudentTestItem> testList) {
        this.testList = testList;
    }

}
