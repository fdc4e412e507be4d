/*
 * Serializable bean describing one contact entry with an id, name, image, int type, letter and a
 * selection flag. Accessors read and write fields directly.
 */
package com.alvolio.heritage.model;

import java.io.Serializable;

public class ContactInfoModel implements Serializable {
    private String contactImage;
    private String contactName;
    /**
     * contactType is an int with no range check and reads 0 until set.
     */
    private int contactType;
    private String id;
    /**
     * The field is named isSelect, but its accessors are isSelect() and setSelect(), so under
     * JavaBeans naming the property is called select; it starts false.
     */
    private boolean isSelect;
    private String letter;

    public String getContactImage() {
        return contactImage;
    }

    public String getContactName() {
        return contactName;
    }

    public int getContactType() {
        return contactType;
    }

    public String getId() {
        return id;
    }

    public String getLetter() {
        return letter;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setContactImage(String contactImage) {
        this.contactImage = contactImage;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setContactType(int contactType) {
        this.contactType = contactType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
