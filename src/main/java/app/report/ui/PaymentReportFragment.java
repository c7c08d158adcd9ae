/*
 * Shows a paged payment report list. onViewCreated wires a RecyclerView to a PaymentReportAdapter
 * and starts the first load with loadReports(1); an endless-scroll listener calls loadReports(2)
 * for later pages. loadReports builds a GET URL from the session user id and token, an optional
 * date range and, for later pages, the server's page token. It then installs an ApiCallback on
 * ApiClient's static responseHandler. handleReports turns the JSON reports into PaymentReport rows
 * and decides whether a loading row or the last-page flag follows. Paging state lives in shared
 * fields that the scroll listener reads.
 */
package app.report.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.SessionManager;
import app.core.callback.ApiClient;
import app.core.listener.ApiCallback;
import app.core.listener.EndlessScrollListener;
import app.core.model.PaymentReport;
import app.core.net.ApiEndpoints;
import app.report.view.PaymentReportAdapter;
import f.f.a.a.AppUtils;

public class PaymentReportFragment extends Fragment {
    public PaymentReportAdapter adapter;
    /**
     * Query text taken from the server's page field and appended after an ampersand for the next
     * page; it is reset to empty when a page reports count 0.
     */
    public String pageToken = "";
    public ProgressDialog progressDialog;
    public ProgressBar progressBar;
    public TextView noResultView;
    public boolean isLoading = false;
    public boolean isLastPage = false;
    /**
     * Starts at 1 and rises by one for each successful answer whose count is above zero.
     */
    public int currentPage = 1;
    /**
     * Counts loadMore calls; handleReports compares it with currentPage to decide whether the last
     * page is reached.
     */
    public int requestedPage = 0;
    public LinearLayoutManager layoutManager;
    public String fromDate = "";
    public String toDate = "";
    /**
     * When true, loadReports adds fromdate and todate to every request, using fromDate and toDate
     * exactly as stored.
     */
    public boolean isDateFilterApplied = false;
    /**
     * Dismissed by DialogDismissListener, so it must be assigned before that listener can fire.
     */
    public Dialog pinDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_payment_report, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        progressBar = view.findViewById(R.id.progressBar);
        noResultView = view.findViewById(R.id.tv_noResult);
        adapter = new PaymentReportAdapter(getActivity());
        adapter.listener = new PaymentReportClickHandler(this);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        FloatingActionButton searchButton = view.findViewById(R.id.btn_search);
        searchButton.setOnClickListener(new SearchDialogClickListener(this));
        // The getters return the fragment's live fields rather than copies, so the scroll listener
        // always sees the current paging state.
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public int getCurrentPage() {
                return currentPage;
            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }

