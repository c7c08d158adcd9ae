/*
 * Feeds a RecyclerView with payment report cards plus an optional trailing loading row. Pages are
 * appended with addItems. While a page loads, addProgress appends a blank PaymentReport and sets
 * showProgress, so getItemViewType reports the last slot as type 1 and onCreateViewHolder inflates
 * item_progress for it; removeProgress drops that slot again. Each bound card gets new listeners
 * for expanding details and for pullback, each holding this adapter and the row's report.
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

import app.core.model.PaymentReport;
import app.report.ui.PaymentReportClickHandler;

public class PaymentReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public PaymentReportClickHandler listener;
    public List<PaymentReport> paymentReports;
    /**
     * True only between addProgress and removeProgress. While it is set, the last list entry is a
     * blank placeholder, not real data.
     */
    public boolean showProgress = false;

    public class PaymentViewHolder extends RecyclerView.ViewHolder {
        public TextView amountText;
        public TextView bankChargeText;
        public TextView bankRefText;
        public Button btnPullback;
        public TextView dateText;
        public TextView descriptionText;
        public TextView fromToText;
        public TextView idText;
        public TextView itemCount2Text;
        public TextView itemCountText;
        public LinearLayout llArrowHideable;
        public LinearLayout llHideable;
        public CardView mainCard;
        public TextView remarkText;
        public TextView statusText;
        public TextView txnIdText;
        public TextView userNameText;

        public PaymentViewHolder(View view) {
            super(view);
            this.idText = (TextView) view.findViewById(R.id.tv_id);
            this.statusText = (TextView) view.findViewById(R.id.tv_status);
            this.amountText = (TextView) view.findViewById(R.id.tv_amount);
            this.dateText = (TextView) view.findViewById(R.id.tv_date);
            this.fromToText = (TextView) view.findViewById(R.id.tvFromToMember);
            this.userNameText = (TextView) view.findViewById(R.id.tvUserName);
            this.bankRefText = (TextView) view.findViewById(R.id.tvBankRefId);
            this.descriptionText = (TextView) view.findViewById(R.id.tvDescription);
            this.txnIdText = (TextView) view.findViewById(R.id.tvTxnId);
            this.bankChargeText = (TextView) view.findViewById(R.id.tvBankCharge);
            this.remarkText = (TextView) view.findViewById(R.id.tv_remark);
            this.btnPullback = (Button) view.findViewById(R.id.btnPullback);
            this.itemCountText = (TextView) view.findViewById(R.id.tv_itemCount);
            this.itemCount2Text = (TextView) view.findViewById(R.id.tv_itemCount2);
            this.llHideable = (LinearLayout) view.findViewById(R.id.ll_hideable);
            this.mainCard = (CardView) view.findViewById(R.id.cv_main_layout);
            this.llArrowHideable = (LinearLayout) view.findViewById(R.id.ll_arrow_hideable);
        }
    }

    public class ProgressHolder extends RecyclerView.ViewHolder {
        public ProgressHolder(View view) {
            super(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Fetched before the view type is checked, so the placeholder slot is read too but never
        // used.
        PaymentReport report = this.paymentReports.get(position);
        if (getItemViewType(position) == 0) {
            PaymentViewHolder paymentViewHolder = (PaymentViewHolder) viewHolder;
            paymentViewHolder.idText.setText(String.valueOf(report.id));
            paymentViewHolder.statusText.setText(report.status);
            paymentViewHolder.fromToText.setText(report.fromTo);
            paymentViewHolder.amountText.setText(report.amount);
            paymentViewHolder.bankRefText.setText(report.bankRef);
            paymentViewHolder.dateText.setText(report.date);
            paymentViewHolder.userNameText.setText(report.userName);
            paymentViewHolder.descriptionText.setText(report.description);
            paymentViewHolder.txnIdText.setText(report.txnId);
            paymentViewHolder.bankChargeText.setText(report.bankCharge);
            paymentViewHolder.remarkText.setText(report.remark);
            // Both counters show the 1-based row number; e.g. position 0 displays "1".
            paymentViewHolder.itemCountText.setText(String.valueOf(position + 1));
            paymentViewHolder.itemCount2Text.setText(String.valueOf(position + 1));
            // The GONE branch is needed because a recycled holder may come from a row that showed
            // the button.
            if (report.pullbackAllowed) {
                paymentViewHolder.btnPullback.setVisibility(View.VISIBLE);
            } else {
                paymentViewHolder.btnPullback.setVisibility(View.GONE);
            }
            // Status is compared ignoring case. Success, complete, active, successfully submitted
            // and credit get the success colour; failure and debit get failed; any other value,
            // e.g. "Pending", gets warning.
            if (report.status.equalsIgnoreCase("success") || report.status.equalsIgnoreCase("complete") || report.status.equalsIgnoreCase("active") || report.status.equalsIgnoreCase("successfully submitted") || report.status.equalsIgnoreCase("credit")) {
                paymentViewHolder.statusText.setTextColor(this.context.getResources().getColor(R.color.success));
            } else if (report.status.equalsIgnoreCase("failure") || report.status.equalsIgnoreCase("debit")) {
                paymentViewHolder.statusText.setTextColor(this.context.getResources().getColor(R.color.failed));
            } else {
                paymentViewHolder.statusText.setTextColor(this.context.getResources().getColor(R.color.warning));
            }
            // A fresh listener replaces the holder's old one on every bind, so a recycled holder
            // acts on the report of the row it now shows.
            paymentViewHolder.mainCard.setOnClickListener(new VisibilityToggleListener(this, paymentViewHolder, report));
            // Expanded state is read from the list entry at the holder's adapter position. When
            // expanded, the arrow section shows and the hideable section is hidden; otherwise the
            // reverse.
            if (this.paymentReports.get(paymentViewHolder.getAdapterPosition()).expanded) {
                paymentViewHolder.llArrowHideable.setVisibility(View.VISIBLE);
                paymentViewHolder.llHideable.setVisibility(View.GONE);
            } else {
                paymentViewHolder.llArrowHideable.setVisibility(View.GONE);
                paymentViewHolder.llHideable.setVisibility(View.VISIBLE);
            }
            // Pullback is given the position at bind time along with the report.
            paymentViewHolder.btnPullback.setOnClickListener(new PinDialogListener(this, position, report));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 applies only to the last index and only while showProgress is set. E.g. with 11
        // entries and showProgress true, position 10 is the spinner and positions 0 to 9 are
        // cards.
        return (position == this.paymentReports.size() - 1 && this.showProgress) ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // Type 0 builds a payment card and type 1 the progress row; getItemViewType returns no
        // other value.
        if (viewType == 0) {
            holder = new PaymentViewHolder(inflater.inflate(R.layout.list_payment_report, viewGroup, false));
        } else if (viewType != 1) {
            holder = null;
        } else {
            holder = new ProgressHolder(inflater.inflate(R.layout.item_progress, viewGroup, false));
        }
        return holder;
    }

    /**
     * Appends and notifies one index at a time. Call removeProgress first, or the new rows land
     * after the placeholder.
     */
    public void addItems(List<PaymentReport> list) {
        for (PaymentReport paymentReport : list) {
            this.paymentReports.add(paymentReport);
            notifyItemInserted(this.paymentReports.size() - 1);
        }
    }

    /**
     * The blank entry is only a slot for the spinner; pair each call with removeProgress.
     */
    public void addProgress() {
        this.paymentReports.add(new PaymentReport());
        notifyItemInserted(this.paymentReports.size() - 1);
        this.showProgress = true;
    }

    public void removeProgress() {
        PaymentReport paymentReport;
        this.showProgress = false;
        // Index of the last entry. Removal runs whenever the list has one, so a placeholder that
        // is the only entry goes too; an empty list is left as it is.
        int last = this.paymentReports.size() - 1;
        if (last >= 0) {
            paymentReport = this.paymentReports.get(last);
        } else {
            paymentReport = null;
        }
        if (paymentReport != null) {
            // Removes by index, then notifies that same index so the RecyclerView drops the
            // matching row.
            this.paymentReports.remove(last);
            notifyItemRemoved(last);
        }
    }

    public PaymentReportAdapter(Context context) {
        this.context = context;
        // Starts empty; the context is kept for colour lookups while binding.
        this.paymentReports = new ArrayList();
    }

    @Override
    public int getItemCount() {
        List<PaymentReport> list = this.paymentReports;
        // Reports 0 rows if the public list field has been set to null.
        if (list == null) {
            return 0;
        }
        return list.size();
    }
}
