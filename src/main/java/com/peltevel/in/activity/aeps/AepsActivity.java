/*
 * Drives a fingerprint-based AEPS transaction screen. onCreate wires the spinners, buttons and
 * bank-name field, then requests the bank list; populateBankNames turns a JSON object of bank
 * entries into autocomplete suggestions. The public fields hold the form state: transaction type,
 * IIN, device, customer number, Aadhaar number, amount and PID data. When onActivityResult gets
 * request code 10 with accepted PID data, it stores that data and opens showConfirmationDialog.
 * startAepsTransaction posts every stored field and routes on the returned status. Each request
 * registers its handler in ApiClient's static responseHandler field, and each assignment replaces
 * the one before it.
 */
package com.peltevel.in.activity.aeps;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.peltevel.in.R;
import com.peltevel.in.activity.AppInProgressActivity;

import app.core.SessionManager;
import app.core.ui.SessionTimeoutActivity;
import app.aeps.listeners.AepsBankItemListener;
import app.aeps.listeners.AepsDialogCloseListener;
import app.aeps.listeners.DialogDismissClickListener;
import app.aeps.listeners.AepsDialogOkListener;
import app.aeps.listeners.AepsAmountConfirmListener;
import app.aeps.listeners.AepsModeSelectListener;
import app.aeps.listeners.AepsDeviceSelectListener;
import app.aeps.listeners.AepsActivityCallback;
import app.aeps.listeners.AepsCaptureClickListener;
import app.aeps.listeners.ClearFieldsClickListener;
import app.aeps.listeners.AepsBackPressListener;
import app.core.listener.ApiCallback;
import app.core.callback.ApiClient;
import app.core.net.ApiEndpoints;
import f.f.a.a.AppUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

public class AepsActivity extends SessionTimeoutActivity {

    /**
     * Views are public so the listener objects built with this activity can reach them.
     */
    public EditText aadhaarEditText, amountEditText, customerNumberEditText;
    public LinearLayout amountLayout;
    public ImageButton resetButton, backButton;
    public Button captureButton;
    public Spinner deviceSpinner, serviceTypeSpinner;
    public AutoCompleteTextView bankNameView;

    /**
     * Starts as "MS", which showConfirmationDialog treats as a non-withdrawal type; only a value
     * ending in "CW" switches the dialog to withdrawal mode.
     */
    public String transactionType = "MS";
    /**
     * iin starts empty and is posted as IIN unchanged unless something sets it. The other strings
     * start null. amount must be non-null by the time startAepsTransaction calls equalsIgnoreCase
     * on it.
     */
    public String iin = "", customerNumber, aadhaarNumber, amount, pidData;
    /**
     * Default matches the first entry of the device spinner built in onCreate.
     */
    public String deviceName = "MANTRA";

