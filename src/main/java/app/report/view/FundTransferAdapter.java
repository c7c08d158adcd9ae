/*
 * Lists accounts with id and name, shop name, mobile number and balance, numbering each row from
 * 1. Every row gets a transfer button and a return button, and their listeners receive this
 * adapter and the row's FundTransfer. The return button is shown only when the session's user type
 * is 1; otherwise it is hidden with GONE and takes no space.
 */
package app.report.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peltevel.in.R;

import java.util.ArrayList;
import java.util.List;

import app.core.SessionManager;
import app.core.listener.FundTransferListener;
import app.core.model.FundTransfer;

public class FundTransferAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<FundTransfer> items;

    /**
     * Not assigned in this class; the transfer and return click listeners receive the adapter and
     * can read it from there.
     */
    public FundTransferListener listener;


    public FundTransferAdapter(Context context, ArrayList<FundTransfer> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_fund_transfer, parent, false);
        return new FundTransferAdapter.FundTransferHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FundTransfer fund = items.get(position);

        FundTransferHolder fundTransferHolder = (FundTransferHolder) holder;
        // For example, id 42 and name "A" display as " ( 42 ) A".
        fundTransferHolder.idName.setText(" ( " + fund.id + " ) " + fund.name);
        fundTransferHolder.shopName.setText(fund.shopName);
        fundTransferHolder.mobile.setText(fund.mobile);
        // The balance field goes into the view named amount.
        fundTransferHolder.amount.setText(fund.balance);
        fundTransferHolder.itemCount.setText(String.valueOf(position + 1));
        // The listeners get the FundTransfer object itself rather than the position, so a tap acts
        // on the item that was bound.
        fundTransferHolder.fundTransferButton.setOnClickListener(new FundTransferClickListener(this, fund));
        fundTransferHolder.fundReturnButton.setOnClickListener(new FundReturnClickListener(this, fund));
        // Visibility is set in both branches because a recycled row keeps whatever state a
        // previous bind left.
        if (SessionManager.getInstance(context).getUserType() == 1) {
            fundTransferHolder.fundReturnButton.setVisibility(View.VISIBLE);
        } else {
            fundTransferHolder.fundReturnButton.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // There is a single row type, and onCreateViewHolder ignores it and always inflates
        // list_fund_transfer.
        return 0;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so a null list shows no rows instead of throwing.
        return items == null ? 0 : items.size();
    }

    /**
     * Caches the row's views once per inflation.
     */
    public class FundTransferHolder extends RecyclerView.ViewHolder {


        public TextView idName;
        public TextView shopName;
        public TextView mobile;
        public TextView amount;
        public TextView itemCount;
        public Button fundTransferButton;
        public Button fundReturnButton;

        public FundTransferHolder(@NonNull View itemView) {
            super(itemView);
            idName = itemView.findViewById(R.id.tv_idName);
            shopName = itemView.findViewById(R.id.tv_shopName);
            mobile = itemView.findViewById(R.id.tv_mobile);
            amount = itemView.findViewById(R.id.tv_amount);
            itemCount = itemView.findViewById(R.id.tv_itemCount);
            fundTransferButton = itemView.findViewById(R.id.btn_fundTransfer);
            fundReturnButton = itemView.findViewById(R.id.btn_fundReturn);
        }
    }
}
