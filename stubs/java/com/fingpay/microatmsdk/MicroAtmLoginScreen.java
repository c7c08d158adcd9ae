package com.fingpay.microatmsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for the Fingpay micro-ATM SDK's transaction screen, which can't be had. No card reader
 * is involved: it checks the merchant extras the app hands over, runs the transaction (TYPE 2 cash
 * withdrawal, 3 cash deposit, 4 balance enquiry, 7 mini statement, 8 change PIN, 9 card
 * activation, 10 PIN reset) against one simulated card account and finishes at once with the
 * result extras the SDK returns (MESSAGE, TRANS_STATUS, TRANS_AMOUNT, BALANCE_AMOUNT, RRN,
 * STATUS_CODE, RESPONSE_CODE, TXN_ID).
 */
public class MicroAtmLoginScreen extends Activity {
    /** Balance of the simulated card account. */
    static double cardBalance = 10000;
    static int rrnCounter;

    /** The transaction id handed in as TXN_ID. */
    public String n;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        n = request.getStringExtra("TXN_ID");
        int type = request.getIntExtra("TYPE", 0);
        double amount = parseAmount(request.getStringExtra("AMOUNT"));
        boolean cash = type == 2 || type == 3;
        String pin = request.getStringExtra("MERCHANT_PASSWORD");

        String message;
        String responseCode;
        if (isEmpty(request.getStringExtra("MERCHANT_USERID")) || pin == null || !pin.matches("\\d{4}")
                || isEmpty(request.getStringExtra("SUPER_MERCHANTID")) || isEmpty(n)) {
            message = "Invalid merchant details";
            responseCode = "";
        } else if (type != 2 && type != 3 && type != 4 && type != 7 && type != 8 && type != 9 && type != 10) {
            message = "Invalid transaction type";
            responseCode = "12";
        } else if (cash && amount <= 0) {
            message = "Invalid amount";
            responseCode = "13";
        } else if (type == 2 && amount > cardBalance) {
            message = "Insufficient funds";
            responseCode = "51";
        } else {
            cardBalance += type == 2 ? -amount : type == 3 ? amount : 0;
            message = "Transaction successful";
            responseCode = "00";
        }
        boolean success = responseCode.equals("00");

        Intent result = new Intent();
        result.putExtra("MESSAGE", message);
        result.putExtra("TRANS_STATUS", success);
        result.putExtra("TRANS_AMOUNT", success && cash ? amount : 0.0);
        result.putExtra("BALANCE_AMOUNT", cardBalance);
        // retrieval reference number: year, day of year and hour, then a running number
        result.putExtra("RRN", success ? new SimpleDateFormat("yyDDDHH", Locale.US).format(new Date())
                + String.format(Locale.US, "%05d", ++rrnCounter) : "");
        result.putExtra("STATUS_CODE", !responseCode.isEmpty());
        result.putExtra("RESPONSE_CODE", responseCode);
        result.putExtra("TXN_ID", n);
        setResult(RESULT_OK, result);
        finish();
    }

    private static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static double parseAmount(String value) {
        try {
            return Double.parseDouble(value);
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
