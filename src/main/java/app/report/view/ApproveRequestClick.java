/*
 * Opens the approve dialog for one agent request row. It copies the request's id, pay type, bank
 * name, amount and reference into shared fields of the owning AgentRequestAdapter, fills the
 * dialog's text views, and builds three spinners from owner.bankChargeMap, owner.remarkMap and
 * owner.statusMap. SubmitApproveClick later posts those owner fields when Send is tapped, and
 * DismissClick closes owner.approveDialog, so only the latest dialog is reachable through the
 * owner.
 */
package app.report.view;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.peltevel.in.R;

import java.util.ArrayList;

import app.core.model.BankCharge;
import app.core.model.ReportItem;
import f.f.a.a.AppUtils;

public final class ApproveRequestClick implements View.OnClickListener {

    public final AgentRequestAdapter owner;

    public final ReportItem request;
    public final AgentRequestAdapter.AgentRequestViewHolder row;

    public ApproveRequestClick(AgentRequestAdapter owner, ReportItem request, AgentRequestAdapter.AgentRequestViewHolder row) {
        this.owner = owner;
        this.request = request;
        this.row = row;
    }

    @Override
    public final void onClick(View v) {
        // These copies must happen before Send, because SubmitApproveClick reads them from the
        // owner. It also sends statusId, remark and bankChargeId, none of which is assigned
        // anywhere in this class.
        owner.requestId = request.id;
        owner.payType = request.payType;
        owner.bankName = request.bankName;
        owner.amount = request.amount;
        owner.refId = request.refId;
        // The row's current adapter position, read at click time rather than bind time, selects
        // the request in owner.agentRequests.
        int position = row.getAdapterPosition();
        owner.approveDialog = AppUtils.createLayoutDialog(owner.context, R.layout.dialog_request_approve);
        TextView amountText = (TextView) owner.approveDialog.findViewById(R.id.tv_amount);
        TextView agentNameText = (TextView) owner.approveDialog.findViewById(R.id.tv_agentName);
        TextView refIdText = (TextView) owner.approveDialog.findViewById(R.id.tv_refId);
        EditText remarkInput = (EditText) owner.approveDialog.findViewById(R.id.ed_remark);
        // position indexes owner.agentRequests both for the dialog texts and for the remark list below.
        ReportItem selected = owner.agentRequests.get(position);
        amountText.setText(selected.amount);
        agentNameText.setText(selected.agentName);
        refIdText.setText(selected.refId);
        owner.remarkSpinner = (Spinner) owner.approveDialog.findViewById(R.id.spn_remark);
        owner.bankChargeSpinner = (Spinner) owner.approveDialog.findViewById(R.id.spn_bankCharge);
        owner.statusSpinner = (Spinner) owner.approveDialog.findViewById(R.id.spn_status);
        Button cancelButton = (Button) owner.approveDialog.findViewById(R.id.btn_cancel);
        Button sendButton = (Button) owner.approveDialog.findViewById(R.id.btn_sendNow);
        // The dialog is shown before its spinners get adapters, so the adapters below fill it
        // while it is already visible.
        owner.approveDialog.show();
        cancelButton.setOnClickListener(new DismissClick(owner));
        sendButton.setOnClickListener(new SubmitApproveClick(owner, remarkInput));

        // Bank charges are rebuilt on every click with a single "0.00" entry, so the spinner
        // offers only that choice.
        owner.bankChargeMap.clear();
        owner.bankChargeMap.put("0.00", "0.00");
        String[] bankCharges = owner.bankChargeMap.keySet().toArray(new String[0]);
        ArrayAdapter<String> bankChargeAdapter = new ArrayAdapter<>(owner.context, R.layout.spinner_layout, bankCharges);
        bankChargeAdapter.setDropDownViewResource(R.layout.spinner_layout);
        owner.bankChargeSpinner.setAdapter(bankChargeAdapter);
        owner.bankChargeSpinner.setOnItemSelectedListener(new BankChargeSelectedListener(owner));

        // remark options come from the selected request, keyed by their label
        owner.remarkMap.clear();
        ArrayList<BankCharge> remarks = owner.agentRequests.get(position).remarks;
        for (int index = 0; index < remarks.size(); index++) {
            owner.remarkMap.put(remarks.get(index).name, remarks.get(index).id);
        }
        // Spinner labels are the map's keys in the map's own iteration order. A name repeated
        // among the remarks keeps one entry, holding the last id put for it.
        String[] remarkNames = owner.remarkMap.keySet().toArray(new String[0]);
        ArrayAdapter<String> remarkAdapter = new ArrayAdapter<>(owner.context, R.layout.spinner_layout, remarkNames);
        remarkAdapter.setDropDownViewResource(R.layout.spinner_layout);
        owner.remarkSpinner.setAdapter(remarkAdapter);
        // Preselects index 1, the second label in remarkNames.
        owner.remarkSpinner.setSelection(1);
        owner.remarkSpinner.setOnItemSelectedListener(new RemarkSelectedListener(owner));

        owner.statusMap.clear();
        owner.statusMap.put("Approve", "1");
        owner.statusMap.put("Reject", "2");
        owner.statusMap.put("Pending", "3");
        // The three labels map to the status codes "1", "2" and "3". The setSelection(2) call
        // below picks whichever label sits third in the map's key order.
        String[] statuses = owner.statusMap.keySet().toArray(new String[0]);
        ArrayAdapter<String> statusAdapter = new ArrayAdapter<>(owner.context, R.layout.spinner_layout, statuses);
        statusAdapter.setDropDownViewResource(R.layout.spinner_layout);
        owner.statusSpinner.setAdapter(statusAdapter);
        owner.statusSpinner.setSelection(2);
        owner.statusSpinner.setOnItemSelectedListener(new StatusSelectedListener(owner));
    }
}
