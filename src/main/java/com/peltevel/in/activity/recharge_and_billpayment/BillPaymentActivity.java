/*
 * Runs one bill payment for the provider passed in the intent. onCreate shows the provider, asks
 * the server for the provider's extra parameters, and wires up the input fields, listeners and
 * watchers. showConfirmDialog checks the local recharge database for the same number and amount,
 * then shows a confirm dialog wired for an insert, one wired for an update, or a wait warning.
 * submitTransaction posts the payment, maps the returned status to a dialog or an in-progress
 * screen, and records the payment locally according to its request type. Every request sets
 * ApiClient's shared static responseHandler, so each call replaces the previous callback.
 */
package com.peltevel.in.activity.recharge_and_billpayment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.peltevel.in.R;
import com.peltevel.in.activity.AppInProgressActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import app.core.SessionManager;
import app.core.listener.ApiCallback;
import app.core.callback.ApiClient;
import app.core.model.Provider;
import app.core.net.ApiEndpoints;
import app.core.net.AmountWords;
import app.core.net.model.ProviderType;
import app.core.storage.RechargeDbHelper;
import app.core.ui.SessionTimeoutActivity;
import app.core.ui.billpay.BillFetchClickListener;
import app.core.ui.billpay.BillPaymentInsertCancelListener;
import app.core.ui.billpay.BillPaymentDialogCloseListener;
import app.core.ui.billpay.BillPaymentUpdateCancelListener;
import app.core.ui.billpay.BillPaymentInsertConfirmListener;
import app.core.ui.billpay.BillPaymentDueDateClickListener;
import app.core.ui.billpay.BillPaymentSubmitListener;
import app.core.ui.billpay.BillPaymentUpdateConfirmListener;
import app.core.ui.billpay.BillerInfoCallback;
import app.core.ui.billpay.DialogDismissClickListener;
import app.core.ui.billpay.MainRedirectCancelListener;
import app.core.ui.billpay.MainRedirectClickListener;

