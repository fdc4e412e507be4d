/*
 * Holds one section with a title, content, start and end text and a numeric start time; it is not
 * Serializable, and its accessors copy fields straight in and out.
 */
package com.alvolio.heritage.model;

public class SectionBean {

    private String                             title;
    private String                             start;
    private String                             end;
    /**
     * startTime is stored apart from the start string, and nothing here keeps the two in step when
     * one of them is changed.
     */
    private float                              startTime;
    private String                             content;

    public String getContent () {
        return content;
    }

    public String getEnd () {
        return end;
    }

    public String getStart () {
        return start;
    }

    public float getStartTime () {
        return startTime;
    }

    public String getTitle () {
        return title;
    }

    public void setContent ( String content ) {
        this.content = content;
    }

    public void setEnd ( String end ) {
        this.end = end;
    }

    public void setStart ( String start ) {
        this.start = start;
    }

    public void setStartTime ( float startTime ) {
        this.startTime = startTime;
    }

    public void setTitle ( String title ) {
        this.title = title;
    }
}
