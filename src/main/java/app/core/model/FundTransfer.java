/*
 * Holds a member as six public Strings, balance included. Being Serializable, it can be put into
 * an Intent whole.
 */
package app.core.model;

import java.io.Serializable;

/**
 * A member funds can be transferred to or returned from, as the member lists send it; carried to
 * the transfer screen as the "fund_transfer" extra.
 */
public class FundTransfer implements Serializable {
    public String id, roleId, name, shopName, mobile, balance;

    public FundTransfer(String id, String roleId, String name, String shopName, String mobile, String balance) {
        this.id = id;
        this.roleId = roleId;
        this.name = name;
        this.shopName = shopName;
        this.mobile = mobile;
        this.balance = balance;
    }
}
