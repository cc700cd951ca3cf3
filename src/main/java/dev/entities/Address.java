/*
 * Serializable bean of postal and contact fields. Each field is a String with a plain getter and
 * setter, so by bean naming its properties, such as firstName, can be reached by name through
 * PropertyAccessor or as {firstName} in an ObjectFormatter template.
 */
package dev.entities;

import java.io.Serializable;

/**
 * A postal address with the person's name, company, e-mail and phone.
 */
public class Address implements Serializable {

    /**
     * With an explicit serialVersionUID, deserialization checks this value rather than one
     * computed from the class's shape.
     */
    static final long serialVersionUID = 1L;

    /**
     * Every field starts null, and no setter checks or changes what it is given, so any field may
     * be null or empty.
     */
    protected String firstName;
    protected String lastName;
    protected String company;
    protected String street;
    protected String line2;
    protected String city;
    /**
     * Kept as text, so leading zeros and letters in postal codes survive.
     */
    protected String zip;
    protected String state;
    protected String country;
    /**
     * Stored exactly as given; neither the e-mail nor the phone is checked for format.
     */
    protected String email;
    protected String phone;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getLine2() {
        return line2;
    }

    public void setLine2(String line2) {
        this.line2 = line2;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
