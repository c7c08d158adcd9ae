/*
 * Shows agent requests in a RecyclerView, one card per ReportItem, with the status coloured by its
 * text and a per-item expanded flag that picks which of two layouts is visible. Card clicks and
 * the action button are handed to ToggleDetailsClick and ApproveRequestClick. The adapter also
 * holds state for those flows: lookup maps and spinners that CategorySelectListener,
 * ProviderSelectListener and ServiceSelectListener read to set the selected values, and
 * approveDialog, which PaymentResponseCallback closes when the server answers with status 1 or 2.
 */
package app.report.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.home.UserHolder;
import app.core.model.ReportItem;
import app.util.StringBuilders;

import com.peltevel.in.R;

import java.util.ArrayList;
import java.util.HashMap;

public class AgentRequestAdapter extends RecyclerView.Adapter{

    /**
     * Map a spinner's display text to the value stored on selection; the select listeners look up
     * the selected item's text here, so a label with no entry gives a null selection.
     */
    public HashMap<String, String> categoryMap = new HashMap<>();
    public HashMap<String, String> serviceMap = new HashMap<>();
    public HashMap<String, String> providerMap = new HashMap<>();
    public Context context;
    public ArrayList<ReportItem> agentRequests;
    /**
     * The select listeners call getSelectedItem() on these, so each must be assigned before its
     * listener can fire.
     */
    public Spinner providerSpinner, categorySpinner, serviceSpinner;
    public UserHolder handlerHolder;
    public String selectedDate, selectedProvider,
            selectedService, selectedCategory,
            selectedCity, selectedRemark, selectedBank,
            selectedRegion;
    /**
     * Must be assigned before PaymentResponseCallback gets status 1 or 2, since that callback
     * dismisses it.
     */
    public Dialog approveDialog;
    /**
     * The request the approve dialog is open for, and the choices made in it; SubmitApproveClick
     * sends them.
     */
    public String requestId, payType, bankName, amount, refId, statusId, remark, bankChargeId;
    public Spinner remarkSpinner, bankChargeSpinner, statusSpinner;
    public HashMap<String, String> bankChargeMap = new HashMap<>();
    public HashMap<String, String> remarkMap = new HashMap<>();
    public HashMap<String, String> statusMap = new HashMap<>();

    /**
     * Keeps the caller's list itself rather than a copy, so changes made through either reference
     * show on the next bind.
     */
    public AgentRequestAdapter(Context context, ArrayList<ReportItem> list) {

        this.context = context;
        this.agentRequests = list;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = StringBuilders.inflate(parent, R.layout.list_agent_request_view, parent, false);
        return new AgentRequestViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AgentRequestViewHolder row = (AgentRequestViewHolder) holder;
        ReportItem item = agentRequests.get(position);
        row.dateText.setText(item.date);
        row.userNameText.setText(item.userName);
        row.statusText.setText(item.status);
        row.numberText.setText(item.number);
        row.amountText.setText(item.amount);
        row.idText.setText(item.id);
        row.bankNameText.setText(item.bankName);
        row.paymentMethodText.setText(item.paymentMethod);
        row.refIdText.setText(item.refId);
        row.requestTypeText.setText(item.requestType);
        row.remarkText.setText(item.remark);
        // Rows count from one: position 0 shows "1" in both count views.
        row.itemCountText.setText(String.valueOf(position + 1));
        row.itemCountText2.setText(String.valueOf(position + 1));

        // Matching ignores case: success, complete, active, successfully submitted and credit take
        // the success colour, failure and debit the failed colour, and any other text, for example
        // "pending", the warning colour. A null status throws here.
        if (item.status.equalsIgnoreCase("success") || item.status.equalsIgnoreCase("complete") ||
                item.status.equalsIgnoreCase("active") || item.status.equalsIgnoreCase("successfully submitted") || item.status.equalsIgnoreCase("credit"))
            row.statusText.setTextColor(context.getResources().getColor(R.color.success));
        else if (item.status.equalsIgnoreCase("failure") || item.status.equalsIgnoreCase("debit"))
            row.statusText.setTextColor(context.getResources().getColor(R.color.failed));
        else row.statusText.setTextColor(context.getResources().getColor(R.color.warning));

        // Expanded true shows arrowHideableLayout and hides hideableLayout. The flag is reapplied
        // on every bind so a recycled holder does not keep the previous item's layout.
        row.mainCard.setOnClickListener(new ToggleDetailsClick(this, row, item));
        if (agentRequests.get(row.getAdapterPosition()).expanded) {
            row.arrowHideableLayout.setVisibility(View.VISIBLE);
            row.hideableLayout.setVisibility(View.GONE);
        } else {
            row.arrowHideableLayout.setVisibility(View.GONE);
            row.hideableLayout.setVisibility(View.VISIBLE);
        }
        // Each bind attaches new listeners holding this row's item, replacing those left from the
        // holder's previous item.
        row.actionButton.setOnClickListener(new ApproveRequestClick(this, item, row));
    }

    @Override
    public int getItemCount() {
        return agentRequests.size();
    }
    /**
     * Finds every row view once per created holder, so binding only sets text, colour and
     * visibility.
     */
    public class AgentRequestViewHolder extends RecyclerView.ViewHolder {
        public TextView dateText, userNameText, statusText, itemCountText, itemCountText2,
                numberText, amountText, idText, bankNameText, paymentMethodText,
                refIdText, requestTypeText, remarkText;
        public CardView mainCard;
        public LinearLayout arrowHideableLayout,hideableLayout;
        public Button actionButton;
        public AgentRequestViewHolder(@NonNull View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.tv_date);
            userNameText = itemView.findViewById(R.id.tv_userName);
            statusText = itemView.findViewById(R.id.tv_status);
            numberText = itemView.findViewById(R.id.tv_number);
            amountText = itemView.findViewById(R.id.tv_amount);
            idText = itemView.findViewById(R.id.tv_id);
            bankNameText = itemView.findViewById(R.id.tv_bankName);
            paymentMethodText = itemView.findViewById(R.id.tv_paymentMethod);
            refIdText = itemView.findViewById(R.id.tv_refId);
            requestTypeText = itemView.findViewById(R.id.tv_requestType);
            remarkText = itemView.findViewById(R.id.tv_remark);
            itemCountText=itemView.findViewById(R.id.tv_itemCount);
            itemCountText2=itemView.findViewById(R.id.tv_itemCount2);
            arrowHideableLayout=itemView.findViewById(R.id.ll_arrow_hideable);
            hideableLayout=itemView.findViewById(R.id.ll_hideable);
            mainCard=itemView.findViewById(R.id.cv_main_layout);
            actionButton=itemView.findViewById(R.id.btn_action);

        }
    }
}
