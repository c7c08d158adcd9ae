/*
 * Holds a report row as public fields. Every String defaults to "", so the blank loading row made
 * by the no-argument constructor binds without nulls.
 */
package app.core.model;

/**
 * One row of the payment report; a blank one stands for the list's loading row. pullId and pullUrl
 * come with rows that can be pulled back.
 */
public class PaymentReport {
    public int id;
    public String date = "", userName = "", fromTo = "", description = "", txnId = "", bankRef = "", remark = "",
            amount = "", bankCharge = "", status = "", pullId = "", pullUrl = "";
    /**
     * expanded is list UI state: it is never set by a constructor and starts false.
     */
    public boolean pullbackAllowed, expanded;

    public PaymentReport() {
    }

    /**
     * The thirteen String parameters share one type, so the argument order must follow this
     * signature exactly.
     */
    public PaymentReport(int id, String date, String userName, String fromTo, String description, String txnId,
                         String bankRef, String remark, String amount, String bankCharge, String status,
                         String pullId, String pullUrl, boolean pullbackAllowed) {
        this.id = id;
        this.date = date;
        this.userName = userName;
        this.fromTo = fromTo;
        this.description = description;
        this.txnId = txnId;
        this.bankRef = bankRef;
        this.remark = remark;
        this.amount = amount;
        this.bankCharge = bankCharge;
        this.status = status;
        this.pullId = pullId;
        this.pullUrl = pullUrl;
        this.pullbackAllowed = pullbackAllowed;
    }
}
