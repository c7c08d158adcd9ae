/*
 * Runs a retailer's AEPS eKYC. It loads the bank list on start, sends and verifies an Aadhaar OTP,
 * then launches the chosen RD service's fingerprint capture and posts the PID data together with
 * the selected bank's IIN. ApiClient keeps one static responseHandler, and each request here sets
 * it to its own callback, so a newer request replaces the handler of an older one. Each callback
 * is given this activity and its progress dialog. iin and deviceName are set from outside, through
 * the public field and setDeviceName, and both are read again when the capture result comes back.
 */
package com.peltevel.in.activity.aeps;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;

import com.peltevel.in.R;
import com.peltevel.in.databinding.ActivityEkycBinding;

import app.aeps.listeners.DialogCancelClickListener;
import app.aeps.listeners.EkycBankItemListener;
import app.aeps.listeners.EkycCallback;
import app.aeps.listeners.EkycDeviceSelectedListener;
import app.aeps.listeners.EkycDialogCallback;
import app.aeps.listeners.EkycDismissFinishListener;
import app.aeps.listeners.EkycOtpCallback;
import app.aeps.listeners.EkycStepCallback;
import app.core.callback.ApiClient;
import app.core.net.ApiEndpoints;
import app.core.ui.SessionTimeoutActivity;
import f.f.a.a.AppUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The retailer's AEPS eKYC: step 1 sends an OTP for the Aadhaar number and verifies it, step 2
 * takes the bank and a fingerprint from the chosen RD device and submits them.
 */
public class EkycActivity extends SessionTimeoutActivity {

    private ActivityEkycBinding binding;
    /**
     * IIN of the chosen bank; capture refuses to start while it is still empty.
     */
    public String iin = "";
    /**
     * Matches the first device type in the spinner's list.
     */
    private String deviceName = "MANTRA";

    public ActivityEkycBinding getBinding() {
        return binding;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityEkycBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        String[] deviceTypes = {"MANTRA", "MORPHO", "STARTEK"};
        ArrayAdapter<String> deviceAdapter = new ArrayAdapter<>(this, R.layout.spinner_layout, deviceTypes);
        deviceAdapter.setDropDownViewResource(R.layout.spinner_layout);
        binding.deviceSpinner.setAdapter(deviceAdapter);
        // The listener gets the same array, so spinner positions map onto these names.
        binding.deviceSpinner.setOnItemSelectedListener(new EkycDeviceSelectedListener(this, deviceTypes));

        ProgressDialog progressDialog = AppUtils.createProgressDialog(this, "Initializing eKYC...",
            "Please wait, while it is initializing.");
        progressDialog.show();
        // The bank list loads first, and EkycCallback is given the progress dialog shown for it.
        ApiClient.getRequest(this, ApiEndpoints.aepsBankIdListUrl + '?');
        ApiClient.responseHandler = new EkycCallback(this, progressDialog);

        // Send and resend run the same request, and each new send replaces the pending response
        // handler.
        binding.btnSendOtp.setOnClickListener(v -> sendOtp());
        binding.btnReSendOtp.setOnClickListener(v -> sendOtp());
        binding.btnVerifyOtp.setOnClickListener(v -> verifyOtp());
        binding.btnCapture.setOnClickListener(v -> capture());
    }

    private void sendOtp() {
        String aadhaarNumber = binding.aadhaarInput.getText().toString();
        // Only the length is checked, so any 12 characters pass.
        if (aadhaarNumber.length() != 12) {
            AppUtils.showToastMessage(this, "Aadhar number can't be empty! and length should be 12 digit");
            return;
        }
        ProgressDialog progressDialog = AppUtils.createProgressDialog(this, "Sending OTP...",
            "Please wait, while it is processing.");
        progressDialog.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("aadhaarNumber", aadhaarNumber);
        ApiClient.postRequest(this, ApiEndpoints.ekycSendOtpUrl, params);
        ApiClient.responseHandler = new EkycOtpCallback(this, progressDialog);
    }

    private void verifyOtp() {
        String otp = binding.otpInput.getText().toString();
        if (otp.isEmpty()) {
            AppUtils.showToastMessage(this, "OTP can't be empty!");
            return;
        }
        ProgressDialog progressDialog = AppUtils.createProgressDialog(this, "Verifying OTP...",
            "Please wait, while it is processing.");
        progressDialog.show();
        HashMap<String, String> params = new HashMap<>();
        // The Aadhaar number is read from the field again, so an edit made after sending the OTP
        // changes what is verified.
        params.put("aadhaarNumber", binding.aadhaarInput.getText().toString());
        params.put("otp", otp);
        ApiClient.postRequest(this, ApiEndpoints.ekycVerifyOtpUrl, params);
        ApiClient.responseHandler = new EkycStepCallback(this, progressDialog);
    }