    /**
     * Initializes the AEPS screen, configures UI components, loads data, and sets up listeners
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aeps);
        // Keeps the soft keyboard hidden when the screen first opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Initialize UI references
        aadhaarEditText = findViewById(R.id.ed_aadharNumber);
        captureButton = findViewById(R.id.btnCapture);
        resetButton = findViewById(R.id.btnReset);
        backButton = findViewById(R.id.imgBtn_back);
        serviceTypeSpinner = findViewById(R.id.spn_serviceType);
        amountLayout = findViewById(R.id.ll_amount);
        customerNumberEditText = findViewById(R.id.ed_customerNumber);
        amountEditText = findViewById(R.id.ed_Amount);
        bankNameView = findViewById(R.id.atv_bank_name);
        deviceSpinner = findViewById(R.id.spn_selectDevice);

        // Setup service types spinner
        String[] serviceTypeValues = {
            getString(R.string.enquiry),
            getString(R.string.withdrawal),
            "Mini Statement"
        };
        ArrayAdapter<String> serviceTypeAdapter = new ArrayAdapter<>(
            this, R.layout.spinner_layout, serviceTypeValues);
        serviceTypeAdapter.setDropDownViewResource(R.layout.spinner_layout);
        serviceTypeSpinner.setAdapter(serviceTypeAdapter);
        serviceTypeSpinner.setOnItemSelectedListener(new AepsModeSelectListener(this, serviceTypeValues));

        // Setup device selection spinner
        String[] deviceTypes = {"MANTRA", "MORPHO", "STARTEK"};
        ArrayAdapter<String> deviceAdapter = new ArrayAdapter<>(
            this, R.layout.spinner_layout, deviceTypes);
        deviceAdapter.setDropDownViewResource(R.layout.spinner_layout);
        deviceSpinner.setAdapter(deviceAdapter);
        deviceSpinner.setOnItemSelectedListener(new AepsDeviceSelectListener(this, deviceTypes));

        // Load bank list from API
        ProgressDialog progressDialog = AppUtils.createProgressDialog(
            AepsActivity.this,
            "Initializing Apes...",
            "Please wait, while it is initializing.");
        progressDialog.show();
        // The bank-list URL carries a trailing '?' and no query parameters.
        String url = ApiEndpoints.aepsBankIdListUrl + '?';
        ApiClient.getRequest(AepsActivity.this, url);
        // Assigned right after the request is issued; the handler lives in ApiClient's static
        // field and replaces any earlier one.
        ApiClient.responseHandler = new AepsActivityCallback(this, progressDialog);

        // Set up event listeners
        captureButton.setOnClickListener(new AepsCaptureClickListener(this));
        resetButton.setOnClickListener(new ClearFieldsClickListener(this));
        backButton.setOnClickListener(new AepsBackPressListener(this));
    }

    /**
     * Processes the fingerprint capture result from the device app
     *
     * @param reqCode The activity request code
     * @param resultCode The result code returned
     * @param intent Intent containing the fingerprint data
     */
    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent intent) {
        super.onActivityResult(reqCode, resultCode, intent);
        // Only request code 10 is handled. Other codes, a non-OK result or a null intent are
        // ignored with no message.
        if (reqCode == 10) {
            if (resultCode == Activity.RESULT_OK) {
                if (intent != null) {
                    try {
                        String pidData = intent.getStringExtra("PID_DATA");
                        if (pidData != null) {
                            try {
                                // parseResponse yields at least two strings: the first is compared
                                // with "0" to accept the capture, and the second is shown as a
                                // toast when it is anything else.
                                String[] responseData = AppUtils.parseResponse(pidData);
                                if (responseData[0].equalsIgnoreCase("0")) {
                                    // The PID is stored only on acceptance, so
                                    // startAepsTransaction sends the last accepted capture.
                                    this.pidData = pidData;
                                    showConfirmationDialog();
                                } else {
                                    AppUtils.showToastMessage(
                                        AepsActivity.this, responseData[1]);
                                }
                            } catch (XmlPullParserException | IOException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        Log.e("Error", "Error while deserialize pid data", e);
                    }
                }
            }
        }
    }

    /**
     * Displays transaction confirmation dialog with details for user verification
     */
    public final void showConfirmationDialog() {
        Dialog confirmationDialog = AppUtils.createLayoutDialog(AepsActivity.this, R.layout.dialog_aeps_confirmation);
        TextView bankNameView, aadhaarView, transactionTypeView, amountView;
        EditText enteredAmountEditText;
        LinearLayout confirmAmountLayout;
        Button confirmButton, closeButton;

        // Initialize dialog UI references
        transactionTypeView = confirmationDialog.findViewById(R.id.tv_transaction_type);
        aadhaarView = confirmationDialog.findViewById(R.id.tv_addharNumber);
        bankNameView = confirmationDialog.findViewById(R.id.tv_bank_name);
        amountView = confirmationDialog.findViewById(R.id.tv_amount);
        enteredAmountEditText = confirmationDialog.findViewById(R.id.ed_confirmAmount);
        confirmAmountLayout = confirmationDialog.findViewById(R.id.llConfirmAmount);

        // Populate dialog with transaction details
        aadhaarView.setText(aadhaarNumber);
        // this.bankNameView is the activity's autocomplete field; the local variable of the same
        // name shadows it inside this method.
        bankNameView.setText(this.bankNameView.getText().toString());

        // Configure dialog based on transaction type
        if (transactionType.endsWith("CW")) {
            transactionTypeView.setText("Cash Withdrawal");
            confirmAmountLayout.setVisibility(View.VISIBLE);
            amountView.setText(amount);

        } else {
            transactionTypeView.setText("Balance Enquiry");
            confirmAmountLayout.setVisibility(View.GONE);
            amountView.setText("0");
        }

        closeButton = confirmationDialog.findViewById(R.id.btn_close);
        confirmButton = confirmationDialog.findViewById(R.id.btn_confirm);
        closeButton.setOnClickListener(new AepsDialogOkListener(confirmationDialog));
        // The confirm listener gets the confirm-amount field even when that row is hidden for
        // non-withdrawal types.
        confirmButton.setOnClickListener(new AepsAmountConfirmListener(this, enteredAmountEditText, confirmationDialog));
        confirmationDialog.show();

    }

    /**
     * Displays informational or error message dialog to the user
     *
     * @param message The message text to display
     */
    public static void showMessageDialog(AepsActivity context, String message) {
        Dialog customDialog = AppUtils.showTransactionStatusDialog(context, message, 3);
        customDialog.show();
        Button okButton = customDialog.findViewById(R.id.btn_ok);
        okButton.setOnClickListener(new AepsDialogCloseListener(customDialog));
    }

    /**
     * Populates the bank name field with autocomplete options from JSON data
     *
     * @param response JSON object containing bank name data
     */
    public static void populateBankNames(AepsActivity context, JSONObject response) {
        try {
            // LinkedHashMap keeps the order of the keys iterator, so suggestions follow the
            // response's key order. Keys become the displayed names and values go to
            // AepsBankItemListener; for example, {"Bank A":"123"} shows "Bank A" mapped to "123".
            LinkedHashMap<String, String> bankList = new LinkedHashMap<>();
            bankList.clear();
            Iterator<String> keys = response.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                bankList.put(key, response.getString(key));
            }
            String[] bankNames = bankList.keySet().toArray(new String[0]);
            ArrayAdapter<String> adapter = new ArrayAdapter<>(context,
                android.R.layout.select_dialog_item, bankNames);
            // Suggestions appear after a single typed character.
            context.bankNameView.setThreshold(1);
            context.bankNameView.setAdapter(adapter);
            context.bankNameView.setOnItemClickListener(new AepsBankItemListener(context, bankList));

        } catch (JSONException e) {
            e.getMessage();
        }
    }

    /**
     * Initiates AEPS transaction process by sending transaction details to the API server
     */
    public final void startAepsTransaction() {

        ProgressDialog progressDialog = AppUtils.createProgressDialog(AepsActivity.this,
            getResources().getString(R.string.transaction_title),
            getResources().getString(R.string.transaction_message));
        progressDialog.show();

        HashMap<String, String> params = new HashMap<>();
        // A blank amount is written back as "0". For example, a balance enquiry with an empty
        // field posts amount "0".
        if (amount.equalsIgnoreCase(""))
            amount = "0";
        params.put("userId", String.valueOf(SessionManager.getInstance(this).getUserId()));
        params.put("token", String.valueOf(SessionManager.getInstance(this).getToken()));
        params.put("customerNumber", customerNumber);
        params.put("IIN", iin);
        params.put("transactionType", transactionType);
        params.put("txtPidData", pidData);
        params.put("amount", amount);
        params.put("deviceName", deviceName);
        params.put("aadhaarNumber", aadhaarNumber);
        // The bank name is read from the text field at send time, so any text typed after picking
        // a suggestion is what gets sent.
        params.put("bankName", bankNameView.getText().toString());
        ApiClient.postRequest(AepsActivity.this, ApiEndpoints.aepsTxnUrl, params);
        ApiClient.responseHandler = new ApiCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    String status = response.getString("status");
                    String message = response.optString("message");
                    // Dismissed before branching so that every status path closes the progress
                    // dialog.
                    progressDialog.dismiss();
                    // "1" opens the result screen with the full response. "200" and "300" open the
                    // in-progress screen with type 0 and 1. Any other status shows a status
                    // dialog.
                    if (status.equalsIgnoreCase("1")) {
                        // The result screen receives the whole response JSON and the transaction
                        // type.
                        Intent intent = new Intent(AepsActivity.this, AepsTransactionResultActivity.class);
                        intent.putExtra("json", response.toString());
                        intent.putExtra("transaction_type", transactionType);
                        startActivity(intent);
                    } else if (status.equalsIgnoreCase("200")) {
                        Intent intent = new Intent(AepsActivity.this, AppInProgressActivity.class);
                        intent.putExtra("message", message);
                        intent.putExtra("type", 0);
                        startActivity(intent);
                    } else if (status.equalsIgnoreCase("300")) {
                        Intent intent = new Intent(AepsActivity.this, AppInProgressActivity.class);
                        intent.putExtra("message", message);
                        intent.putExtra("type", 1);
                        startActivity(intent);
                    } else {
                        Dialog customDialog = AppUtils.showTransactionStatusDialog(AepsActivity.this, message, 2);
                        Button dialogButton = customDialog.findViewById(R.id.btn_ok);
                        dialogButton.setOnClickListener(new DialogDismissClickListener(customDialog));
                        customDialog.show();
                    }

                } catch (JSONException ex) {
                    progressDialog.dismiss();
                    AppUtils.showVolleyErrorDialog(AepsActivity.this, 1);
                }
            }

            @Override
            public void onError(String message) {
                // Network or server failures leave this screen open and show the message as a
                // toast.
                progressDialog.dismiss();
                AppUtils.showToastMessage(AepsActivity.this, message);
            }
        };
    }


}
