/*
 * Non-serializable bean of three boxed Integer token counts, each with a getter and setter that
 * keep the snake_case names.
 */
package com.alvolio.heritage.model;

public class GPT4UsageModel {
    private Integer completion_tokens;
    private Integer prompt_tokens;
    /**
     * total_tokens is stored on its own; nothing here checks it equals prompt_tokens plus
     * completion_tokens, and any count may be null.
     */
    private Integer total_tokens;

    public Integer getCompletion_tokens() {
        return completion_tokens;
    }

    public Integer getPrompt_tokens() {
        return prompt_tokens;
    }

    public Integer getTotal_tokens() {
        return total_tokens;
    }

    public void setCompletion_tokens(Integer completion_tokens) {
        this.completion_tokens = completion_tokens;
    }

    public void setPrompt_tokens(Integer prompt_tokens) {
        this.prompt_tokens = prompt_tokens;
    }

    public void setTotal_tokens(Integer total_tokens) {
        this.total_tokens = total_tokens;
    }
}
