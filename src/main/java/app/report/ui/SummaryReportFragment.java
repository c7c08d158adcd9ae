/*
 * Shows a summary report in a RecyclerView. On view creation it binds its views, sets up a
 * vertical list and starts a load with no date range. loadReports builds a GET URL from session
 * data, optionally adds the date range, and installs an ApiCallback as the shared
 * ApiClient.responseHandler. A status "1" reply becomes SummaryItem rows in a new adapter that
 * replaces any earlier list.
 */
package app.report.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.peltevel.in.R;
import com.peltevel.in.activity.AppInProgressActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.SessionManager;
import app.core.callback.ApiClient;
import app.core.listener.ApiCallback;
import app.report.model.SummaryItem;
import app.core.net.ApiEndpoints;
import app.report.view.SummaryReportAdapter;

public class SummaryReportFragment extends Fragment {
    public RecyclerView recyclerView;
    public TextView noResultView;
    public LinearLayout containerLayout;
    public ProgressBar progressBar;
    public FloatingActionButton searchButton;
    /**
     * Range strings set by the summary date callbacks; they are sent as fromdate and todate only
     * when loadReports(true) runs.
     */
    public String fromDate = "", endDate = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_summary_report, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        containerLayout = (LinearLayout) view.findViewById(R.id.ll_container1);
        searchButton = (FloatingActionButton) view.findViewById(R.id.btn_search);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        noResultView = (TextView) view.findViewById(R.id.tv_noResult);


        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(false);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(itemAnimator);
        // The search button opens the date dialog through SearchDialogOpener; the first load sends
        // no date range.
        searchButton.setOnClickListener(new SearchDialogOpener(this));
        loadReports(false);
    }



    /**
     * The withDateRange flag only decides whether the fromDate/endDate range is added to the query;
     * the endpoint and user fields are always sent.
     */
    public final void loadReports(boolean withDateRange) {
        // false hides the list and the search button and shows the progress bar; the success
        // callback reverses this with showContent(true).
        showContent(false);
        // User type 4 uses the account summary endpoint; every other type uses the summary report
        // endpoint.
        String endPoint = SessionManager.getInstance(getActivity()).getUserType() == 4 ? ApiEndpoints.accountSummaryUrl : ApiEndpoints.summaryReportUrl;
        // The query is built by concatenation, for example base?userId=U&token=T, with
        // &fromdate=F&todate=E appended when a range is requested.
        String url = endPoint + "?userId=" + SessionManager.getInstance(getActivity()).getUserId() + "&token=" + SessionManager.getInstance(getActivity()).getToken();
        if (withDateRange)
            url += "&fromdate=" + fromDate + "&todate=" + endDate;
        // This check comes after showContent(false), so an early return leaves the progress bar
        // showing and the list hidden.
        if (getActivity() == null) return; //return if activity is not available.
        ApiClient.getRequest(getActivity(), url);
        // The handler is assigned after getRequest; it is one shared static slot, so a later
        // assignment elsewhere replaces this callback.
        ApiClient.responseHandler =
                new ApiCallback() {
                    @Override
                    public void onSuccess(final JSONObject response) {
                        showContent(true);
                        try {
                            String status = response.getString("status");
                            // message is read before the status branch, so a reply without it goes
                            // to the catch even with status "1".
                            String message = response.getString("message");
                            // Statuses other than "1", "200" and "300" leave the current adapter
                            // unchanged.
                            if (status.equalsIgnoreCase("1")) {
                                JSONArray reportRows = response.getJSONArray("reports");
                                populateReports(SummaryReportFragment.this, reportRows);
                            } else if (status.equalsIgnoreCase("200")) {
                                openMessageScreen(SummaryReportFragment.this, message, 0);
                            } else if (status.equalsIgnoreCase("300")) {
                                openMessageScreen(SummaryReportFragment.this, message, 1);
                            }
                        } catch (JSONException e) {
                            // A missing key in any row stops populateReports before setAdapter, so
                            // no new adapter is set and the empty view shows.
                            noResultView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(String message) {
                        // showContent(true) is not called on error, so the container and the search
                        // button stay hidden.
                        noResultView.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                    }
                };
    }



    /**
     * Opens AppInProgressActivity with the server message; loadReports passes type 0 for status
     * "200" and 1 for "300".
     */
    public static void openMessageScreen(SummaryReportFragment fragment, String message, int type) {
        Intent intent = new Intent(fragment.getActivity(), AppInProgressActivity.class);
        intent.putExtra("message", message);
        intent.putExtra("type", type);
        fragment.startActivity(intent);
    }

    /**
     * Reads ten string fields from each row, in SummaryItem's constructor order, then replaces the
     * RecyclerView's adapter. Keys such as transferAmaount and surCharge must appear exactly as
     * written, or getString throws. An empty array gives an empty adapter and a visible
     * noResultView.
     */
    public static void populateReports(SummaryReportFragment fragment, JSONArray reportRows) throws JSONException {
        ArrayList<SummaryItem> list = new ArrayList<>();
        for (int i = 0; i < reportRows.length(); i++) {
            JSONObject json = reportRows.getJSONObject(i);
            String date = json.getString("date");
            String opBal = json.getString("opBalance");
            String closeBal = json.getString("clBalance");
            String transferAmount = json.getString("transferAmaount");
            String loadAmount = json.getString("loadAmount");
            String commission = json.getString("commission");
            String txnAmount = json.getString("txnAmount");
            String refundAmount = json.getString("refundAmount");
            String surcharge = json.getString("surCharge");
            String refundSuccess = json.getString("refundSuccess");
            SummaryItem report = new SummaryItem(date, opBal, closeBal, transferAmount, loadAmount, commission, txnAmount, refundAmount, surcharge, refundSuccess);
            list.add(report);
        }
        SummaryReportAdapter adapter = new SummaryReportAdapter(list);
        fragment.recyclerView.setAdapter(adapter);
        int count = adapter.getItemCount();
        fragment.noResultView.setVisibility(count > 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Both states hide noResultView, so any caller that needs it visible must set it afterwards.
     */
    public final void showContent(boolean shown) {
        if (shown) {
            containerLayout.setVisibility(View.VISIBLE);
            noResultView.setVisibility(View.GONE);
            searchButton.show();
            progressBar.setVisibility(View.GONE);
        } else {
            containerLayout.setVisibility(View.GONE);
            noResultView.setVisibility(View.GONE);
            searchButton.hide();
            progressBar.setVisibility(View.VISIBLE);
        }
    }
}