import f.f.a.a.AppUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BillPaymentActivity extends SessionTimeoutActivity {

  public EditText amountEdit, numberEdit, billerNameEdit, eroBillerNumberEdit, mobileEdit;
  public Button submitButton, viewBillButton;
  public TextView dueDateText, amountInWordText, billDateText, billNumberText,
      caNumberText, eroBillerNumberText;
  public ProgressBar viewBillProgress;
  public Provider provider;
  public ProviderType providerType;
  public LinearLayout detailsLayout, eroBillerLayout;
  /**
   * Created in onStart and closed in onDestroy; showConfirmDialog and the payment callback both
   * use it.
   */
  public RechargeDbHelper dbHelper;
  /**
   * Payment values read by submitTransaction and showConfirmDialog; they must be filled before
   * either runs, since both use them without checks.
   */
  public String number, amount, billerName, consumerNumber;
  public String billDueDate;
  public boolean eroNumberRequired = false;
  public int eroNumberMinLength;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_bill_payment);
    // Both extras are expected. provider is dereferenced right away for its image, name and id.
    providerType = (ProviderType) getIntent().getSerializableExtra("provider_type");
    provider = getIntent().getParcelableExtra("provider");
    Toolbar toolbar = findViewById(R.id.toolbar);
    amountInWordText = findViewById(R.id.tv_amountInWord);
    CircleImageView providerImg = findViewById(R.id.cv_providerImage);
    TextView providerName = findViewById(R.id.tv_operator);
    // Shows a placeholder while the provider logo loads and a person icon if loading fails.
    RequestCreator request = Picasso.get().load(provider.image);
    request.placeholder(R.drawable.unknown_status);
    request.error(R.drawable.icon_person);
    request.into(providerImg, null);
    providerName.setText(provider.name);
    amountEdit = findViewById(R.id.ed_amount);
    numberEdit = findViewById(R.id.ed_number);
    submitButton = findViewById(R.id.btn_submit);
    viewBillButton = findViewById(R.id.btn_viewBill);
    dueDateText = findViewById(R.id.tv_dueDate);
    mobileEdit = findViewById(R.id.ed_mobile);
    billerNameEdit = findViewById(R.id.ed_biller_name);
    billDateText = findViewById(R.id.tv_billDate);
    billNumberText = findViewById(R.id.tv_billNumber);
    caNumberText = findViewById(R.id.tv_ca_number);
    detailsLayout = findViewById(R.id.ll_details);
    eroBillerLayout = findViewById(R.id.llEroBillerNumber);
    eroBillerNumberText = findViewById(R.id.tvEroBillerNumber);
    eroBillerNumberEdit = findViewById(R.id.edEroBillerNumber);
    viewBillProgress = findViewById(R.id.progress_viewBill);
    toolbar.setTitle(getString(R.string.electricity_bill_pay));
    toolbar.setSubtitle(getString(R.string.available_balance_rs) + SessionManager.getInstance(this).getBalance());
    dueDateText.setOnClickListener(new BillPaymentDueDateClickListener(this));

    // Electricity is the default title. Gas and water change it and relabel the account field as a
    // bill number, while any other or missing type keeps the defaults.
    if (providerType == ProviderType.GAS) {
      toolbar.setTitle("Gas Bill Payment");
      caNumberText.setText("Bill Number");
    } else if (providerType == ProviderType.WATER) {
      toolbar.setTitle("Water Bill Payment");
      caNumberText.setText("Bill Number");
    }

    // The progress dialog stays open until the extra-parameter response is handled by
    // BillerInfoCallback, which is given it below.
    ProgressDialog progressDialog = AppUtils.createProgressDialog(this, "Initializing Bill Payment",
        "please wait...");
    progressDialog.show();
    HashMap<String, String> params = new HashMap<>();
    params.put("provider", provider.id);
    ApiClient.postRequest(this, ApiEndpoints.extraParamUrl, params);
    // The handler is assigned right after the request is posted, on the static field shared by all
    // requests.
    ApiClient.responseHandler = new BillerInfoCallback(this, progressDialog);
    submitButton.setOnClickListener(new BillPaymentSubmitListener(this));
    numberEdit.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // Once the number reaches 12 characters, focus moves to the amount field. This check runs
        // on every edit, so it fires again whenever an edit leaves exactly 12.
        if (numberEdit.getText().toString().length() == 12) {
          amountEdit.requestFocus();
        }
      }
    });
    viewBillButton.setOnClickListener(new BillFetchClickListener(this));
    amountEdit.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        if (!amountEdit.getText().toString().isEmpty()) {
          // A leading dot clears the field. setText re-enters this watcher with empty text, which
          // hides the words view and resets its text to "Enter amount".
          if (amountEdit.getText().toString().startsWith(".")) {
            amountEdit.setText("");
          } else {
            // The words view is only toggled when needed, so repeated keystrokes leave it as it
            // is.
            if (amountInWordText.getVisibility() == View.GONE) {
              amountInWordText.setVisibility(View.VISIBLE);
            }
            // The typed amount is parsed and converted to words. For example, entering "150" shows
            // the converted words followed by " Rupees only/-", "150.50" ends in " paisa only/-".
            String amount = AmountWords.toWords(
                Double.parseDouble(amountEdit.getText().toString()));
            amountInWordText.setText(amount + (amount.contains(" Rupees and ") ? " paisa only/-" : " Rupees only/-"));
          }
        } else {
          if (amountInWordText.getVisibility() == View.VISIBLE) {
            amountInWordText.setVisibility(View.GONE);
          }
          amountInWordText.setText("Enter amount");
        }
      }
    });
  }

  /**
   * Posts the payment using the activity's stored fields plus the live ERO field, and installs a
   * callback that shows the outcome. requestType, matched case-insensitively as update or insert,
   * chooses how a successful payment is recorded locally; any other value records nothing.
   */
  public final void submitTransaction(final String requestType) {
    ProgressDialog progressDialog = AppUtils.createProgressDialog(BillPaymentActivity.this,
        "Transaction being proceed", "please wait...");
    progressDialog.show();
    String url = ApiEndpoints.payBillUrl;
    HashMap<String, String> params = new HashMap<>();
    params.put("number", number);
    params.put("provider", provider.id);
    params.put("amount", amount);
    params.put("billerName", billerName);
    params.put("bill_due_date", billDueDate);
    params.put("consumerNumber", consumerNumber);
    params.put("eRoNumber", eroBillerNumberEdit.getText().toString());
    ApiClient.postRequest(this, url, params);
    // The callback subclasses BillPaymentDialogHost, so listeners that receive it as this can
    // still reach the activity.
    ApiClient.responseHandler = new BillPaymentDialogHost() {
      @Override
      public void onSuccess(JSONObject response) {
        try {
          String status = response.getString("status");
          String message = response.getString("message");
          Intent intent;
          // Status 1, 2 or 3 shows the result dialog with that number as its type. Status 200 or
          // 300 opens the in-progress screen. Any other status shows a type 2 dialog whose button
          // only dismisses it.
          switch (status) {
            case "1":
            case "2":
            case "3":
              Dialog dialog = AppUtils.showTransactionStatusDialog(BillPaymentActivity.this, message,
                  Integer.parseInt(status));
              dialog.show();
              Button okButton = dialog.findViewById(R.id.btn_ok);
              okButton.setOnClickListener(new MainRedirectClickListener(this, dialog));
              dialog.setOnCancelListener(new MainRedirectCancelListener(this));
              if (requestType.equalsIgnoreCase("update")) {
                // The stored time is two minutes after now, and showConfirmDialog later checks it
                // against the current date for a repeat of the same number and amount.
                if (!dbHelper.updateRecharge(number, String.valueOf(AppUtils.getDateTwoMinutesLater()), amount)) {
                  AppUtils.showToastMessage(BillPaymentActivity.this, "failed to insert record into database, but\n" +
                      "you don't have to be worry!\n" +
                      "please once contact to developer thankyou");
                }
              } else if (requestType.equalsIgnoreCase("insert")) {
                // An insert stores the provider name with the fixed type mobile alongside the
                // number, time and amount.
                if (!dbHelper.insertRecharge(number, provider.name, "mobile", String.valueOf(AppUtils.getDateTwoMinutesLater()), amount)) {
                  AppUtils.showToastMessage(BillPaymentActivity.this, "failed to insert record into database, but\n" +
                      "you don't have to be worry!\n" +
                      "please once contact to developer thankyou");
                }
              }
              break;
            case "200":
            case "300":
              intent = new Intent(BillPaymentActivity.this, AppInProgressActivity.class);
              intent.putExtra("message", message);
              // Status 300 maps to type 1 and status 200 to type 0.
              intent.putExtra("type", status.equals("300") ? 1 : 0);
              startActivity(intent);
              break;
            default:
              dialog = AppUtils.showTransactionStatusDialog(BillPaymentActivity.this, message, 2);
              dialog.show();
              okButton =
                  dialog.findViewById(R.id.btn_ok);
              okButton.setOnClickListener(new DialogDismissClickListener(dialog));
              break;
          }
        } catch (JSONException e) {
          AppUtils.showVolleyErrorDialog(BillPaymentActivity.this, 1);
        }
        // Reached on the success path and after a parse failure alike.
        progressDialog.dismiss();
      }

      @Override
      public void onError(String error) {
        // Network failures dismiss the progress dialog and show error dialog 0.
        progressDialog.dismiss();
        AppUtils.showVolleyErrorDialog(BillPaymentActivity.this, 0);
      }
    };
  }

  /**
   * Runs on each start, so dbHelper is in place before any dialog or callback uses it.
   */
  @Override
  public void onStart() {
    super.onStart();
    dbHelper = new RechargeDbHelper(BillPaymentActivity.this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (dbHelper != null) {
      dbHelper.close();
    }
  }

  /**
   * Chooses the dialog from the local record for this number and amount. With no record, the
   * confirm dialog is wired for an insert. When a record exists and isRechargeTimeAfter returns
   * true for the current date, the confirm dialog is wired for an update. Otherwise the
   * recharge_2_minute_warning message is shown with only an OK button. Both confirm dialogs show
   * the amount, number and provider name, and pass the ed_confirmAmount field to the confirm
   * listener.
   */
  public final void showConfirmDialog() {
    Dialog dialog;
    Button cancelBtn, confirmBtn;
    if (dbHelper.hasRecharge(number, amount)) {
      if (dbHelper.isRechargeTimeAfter(number, AppUtils.getCurrentDate())) {
        dialog = AppUtils.createPaymentDialog(this);
        cancelBtn = dialog.findViewById(R.id.btn_cancel);
        cancelBtn.setOnClickListener(new BillPaymentUpdateCancelListener(dialog));
        EditText confirmAmount = dialog.findViewById(R.id.ed_confirmAmount);
        TextView confirmNumber = dialog.findViewById(R.id.tv_number);
        TextView confirmAmt = dialog.findViewById(R.id.tv_amount);
        TextView confirmOperator = dialog.findViewById(R.id.tv_operator);
        confirmAmt.setText(amount);
        confirmNumber.setText(number);
        confirmOperator.setText(provider.name);
        confirmBtn = dialog.findViewById(R.id.btn_confirm);
        confirmBtn.setOnClickListener(new BillPaymentUpdateConfirmListener(this,
            confirmAmount, dialog));
      } else {
        // The warning uses status dialog type 3; its OK button gets the close listener, not a
        // confirm listener.
        dialog = AppUtils.showTransactionStatusDialog(BillPaymentActivity.this,
            getString(R.string.recharge_2_minute_warning), 3);
        confirmBtn = dialog.findViewById(R.id.btn_ok);
        confirmBtn.setOnClickListener(new BillPaymentDialogCloseListener(dialog));
      }
    } else {
      dialog = AppUtils.createPaymentDialog(this);
      cancelBtn = dialog.findViewById(R.id.btn_cancel);
      cancelBtn.setOnClickListener(new BillPaymentInsertCancelListener(dialog));
      EditText confirmAmount = dialog.findViewById(R.id.ed_confirmAmount);
      TextView confirmNumber = dialog.findViewById(R.id.tv_number);
      TextView confirmAmt = dialog.findViewById(R.id.tv_amount);
      TextView confirmOperator = dialog.findViewById(R.id.tv_operator);
      confirmAmt.setText(amount);
      confirmNumber.setText(number);
      confirmOperator.setText(provider.name);
      confirmBtn = dialog.findViewById(R.id.btn_confirm);
      confirmBtn.setOnClickListener(new BillPaymentInsertConfirmListener(this,
          confirmAmount, dialog));
    }

    dialog.show();
  }

  /**
   * The payment request's callback; the result dialog's listeners read the screen from it.
   */
  public abstract class BillPaymentDialogHost implements ApiCallback {
    /**
     * Holds the enclosing activity, so listeners built with the callback can reach its fields and
     * views.
     */
    public final BillPaymentActivity activity = BillPaymentActivity.this;
  }
}
