/*
 * Holds one contact name and number pair, filled in through setters. id has a setter but no
 * getter, and the name's accessors are getContactName and setContactName while the field is name.
 */
package com.dorvania.android.phone.model;

/**
 * One phone number of a contact; a contact with two numbers gives two of these.
 */
public class ContactData {
    public String id;
    public String name;
    public String number;

    public ContactData() {
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContactName() {
        return name;
    }

    public void setContactName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
