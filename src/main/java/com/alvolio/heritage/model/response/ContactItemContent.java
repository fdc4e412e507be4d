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

    public void setCharName(String charName) {
        this.charName = charName;
    }

    public List<ContactInfoModel> getContactList() {
        return contactList;
    }

    public void setContactList(List<ContactInfoModel> contactList) {
        this.contactList = contactList;
    }

}
