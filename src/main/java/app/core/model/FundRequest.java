/*
 * Holds one report row; amount and dates are kept as Strings, exactly as they are shown.
 */
package app.core.model;

/**
 * One of the user's own fund requests, as the fund request report lists it.
 */
public class FundRequest {
    public String id, createdAt, paymentMethod, bankName, refId, amount, mobile, requestType, status, remark;

    /**
     * All ten parameters are Strings in field order, so swapped arguments still compile and only
     * show up as wrong columns.
     */
    public FundRequest(String id, String createdAt, String paymentMethod, String bankName, String refId,
                       String amount, String mobile, String requestType, String status, String remark) {
        this.id = id;
        this.createdAt = createdAt;
        this.paymentMethod = paymentMethod;
        this.bankName = bankName;
        this.refId = refId;
        this.amount = amount;
        this.mobile = mobile;
        this.requestType = requestType;
        this.status = status;
        this.remark = remark;
    }
}
