/*
 * Its onResult has the shape both refresh listeners call on AppUtils.refreshListener; the error
 * path passes false and every string null.
 */
package app.core.net;

/**
 * Receives the page refresh: whether it succeeded, the wallet and AEPS balances, the retailer
 * news, the distributor news and the bank-down list.
 */
public interface ResultCallback {
    void onResult(boolean success, String walletBalance, String aepsBalance, String retailerNews,
                  String distributorNews, String bankDownList);
}
