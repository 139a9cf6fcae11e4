/*
 * Plain holder for one country entry, keeping a name, a code and a value named stdcd as public
 * Strings, each with a matching getter and setter.
 */
package com.zenvatec.World.v;

public class CountryCodeClass {

    public String CountryName, CountryCd,stdcd;

    public String getCountryName() {
        return CountryName;
    }

    public void setCountryName(String countryName) {
        CountryName = countryName;
    }

    public String getCountryCd() {
        return CountryCd;
    }

    public void setCountryCd(String countryCd) {
        CountryCd = countryCd;
    }

    public String getStdcd() { return stdcd; }

    public void setStdcd(String stdcd) { this.stdcd = stdcd; }
}