    private void capture() {
        // Both a typed bank name and a non-empty IIN are required.
        if (binding.bankNameInput.getText().toString().isEmpty() || iin.isEmpty()) {
            AppUtils.showToastMessage(this, "Select a valid bank name! bank can't be empty!");
            return;
        }
        try {
            Intent intent = new Intent();
            // Picks the RD service package by device name, ignoring case; any name other than the
            // first two goes to the third package.
            intent.setPackage(deviceName.equalsIgnoreCase("MANTRA") ? "com.mantra.rdservice" : deviceName.equalsIgnoreCase("MORPHO") ? "com.scl.rdservice" : "com.acpl.registersdk");
            // The RD service fingerprint capture action; the device app returns PID_DATA to
            // onActivityResult.
            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent.putExtra("PID_OPTIONS", "<PidOptions ver=\"1.0\">\n       <Opts env=\"P\" fCount=\"1\" fType=\"0\" format=\"0\" iCount=\"0\" iType=\"0\" pCount=\"0\" pType=\"0\" pidVer=\"2.0\" posh=\"UNKNOWN\" timeout=\"10000\"/>\n    </PidOptions>");
            // Request code 10 is the code that onActivityResult checks. If no installed app
            // handles the intent, startActivityForResult throws and the catch shows the no-device
            // message.
            startActivityForResult(intent, 10);
        } catch (Exception e) {
            AppUtils.showToastMessage(this, "No device is connected! please reconnect and try again");
        }
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent intent) {
        super.onActivityResult(reqCode, resultCode, intent);
        // Other request codes, cancelled captures and results without PID data are ignored, with
        // no message shown.
        if (reqCode != 10 || resultCode != Activity.RESULT_OK || intent == null || intent.getStringExtra("PID_DATA") == null) {
            return;
        }
        String pidData = intent.getStringExtra("PID_DATA");
        try {
            // The first element is compared with "0"; any other value stops the submit and shows
            // the second element as the message.
            String[] responseData = AppUtils.parseResponse(pidData);
            if (!responseData[0].equalsIgnoreCase("0")) {
                AppUtils.showToastMessage(this, responseData[1]);
                return;
            }
        } catch (XmlPullParserException | IOException e) {
            AppUtils.showToastMessage(this, getString(R.string.something_went_wrong));
            return;
        }
        ProgressDialog progressDialog = AppUtils.createProgressDialog(this,
            getString(R.string.transaction_title), getString(R.string.transaction_message));
        progressDialog.show();
        // The Aadhaar and bank fields are read again at submit time, so they reflect any edit made
        // after the OTP step.
        HashMap<String, String> params = new HashMap<>();
        params.put("aadhaarNumber", binding.aadhaarInput.getText().toString());
        params.put("IIN", iin);
        params.put("bankName", binding.bankNameInput.getText().toString());
        params.put("deviceName", deviceName);
        params.put("txtPidData", pidData);
        ApiClient.postRequest(this, ApiEndpoints.ekycBiometricUrl, params);
        ApiClient.responseHandler = new EkycDialogCallback(this, progressDialog);
    }

    /**
     * Offers the bank names (keys of data, each mapped to its IIN) in the bank field.
     */
    public static void populateBankList(EkycActivity context, JSONObject data) {
        try {
            // LinkedHashMap keeps the order in which the keys iterator returns them, so
            // suggestions appear in that order.
            LinkedHashMap<String, String> bankList = new LinkedHashMap<>();
            Iterator<String> keys = data.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                bankList.put(key, data.getString(key));
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.select_dialog_item,
                bankList.keySet().toArray(new String[0]));
            // Suggestions appear from the first typed character.
            context.binding.bankNameInput.setThreshold(1);
            context.binding.bankNameInput.setAdapter(adapter);
            context.binding.bankNameInput.setOnItemClickListener(new EkycBankItemListener(context, bankList));
        } catch (JSONException e) {
            // On a JSON read failure no list is set, and the dialog closes the screen when it is
            // dismissed.
            showMessage(context, context.getString(R.string.something_went_wrong));
        }
    }

    /**
     * Shows the message; closing it closes the eKYC screen.
     */
    public static void showMessage(EkycActivity context, String message) {
        // Builds on showMessageDialog and adds a dismiss listener that finishes the activity.
        Dialog dialog = showMessageDialog(context, message);
        dialog.setOnDismissListener(new EkycDismissFinishListener(context));
    }

    /**
     * Shows the message; closing it returns to the eKYC screen.
     */
    public static Dialog showMessageDialog(EkycActivity context, String message) {
        // The 3 is passed to showTransactionStatusDialog as is; the OK button gets a listener that
        // holds the dialog.
        Dialog dialog = AppUtils.showTransactionStatusDialog(context, message, 3);
        Button okButton = dialog.findViewById(R.id.btn_ok);
        okButton.setOnClickListener(new DialogCancelClickListener(dialog));
        return dialog;
    }
}
