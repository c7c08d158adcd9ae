/*
 * Screen for sending a fund request: the user picks a destination bank account and a payment mode,
 * enters an amount and a reference, and a request is posted to the server. onCreate wires the
 * views, sets today as the payment date, starts the bank list request and fills the payment mode
 * spinner, while loadToAccounts turns a JSON object of account id to name into the account
 * spinner. The public fields (amount, refNumber, paymentMethod, bankAccountId, paymentDate,
 * mobileNumber) are shared state written by the attached listeners and onDateSelected and read by
 * showConfirmDialog and submitRequest. Both network calls deliver their result through the single
 * ApiClient.responseHandler, which each caller replaces after starting its request.
 */
package com.peltevel.in.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.peltevel.in.R;

import app.core.SessionManager;
import app.core.callback.ApiClient;
import app.core.listener.ApiCallback;
import app.core.listener.DateSelectionListener;
import app.core.net.ApiEndpoints;
import app.core.storage.RechargeDbHelper;
import app.core.ui.BackPressClickListener;
import app.core.ui.BankListCallback;
import app.core.ui.PaymentMethodSelectionListener;
import app.core.ui.PaymentDateClickListener;
import app.core.ui.CloseFundRequestInfoDialogListener;
import app.core.ui.ConfirmAmountClickListener;
import app.core.ui.DismissDialogClickListener;
import app.core.ui.DismissDialogOnClickListener;
import app.core.ui.FundRequestDoneDismissListener;
import app.core.ui.FundRequestSubmitClickListener;
import app.core.ui.BankAccountSelectionListener;
import app.core.ui.SessionTimeoutActivity;
import f.f.a.a.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FundRequestActivity extends SessionTimeoutActivity implements DateSelectionListener {

    public static final int DEFAULT_CODE = 0;
    /**
     * Account display name to account id, rebuilt by loadToAccounts; its keys are the labels shown
     * in toAccountSpinner.
     */
    public HashMap<String, String> accountMap = new HashMap<>();
    /**
     * Label to payment method code; insertion order is kept so the spinner positions follow the
     * order in which onCreate adds the entries.
     */
    public LinkedHashMap<String, String> paymentModeMap = new LinkedHashMap<>();
    public LinkedHashMap<String, String> companyTypeMap = new LinkedHashMap<>();
    public Spinner toAccountSpinner;
    public Spinner paymentModeSpinner;
    public EditText amountEdit;
    public EditText refNumberEdit;
    public RechargeDbHelper database;
    public EditText mobileEdit;
    public Button requestButton;
    public TextView incorrectView;
    public TextView paymentDateView;
    public LinearLayout mobileLayout;
    /**
     * "0" until an account is chosen; together with the fields below it is sent as-is by
     * submitRequest.
     */
    public String bankAccountId = "0";
    public String paymentMethod = "";
    public String paymentDate = "";
    public String amount = "";
    public String refNumber = "";
    public String mobileNumber = "";
    /**
     * Replaced in onCreate by the session's user type; a value of 4 selects fundRequestSaveUrl in
     * submitRequest.
     */
    public int userType = 5;

    /**
     * Copies the current spinner selections and field values into the confirmation dialog, so both
     * spinners must have a selected item, since toString is called on each selection. The typed
     * confirmation amount and the dialog are passed to ConfirmAmountClickListener.
     */
    public static void showConfirmDialog(final FundRequestActivity activity, final String commissionMessage) {

        final Dialog dialog = AppUtils.createLayoutDialog(activity, R.layout.dialog_fund_request_confim);

        TextView paymentMode = dialog.findViewById(R.id.tv_paymentMode);
        TextView paymentDate = dialog.findViewById(R.id.tv_paymentDate);
        TextView toAccount = dialog.findViewById(R.id.tv_toAccount);
        TextView refNumber = dialog.findViewById(R.id.tv_refNumber);
        TextView amount = dialog.findViewById(R.id.tv_amount);
        TextView commission = dialog.findViewById(R.id.tv_commission);
        EditText confirmAmount = dialog.findViewById(R.id.ed_confirmAmount);
        Button closeBtn = dialog.findViewById(R.id.btn_close);
        Button confirmTransferBtn = dialog.findViewById(R.id.btn_confirmTransfer);

        commission.setText(commissionMessage);
        paymentMode.setText(activity.paymentModeSpinner.getSelectedItem().toString());
        paymentDate.setText(activity.paymentDate);
        toAccount.setText(activity.toAccountSpinner.getSelectedItem().toString());
        refNumber.setText(activity.refNumber);
        amount.setText(activity.amount);

        closeBtn.setOnClickListener(new CloseFundRequestInfoDialogListener(dialog));

        confirmTransferBtn.setOnClickListener(new ConfirmAmountClickListener(activity, confirmAmount, dialog));

        dialog.show();

    }

    /**
     * The JSON keys are account ids and the values are names; they are inverted so the spinner
     * shows names and a selection can be mapped back to an id. For example {"12": "X"} becomes
     * {"X": "12"}, and if two ids share a name only one of them survives.
     */
    public static void loadToAccounts(final FundRequestActivity activity, final JSONObject toAccounts) {


        try {
            activity.accountMap.clear();
            HashMap<String, String> accountHashMap = new HashMap<>();

            // account name -> account id
            for (final Iterator<String> iterator = toAccounts.keys(); iterator.hasNext(); ) {
                String key = iterator.next();
                accountHashMap.put(toAccounts.getString(key), key);
            }

            // Spinner order is the key order of the map returned by sortMapByKey, and the cast
            // requires that map to be a HashMap.
            activity.accountMap = (HashMap<String, String>) AppUtils.sortMapByKey(accountHashMap, true);

            final String[] items = activity.accountMap.keySet().toArray(new String[0]);

            ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, R.layout.spinner_layout, items);
            adapter.setDropDownViewResource(R.layout.spinner_layout);
            activity.toAccountSpinner.setAdapter(adapter);
            activity.toAccountSpinner.setOnItemSelectedListener(new BankAccountSelectionListener(activity));

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * recordAction controls the local record: "update" updates it, "insert" adds it, and any other
     * value skips the database.
     */
    public final void submitRequest(final String recordAction) {

        // Stays visible until either onError or onSuccess dismisses it.
        final ProgressDialog progressDialog = AppUtils.createProgressDialog(FundRequestActivity.this, "Processing", "Please wait, while it is processing...");
        progressDialog.show();

        // Values come from the fields filled by the listeners; request_to and wallet are always
        // sent as "1" and "0".
        HashMap<String, String> params = new HashMap<>();
        params.put("amount", amount);
        params.put("deposit_date", paymentDate);
        params.put("pmethod", paymentMethod);
        params.put("bankref", refNumber);
        params.put("paybankaccount", bankAccountId);
        params.put("request_to", "1");
        params.put("wallet", "0");

        // Code "1" is the "NEFT / RTGS / IMPS" mode set up in onCreate, so only that mode sends
        // the mobile number; mode "7" omits it.
        if (paymentMethod.equalsIgnoreCase("1")) {
            params.put("mobile", mobileNumber);
        }


        // A user type of 4 posts to fundRequestSaveUrl; every other type posts to requestFundUrl.
        ApiClient.postRequest(FundRequestActivity.this, userType == 4 ? ApiEndpoints.fundRequestSaveUrl : ApiEndpoints.requestFundUrl, params);

        // Set right after the request starts and replaces the shared handler, including the
        // BankListCallback installed in onCreate.
        ApiClient.responseHandler = new ApiCallback() {
            @Override
            public void onError(String message) {

                // Failures show only the generic incorrect-details text; the error message itself
                // is not displayed.
                progressDialog.dismiss();
                incorrectView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(JSONObject response) {

                progressDialog.dismiss();

                try {
                    String status = response.getString("status");
                    String message = response.getString("message");

                    Dialog dialog;

                    // On success the amount and reference inputs are cleared and closing the
                    // dialog runs FundRequestDoneDismissListener.
                    if (status.equalsIgnoreCase("1")) {

                        amountEdit.setText("");
                        refNumberEdit.setText("");

                        dialog = AppUtils.showTransactionStatusDialog(FundRequestActivity.this, message, 1);
                        dialog.show();
                        dialog.findViewById(R.id.btn_ok).setOnClickListener(new DismissDialogClickListener(dialog));
                        dialog.setOnDismissListener(new FundRequestDoneDismissListener(FundRequestActivity.this));

                        // "update" and "insert" return silently when the database call reports
                        // true, and any other action returns without touching the database; the
                        // toast appears only when an update or insert reports false. The stored
                        // time is two minutes after now, keyed by the reference number.
                        if (recordAction.equalsIgnoreCase("update")) {
                            if (database.updateRecharge(refNumber, String.valueOf(AppUtils.getDateTwoMinutesLater()), amount))
                                return;
                        } else if (recordAction.equalsIgnoreCase("insert")) {
                            if (database.insertRecharge(refNumber, "fund_requests", "mobile", String.valueOf(AppUtils.getDateTwoMinutesLater()), amount))
                                return;
                        } else {
                            return;
                        }

                        AppUtils.showToastMessage(FundRequestActivity.this, "failed to insert record into database, but\n" + "you don't have to be worry!\n" + "please once contact to developer thankyou");
                    } else if (status.equalsIgnoreCase("200")) {

                        Intent intent = new Intent(FundRequestActivity.this, AppInProgressActivity.class);
                        intent.putExtra("message", message);
                        intent.putExtra("type", 0);
                        startActivity(intent);
                    } else if (status.equalsIgnoreCase("300")) {

                        Intent intent = new Intent(FundRequestActivity.this, AppInProgressActivity.class);
                        intent.putExtra("message", message);
                        intent.putExtra("type", 1);
                        startActivity(intent);
                    } else if (status.equalsIgnoreCase("10")) {

                        // Status "10" shows the raw JSON text of the missingParam array in the
                        // failure dialog.
                        JSONArray jsonArray = response.getJSONArray("missingParam");

                        dialog = AppUtils.showTransactionStatusDialog(FundRequestActivity.this, jsonArray.toString(), 2);
                        dialog.show();
                        dialog.findViewById(R.id.btn_ok).setOnClickListener(new DismissDialogClickListener(dialog));
                    } else {

                        // Every other status shows the server message in a failure dialog whose OK
                        // button uses DismissDialogOnClickListener.
                        dialog = AppUtils.showTransactionStatusDialog(FundRequestActivity.this, message, 2);
                        dialog.show();
                        dialog.findViewById(R.id.btn_ok).setOnClickListener(new DismissDialogOnClickListener(dialog));
                    }

                } catch (JSONException e) {
                    // Also reached when the response lacks "status" or "message" or, for status
                    // "10", lacks missingParam.
                    incorrectView.setVisibility(View.VISIBLE);
                }
            }
        };

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fund_request);

        // Read before any request so that submitRequest picks the right endpoint.
        userType = SessionManager.getInstance(this).getUserType();

        toAccountSpinner = findViewById(R.id.spn_toAccount);
        paymentModeSpinner = findViewById(R.id.spn_paymentMode);
        amountEdit = findViewById(R.id.ed_amount);
        refNumberEdit = findViewById(R.id.ed_refNumber);
        mobileEdit = findViewById(R.id.ed_registerMobileNumber);
        requestButton = findViewById(R.id.btn_requestPayment);
        incorrectView = findViewById(R.id.tv_incorrect);
        paymentDateView = findViewById(R.id.tv_paymentDate);

        // The label and the field both get today's date as two-digit day, two-digit month and
        // four-digit year joined by hyphens, the same form sent as deposit_date.
        paymentDateView.setText(new SimpleDateFormat("dd-MM-yyyy").format(new Date()));
        paymentDate = new SimpleDateFormat("dd-MM-yyyy").format(new Date());

        mobileLayout = findViewById(R.id.hll_registerMobileNumber);

        ImageButton imgBtnBack = findViewById(R.id.imgBtn_back);

        imgBtnBack.setOnClickListener(new BackPressClickListener(this));

        // Used only after a successful submit, to record the request locally.
        database = new RechargeDbHelper(this);

        requestButton.setOnClickListener(new FundRequestSubmitClickListener(this));
        paymentDateView.setOnClickListener(new PaymentDateClickListener(this));

        // A static hook, so date picker results reach onDateSelected of the most recently created
        // instance of this screen.
        AppUtils.dateListener = this;
        final ProgressDialog progressDialog = AppUtils.createProgressDialog(FundRequestActivity.this, "Initializing Fund Request", "Please wait, while it is initializing.");
        progressDialog.show();

        // The bank list request carries no query parameters; BankListCallback gets the progress
        // dialog along with this activity.
        ApiClient.getRequest(this, ApiEndpoints.fundRequestBankListUrl + "?");
        ApiClient.responseHandler = new BankListCallback(this, progressDialog);

        // Two modes are offered, mapping to codes "1" and "7".
        this.paymentModeMap.clear();
        this.paymentModeMap.put("NEFT / RTGS / IMPS", "1");
        this.paymentModeMap.put("AT CDM / CASH COLLECT", "7");

        String[] items = this.paymentModeMap.keySet().toArray(new String[0]);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_layout, items);
        adapter.setDropDownViewResource(R.layout.spinner_layout);
        this.paymentModeSpinner.setAdapter(adapter);
        this.paymentModeSpinner.setOnItemSelectedListener(new PaymentMethodSelectionListener(this));

        this.companyTypeMap.clear();
        this.companyTypeMap.put("Company", "2");
        this.companyTypeMap.put("Master Distributor", "1");

        items = this.companyTypeMap.keySet().toArray(new String[0]);

        adapter = new ArrayAdapter<>(this, R.layout.spinner_layout, items);
        adapter.setDropDownViewResource(R.layout.spinner_layout);

    }

    /**
     * Keeps the visible label and the submitted date in step; the string is stored exactly as the
     * picker supplies it.
     */
    @Override
    public void onDateSelected(String date) {
        paymentDateView.setText(date);
        paymentDate = date;
    }

}
