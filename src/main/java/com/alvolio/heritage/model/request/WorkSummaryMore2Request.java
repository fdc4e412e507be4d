/*
 * Extends WorkSummaryMoreRequest with an evaluate type and a star count, and reuses its
 * caller-supplied URL through the required url constructor.
 */
package com.alvolio.heritage.model.request;

public class WorkSummaryMore2Request extends WorkSummaryMoreRequest {

    /**
     * Integer rather than int, so an unset value stays null instead of 0, unlike the parent's int
     * timeType.
     */
    private Integer evaluateType;

    private Integer stars;

    public WorkSummaryMore2Request(String url) {
        super(url);
    }

    public Integer getEvaluateType() {
        return evaluateType;
    }

    public Integer getStars() {
        return stars;
    }

    public void setEvaluateType(Integer evaluateType) {
        this.evaluateType = evaluateType;
    }

    public void setStars(Integer stars) {
        this.stars = stars;
    }
}
