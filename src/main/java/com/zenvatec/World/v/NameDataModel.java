/*
 * Holds one person's name together with contact, title, gender, birth date, nationality and
 * passport fields, all as plain strings with getters and setters.
 */
package com.zenvatec.World.v;

public class NameDataModel
{
    /**
     * The fields are package-private, so classes in this package can also read or write them
     * directly, without the accessors.
     */
    String FirstName;
    String LastName;
    String MobileNumber;
    String Email;
    String Title;
    String Gender;
    String DateofBirth;
    String Nationality;
    String PassportNumber;

    /**
     * Only the two names are supplied here. The other seven fields start as empty strings, so
     * their getters return "" rather than null until a setter runs.
     */
    public NameDataModel(String FirstName, String LastName)
    {
        this.FirstName = FirstName;
        this.LastName = LastName;
        this.MobileNumber="";
        this.Email="";
        this.Title="";
        this.Gender="";
        this.DateofBirth="";
        this.Nationality="";
        this.PassportNumber="";
    }

    public String getFirstName()
    {
        return FirstName;
    }

    public String getLastName()
    {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public void setFirstName(String firstName)
    {
        FirstName = firstName;
    }

    public String getMobileNumber()
    {
        return MobileNumber;
    }

    public void setMobileNumber(String mobileNumber)
    {
        MobileNumber = mobileNumber;
    }

    public String getEmail()
    {
        return Email;
    }

    public void setEmail(String email)
    {
        Email = email;
    }

    public String getTitle()
    {
        return Title;
    }

    public void setTitle(String title)
    {
        Title = title;
    }

    public String getGender()
    {
        return Gender;
    }

    public void setGender(String gender)
    {
        Gender = gender;
    }

    public String getDateofBirth()
    {
        return DateofBirth;
    }

    public void setDateofBirth(String dateofBirth) {
        DateofBirth = dateofBirth;
    }

    public String getNationality() {
        return Nationality;
    }

    public void setNationality(String nationality) {
        Nationality = nationality;
    }

    public String getPassportNumber() {
        return PassportNumber;
    }

    public void setPassportNumber(String passportNumber) {
        PassportNumber = passportNumber;
    }
}
