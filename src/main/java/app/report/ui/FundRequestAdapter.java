/*
 * Holds fund request rows and a trailing null loading marker. Pages are appended with addItems,
 * and addProgress and removeProgress put the marker in and take it out. The view type follows from
 * whether an entry is null.
 */
package app.report.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltevel.in.R;

import java.util.ArrayList;
import java.util.List;

import app.core.model.FundRequest;

/**
 * The user's own fund requests, page by page. While a page loads, a null entry at the end stands
 * for the loading row.
 */
public class FundRequestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    /**
     * Null entries stand for the loading row. Any other null would also show as a loader.
     */
    public final ArrayList<FundRequest> items = new ArrayList<>();

    public FundRequestAdapter(Context context) {
        this.context = context;
    }

    public static class FundRequestHolder extends RecyclerView.ViewHolder {
        public final TextView idText, dateText, amountText, statusText, paymentMethodText, bankNameText, refIdText,
                mobileText, requestTypeText, remarkText;

        public FundRequestHolder(View view) {
            super(view);
            idText = view.findViewById(R.id.tv_id);
            dateText = view.findViewById(R.id.tv_date);
            amountText = view.findViewById(R.id.tv_amount);
            statusText = view.findViewById(R.id.tv_status);
            paymentMethodText = view.findViewById(R.id.tv_paymentMethod);
            bankNameText = view.findViewById(R.id.tv_bankName);
            refIdText = view.findViewById(R.id.tv_refId);
            mobileText = view.findViewById(R.id.tv_number);
            requestTypeText = view.findViewById(R.id.tv_requestType);
            remarkText = view.findViewById(R.id.tv_remark);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // 1 means the loading row and 0 a request, matching onCreateViewHolder.
        return items.get(position) == null ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 1) {
            // ViewHolder is abstract, so an empty anonymous subclass holds the spinner layout,
            // which binds nothing.
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_progress, parent, false)) {
            };
        }
        return new FundRequestHolder(inflater.inflate(R.layout.list_fund_request, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FundRequest item = items.get(position);
        // The loading row has no data to bind.
        if (item == null) {
            return;
        }
        // Type 0 holders are always built as FundRequestHolder, and type 0 means a non-null item.
        FundRequestHolder row = (FundRequestHolder) holder;
        row.idText.setText("Id: " + item.id);
        row.dateText.setText(item.createdAt);
        row.amountText.setText("Rs: " + item.amount);
        row.statusText.setText(item.status);
        row.paymentMethodText.setText(item.paymentMethod);
        row.bankNameText.setText(item.bankName);
        row.refIdText.setText(item.refId);
        row.mobileText.setText(item.mobile);
        row.requestTypeText.setText(item.requestType);
        row.remarkText.setText(item.remark);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Call removeProgress first, or the marker stays in the middle: [r1, null] plus [r2] becomes
     * [r1, null, r2]. Each item is notified on its own, and an empty list changes nothing.
     */
    public void addItems(List<FundRequest> list) {
        for (FundRequest request : list) {
            items.add(request);
            notifyItemInserted(items.size() - 1);
        }
    }

    /**
     * Each call appends another null, so two calls need two removeProgress calls.
     */
    public void addProgress() {
        items.add(null);
        notifyItemInserted(items.size() - 1);
    }

    public void removeProgress() {
        // Removes only a trailing null, so an empty list or a list without the marker is left
        // unchanged.
        int last = items.size() - 1;
        if (last >= 0 && items.get(last) == null) {
            items.remove(last);
            notifyItemRemoved(last);
        }
    }
}
