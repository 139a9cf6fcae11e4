/*
 * Holds one passenger's personal and flight details as plain strings, with a getter and setter for
 * each field. The constructor fills the personal fields, while the service, flight and booking
 * fields start null and are set afterwards through their setters.
 */
package com.zenvatec.World.v;

public class PassengerClass {
    /**
     * The fields are package-private, so code in this package can read or write them directly
     * without going through the accessors.
     */
    String Firstname;
    String FamilyName;
    String Title;
    String Gender;
    /**
     * The constructor does not set these service and flight fields; they stay null until their
     * setters are called.
     */
    String TimeOfService;
    String ServiceType;
    String DateOfService;
    String Airline;
    String FlightName;
    String DOB;
    String Email;
    String Mobile;
    String Nationality;
    String PassportNumber;
    /**
     * Has no constructor argument and is set only through setBookingReferenceNumber.
     */
    String BookingReferenceNumber;



    /**
     * Takes nine values in this order: first name, family name, title, gender, date of birth,
     * email, mobile, nationality, passport number. Date of birth comes fifth even though its field
     * is declared later. Values are stored as given, with no checks, so null or empty strings are
     * kept.
     */
    public PassengerClass(String cfirstname, String cfamilyname, String cTitle, String cgender, String cDOB, String cemail, String cMobile, String cNationality, String cPassportNumber) {

        Firstname = cfirstname;
        FamilyName = cfamilyname;
        Title = cTitle;
        Gender = cgender;
        DOB = cDOB;
        Email = cemail;
        Mobile = cMobile;
        Nationality = cNationality;
        PassportNumber = cPassportNumber;
    }

    public String getFirstname() {
        return Firstname;
    }

    public void setFirstname(String firstname) {
        Firstname = firstname;
    }

    public String getFamilyName() {
        return FamilyName;
    }

    public void setFamilyName(String familyName) {
        FamilyName = familyName;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getTimeOfService() {
        return TimeOfService;
    }

    public void setTimeOfService(String timeOfService) {
        TimeOfService = timeOfService;
    }

    public String getServiceType() {
        return ServiceType;
    }

    public void setServiceType(String serviceType) {
        ServiceType = serviceType;
    }

    public String getDateOfService() {
        return DateOfService;
    }

    public void setDateOfService(String dateOfService) {
        DateOfService = dateOfService;
    }

    public String getAirline() {
        return Airline;
    }

    public void setAirline(String airline) {
        Airline = airline;
    }

    public String getFlightName() {
        return FlightName;
    }

    public void setFlightName(String flightName) {
        FlightName = flightName;
    }

    public String getDOB() {
        return DOB;
    }

    public void setDOB(String DOB) {
        this.DOB = DOB;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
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


    public String getBookingReferenceNumber() {
        return BookingReferenceNumber;
    }

    public void setBookingReferenceNumber(String bookingReferenceNumber) {
        BookingReferenceNumber = bookingReferenceNumber;
    }
}
