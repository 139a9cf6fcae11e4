package com.zenvatec.World.v;

/**
 * One row of countryList: a country (id, name, dial code) or an airport terminal (location code,
 * airport, terminal).
 */
public class country {
    int countryid;
    String countryname;
    String countrycode;

    public int getCountryid() {
        return countryid;
    }

    public void setCountryid(int countryid) {
        this.countryid = countryid;
    }

    public String getCountryname() {
        return countryname;
    }

    public void setCountryname(String countryname) {
        this.countryname = countryname;
    }

    public String getCountrycode() {
        return countrycode;
    }

    public void setCountrycode(String countrycode) {
        this.countrycode = countrycode;
    }
}
