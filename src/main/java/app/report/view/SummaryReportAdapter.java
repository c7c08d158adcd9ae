/*
 * Lists summary records in a RecyclerView, one card per SummaryItem with opening and closing
 * balances and transfer, load, commission, transaction, refund and surcharge figures. Tapping a
 * card runs SummaryToggleListener, which flips the item's expanded flag. onBindViewHolder
 * reapplies that flag, showing arrowHideableLayout when it is true and hideableLayout otherwise.
 */
package app.report.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.report.model.SummaryItem;
import app.util.StringBuilders;

import com.peltevel.in.R;

import java.util.ArrayList;

public class SummaryReportAdapter extends RecyclerView.Adapter{

    /**
     * SummaryToggleListener stores expanded flags into this list by adapter position, so it must
     * stay the list that is displayed.
     */
    public ArrayList<SummaryItem> summaries;

    public SummaryReportAdapter(ArrayList<SummaryItem> summaryArrayList) {
        this.summaries = summaryArrayList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses list_summary_report; viewType is not consulted.
        View view = StringBuilders.inflate(parent, R.layout.list_summary_report, parent, false);
        return new SummaryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SummaryViewHolder summaryViewHolder = (SummaryViewHolder) holder;
        SummaryItem summary = summaries.get(position);
        // Rows count from one: position 0 shows "1" and position 9 shows "10", in both count
        // views.
        summaryViewHolder.itemCountText.setText(String.valueOf(position+1));
        summaryViewHolder.itemCountText2.setText(String.valueOf(position+1));
        // Each figure is shown exactly as the item's text holds it, with no number formatting
        // here.
        summaryViewHolder.dateText.setText(summary.date);
        summaryViewHolder.openingBalanceText.setText(summary.openingBalance);
        summaryViewHolder.closingBalanceText.setText(summary.closingBalance);
        summaryViewHolder.transferAmountText.setText(summary.transferAmount);
        summaryViewHolder.loadAmountText.setText(summary.loadAmount);
        summaryViewHolder.commissionText.setText(summary.commission);
        summaryViewHolder.txnAmountText.setText(summary.txnAmount);
        summaryViewHolder.refundAmountText.setText(summary.refundAmount);
        summaryViewHolder.surChargeText.setText(summary.surCharge);
        summaryViewHolder.refundSuccessText.setText(summary.refundSuccess);
        // A new listener is built on each bind so it carries this item, replacing the one from the
        // holder's previous item.
        summaryViewHolder.cardLayout.setOnClickListener(new SummaryToggleListener(this, summaryViewHolder, summary));
        // Expanded state lives on the item, so every bind resets a recycled holder to match it.
        if (summary.expanded) {
            summaryViewHolder.arrowHideableLayout.setVisibility(View.VISIBLE);
            summaryViewHolder.hideableLayout.setVisibility(View.GONE);
        } else {
            summaryViewHolder.arrowHideableLayout.setVisibility(View.GONE);
            summaryViewHolder.hideableLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return summaries.size();
    }
    /**
     * Holds the views of one summary card. They are found once per created holder, so binding only
     * sets text and visibility.
     */
    public class SummaryViewHolder extends RecyclerView.ViewHolder {

        public TextView itemCountText, itemCountText2,
                dateText, openingBalanceText, closingBalanceText,
                transferAmountText, loadAmountText, commissionText,
                txnAmountText, refundAmountText, surChargeText,
                refundSuccessText;
        /**
         * Only one of these two layouts is visible at a time, as decided by the item's expanded
         * flag.
         */
        public LinearLayout hideableLayout,arrowHideableLayout;
        public CardView cardLayout;
        public SummaryViewHolder(@NonNull View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.tv_date);
            openingBalanceText = itemView.findViewById(R.id.tv_openingBalance);
            closingBalanceText = itemView.findViewById(R.id.tv_closingBalance);
            transferAmountText = itemView.findViewById(R.id.tv_transferAmount);
            loadAmountText = itemView.findViewById(R.id.tv_loadAmount);
            commissionText = itemView.findViewById(R.id.tv_commission);
            txnAmountText = itemView.findViewById(R.id.tv_txnAmount);
            refundAmountText = itemView.findViewById(R.id.tv_refundAmount);
            surChargeText = itemView.findViewById(R.id.tv_surCharge);
            refundSuccessText = itemView.findViewById(R.id.tv_refundSuccess);
            itemCountText=itemView.findViewById(R.id.tv_itemCount);
            itemCountText2=itemView.findViewById(R.id.tv_itemCount2);
            hideableLayout=itemView.findViewById(R.id.ll_hideable);
            cardLayout=itemView.findViewById(R.id.cv_main_layout);
            arrowHideableLayout=itemView.findViewById(R.id.ll_arrow_hideable);
        }
    }
}
