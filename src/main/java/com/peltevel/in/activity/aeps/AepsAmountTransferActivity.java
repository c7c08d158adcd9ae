/*
 * Shows a form for transferring AEPS balance either to the wallet or to a bank account, chosen by
 * the "settlementFor" intent extra. For "STW" the balance comes from the "aepsBalance" extra. Any
 * other value reads a BankAccount parcelable, fills the bank-detail section from it, takes the
 * balance from it and sets isBankTransfer. User id, name and mobile come from SessionManager.
 * AmountTransferClickListener receives this activity and the balance view, and its public fields
 * and input boxes are open to that listener.
 */
package com.peltevel.in.activity.aeps;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltevel.in.R;

import app.core.SessionManager;
import app.core.ui.SessionTimeoutActivity;
import app.aeps.listeners.AmountTransferClickListener;
import app.aeps.listeners.AmountTransferBackListener;
import app.core.model.BankAccount;

public class AepsAmountTransferActivity extends SessionTimeoutActivity {

    public SessionManager userSession;
    /**
     * The "STW" default is overwritten in onCreate by the intent extra. remark and amount start
     * null.
     */
    public String settlementFor = "STW", remark, amount;
    public BankAccount bankDetail;
    public EditText amountEditText, remarkEditText;
    /**
     * A boxed Boolean that stays false unless the bank-account branch runs.
     */
    public Boolean isBankTransfer = false;

    /**
     * Initializes the AEPS amount transfer screen, sets up UI components and displays transfer details
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aeps_amount_transfer);
        String balance;
        // The caller must supply this extra; if it is missing, settlementFor becomes null and the
        // equals check below throws.
        settlementFor = getIntent().getStringExtra("settlementFor");
        LinearLayout bankDetailLayout = findViewById(R.id.ll_bank_detail);
        TextView titleTextView = findViewById(R.id.tv_title);
        TextView userIdTextView = findViewById(R.id.tv_user_id);
        TextView usernameTextView = findViewById(R.id.tv_username);
        TextView mobileNumberTextView = findViewById(R.id.tv_mobile);
        TextView aepsBalanceTextView = findViewById(R.id.tv_apesBalance);
        TextView beneficiaryIdTextView = findViewById(R.id.tv_beneficiaryId);
        TextView accountHolderNameTextView = findViewById(R.id.tv_accountHolderName);
        TextView bankNameTextView = findViewById(R.id.tv_bank_name);
        TextView accountNumberTextView = findViewById(R.id.tv_accountNo);
        TextView ifscCodeTextView = findViewById(R.id.tv_ifsc);

        // Setup user info from session
        userSession = SessionManager.getInstance(this);
        userIdTextView.setText(String.valueOf(userSession.getUserId()));
        usernameTextView.setText(userSession.getUserName());
        mobileNumberTextView.setText(userSession.getMobileNumber());

        // Initialize input fields and action button
        amountEditText = findViewById(R.id.ed_amount);
        remarkEditText = findViewById(R.id.ed_remark);
        Button transferButton = findViewById(R.id.btn_transfer);
        View backButton = findViewById(R.id.imgBtn_back);

        // Set back button click listener
        backButton.setOnClickListener(new AmountTransferBackListener(this));

        // Configure screen based on whether transferring to wallet or bank account
        if (settlementFor.equals("STW")) {
            titleTextView.setText(R.string.transfer_to_wallet);
            balance = getIntent().getStringExtra("aepsBalance");
        } else {
            titleTextView.setText(R.string.transfer_to_account);
            bankDetail = getIntent().getParcelableExtra("bankDetail");
            isBankTransfer = true;
            bankDetailLayout.setVisibility(View.VISIBLE);
            beneficiaryIdTextView.setText(bankDetail.beneficiaryId);
            accountHolderNameTextView.setText(bankDetail.accountHolderName);
            bankNameTextView.setText(bankDetail.bankName);
            accountNumberTextView.setText(bankDetail.accountNumber);
            ifscCodeTextView.setText(bankDetail.ifsc);
            balance = bankDetail.aepsBalance;
        }
        // The balance is shown as the raw string from whichever source the branch used.
        aepsBalanceTextView.setText(balance);
        transferButton.setOnClickListener(new AmountTransferClickListener(this, aepsBalanceTextView));
    }
}
