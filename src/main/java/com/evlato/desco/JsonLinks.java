/*
 * Request URL prefixes; the caller appends the account number to form the full query.
 */
package com.evlato.desco;

public class JsonLinks {
public static String getuserinfo="https://www.power-utility.example/app/consumerdata.php?account_no=";
public static String getbillinfo="https://www.power-utility.example/app/allbill.php?account_no=";
}
