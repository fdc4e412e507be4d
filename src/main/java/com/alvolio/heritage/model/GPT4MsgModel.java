/*
 * Non-serializable bean holding two GPT4MsgDetailModel values, delta and message, plus a String
 * finish_reason and a boxed index. Accessors keep the snake_case field name in getFinish_reason
 * and setFinish_reason.
 */
package com.alvolio.heritage.model;

public class GPT4MsgModel {
    private GPT4MsgDetailModel delta;
    private String finish_reason;
    /**
     * index is an Integer, so it is null until set, and unboxing it into an int while null throws
     * NullPointerException.
     */
    private Integer index;
    private GPT4MsgDetailModel message;

    public GPT4MsgDetailModel getDelta() {
        return delta;
    }

    public String getFinish_reason() {
        return finish_reason;
    }

    public Integer getIndex() {
        return index;
    }

    public GPT4MsgDetailModel getMessage() {
        return message;
    }

    public void setDelta(GPT4MsgDetailModel delta) {
        this.delta = delta;
    }

    public void setFinish_reason(String finish_reason) {
        this.finish_reason = finish_reason;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public void setMessage(GPT4MsgDetailModel message) {
        this.message = message;
    }
}
