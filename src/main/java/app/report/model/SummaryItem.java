/*
 * Holds one day's summary figures as display strings.
 */
package app.report.model;

/**
 * One day of the summary report.
 */
public class SummaryItem {
    /**
     * Amounts are kept as strings and never used in arithmetic here.
     */
    public String date, openingBalance, closingBalance, transferAmount, loadAmount, commission, txnAmount,
            refundAmount, surCharge, refundSuccess;
    /**
     * Not set by the constructor, so it starts false.
     */
    public boolean expanded;

    /**
     * All parameters are Strings, so swapping two compiles but shows a figure under the wrong
     * label.
     */
    public SummaryItem(String date, String openingBalance, String closingBalance, String transferAmount,
                       String loadAmount, String commission, String txnAmount, String refundAmount,
                       String surCharge, String refundSuccess) {
        this.date = date;
        this.openingBalance = openingBalance;
        this.closingBalance = closingBalance;
        this.transferAmount = transferAmount;
        this.loadAmount = loadAmount;
        this.commission = commission;
        this.txnAmount = txnAmount;
        this.refundAmount = refundAmount;
        this.surCharge = surCharge;
        this.refundSuccess = refundSuccess;
    }
}
