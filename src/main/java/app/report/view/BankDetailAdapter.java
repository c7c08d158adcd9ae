/*
 * Shows a list of bank accounts, one row each, with bank name, account number, IFSC, holder name,
 * status and balance, plus a 1-based row number. Each row's transfer button gets an
 * OpenTransferClick that holds this adapter and the row position. When tapped, it reads items and
 * listener back from this adapter and casts listener to AepsSettlementActivity, so whoever assigns
 * listener sets the screen the transfer starts from.
 */
package app.report.view;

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

import app.core.listener.AepsSettlementListener;
import app.core.model.BankAccount;

public class BankDetailAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<BankAccount> items;

    /**
     * Not assigned in this class; OpenTransferClick casts it to AepsSettlementActivity and starts
     * the transfer screen from it.
     */
    public AepsSettlementListener listener;

    public BankDetailAdapter(ArrayList<BankAccount> bankAccounts, Context context) {
        this.items = bankAccounts;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_bank_detail, parent, false);
        return new BankDetailHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BankDetailHolder bankHolder = (BankDetailHolder) holder;
        BankAccount bankAccount = items.get(position);
        bankHolder.bankName.setText(bankAccount.bankName);
        bankHolder.accountNo.setText(bankAccount.accountNumber);
        bankHolder.ifsc.setText(bankAccount.ifsc);
        bankHolder.holderName.setText(bankAccount.accountHolderName);
        bankHolder.status.setText(bankAccount.status);
        bankHolder.balance.setText(bankAccount.aepsBalance);
        // Position 0 displays as "1", and position 4 as "5".
        bankHolder.itemCount.setText(String.valueOf(position + 1));

        // Case is ignored, so "ACTIVE" or "active" also gets the success colour; every other value
        // is shown in red.
        if (bankAccount.status.equalsIgnoreCase("Active")) {
            bankHolder.status.setTextColor(context.getResources().getColor(R.color.success));
        } else {
            bankHolder.status.setTextColor(context.getResources().getColor(R.color.red));
        }
        // The position captured here is the one at bind time, and each rebind of the row replaces
        // the old listener with a new one.
        bankHolder.transferButton.setOnClickListener(new OpenTransferClick(this, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up each view once per inflated row, so rebinding only sets text and colours.
     */
    public class BankDetailHolder extends RecyclerView.ViewHolder {

        public TextView bankName;
        public TextView ifsc;
        public TextView itemCount;
        public TextView accountNo;
        public TextView holderName;
        public TextView balance;
        public TextView status;
        public Button transferButton;

        public BankDetailHolder(@NonNull View itemView) {
            super(itemView);

            bankName = itemView.findViewById(R.id.tv_bank_name);
            ifsc = itemView.findViewById(R.id.tv_ifsc);
            accountNo = itemView.findViewById(R.id.tv_accountNo);
            holderName = itemView.findViewById(R.id.tv_accountHolderName);
            balance = itemView.findViewById(R.id.tv_aepsBalance);
            status = itemView.findViewById(R.id.tv_status);
            itemCount = itemView.findViewById(R.id.tv_itemCount);
            transferButton = itemView.findViewById(R.id.btn_transferToAccount);
        }

    }
}
