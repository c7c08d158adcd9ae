/*
 * Fetches one transaction's slip from the server and shows it. onCreate binds the views and button
 * listeners, then loadSlip queues a GET that carries the session's user id and token plus the
 * row's id and api id. bindInvoiceData fills the slip fields, stores the rounded amount in
 * baseAmount, and shows the charge input in place of the slip. The view fields and baseAmount are
 * public so the listeners built with this activity can use them, and retry runs loadSlip again.
 */
package com.peltevel.in.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.peltevel.in.R;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.RequestManager;
import app.core.SessionManager;
import app.core.net.ApiEndpoints;
import app.core.ui.InvoiceSlipActionListener;
import app.core.ui.InvoiceSlipErrorListener;
import app.core.ui.InvoiceSlipPrintListener;
import app.core.ui.InvoiceSlipResponseListener;
import app.core.ui.InvoiceSlipTotalListener;

/**
 * The customer's slip for one report row (extras report_id, report_api_id): the transaction as the
 * server has it, an extra charge the retailer adds, and the total in figures and in words.
 */
public class InvoiceSlipActivity extends AppCompatActivity {
    public ProgressBar progressBar;
    public LinearLayout errorLayout, contentLayout, inputLayout, slipLayout;
    public ScrollView slipScrollView;
    public EditText chargeInput;
    public TextView totalAmountText, amountInWordsText;
    /**
     * The server's amount rounded to a whole number; it is set only by bindInvoiceData and is 0
     * until data arrives.
     */
    public int baseAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_slip);
        progressBar = findViewById(R.id.progressBar);
        errorLayout = findViewById(R.id.ll_error);
        contentLayout = findViewById(R.id.ll_content);
        inputLayout = findViewById(R.id.ll_input);
        slipLayout = findViewById(R.id.ll_slip);
        slipScrollView = findViewById(R.id.sv_slip);
        chargeInput = findViewById(R.id.ed_charge);
        totalAmountText = findViewById(R.id.tv_totalAmount);
        amountInWordsText = findViewById(R.id.tv_amountInWords);
        ((Button) findViewById(R.id.btn_retry)).setOnClickListener(new InvoiceSlipActionListener(this));
        ((Button) findViewById(R.id.btn_total)).setOnClickListener(new InvoiceSlipTotalListener(this));
        ((Button) findViewById(R.id.btn_print)).setOnClickListener(new InvoiceSlipPrintListener(this));
        // Loads straight away, so the progress bar is already showing before any data has arrived.
        loadSlip();
    }

    /**
     * Loads the slip of the row this screen was opened for; the retry button runs it again.
     */
    public void loadSlip() {
        // Shows progress and hides any earlier error before each request, so a retry starts from
        // the same state as the first load.
        progressBar.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        SessionManager session = SessionManager.getInstance(this);
        // A missing report_id extra becomes the text "null" in the query, and a missing
        // report_api_id becomes 0.
        String url = ApiEndpoints.invoiceSlipUrl + "?" + ApiEndpoints.USER_ID_KEY + "=" + session.getUserId() + "&"
                + ApiEndpoints.TOKEN_KEY + "=" + session.getToken() + "&id=" + getIntent().getStringExtra("report_id")
                + "&apiId=" + getIntent().getIntExtra("report_api_id", 0);
        // The request goes onto the shared queue; success and failure come back to listeners that
        // hold this activity.
        RequestManager.getInstance(this).addToRequestQueue(new StringRequest(Request.Method.GET, url,
                new InvoiceSlipResponseListener(this), new InvoiceSlipErrorListener(this)));
    }

    /**
     * Throws JSONException as soon as a field is missing, leaving the fields set before it already
     * filled in.
     */
    public void bindInvoiceData(JSONObject data) throws JSONException {
        ((TextView) findViewById(R.id.tv_shopName)).setText(data.getString("shopName"));
        ((TextView) findViewById(R.id.tv_id)).setText(data.getString("id"));
        ((TextView) findViewById(R.id.tv_date)).setText(data.getString("date"));
        ((TextView) findViewById(R.id.tv_serviceName)).setText(data.getString("serviceName"));
        ((TextView) findViewById(R.id.tv_number)).setText(data.getString("number"));
        ((TextView) findViewById(R.id.tv_status)).setText(data.getString("status"));
        ((TextView) findViewById(R.id.tv_amount)).setText(data.getString("amount"));
        ((TextView) findViewById(R.id.tv_baseAmount)).setText(data.getString("amount"));
        // Rounds half up to a whole number, e.g. "99.5" gives 100 and "99.4" gives 99; a
        // non-numeric amount throws NumberFormatException.
        baseAmount = (int) Math.round(Double.parseDouble(data.getString("amount")));
        // Shows the charge input and hides the slip, so every load starts again at the input step.
        inputLayout.setVisibility(View.VISIBLE);
        slipLayout.setVisibility(View.GONE);
    }
}
