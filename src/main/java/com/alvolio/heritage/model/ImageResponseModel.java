/*
 * Holds one image URL string, readable through its getter but with no setter.
 */
package com.alvolio.heritage.model;

import java.io.Serializable;

public class ImageResponseModel implements Serializable {
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

}
