/*
 * Holds one consumer's profile as plain strings, set once in the constructor and read through
 * getters.
 */
package com.evlato.desco;

public class InfoAttributes {
    private String accountno, street_address, consumername, senction_tarrif, mobile_no, name, department_id;

    /**
     * The street address comes first and the account number second, the reverse of the field
     * order, so callers must pass them in this order or the two values end up swapped.
     */
    public InfoAttributes(String street_address, String accountno, String consumername, String senction_tarrif, String mobile_no, String name, String department_id) {
        this.street_address = street_address;
        this.accountno = accountno;
        this.consumername = consumername;
        this.senction_tarrif = senction_tarrif;
        this.mobile_no = mobile_no;
        this.name = name;
        this.department_id = department_id;
    }

    public String getAccountno() {

        return accountno;
    }

    public String getConsumername() {
        return consumername;
    }

    public String getSenction_tarrif() {
        return senction_tarrif;
    }

    public String getStreet_address() {
        return street_address;
    }

    public String getMobile_no() {
        return mobile_no;
    }

    public String getName() {
        return name;
    }

    public String getDepartment_id() {
        return department_id;
    }
}
