/*
 * Shows the form for transferring funds to one member or taking them back. onCreate reads the
 * member and the transfer type from the intent, and fills in the member's shop, id, name and
 * balance. It keeps the input, action, progress and message views in public fields, so the submit
 * and back listeners built with this activity can reach them. showMessage is static and takes the
 * activity, so those listeners can report results under the form.
 */
package com.peltevel.in.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.peltevel.in.R;

import app.core.model.FundTransfer;
import app.core.ui.FundTransferBackListener;
import app.core.ui.FundTransferSubmitListener;
import app.core.ui.SessionTimeoutActivity;

/**
 * Transfers funds to a member ("transfer_type" 1) or takes them back (2). The member comes as the
 * "fund_transfer" extra; the amount and remark are confirmed in a dialog before they are sent.
 */
public class FundTransferActivity extends SessionTimeoutActivity {
    public FundTransfer member;
    public int transferType;
    public String amount, remark;
    public EditText amountEditText, remarkEditText;
    public View inputView, actionView, progressView;
    public TextView messageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fund_transfer);
        // The extra must be present, because the lines below read member's fields without a check.
        member = (FundTransfer) getIntent().getSerializableExtra("fund_transfer");
        // A missing extra defaults to 1, and only the value 2 switches the title to a return.
        transferType = getIntent().getIntExtra("transfer_type", 1);
        setTitle(transferType == 2 ? "Fund Return" : "Fund Transfer");

        ((TextView) findViewById(R.id.tv_shopName)).setText(member.shopName);
        ((TextView) findViewById(R.id.tv_username)).setText(member.id + " - " + member.name);
        ((TextView) findViewById(R.id.tv_availBalance)).setText(member.balance);
        // Public fields, so the listeners built with this activity can read the inputs and switch
        // the sections on and off.
        amountEditText = findViewById(R.id.ed_amount);
        remarkEditText = findViewById(R.id.ed_remark);
        inputView = findViewById(R.id.ll_input);
        actionView = findViewById(R.id.ll_action);
        progressView = findViewById(R.id.ll_result);
        messageView = findViewById(R.id.tv_message);

        findViewById(R.id.btn_submit).setOnClickListener(new FundTransferSubmitListener(this));
        findViewById(R.id.btn_back).setOnClickListener(new FundTransferBackListener(this));
    }

    /** Shows the message under the form, in the failure colour when it tells of an error. */
    public static void showMessage(FundTransferActivity activity, String message, boolean isError) {
        TextView messageView = activity.messageView;
        messageView.setText(message);
        messageView.setTextColor(ContextCompat.getColor(activity, isError ? R.color.failed : R.color.success));
        messageView.setVisibility(View.VISIBLE);
    }
}
