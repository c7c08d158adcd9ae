/*
 * Android screen that shows a paged list of transaction reports, fetched by HTTP GET and filtered
 * either by a date range or by a typed search value. onCreate reads the report kind, search mode
 * and base URL from the launching intent (saved state overrides them), sets up the list, then
 * calls fetchPage(1). fetchPage builds the query URL and queues a Volley request whose listeners
 * receive this activity and the page type. populateList takes a JSON array for a page type,
 * appends parsed rows to the adapter and updates the paging flags. The public fields are the state
 * shared by these methods and by the listener objects built with this activity.
 */
package com.peltevel.in.activity.search_activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.peltevel.in.R;

import app.core.RequestManager;
import app.report.view.ReportAdapter;
import app.report.model.TransactionReport;
import app.core.net.ReportParser;
import app.core.net.model.ReportType;
import app.core.ui.SessionTimeoutActivity;
import app.search.ui.DateSetListener;
import app.search.ui.ReportBackListener;
import app.search.ui.SearchEndDateListener;
import app.search.ui.SearchStartDateListener;
import app.search.ui.ReportDismissDialogListener;
import app.search.ui.ReportErrorListener;
import app.search.ui.ReportPaginationListener;
import app.search.ui.ReportResponseListener;
import app.search.ui.ReportSearchDialogListener;
import app.search.ui.ReportSpinnerListener;
import f.f.a.a.AppUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;

public class ReportSearchActivity extends SessionTimeoutActivity {

    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    public ReportAdapter adapter;
    public LinearLayoutManager layoutManager;
    public Calendar calendar;
    public int year, month, dayOfMonth;
    public String title;
    public String searchType;
    public String searchInput;
    public TextView noResultView;
    /**
     * Paging state: isLastPage stops further footers; after construction this class changes only
     * isLoading and isLastPage, clearing isLoading when a second-type page arrives.
     */
    public boolean isLoading = false;
    public boolean isLastPage = false;
    public int currentPage = 1;
    /**
     * Compared with currentPage in populateList to decide the last page, using a different test
     * for each page type.
     */
    public int scrollCount = 0;
    public String requestUrl;
    public String searchUrl;
    public String dateFrom;
    public String dateTo;
    /**
     * Appended after an extra "&" only on page type 2 requests; while it is empty the URL ends in
     * a bare "&".
     */
    public String extraQuery;
    /**
     * Maps spinner labels to query values, e.g. "Txn ID" to "TXNID". Because it is a HashMap, the
     * spinner lists keys in hash iteration order, not insertion order.
     */
    public HashMap<String, String> searchTypeMap;
    public ReportType reportType;

    public ReportSearchActivity() {
        dateTo = "";
        dateFrom = "";
        searchType = "DATE";
        searchInput = "";
        isLoading = false;
        isLastPage = false;
        currentPage = 1;
        scrollCount = 0;
        extraQuery = "";
        searchTypeMap = new HashMap<>();
        title = "Report Search";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_search);
        // The extra may be missing or match none of the five kinds, in which case the title stays
        // "Report Search".
        reportType = (ReportType) getIntent().getSerializableExtra("report_type");
        if (reportType == ReportType.AEPS_REPORT)
            title = "Aeps Report Search";
        else if (reportType == ReportType.ACCOUNT_STATEMENT)
            title = "Account Statement Search";
        else if (reportType == ReportType.RECHARGE_REPORT)
            title = "Recharge Report Search";
        else if (reportType == ReportType.MONEY_REPORT)
            title = "Money Report Search";
        else if (reportType == ReportType.REFUNDED_REPORT)
            title = "Refuned Report Search";

        // The "type" extra must be present, because equalsIgnoreCase is called on it directly and
        // a null would throw. It decides whether the date extras or searchInput are read.
        searchType = getIntent().getStringExtra("type");
        searchUrl = getIntent().getStringExtra("search_url");
        if (searchType.equalsIgnoreCase("DATE")) {
            dateFrom = getIntent().getStringExtra("date_from");
            dateTo = getIntent().getStringExtra("date_to");
        } else {
            searchInput = getIntent().getStringExtra("searchInput");
        }
        searchTypeMap.put("DATE", "DATE");
        searchTypeMap.put("ID", "ID");
        searchTypeMap.put("Txn ID", "TXNID");
        searchTypeMap.put("Number", "NUMBER");

        // Runs after the intent values are read, so after recreation the saved values win. The
        // keys match those written in onSaveInstanceState.
        if (savedInstanceState != null) {
            dateFrom = savedInstanceState.getString("date_from");
            dateTo = savedInstanceState.getString("date_to");
            searchType = savedInstanceState.getString("search_type");
            searchInput = savedInstanceState.getString("searchInput");
        }
        noResultView = findViewById(R.id.tv_noResult);
        final Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        // Throws if the theme provides no action bar, rather than failing later on a null.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        toolbar.setNavigationOnClickListener(new ReportBackListener(this));

        // Captured once here, so each date picker opens on the day the screen was created, not on
        // the current day.
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

