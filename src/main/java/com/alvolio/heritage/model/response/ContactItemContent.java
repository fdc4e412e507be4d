/*
 * One letter section of the contact list, a charName heading with its ContactInfoModel entries;
 * both fields are read-only here.
 */
package com.alvolio.heritage.model.response;

import com.alvolio.heritage.model.ContactInfoModel;

import java.io.Serializable;
import java.util.List;

public class ContactItemContent implements Serializable {
    private String charName;
    private List<ContactInfoModel> contactList;

    public String getCharName() {
        return charName;
    }

    public List<ContactInfoModel> getContactList() {
        return contactList;
    }

}
