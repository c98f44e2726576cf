/*
 * Holds the five text fields of one complaint from a viewcomplaints reply; ViewComplaints builds
 * one per item and gives the list to CustomAdapter.
 */
package com.example.pramila.socityapp3;

public class MyData {
    String Date, Description, FlatNo, ConcernTo, ComplaintID;

    /**
     * Order is date, description, flat, concern, ID. ViewComplaints maps the keys Date,
     * Description, Flat_No, Concern_To and Complaint_ID in that order.
     */
    public MyData(String Date, String Description, String FlatNo, String ConcernTo, String ComplaintID) {
        this.Date = Date;
        this.Description = Description;
        this.FlatNo = FlatNo;
        this.ConcernTo = ConcernTo;
        this.ComplaintID = ComplaintID;
    }

    public String getDate() {
        return Date;
    }

    public String getDescription() {
        return Description;
    }

    public String getFlatNo() {
        return FlatNo;
    }

    public String getConcernTo() {
        return ConcernTo;
    }

    public String getComplaintID() {
        return ComplaintID;
    }
}