        progressBar = findViewById(R.id.progressBar);
        recyclerView = findViewById(R.id.recyclerView);
        adapter = new ReportAdapter(this, reportType);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new ReportPaginationListener(this, layoutManager));
        // Initial load; page type 1 also shows the progress bar.
        fetchPage(1);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_reports, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            final Dialog dialog = AppUtils.createReportSearchDialog(ReportSearchActivity.this);
            final TextView tvStartDate = dialog.findViewById(R.id.tv_start_date);
            final TextView tvEndDate = dialog.findViewById(R.id.tv_end_date);
            final Button btnSearch = dialog.findViewById(R.id.btn_search);
            final ImageButton btnCancel = dialog.findViewById(R.id.btn_cancel);
            final EditText edSearchType = dialog.findViewById(R.id.ed_searchType);
            final LinearLayout llSearchType = dialog.findViewById(R.id.ll_searchType);
            final Spinner spinner = dialog.findViewById(R.id.spn_searchType);
            final LinearLayout llDate = dialog.findViewById(R.id.ll_date);

            // Spinner entries come straight from the map keys, so adding a key adds a choice.
            String[] spinnerText = searchTypeMap.keySet().toArray(new String[0]);

            ArrayAdapter<CharSequence> spinnerAdapter = new ArrayAdapter<CharSequence>(this, R.layout.spinner_layout, spinnerText);
            spinnerAdapter.setDropDownViewResource(R.layout.spinner_layout);
            spinner.setAdapter(spinnerAdapter);
            spinner.setOnItemSelectedListener(new ReportSpinnerListener(this, spinner, edSearchType, llSearchType, llDate));
            tvStartDate.setOnClickListener(new SearchStartDateListener(this, tvStartDate));
            tvEndDate.setOnClickListener(new SearchEndDateListener(this, tvEndDate));
            btnCancel.setOnClickListener(new ReportDismissDialogListener(dialog));
            btnSearch.setOnClickListener(new ReportSearchDialogListener(this, dialog, edSearchType));

            dialog.show();
        }
        return true;
    }

    /**
     * Resets year, month and day from the creation-time calendar, then passes mode and the target
     * view unchanged to DateSetListener, which receives the picked date.
     */
    public final void showDatePicker(TextView textView, int mode) {
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(ReportSearchActivity.this, new DateSetListener(this, textView, mode), year, month, dayOfMonth);
        datePickerDialog.show();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("date_from", dateFrom);
        outState.putString("date_to", dateTo);
        outState.putString("search_type", searchType);

        outState.putString("searchInput", searchInput);
    }

    /**
     * A parse failure is logged and leaves items empty, but the page logic still runs. An empty
     * page 1 therefore still gets a progress footer. Example: scrollCount 0, currentPage 1 gives 0
     * > 1 false, so the footer is added.
     */
    public final void populateList(JSONArray response, int pageType) {
        ReportParser parser = new ReportParser(response);
        ArrayList<TransactionReport> items = new ArrayList<TransactionReport>();
        try {
            items = parser.parse(reportType);
        } catch (JSONException e) {
            e.printStackTrace();
            progressBar.setVisibility(View.GONE);
        }
        if (pageType == 1) {
            progressBar.setVisibility(View.GONE);
            adapter.addItems(items);
            if (scrollCount > currentPage) {
                isLastPage = true;
            } else
                adapter.addProgress();
        } else if (pageType == 2) {
            // The old footer is removed before new rows are appended, so the footer stays last and
            // isLoading is cleared for the next scroll-triggered fetch.
            adapter.removeProgress();
            isLoading = false;
            adapter.addItems(items);
            // Page 2 uses equality instead of the greater-than test used for page 1. With
            // scrollCount 0 and currentPage 1, neither test is true, so a footer is added again.
            if (scrollCount == currentPage) {
                isLastPage = true;
            }
            else
                adapter.addProgress();
        }
        // The empty-state text depends on the adapter's total item count after the rows and footer
        // changes above.
        if (adapter.getItemCount() > 0)
            noResultView.setVisibility(View.GONE);
        else
            noResultView.setVisibility(View.VISIBLE);
    }

    // pageType 1 loads the first page, 2 appends the next page using extraQuery
    public final void fetchPage(final int pageType) {
        // Date mode sends both dates and an empty number. Other modes send empty dates and
        // searchInput as the number. Example: searchUrl "u?k=v", dates A and B gives
        // "u?k=v&fromdate=A&todate=B&searchType=DATE&number=".
        if (searchType.equalsIgnoreCase("DATE")) {
            if (pageType == 1) {
                requestUrl = searchUrl + "&fromdate=" + dateFrom + "&todate=" + dateTo + "&searchType=" + searchType + "&number=";
            }
            // The else belongs to this test, so the progress bar is shown for every page type
            // except 2. Page 2 relies on the adapter footer instead. A type other than 1 or 2
            // reuses the previous requestUrl.
            if (pageType == 2) {
                requestUrl = searchUrl + "&fromdate=" + dateFrom + "&todate=" + dateTo + "&searchType=" + searchType + "&number=" + "&" + extraQuery;
            } else
                progressBar.setVisibility(View.VISIBLE);
        } else {
            // searchType here is whatever was stored, such as "TXNID" or "NUMBER", and it is sent
            // as given.
            if (pageType == 1) {
                requestUrl = searchUrl + "&fromdate=" + "&todate=" + "&searchType=" + searchType + "&number=" + searchInput;
            }
            if (pageType == 2) {
                requestUrl = searchUrl + "&fromdate=" + "&todate=" + "&searchType=" + searchType + "&number=" + searchInput + "&" + extraQuery;
            } else
                progressBar.setVisibility(View.VISIBLE);
        }

        // The page type is passed to the response listener, so the reply is handled with the same
        // type that built this URL.
        StringRequest request = new StringRequest(Request.Method.GET, requestUrl, new ReportResponseListener(this, pageType), new ReportErrorListener(this));
        RequestManager.getInstance(this).addToRequestQueue(request);
        // DefaultRetryPolicy takes an initial timeout in milliseconds, a retry count and a backoff
        // multiplier. Here the timeout is zero and the retry count is zero, so a failed request is
        // not sent again.
        request.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(0), 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

}
