/*
 * Holds one activity record as six strings, with a getter and setter for each and no checks or
 * defaults.
 */
package com.zenvatec.World.v;

public class ActivityClass {
    /**
     * The fields are package-private, so code in this package can also set them without going
     * through the setters.
     */
    String Date, Title, DateOfAttend, TicketID, TicketURL, BookingReferenceNumber;

    public String getBookingReferenceNumber() {
        return BookingReferenceNumber;
    }

    public void setBookingReferenceNumber(String bookingReferenceNumber) {
        BookingReferenceNumber = bookingReferenceNumber;
    }

    public String getTicketID() {
        return TicketID;
    }

    public void setTicketID(String ticketID) {
        TicketID = ticketID;
    }

    public String getTicketURL() {
        return TicketURL;
    }

    public void setTicketURL(String ticketURL) {
        TicketURL = ticketURL;
    }

    /**
     * Arguments come in field order: date, title, attended date, ticket id, ticket URL, booking
     * reference. All are plain strings, so a swapped pair still compiles. ActivityAdapter shows
     * only the first three.
     */
    public ActivityClass(String Date, String Title, String DateOfAttend, String TicketID, String ticketURL, String bookingReferenceNumber) {
        this.Date = Date;
        this.Title = Title;
        this.DateOfAttend = DateOfAttend;
        this.TicketID = TicketID;
        TicketURL = ticketURL;
        BookingReferenceNumber = bookingReferenceNumber;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        this.Date = date;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getDateOfAttend() {
        return DateOfAttend;
    }

    public void setDateOfAttend(String dateOfAttend) {
        DateOfAttend = dateOfAttend;
    }
}
