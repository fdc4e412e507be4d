/*
 * Holds a user's id, name, image and a letter string as a serializable bean.
 */
package com.alvolio.heritage.model;

import java.io.Serializable;

public class UserTokenModel implements Serializable {
    private String id;
    private String name;
    private String userImage;
    /**
     * A String rather than a char, so it may hold more than one character or be null; nothing here
     * checks its length.
     */
    private String letter;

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

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

}
