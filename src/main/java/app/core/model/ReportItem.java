/*
 * Holds a request row as public fields filled in one constructor, with remarks and an expanded
 * flag for the list.
 */
package app.core.model;

import java.util.ArrayList;

/**
 * One agent's fund request as the approver lists it; remarks are the approve dialog's remark
 * choices.
 */
public class ReportItem {
    public String id, date, paymentMethod, payType, bankName, refId, amount, number, requestType, status, statusId,
            remark, userId, userName, agentName, depositDate;
    public ArrayList<BankCharge> remarks;
    /**
     * Not set by the constructor, so every row starts collapsed.
     */
    public boolean expanded;

    public ReportItem(String id, String date, String paymentMethod, String bankName, String refId, String amount,
                      String number, String requestType, String status, String statusId, String remark,
                      String userId, String userName, String depositDate, ArrayList<BankCharge> remarks) {
        this.id = id;
        this.date = date;
        this.paymentMethod = paymentMethod;
        // payType gets the same value as paymentMethod; later changes to one do not reach the
        // other.
        this.payType = paymentMethod;
        this.bankName = bankName;
        this.refId = refId;
        this.amount = amount;
        this.number = number;
        this.requestType = requestType;
        this.status = status;
        this.statusId = statusId;
        this.remark = remark;
        this.userId = userId;
        this.userName = userName;
        // agentName likewise copies userName at construction.
        this.agentName = userName;
        this.depositDate = depositDate;
        this.remarks = remarks;
    }
}