            @Override
            public void loadMore() {
                // isLoading is set before the request and cleared when its answer or error
                // arrives.
                isLoading = true;
                requestedPage++;
                loadReports(2);
            }
        });

        loadReports(1);
    }
    /**
     * State 1 is the first load: it shows the full-screen progress bar. State 2 is a follow-up
     * page: it appends pageToken and skips the bar. handleReports uses the same state value.
     */
    public final void loadReports(int state) {
        String url = ApiEndpoints.paymentReportUrl + "?"+ApiEndpoints.USER_ID_KEY+"=" + SessionManager.getInstance(getActivity()).getUserId() +
                "&" + ApiEndpoints.TOKEN_KEY + "=" + SessionManager.getInstance(getActivity()).getToken();
        if (isDateFilterApplied) {
            url = url + "&fromdate=" + fromDate + "&todate=" + toDate;
        }

        if (state == 2) {
            url = url + "&" + pageToken;
        } else {
            progressBar.setVisibility(View.VISIBLE);
        }
        // Without an attached activity no request is sent and no callback is installed.
        if(getActivity()==null) return;
        ApiClient.getRequest(getActivity(), url);
        // responseHandler is static, so each call replaces the callback set by the previous one.
        ApiClient.responseHandler = new ApiCallback() {
            @Override
            public void onError(String message) {
                progressBar.setVisibility(View.GONE);
                isLoading = false;
                noResultView.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
                AppUtils.showToastMessage(getActivity(), message);
            }

            @Override
            public void onSuccess(JSONObject response) {
                try {
                    progressBar.setVisibility(View.GONE);
                    isLoading = false;
                    String responseStatus = response.getString("status");
                    // The status is read as a string. "1" carries report data, "200" and "300"
                    // open AppInProgressActivity with type 0 or 1, and any other value is ignored.
                    if (responseStatus.equalsIgnoreCase("1")) {
                        int count = response.getInt("count");
                        // A count of 0 ends paging: the token is cleared, the loading row is
                        // removed and isLastPage stops further loadMore calls.
                        if (count > 0) {
                            currentPage++;
                            pageToken = response.getString("page");
                            JSONArray reportArray = response.getJSONArray("reports");
                            handleReports(PaymentReportFragment.this, reportArray, state);
                        }
                        else{
                            pageToken = "";
                            adapter.removeProgress();
                            isLoading = false;
                            isLastPage = true;
                            if (adapter.getItemCount() > 0) {
                                noResultView.setVisibility(View.GONE);
                            }
                            else {
                                noResultView.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        Intent intent;
                        String message;
                        if (responseStatus.equalsIgnoreCase("200")) {
                            message = response.getString("message");
                            intent = new Intent(getActivity(), AppInProgressActivity.class);
                            intent.putExtra("message", message);
                            intent.putExtra("type", 0);
                        }else if(responseStatus.equalsIgnoreCase("300")){
                            message = response.getString("message");
                            intent = new Intent(getActivity(), AppInProgressActivity.class);
                            intent.putExtra("message", message);
                            intent.putExtra("type", 1);
                        }else{
                            // The progress bar is already hidden and isLoading cleared, so an
                            // unknown status ends quietly with no message.
                            return;
                        }
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    progressBar.setVisibility(View.GONE);
                    noResultView.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
                    AppUtils.showToastMessage(getActivity(), e.getMessage());
                }
            }
        };

    }

    /**
     * Static, so the fragment is passed in explicitly. Every report object must carry all the keys
     * read below, or the JSONException ends the whole page.
     */
    public static void handleReports(PaymentReportFragment fragment, JSONArray array, int state) throws JSONException {
        ArrayList<PaymentReport> reportList = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject reportObject = array.getJSONObject(i);
            int id = reportObject.getInt("id");
            String date = reportObject.getString("date");
            String providerName = reportObject.getString("name");
            String toFrom = reportObject.getString("toFrom");
            String description = reportObject.getString("description");
            String txnId = reportObject.getString("txnId");
            String bankRef = reportObject.getString("bankRef");
            String remarks = reportObject.getString("remark");
            String amount = reportObject.getString("amount");
            String bankCharge = reportObject.getString("bankCharge");
            String status = reportObject.getString("status");
            boolean isPullBack = reportObject.getBoolean("isPullBack");
            // pullId and pullUrl stay empty unless isPullBack is true; in that case the nested
            // pullBackUrl object must supply both url and id.
            String pullId="";
            String pullUrl="";
            if(isPullBack){
                JSONObject pullBackUrl = reportObject.getJSONObject("pullBackUrl");
                pullUrl = pullBackUrl.getString("url");
                pullId = pullBackUrl.getString("id");
            }
            PaymentReport report = new PaymentReport(id, date, providerName, toFrom, description,
                    txnId, bankRef, remarks, amount, bankCharge, status, pullId, pullUrl, isPullBack);
            reportList.add(report);
        }
        if (state == 1) {
            fragment.progressBar.setVisibility(View.GONE);
            fragment.adapter.addItems(reportList);
            // Example: after the first page, currentPage is 2 and requestedPage is 0, so a loading
            // row is appended rather than marking the last page.
            if (fragment.requestedPage > fragment.currentPage) {
                fragment.isLastPage = true;
            } else {
                fragment.adapter.addProgress();
            }
        } else if (state == 2) {
            // The loading row left by the previous page is removed before the new rows are added.
            fragment.adapter.removeProgress();
            fragment.isLoading = false;
            fragment.adapter.addItems(reportList);
            // Example: after the first loadMore succeeds, requestedPage is 1 and currentPage is 3,
            // so another loading row is appended.
            if (fragment.requestedPage == fragment.currentPage) {
                fragment.isLastPage = true;
            } else {
                fragment.adapter.addProgress();
            }
        }

        // The empty-result text shows only when the adapter holds no items after this page.
        if (fragment.adapter.getItemCount() > 0) {
            fragment.noResultView.setVisibility(View.GONE);
        }
        else {
            fragment.noResultView.setVisibility(View.VISIBLE);
        }
    }
}
