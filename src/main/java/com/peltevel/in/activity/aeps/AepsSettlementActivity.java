/*
 * Lists the user's AEPS settlement bank accounts and lets them add one. fetchBankList sends a GET
 * with user id and token. On status "1" it records aepsBalance, shows or hides the
 * wallet-settlement button, fills bankAccounts through populateAccountList and rebuilds bankCodes
 * from the bankList object. The add menu opens a dialog whose autocomplete uses bankCodes keys and
 * whose status spinner uses statusCodes; SettlementSubmitListener receives its input fields. This
 * activity is set as the list adapter's AepsSettlementListener. A failed request or a malformed
 * response closes the screen.
 */
package com.peltevel.in.activity.aeps;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltevel.in.R;
import com.peltevel.in.activity.AppInProgressActivity;

import app.core.SessionManager;
import app.core.ui.SessionTimeoutActivity;
import app.aeps.listeners.SettlementSubmitListener;
import app.aeps.listeners.SettlementBackListener;
import app.aeps.listeners.SettlementToTransferListener;
import app.aeps.listeners.SettlementBankItemListener;
import app.aeps.listeners.AepsSettlementSpinnerListener;
import app.report.view.BankDetailAdapter;
import app.core.listener.AepsSettlementListener;
import app.core.ui.CancelDialogListener;
import app.core.listener.ApiCallback;
import app.core.callback.ApiClient;
import app.core.net.ApiEndpoints;
import app.core.model.BankAccount;
import f.f.a.a.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AepsSettlementActivity extends SessionTimeoutActivity implements AepsSettlementListener {

    /**
     * aepsBalance stays null until a successful fetch; the others start as empty strings rather
     * than null.
     */
    public String aepsBalance, selectedBankName = "", selectedBankCode = "", ifscCode = "", accountNumber = "", holderName = "";
    public ArrayList<BankAccount> bankAccounts;
    /**
     * Rebuilt every time the add-bank dialog opens.
     */
    public HashMap<String, String> statusCodes = new HashMap<>();
    public HashMap<String, String> bankCodes = new HashMap<>();
    public Button settlementToWalletButton;
    /**
     * Each tap on the add item replaces this with a new dialog.
     */
    public Dialog addBankDialog;
    public RecyclerView bankRecyclerView;

    /**
     * Initializes the AEPS settlement screen, sets up UI components and fetches bank data
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aeps_settlement);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.aeps_settlement));
        setSupportActionBar(toolbar);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        // Throws if the theme supplies no action bar even after setSupportActionBar.
        Objects.requireNonNull(actionBar);
        actionBar.setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new SettlementBackListener(this));
        bankRecyclerView = findViewById(R.id.recyclerView);
        settlementToWalletButton = findViewById(R.id.btn_settlementToWallet);
        bankRecyclerView.setHasFixedSize(false);

        // Initialize the bank account list
        bankRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        bankAccounts = new ArrayList<>();
        fetchBankList();
        settlementToWalletButton.setOnClickListener(new SettlementToTransferListener(this));
    }

    /**
     * Fetches the list of bank accounts from the server
     */
    public final void fetchBankList() {
        ProgressDialog progressDialog = AppUtils.createProgressDialog(AepsSettlementActivity.this,
            "Fetching Bank List...",
            "Please wait, while it is processing.");
        progressDialog.show();
        // Hidden until the server reports that settlement to wallet is allowed.
        settlementToWalletButton.setVisibility(View.GONE);
        // The query is built by hand, giving for example
        // aepsBankDetailsUrl?<USER_ID_KEY>=42&<TOKEN_KEY>=abc, with the values concatenated
        // unencoded.
        ApiClient.getRequest(AepsSettlementActivity.this,
            ApiEndpoints.aepsBankDetailsUrl + '?' + ApiEndpoints.USER_ID_KEY + '=' +
                    SessionManager.getInstance(this).getUserId() + "&" +
                    ApiEndpoints.TOKEN_KEY + '=' + SessionManager.getInstance(this).getToken());
        ApiClient.responseHandler = new ApiCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                progressDialog.dismiss();
                try {
                    String status = response.getString("status");
                    // getString makes "message" required on every status, so a reply without it
                    // lands in the catch below, which shows a toast and finishes.
                    String message = response.getString("message");
                    if (status.equalsIgnoreCase("1")) {
                        String isTransferAllowed = response.getString("isSettlementAllowedToWallet");
                        aepsBalance = response.getString("aepsBalance");
                        // Only "0" hides the button; any other value, such as "1", shows it.
                        if (isTransferAllowed.equalsIgnoreCase("0")) {
                            AppUtils.showToastMessage(AepsSettlementActivity.this, message);
                            settlementToWalletButton.setVisibility(View.GONE);
                        } else settlementToWalletButton.setVisibility(View.VISIBLE);
                        JSONArray accountList = response.getJSONArray("accountList");
                        populateAccountList(AepsSettlementActivity.this, accountList);
                        // Cleared before refilling so a repeated fetch keeps no stale names. The
                        // bankList object is inverted: {"12":"Bank A"} becomes "Bank A" mapped to
                        // "12". If two keys share a value, the later one overwrites the earlier.
                        bankCodes.clear();
                        JSONObject bankList = response.getJSONObject("bankList");
                        Iterator<String> keys = bankList.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            bankCodes.put(bankList.getString(key), key);
                        }
                    } else if (status.equalsIgnoreCase("200")) {
                        Intent intent = new Intent(AepsSettlementActivity.this, AppInProgressActivity.class);
                        intent.putExtra("message", message);
                        intent.putExtra("type", 0);
                        startActivity(intent);
                    } else if (status.equalsIgnoreCase("300")) {
                        Intent intent = new Intent(AepsSettlementActivity.this, AppInProgressActivity.class);
                        intent.putExtra("message", message);
                        intent.putExtra("type", 1);
                        startActivity(intent);
                    } else {
                        AppUtils.showToastMessage(AepsSettlementActivity.this, message);
                    }
                } catch (JSONException e) {
                    // A JSON failure here, including one thrown by populateAccountList, closes the
                    // screen.
                    AppUtils.showToastMessage(AepsSettlementActivity.this, getString(R.string.something_went_wrong));
                    finish();
                }
            }

            @Override
            public void onError(String message) {
                progressDialog.dismiss();
                AppUtils.showToastMessage(AepsSettlementActivity.this, getString(R.string.something_went_wrong));
                finish();
            }
        };
    }

    /**
     * Creates the options menu with settings like add bank
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add, menu);
        return true;
    }

    /**
     * Handles the selection of menu items, specifically for adding a new bank account
     *
     * @param item The menu item that was selected
     * @return true if the event was handled, false otherwise
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.add) {
            addBankDialog = AppUtils.createLayoutDialog(AepsSettlementActivity.this, R.layout.dialog_add_aeps_bank);
            Button cancelButton = addBankDialog.findViewById(R.id.btn_cancel);
            cancelButton.setOnClickListener(new CancelDialogListener(addBankDialog));
            addBankDialog.show();

            EditText accountNumberEditText, accountHolderNameEditText, ifscCodeEditText;
            Spinner statusSpinner;
            AutoCompleteTextView bankNameEditText;

            // Initialize blank UI components
            accountNumberEditText = addBankDialog.findViewById(R.id.ed_account_number);
            accountHolderNameEditText = addBankDialog.findViewById(R.id.ed_accountHolderName);
            ifscCodeEditText = addBankDialog.findViewById(R.id.ed_ifsce_code);
            statusSpinner = addBankDialog.findViewById(R.id.spn_status);
            bankNameEditText = addBankDialog.findViewById(R.id.atv_bank_name);
            // HashMap key order is unspecified, so suggestions do not follow server order. The
            // list is empty if no fetch has succeeded.
            String[] bankNames = bankCodes.keySet().toArray(new String[0]);
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                android.R.layout.select_dialog_item, bankNames);
            bankNameEditText.setThreshold(1);
            bankNameEditText.setAdapter(adapter);
            bankNameEditText.setOnItemClickListener(new SettlementBankItemListener(this, bankNameEditText));

            // Setup status spinner with options
            statusCodes.clear();
            statusCodes.put("Activate", "1");
            statusCodes.put("Reject", "29");
            String[] status = statusCodes.keySet().toArray(new String[0]);
            ArrayAdapter<String> statusAdapter = new ArrayAdapter<>(AepsSettlementActivity.this,
                R.layout.spinner_layout, status);
            statusAdapter.setDropDownViewResource(R.layout.spinner_layout);
            statusSpinner.setAdapter(statusAdapter);
            statusSpinner.setSelection(1);
            statusSpinner.setOnItemSelectedListener(new AepsSettlementSpinnerListener(this, statusSpinner));

            // Set up submit button click listener to add new bank account
            Button submitButton = addBankDialog.findViewById(R.id.btn_addBank);
            submitButton.setOnClickListener(new SettlementSubmitListener(this,
                accountHolderNameEditText, accountNumberEditText, ifscCodeEditText));
            addBankDialog.show();
        }
        // Returns true for every item, including ones not matched above.
        return true;
    }

    /**
     * Handles back navigation when the action bar's back button is pressed
     *
     * @return true if the event was handled, false otherwise
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Populates the bank account list with the given data from the server response
     *
     * @param jsonArray The JSON array containing bank account details
     * @throws JSONException if the JSON array cannot be parsed
     */
    public static void populateAccountList(AepsSettlementActivity context, JSONArray jsonArray) throws JSONException {
        // Each entry must carry all seven keys. getString throws on a missing key and stops the
        // fill, and the exception propagates to fetchBankList's catch.
        context.bankAccounts.clear();
        // Iterate through the JsonArray and extract BankAccount objects
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            BankAccount bankDetail = new BankAccount();
            bankDetail.accountNumber = jsonObject.getString("account_number");
            bankDetail.bankName = jsonObject.getString("bank_name");
            bankDetail.accountHolderName = jsonObject.getString("name");
            bankDetail.aepsBalance = jsonObject.getString("aepsBalance");
            bankDetail.beneficiaryId = jsonObject.getString("beneficiaryId");
            bankDetail.status = jsonObject.getString("status");
            bankDetail.ifsc = jsonObject.getString("ifsc");
            context.bankAccounts.add(bankDetail);
        }
        // A new adapter is built on each call, and its listener is set to this activity after it
        // is attached.
        BankDetailAdapter adapter = new BankDetailAdapter(context.bankAccounts, context);
        context.bankRecyclerView.setAdapter(adapter);
        adapter.listener = context;
    }
}
