/*
 * Starts AepsAmountTransferActivity for the bank account at a fixed list position. It passes the
 * account as the "bankDetail" extra, with "settlementFor" set to "STA".
 */
package app.report.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.peltevel.in.activity.aeps.AepsAmountTransferActivity;
import com.peltevel.in.activity.aeps.AepsSettlementActivity;

import app.core.listener.AepsSettlementListener;
import app.core.model.BankAccount;

public final class OpenTransferClick implements View.OnClickListener {

    public final BankDetailAdapter adapter;

    public final int position;

    public OpenTransferClick(BankDetailAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // The listener is read at click time, so a listener assigned to the adapter after binding
        // still applies.
        AepsSettlementListener listener = adapter.listener;
        BankAccount bankAccount = adapter.items.get(position);
        // the listener is the settlement screen that hosts this list
        Activity activity = (AepsSettlementActivity) listener;
        Intent intent = new Intent(activity, AepsAmountTransferActivity.class);
        intent.putExtra("settlementFor", "STA");
        // putExtra accepts the account only as a Parcelable or Serializable, so BankAccount
        // travels as one of these.
        intent.putExtra("bankDetail", bankAccount);
        activity.startActivity(intent);
    }
}
