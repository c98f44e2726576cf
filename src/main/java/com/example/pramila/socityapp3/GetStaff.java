/*
 * Holds the six text fields of one staff member, set once through the constructor and read through
 * the getters; ViewStaff builds one per JSON item and passes the list to StaffAdapter.
 */
package com.example.pramila.socityapp3;

public class GetStaff {
    String Empname, Empmobile, Empoccupation, Empemail, EmpID, Empaddress;

    /**
     * Every argument is a String, so swapping two of them still compiles. ViewStaff passes name,
     * mobile, occupation, email, ID and address in exactly this order.
     */
    public GetStaff(String Empname, String Empmobile, String Empoccupation, String Empemail, String EmpID, String Empaddress) {
        this.Empname = Empname;
        this.Empmobile = Empmobile;
        this.Empoccupation = Empoccupation;
        this.Empemail = Empemail;
        this.EmpID = EmpID;
        this.Empaddress = Empaddress;
    }

    public String getEmpname() {
        return Empname;
    }

    public String getEmpmobile() {
        return Empmobile;
    }

    public String getEmpoccupation() {
        return Empoccupation;
    }

    public String getEmpemail() {
        return Empemail;
    }

    public String getEmpID() {
        return EmpID;
    }

    public String getEmpaddress() {
        return Empaddress;
    }
}
