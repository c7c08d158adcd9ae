/*
 * Shows the form for one recharge or bill payment to a provider passed in the intent, where the
 * user enters a number and an amount. onCreate reads the provider type and provider from the
 * intent. It uses the type to set the toolbar title, the number label, the number length limit
 * and, for antivirus, a fixed amount. It then attaches a submit listener and two text watchers:
 * one moves focus after a full mobile number, the other keeps a words version of the amount in
 * sync. showConfirmDialog fills a payment dialog from the stored number and amount and hands
 * confirmation to RechargeConfirmListener. A RechargeDbHelper is opened on start and closed on
 * destroy.
 */
package com.peltevel.in.activity.recharge_and_billpayment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.peltevel.in.R;

import de.hdodenhof.circleimageview.CircleImageView;

import f.f.a.a.AppUtils;
import app.core.SessionManager;
import app.core.ui.SessionTimeoutActivity;
import app.core.ui.billpay.RechargeConfirmListener;
import app.core.ui.billpay.DialogDismissListener;
import app.core.ui.billpay.RechargeSubmitListener;
import app.core.storage.RechargeDbHelper;
import app.core.model.Provider;
import app.core.net.AmountWords;
import app.core.net.model.ProviderType;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class CommonRechargeActivity extends SessionTimeoutActivity {

    /**
     * These are public fields, and the listeners below are built with this activity as an
     * argument, so they can reach these views and values.
     */
    public EditText edNumber, edAmount;
    public Button btnSubmit;
    public TextView tvAmountInWord;
    /**
     * Created lazily in onStart and closed in onDestroy, so it stays null until the first start.
     */
    public RechargeDbHelper databaseHelper;
    public ProviderType providerType;
    public Provider provider;
    /**
     * Neither field is assigned anywhere in this class.
     */
    public String mobileNumber, rechargeAmount;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_recharge);

        // Both extras are needed. provider is dereferenced right away for its name and image, so a
        // missing one throws a NullPointerException at setText. providerType drives every branch
        // below.
        providerType = (ProviderType) getIntent().getSerializableExtra("provider_type");

        provider = getIntent().getParcelableExtra("provider");
        Toolbar toolbar = findViewById(R.id.toolbar);

        tvAmountInWord = findViewById(R.id.tv_amountInWord);

        TextView operator = findViewById(R.id.tv_operator);
        edAmount = findViewById(R.id.ed_amount);
        edNumber = findViewById(R.id.ed_number);
        btnSubmit = findViewById(R.id.btn_submit);
        final EditText emailId = findViewById(R.id.ed_emailId);
        operator.setText(provider.name);

        CircleImageView providerImage = findViewById(R.id.cv_providerImage);
        // Picasso shows unknown_status while loading and icon_person if the load fails, and the
        // null callback means no completion hook.
        RequestCreator request = Picasso.get().load(provider.image);
        request.placeholder(R.drawable.unknown_status);
        request.error(R.drawable.icon_person);
        request.into(providerImage, null);

        TextView numberTitle = findViewById(R.id.tv_numberTitle);
        // This is the default label for the number field, and only INSURANCE and ANTIVIRUS replace
        // it.
        numberTitle.setText(R.string.operator_number);
        // Types not matched here, such as ELECTRICITY, keep the toolbar title the layout defines.
        if (providerType == ProviderType.DATA_CARD) {
            toolbar.setTitle(getString(R.string.data_card));

        } else if (providerType == ProviderType.DTH) {

            toolbar.setTitle(getString(R.string.dth));
        } else if (providerType == ProviderType.LANDLINE) {
            toolbar.setTitle(getString(R.string.landline));

        } else if (providerType == ProviderType.MOBILE_PREPAID) {

            toolbar.setTitle(getString(R.string.prepaid_recharge));
        } else if (providerType == ProviderType.POSTPAID) {

            toolbar.setTitle(getString(R.string.postpaid_recharge));
        } else if (providerType == ProviderType.WATER) {
            toolbar.setTitle(getString(R.string.water));

        } else if (providerType == ProviderType.GAS) {
            toolbar.setTitle(getString(R.string.gas));

        } else if (providerType == ProviderType.BROADBAND) {

            toolbar.setTitle(getString(R.string.broadband));
        } else if (providerType == ProviderType.INSURANCE) {
            // Insurance reveals an extra section in the form and relabels the number field as a
            // mobile number.
            findViewById(R.id.ll_lic).setVisibility(View.VISIBLE);
            toolbar.setTitle(getString(R.string.life_insurance));
            numberTitle.setText(R.string.mobile_number);
        } else if (providerType == ProviderType.ANTIVIRUS) {
            toolbar.setTitle("Norton Antivirus");
            numberTitle.setText("Mobile Number");
        }
        // The subtitle is the balance label followed by the session balance as read when the
        // screen is created, and nothing in this class refreshes it.
        toolbar.setSubtitle(getString(R.string.available_balance_rs) + SessionManager.getInstance(this).getBalance());


        // The number field's length cap is 16 for DTH and for any unlisted type, and 10 for
        // postpaid, prepaid and antivirus. setFilters replaces any filters declared in the layout.
        if (providerType == ProviderType.DTH) {
            InputFilter[] filterArray = new InputFilter[1];
            filterArray[0] = new InputFilter.LengthFilter(16);
            edNumber.setFilters(filterArray);
        } else if (providerType == ProviderType.POSTPAID || providerType == ProviderType.MOBILE_PREPAID) {
            InputFilter[] filterArray = new InputFilter[1];
            filterArray[0] = new InputFilter.LengthFilter(10);
            edNumber.setFilters(filterArray);
        } else if (providerType == ProviderType.ANTIVIRUS) {
            InputFilter[] filterArray = new InputFilter[1];
            filterArray[0] = new InputFilter.LengthFilter(10);
            edNumber.setFilters(filterArray);
            // Antivirus gets a fixed, non-editable amount of 700. The amount watcher is attached
            // further down, so this preset text does not fill in the words view.
            edAmount.setText("700");
            edAmount.setFocusable(false);
            btnSubmit.setText("Purchase Antivirus");
        } else {
            InputFilter[] filterArray = new InputFilter[1];
            filterArray[0] = new InputFilter.LengthFilter(16);
            edNumber.setFilters(filterArray);
        }
        btnSubmit.setOnClickListener(new RechargeSubmitListener(this));
        edNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Move to the amount field once a full mobile number is entered
                if ((providerType == ProviderType.MOBILE_PREPAID || providerType == ProviderType.POSTPAID) && edNumber.getText().toString().length() == 10) {
                    // The 10-digit check matches the LengthFilter for these types, so focus moves
                    // as the last allowed digit is typed.
                    CommonRechargeActivity.this.edAmount.requestFocus();
                }
            }
        });
        this.edAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!CommonRechargeActivity.this.edAmount.getText().toString().isEmpty()) {
                    // A leading "." is rejected by clearing the field. That setText re-enters this
                    // watcher with empty text, which takes the else branch and hides the words
                    // view.
                    if (CommonRechargeActivity.this.edAmount.getText().toString().startsWith(".")) {
                        CommonRechargeActivity.this.edAmount.setText("");
                    } else {
                        // Any other non-empty text makes the words view visible before it is
                        // filled.
                        if (tvAmountInWord.getVisibility() == View.GONE) {
                            tvAmountInWord.setVisibility(View.VISIBLE);
                        }
                        // The whole field text is parsed, so "150" becomes 150.0 for the word
                        // conversion. The words name the rupees themselves only when paise follow.
                        String amountInWords = AmountWords.toWords(Double.parseDouble(CommonRechargeActivity.this.edAmount.getText().toString()));
                        tvAmountInWord.setText(amountInWords + (amountInWords.contains(" Rupees and ") ? " paisa only/-" : " Rupees only/-"));

                    }
                } else {
                    if (tvAmountInWord.getVisibility() == View.VISIBLE) {
                        tvAmountInWord.setVisibility(View.GONE);
                    }
                    // The placeholder is written into a view that has just been hidden.
                    tvAmountInWord.setText("Enter amount");
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that was never preceded by onStart.
        if (databaseHelper != null) {
            databaseHelper.close();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // One helper serves every start; onDestroy closes it.
        if (databaseHelper == null) {
            databaseHelper = new RechargeDbHelper(this);
        }
    }


    /**
     * mobileNumber and rechargeAmount must already be assigned before this is called. The dialog
     * header shows those fields, while operation ("update" or "insert") is only passed on to the
     * confirm listener.
     */
    public final void showConfirmDialog(String operation) {
        // The dialog's layout comes from AppUtils.createPaymentDialog, and every findViewById
        // below expects these ids in it.
        Dialog confirmDialog = AppUtils.createPaymentDialog(this);
        Button btnConfirm = confirmDialog.findViewById(R.id.btn_confirm);
        Button btnCancel = confirmDialog.findViewById(R.id.btn_cancel);
        // The cancel button gets a DialogDismissListener built around this dialog.
        btnCancel.setOnClickListener(new DialogDismissListener(confirmDialog));
        final EditText confirmAmountEdit = confirmDialog.findViewById(R.id.ed_confirmAmount);
        TextView tv_amount = confirmDialog.findViewById(R.id.tv_amount);
        // The amount shown in the header is the stored rechargeAmount string as it is, not the
        // amount field's current text.
        tv_amount.setText(rechargeAmount);
        LinearLayout ll_otherRecharge = confirmDialog.findViewById(R.id.ll_otherRecharge);
        LinearLayout ll_lic = confirmDialog.findViewById(R.id.ll_lic);
        // Insurance shows the ll_lic section and hides the general one, and every other type gets
        // the reverse, so exactly one of the two is visible.
        if (providerType == ProviderType.INSURANCE) {
            ll_lic.setVisibility(View.VISIBLE);
            ll_otherRecharge.setVisibility(View.GONE);

        } else {
            ll_lic.setVisibility(View.GONE);
            ll_otherRecharge.setVisibility(View.VISIBLE);

        }
        // For antivirus the confirmation amount is preset to the fixed 700 and locked. For other
        // types it starts empty and editable, so the user has to type the amount again.
        if (providerType == ProviderType.ANTIVIRUS) {
            confirmAmountEdit.setText("700");
            confirmAmountEdit.setFocusable(false);
            confirmAmountEdit.setClickable(false);
        } else {
            confirmAmountEdit.setText("");
            confirmAmountEdit.setClickable(true);
            confirmAmountEdit.setFocusable(true);
        }
        TextView tv_number = confirmDialog.findViewById(R.id.tv_number);
        TextView tv_operator = confirmDialog.findViewById(R.id.tv_operator);
        // The number goes into both sections' views, so it appears whichever section is visible.
        tv_number.setText(mobileNumber);
        tv_operator.setText(provider.name);
        TextView tv_lic_number = confirmDialog.findViewById(R.id.tv_mobile);
        tv_lic_number.setText(mobileNumber);

        // The typed confirmation field and the operation both go to RechargeConfirmListener.
        // The dialog is shown only after all its views are filled.
        btnConfirm.setOnClickListener(new RechargeConfirmListener(this, confirmAmountEdit, confirmDialog, operation));
        confirmDialog.show();
    }


}
