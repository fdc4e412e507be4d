/*
 * Serializable wrapper for one boolean flag. It starts false and, being private, changes only
 * through setNeedFresh.
 */
package com.alvolio.heritage.model;

import java.io.Serializable;

/**
 * 是否需要刷新的数据实体
 */
public class RefreshModel implements Serializable {
    private boolean needFresh;

    public boolean isNeedFresh() {
        return needFresh;
    }

    public void setNeedFresh(boolean needFresh) {
        this.needFresh = needFresh;
    }
}
