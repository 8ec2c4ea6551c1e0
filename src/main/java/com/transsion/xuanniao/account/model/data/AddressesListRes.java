package com.transsion.xuanniao.account.model.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The account's delivery addresses, as /app/address/list-crypt answers them. */
public class AddressesListRes implements Serializable {
    public List<Address> addresses = new ArrayList<>();

    public static class Address implements Serializable {
        public String id;
        /** The contact's name at the address. */
        public String fullName;
        /** "cc-number". */
        public String phone;
        /** The address text. */
        public String address;
    }
}
