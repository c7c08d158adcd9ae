package com.fingpay.microatmsdk;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for the Fingpay micro-ATM SDK's transaction history screen, which can't be had. The
 * SDK keeps the history on its own servers; this screen only shows whose history the app asked
 * for (MERCHANT_USERID, SUPER_MERCHANTID), or that the merchant extras are missing.
 */
public class HistoryScreen extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String merchantId = getIntent().getStringExtra("MERCHANT_USERID");
        String pin = getIntent().getStringExtra("MERCHANT_PASSWORD");
        String superMerchantId = getIntent().getStringExtra("SUPER_MERCHANTID");
        TextView text = new TextView(this);
        if (merchantId == null || merchantId.isEmpty() || pin == null || pin.isEmpty() || superMerchantId == null) {
            text.setText("Invalid merchant details");
        } else {
            text.setText("Transaction history of merchant " + merchantId + " (super merchant " + superMerchantId + ")");
        }
        setContentView(text);
    }
}
