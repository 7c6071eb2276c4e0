/*
 * Holds one bill as display-ready strings, set once through the constructor and read through
 * getters by BillAdapter and Details.
 */
package com.evlato.desco;

public class Bill_attributes {
    private String account_no, year, month, bill_no, total_amount, vat_total, issue_date, due_date, paid, lpc,tarrif;

    public String getYear() {
        return year;
    }

    public String getAccount_no() {

        return account_no;
    }

    public String getMonth() {
        return month;
    }

    public String getBill_no() {
        return bill_no;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public String getVat_total() {
        return vat_total;
    }

    public String getIssue_date() {
        return issue_date;
    }

    public String getDue_date() {
        return due_date;
    }

    public String getPaid() {
        return paid;
    }

    public String getLpc() {
        return lpc;
    }

    public String getTarrif() {
        return tarrif;
    }

    /**
     * All eleven arguments are strings passed by position, so a caller that swaps two of them
     * still compiles but shows the wrong values. Bill_Fragment passes YEAR twice, once alone and
     * once folded into month.
     */
    public Bill_attributes(String account_no, String year, String month, String bill_no,
                           String total_amount, String vat_total, String issue_date, String due_date, String paid, String lpc,String tarrif) {
        this.account_no = account_no;
        this.year = year;
        this.month = month;
        this.bill_no = bill_no;
        this.total_amount = total_amount;
        this.vat_total = vat_total;
        this.issue_date = issue_date;
        this.due_date = due_date;
        this.paid = paid;
        this.lpc = lpc;
        this.tarrif=tarrif;
    }


}
