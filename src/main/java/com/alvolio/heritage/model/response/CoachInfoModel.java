/*
 * One coach entry for a letter-grouped picker: id, name, image and letter describe the coach, and
 * selected is a mutable flag that starts false.
 */
package com.alvolio.heritage.model.response;

import java.io.Serializable;

public class CoachInfoModel implements Serializable {
    private String id;
    private String name;
    /**
     * Has a getter only, so it is read but never reassigned through this class.
     */
    private String image;
    private String letter;
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
