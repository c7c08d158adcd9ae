/*
 * Binds transaction reports into one card layout, list_all_report. Each row's detail blocks,
 * buttons and colours are switched from its status, responseCode and actionFlag and from the
 * adapter-wide reportType. Every bind wires three listeners to the holder, each holding this
 * adapter: expand toggling on the card, a status check on the action button, and the invoice slip
 * on the slip button.
 */
package app.report.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.peltevel.in.R;

import java.util.ArrayList;
import java.util.List;

import app.core.net.model.ReportType;
import app.report.model.TransactionReport;
import app.util.StringBuilders;

/**
 * Paged transaction report list shared by several report types. While loading, a blank TransactionReport
 * sits at the end of the list and showProgress renders that slot as a spinner. StatusCheckCallback
 * clears loading when a status check ends.
 */
public class ReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<TransactionReport> items;
    /**
     * Not read or written by any method of this class.
     */
    public boolean loading = false;
    /**
     * Fixed at construction. It chooses the detail block for every row and hides the action button
     * for AEPS and money reports.
     */
    public ReportType reportType;
    /**
     * True only between addProgress and removeProgress. While it is set, the last entry is the
     * blank placeholder.
     */
    public boolean showProgress = false;

    public class ReportViewHolder extends RecyclerView.ViewHolder {
        public TextView amountText;
        public Button actionButton;
        public LinearLayout arrowLayout;
        public TextView bankNameText;
        public TextView closingBalanceText;
        public TextView commissionText;
        public TextView creditAmountText;
        public TextView customerNumberText;
        public LinearLayout detail1Layout;
        public LinearLayout detail2Layout;
        public TextView dateText;
        public TextView debitAmountText;
        public TextView idText;
        public TextView itemCount2Text;
        public TextView itemCountText;
        public LinearLayout hideableLayout;
        public CardView mainCard;
        public TextView modeText;
        public TextView nameText;
        public TextView numberText;
        public TextView openingBalanceText;
        public Button slipButton;
        public TextView serviceChargeText;
        public TextView serviceNameText;
        public TextView statusText;
        public TextView tdsText;
        public TextView txnModeText;
        public TextView utrText;

        public ReportViewHolder(View view) {
            super(view);
            this.dateText = (TextView) view.findViewById(R.id.tv_date);
            this.idText = (TextView) view.findViewById(R.id.tv_id);
            this.itemCountText = (TextView) view.findViewById(R.id.tv_itemCount);
            this.itemCount2Text = (TextView) view.findViewById(R.id.tv_itemCount2);
            this.amountText = (TextView) view.findViewById(R.id.tv_amount);
            this.statusText = (TextView) view.findViewById(R.id.tv_status);
            this.tdsText = (TextView) view.findViewById(R.id.tv_tds);
            this.numberText = (TextView) view.findViewById(R.id.tv_number);
            this.serviceNameText = (TextView) view.findViewById(R.id.tv_serviceName);
            this.nameText = (TextView) view.findViewById(R.id.tv_name);
            this.customerNumberText = (TextView) view.findViewById(R.id.tv_customerNumber);
            this.closingBalanceText = (TextView) view.findViewById(R.id.tv_closingBalance);
            this.bankNameText = (TextView) view.findViewById(R.id.tv_bank_name);
            this.modeText = (TextView) view.findViewById(R.id.tv_mode);
            this.utrText = (TextView) view.findViewById(R.id.tv_utr);
            this.creditAmountText = (TextView) view.findViewById(R.id.tv_creditAmount);
            this.debitAmountText = (TextView) view.findViewById(R.id.tv_debitAmount);
            this.serviceChargeText = (TextView) view.findViewById(R.id.tv_sCharge);
            this.commissionText = (TextView) view.findViewById(R.id.tv_commission);
            this.txnModeText = (TextView) view.findViewById(R.id.tv_txnMode);
            this.openingBalanceText = (TextView) view.findViewById(R.id.tv_openingBalance);
            this.actionButton = (Button) view.findViewById(R.id.btn_action_response);
            this.slipButton = (Button) view.findViewById(R.id.btn_view_slip);
            this.hideableLayout = (LinearLayout) view.findViewById(R.id.ll_hideable);
            this.mainCard = (CardView) view.findViewById(R.id.cv_main_layout);
            this.arrowLayout = (LinearLayout) view.findViewById(R.id.ll_arrow_hideable);
            this.detail1Layout = (LinearLayout) view.findViewById(R.id.ll_detail1);
            this.detail2Layout = (LinearLayout) view.findViewById(R.id.ll_detail2);
        }
    }

    public class ReportProgressHolder extends RecyclerView.ViewHolder {
        public ReportProgressHolder(View view) {
            super(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Read before the type check, so the placeholder slot is fetched but never used.
        TransactionReport report = this.items.get(position);
        if (getItemViewType(position) == 0) {
            ReportViewHolder reportViewHolder = (ReportViewHolder) viewHolder;
            ReportType type = this.reportType;
            // Money and refunded reports show only the second detail block; all other types show
            // only the first.
            if (type == ReportType.MONEY_REPORT || type == ReportType.REFUNDED_REPORT) {
                reportViewHolder.detail1Layout.setVisibility(View.GONE);
                reportViewHolder.detail2Layout.setVisibility(View.VISIBLE);
            } else {
                reportViewHolder.detail1Layout.setVisibility(View.VISIBLE);
                reportViewHolder.detail2Layout.setVisibility(View.GONE);
            }
            // Id and amount get fixed prefixes; e.g. id 42 and amount 150 render as "Id: 42" and
            // "Rs: 150". Closing balance gets the same "Rs: " prefix, while credit, debit, charges
            // and opening balance are shown as raw strings.
            reportViewHolder.idText.setText(StringBuilders.newBuilder("Id: ").append(report.id).toString());
            reportViewHolder.dateText.setText(report.date);
            reportViewHolder.numberText.setText(report.number);
            reportViewHolder.serviceNameText.setText(report.serviceName);
            reportViewHolder.statusText.setText(report.status);
            reportViewHolder.amountText.setText(StringBuilders.newBuilder("Rs: ").append(report.amount).toString());
            reportViewHolder.nameText.setText(report.name);
            reportViewHolder.customerNumberText.setText(report.customerNumber);
            reportViewHolder.closingBalanceText.setText(StringBuilders.newBuilder("Rs: ").append(report.closingBalance).toString());
            reportViewHolder.bankNameText.setText(report.bankName);
            reportViewHolder.modeText.setText(report.mode);
            reportViewHolder.utrText.setText(report.utr);
            reportViewHolder.creditAmountText.setText(report.creditAmount);
            reportViewHolder.debitAmountText.setText(report.debitAmount);
            reportViewHolder.serviceChargeText.setText(report.serviceCharge);
            reportViewHolder.commissionText.setText(report.commission);
            reportViewHolder.txnModeText.setText(report.txnMode);
            reportViewHolder.openingBalanceText.setText(report.openingBalance);
            // String concatenation gives the 1-based row number; position 4 shows "5".
            reportViewHolder.itemCountText.setText("" + (position + 1));
            reportViewHolder.itemCount2Text.setText("" + (position + 1));
            reportViewHolder.tdsText.setText(report.tds);
            // New listeners replace the holder's old ones on every bind, so a recycled holder acts
            // on its current row.
            reportViewHolder.mainCard.setOnClickListener(new ItemToggleListener(this, reportViewHolder, report));
            reportViewHolder.actionButton.setOnClickListener(new StatusCheckClickListener(this, reportViewHolder));
            // Expanded state comes from the list entry at the holder's adapter position. Expanded
            // shows the arrow section and hides the hideable one; otherwise the reverse.
            if (this.items.get(reportViewHolder.getAdapterPosition()).expanded) {
                reportViewHolder.arrowLayout.setVisibility(View.VISIBLE);
                reportViewHolder.hideableLayout.setVisibility(View.GONE);
            } else {
                reportViewHolder.arrowLayout.setVisibility(View.GONE);
                reportViewHolder.hideableLayout.setVisibility(View.VISIBLE);
            }
            // Status is compared ignoring case. Success, complete, active, successfully submitted
            // and credit get the success colour; failure and debit get failed; any other value
            // gets warning.
            if (report.status.equalsIgnoreCase("success") || report.status.equalsIgnoreCase("complete") || report.status.equalsIgnoreCase("active") || report.status.equalsIgnoreCase("successfully submitted") || report.status.equalsIgnoreCase("credit")) {
                reportViewHolder.statusText.setTextColor(this.context.getResources().getColor(R.color.success));
            } else if (report.status.equalsIgnoreCase("failure") || report.status.equalsIgnoreCase("debit")) {
                reportViewHolder.statusText.setTextColor(this.context.getResources().getColor(R.color.failed));
            } else {
                reportViewHolder.statusText.setTextColor(this.context.getResources().getColor(R.color.warning));
            }
            // Response codes 1 and 3 leave the action button opaque and enabled. Any other code
            // sets it to half alpha and disables it; whether it is visible is decided further
            // down.
            if (report.responseCode.equalsIgnoreCase("1") || report.responseCode.equalsIgnoreCase("3")) {
                reportViewHolder.actionButton.setAlpha(1.0f);
                reportViewHolder.actionButton.setEnabled(true);
            } else {
                reportViewHolder.actionButton.setAlpha(0.5f);
                reportViewHolder.actionButton.setEnabled(false);
            }
            // The slip button shows for codes 1, 3 and 18, so a code-18 row has a slip but a
            // disabled action button.
            if (report.responseCode.equalsIgnoreCase("1") || report.responseCode.equalsIgnoreCase("3") || report.responseCode.equalsIgnoreCase("18")) {
                reportViewHolder.slipButton.setVisibility(View.VISIBLE);
            } else {
                reportViewHolder.slipButton.setVisibility(View.GONE);
            }
            reportViewHolder.slipButton.setOnClickListener(new InvoiceSlipClickListener(this, report));
            // The flag uses exact equals, so "0" hides the button and any other value, e.g. " 0",
            // shows it. The enabled and alpha state set above is kept either way.
            if (report.actionFlag.equals("0")) {
                reportViewHolder.actionButton.setVisibility(View.GONE);
            } else {
                reportViewHolder.actionButton.setVisibility(View.VISIBLE);
            }
            ReportType currentType = this.reportType;
            // Runs last, so for AEPS and money reports the action button is hidden whatever
            // actionFlag said. Other types set the bank name visible, while AEPS and money rows
            // leave the bank name's visibility as it already was.
            if (currentType == ReportType.AEPS_REPORT || currentType == ReportType.MONEY_REPORT) {
                reportViewHolder.actionButton.setVisibility(View.GONE);
            } else {
                reportViewHolder.bankNameText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 applies only to the last index while showProgress is set; e.g. with 21 entries,
        // position 20 is the spinner.
        return (position == this.items.size() - 1 && this.showProgress) ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // Type 0 builds a report card and type 1 the progress row; getItemViewType returns no
        // other value.
        if (viewType == 0) {
            holder = new ReportViewHolder(inflater.inflate(R.layout.list_all_report, viewGroup, false));
        } else if (viewType != 1) {
            holder = null;
        } else {
            holder = new ReportProgressHolder(inflater.inflate(R.layout.item_progress, viewGroup, false));
        }
        return holder;
    }

    /**
     * Appends and notifies one index at a time. Call removeProgress first, or the rows land after
     * the placeholder.
     */
    public void addItems(List<TransactionReport> list) {
        for (TransactionReport report : list) {
            this.items.add(report);
            notifyItemInserted(this.items.size() - 1);
        }
    }

    /**
     * Appends a blank TransactionReport as the spinner's slot; pair each call with removeProgress.
     */
    public void addProgress() {
        this.items.add(new TransactionReport());
        notifyItemInserted(this.items.size() - 1);
        this.showProgress = true;
    }

    public void removeProgress() {
        TransactionReport report;
        this.showProgress = false;
        // Index of the last entry. Removal runs whenever the list has one, so a placeholder that
        // is the only entry goes too.
        int last = this.items.size() - 1;
        if (last >= 0) {
            report = this.items.get(last);
        } else {
            report = null;
        }
        if (report != null) {
            // Removes by index and notifies the same index so the RecyclerView drops the matching
            // row.
            this.items.remove(last);
            notifyItemRemoved(last);
        }
    }

    public ReportAdapter(Context context, ReportType reportType) {
        this.context = context;
        // Starts empty; rows are appended by addItems.
        this.items = new ArrayList();
        this.reportType = reportType;
    }

    @Override
    public int getItemCount() {
        // Reports 0 rows if the public items field has been set to null.
        List<TransactionReport> list = this.items;
        if (list == null) {
            return 0;
        }
        return list.size();
    }
}
