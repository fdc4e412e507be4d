/*
 * Wraps a single userImage String, which setUserImage can replace; it is null until set.
 */
package com.alvolio.heritage.model.response;

import java.io.Serializable;

public class ImgModel implements Serializable {
    private String userImage;

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

}
