// Stand-in for Huawei HMS' com.huawei.hms.framework.common.LimitQueue (not served by Maven
// Central): a LinkedList that drops its oldest entries so it never holds more than limit.
package com.huawei.hms.framework.common;

import java.util.LinkedList;

public class LimitQueue<E> extends LinkedList<E> {

    private final int limit;

    public LimitQueue(int limit) {
        this.limit = limit;
    }

    @Override
    public boolean offer(E e) {
        while (size() >= limit && !isEmpty()) {
            poll();
        }
        return super.offer(e);
    }
}
