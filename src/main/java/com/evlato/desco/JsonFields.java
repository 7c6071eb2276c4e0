/*
 * Key names used to read the server's JSON: two names for top-level arrays, then consumer keys and
 * per-bill keys looked up with optString.
 */
package com.evlato.desco;

public class JsonFields {
public static String descouserinfo="descoconsumerapi";
public static String descobillinfo="descoallbillapi";

public static String account_no="ACCOUNT_NO",comsumer_name="CONSUMER_NAME",
        senction_tariff="SENCTION_TARIFF",street_address="STREET_ADDRESS",
        mobileNo="MOBILE_NO",name="NAME",dept_id="DEPT_ID";

/**
 * payment_status is the key whose integer value picks UNPAID or PAID in Bill_Fragment.
 */
public static String year="YEAR",month="MONTH", bill_no="BILL_NO",
        total_amount="TOTAL_AMOUNT",vat_total="VAT_TOTAL", issue_date="ISSUE_DATE",
        due_date="DUE_DATE",payment_status="PAID",late_payment_charge="LPC",tariff="TARIFF";
}
