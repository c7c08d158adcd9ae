/*
 * Lists saved beneficiaries with bank name, account number, holder name and IFSC, and wires each
 * row's transfer, delete and verify buttons to listeners built from this adapter. The verify icon
 * and button label follow the model's verifyStatus. After a successful check, VerifyCallback sets
 * that field to 1 and swaps the icon, so the next bind of the row labels the button "Re-verify".
 */
package app.report.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peltevel.in.R;

import java.util.ArrayList;

import app.core.listener.BeneficiaryListener;
import app.core.model.Beneficiary;

public class BeneficiaryAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<Beneficiary> items;

    /**
     * Not assigned in this class; the row listeners receive the whole adapter and can reach this
     * public field through it.
     */
    public BeneficiaryListener listener;

    public BeneficiaryAdapter(Context context, ArrayList<Beneficiary> items) {
        this.items = items;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_beneficiary, parent, false);
        return new BeneficiaryHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BeneficiaryHolder beneficiaryHolder = (BeneficiaryHolder) holder;
        Beneficiary bene = items.get(position);
        beneficiaryHolder.bankName.setText(bene.bankName);
        beneficiaryHolder.accountNumber.setText(bene.accountNumber);
        beneficiaryHolder.name.setText(bene.name);
        beneficiaryHolder.ifscCode.setText(bene.ifscCode);

        // The transfer and delete listeners capture the bind-time position, while the verify
        // listener gets the holder itself.
        beneficiaryHolder.transferButton.setOnClickListener(new ItemActionClickListener(this, position));
        beneficiaryHolder.deleteButton.setOnClickListener(new DeleteConfirmListener(this, position));

        // Only the value 1 counts as verified; 0 or any other code shows the cancel icon and
        // offers "Verify".
        if (bene.verifyStatus == 1) {
            beneficiaryHolder.verifyIcon.setImageDrawable(context.getDrawable(R.drawable.icon_success));
            beneficiaryHolder.verifyButton.setText("Re-verify");
        } else {
            beneficiaryHolder.verifyIcon.setImageDrawable(context.getDrawable(R.drawable.v_cancel));
            beneficiaryHolder.verifyButton.setText("Verify");
        }
        beneficiaryHolder.verifyButton.setOnClickListener(new VerifyBeneClickListener(this, beneficiaryHolder));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the row's views, found once per inflation; VerifyCallback keeps a reference to one of
     * these holders so it can update verifyIcon directly.
     */
    public class BeneficiaryHolder extends RecyclerView.ViewHolder {

        public TextView name;
        public ImageView verifyIcon;
        public TextView accountNumber;
        public TextView bankName;
        public TextView ifscCode;
        public Button deleteButton, verifyButton;
        public Button transferButton;

        public BeneficiaryHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_name);
            accountNumber = itemView.findViewById(R.id.tv_bank_number);
            ifscCode = itemView.findViewById(R.id.tv_ifse_code);
            bankName = itemView.findViewById(R.id.tv_bank_name);
            deleteButton = itemView.findViewById(R.id.btn_delete);
            transferButton = itemView.findViewById(R.id.btn_transfer);
            verifyButton = itemView.findViewById(R.id.btnVerify);
            verifyIcon = itemView.findViewById(R.id.ivVerify);
        }

    }
}
