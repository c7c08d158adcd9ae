/*
 * Holds one report row with every field as a display string.
 */
package app.report.model;

/**
 * One row of a transaction report (money, AEPS, recharge, account statement, refunded), as
 * ReportParser reads it; a blank one stands for the list's loading row.
 */
public class TransactionReport {
    /**
     * Every field defaults to "" rather than null, so fields a parser leaves unset show blank.
     */
    public String id = "", date = "", number = "", serviceName = "", status = "", amount = "", name = "",
            customerNumber = "", closingBalance = "", bankName = "", mode = "", utr = "", creditAmount = "",
            debitAmount = "", serviceCharge = "", commission = "", txnMode = "", openingBalance = "", tds = "",
            responseCode = "", actionFlag = "", apiId = "";
    public boolean expanded;
}
