/*
 * Shows the fund request report as a paged list. onViewCreated builds the RecyclerView and asks
 * for the first page, and an endless scroll listener asks for later pages. loadReports sends a GET
 * carrying the session's user id and token, then installs a reply handler that counts pages,
 * stores the server's page string and passes each batch to appendReports. appendReports parses the
 * records, adds them to the adapter, and uses pageNumber and scrollCount to decide whether to add
 * a loading row or mark the last page. The scroll listener, the reply handler and appendReports
 * all share isLoading, isLastPage, pageNumber and scrollCount.
 */
package app.report.ui;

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

import app.core.SessionManager;
import app.core.listener.ApiCallback;
import app.core.listener.EndlessScrollListener;
import app.core.model.FundRequest;
import app.core.net.ApiEndpoints;
import app.core.callback.ApiClient;
import com.peltevel.in.R;
import com.peltevel.in.activity.AppInProgressActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FundRequestReportFragment extends Fragment {

    /**
     * Holds the text of the last non-empty reply's "page" field; next-page requests append it
     * unchanged after "&", and a zero-count reply resets it.
     */
    public String page = "";
    public ProgressBar progressBar;
    public FundRequestAdapter adapter;

    /**
     * isLoading is set by loadMore and cleared by onError or a next-page batch; isLastPage is set
     * once paging ends and is never cleared in this class.
     */
    public boolean isLoading = false;
    public LinearLayoutManager layoutManager;
    public boolean isLastPage = false;
    /**
     * pageNumber starts at 1 and rises by one for each reply with a positive count; scrollCount
     * starts at 0.
     */
    public int pageNumber = 1, scrollCount = 0;
    public TextView noResultView;

    public FundRequestReportFragment() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    // loadType 1 = first page, 2 = next page
    public final void loadReports(final int loadType) {
        // Both query values come from SessionManager; for a next page the stored page string is
        // added as one more parameter.
        String url = ApiEndpoints.fundRequestReportUrl + "?" + ApiEndpoints.USER_ID_KEY + "=" + SessionManager.getInstance(getActivity()).getUserId() + "&" + ApiEndpoints.TOKEN_KEY + "=" + SessionManager.getInstance(getActivity()).getToken();
        if (loadType == 2) {
            url += "&" + page;
        } else {
            // Only first-page loads show the progress bar; later pages rely on the adapter's
            // loading row that appendReports adds.
            progressBar.setVisibility(View.VISIBLE);
        }
        // With no activity attached, nothing is sent and no handler is installed.
        if (getActivity() != null) {
            ApiClient.getRequest(getActivity(), url);
            // Assigning the static ApiClient.responseHandler replaces whatever handler an earlier
            // request stored there.
            ApiClient.responseHandler = new ApiCallback() {
                @Override
                public void onSuccess(JSONObject response) {
                    try {
                        progressBar.setVisibility(View.GONE);
                        String status = response.getString("status");
                        // Status is compared as text. "1" is a normal reply, "200" and "300" open
                        // AppInProgressActivity with type 0 or 1, and any other value only hides
                        // the progress bar.
                        if (status.equalsIgnoreCase("1")) {
                            if (response.getInt("count") > 0) {
                                // pageNumber is raised before appendReports runs, so its
                                // comparisons with scrollCount see the new value.
                                pageNumber++;
                                page = response.getString("page");
                                JSONArray dataArray = response.getJSONArray("reports");
                                appendReports(FundRequestReportFragment.this, dataArray, loadType);
                            } else {
                                // A zero count ends paging: page is reset and the loading row
                                // removed; the empty-state view shows only if nothing was listed.
                                page = "";
                                adapter.removeProgress();
                                isLoading = false;
                                isLastPage = true;
                                if (adapter.getItemCount() > 0) {
                                    noResultView.setVisibility(View.GONE);
                                } else {
                                    noResultView.setVisibility(View.VISIBLE);
                                }
                            }
                        } else if (status.equalsIgnoreCase("200")) {

                            String message = response.getString("message");
                            Intent intent = new Intent(
                                    getActivity(),
                                    AppInProgressActivity.class
                            );
                            intent.putExtra("message", message);
                            intent.putExtra("type", 0);
                            startActivity(intent);

                        } else if (status.equalsIgnoreCase("300")) {

                            String message = response.getString("message");
                            Intent intent = new Intent(
                                    getActivity(),
                                    AppInProgressActivity.class
                            );
                            intent.putExtra("message", message);
                            intent.putExtra("type", 1);
                            startActivity(intent);

                        }
                    } catch (JSONException e) {
                        // A malformed reply only hides the progress bar; isLoading and the loading
                        // row stay as they were.
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    // isLoading is cleared so the failed page is no longer reported to the scroll
                    // listener as loading.
                    progressBar.setVisibility(View.GONE);
                    isLoading = false;
                }
            };
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fund_requst_report, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        noResultView = view.findViewById(R.id.tv_noResult);
        // The adapter, layout manager and views are set up before loadReports runs, because the
        // reply handler and appendReports use adapter, progressBar and noResultView.
        adapter = new FundRequestAdapter(getActivity());
        layoutManager = new LinearLayoutManager(getActivity());
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        // The scroll listener reads isLoading, isLastPage and pageNumber to decide when to call
        // loadMore.
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public boolean isLoading() {
                return isLoading;
            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public int getCurrentPage() {
                return pageNumber;
            }

            @Override
            public void loadMore() {
                // isLoading is set before the request and cleared by appendReports for page loads,
                // or by onError.
                // scrollCount counts next-page requests.
                isLoading = true;
                scrollCount++;
                loadReports(2);
            }
        });

        // The first-page request runs only after the views and the scroll listener are in place.
        loadReports(1);
    }

    /**
     * Static helper that takes the fragment as a parameter. It parses the batch, updates the
     * adapter according to loadType, then shows or hides the empty-state view.
     */
    public static void appendReports(FundRequestReportFragment fragment, JSONArray dataArray, final int loadType) {

        // arrayData stays empty unless every record parses, because parsedData is copied over only
        // after the loop ends. Example: in three records where the second lacks "amount",
        // getString throws and none of the three are added.
        ArrayList<FundRequest> arrayData = new ArrayList<>();

        try {
            ArrayList<FundRequest> parsedData = new ArrayList<>();

            for (int counter = 0; counter < dataArray.length(); counter++) {
                JSONObject recordObject = dataArray.getJSONObject(counter);

                FundRequest fundRequest;

                String id = recordObject.getString("id");
                String createdAt = recordObject.getString("created_at");
                String payMethod = recordObject.getString("payment_method");
                String bankName = recordObject.getString("bank_name");
                // ref_id is read with optString, so a record without it still parses; every other
                // field uses getString and throws JSONException when the key is missing.
                String refId = recordObject.optString("ref_id");
                String amount = recordObject.getString("amount");
                String mobile = recordObject.getString("mobile");
                String requestType = recordObject.getString("request_type");
                String status = recordObject.getString("status");
                String remark = recordObject.getString("remark");

                fundRequest = new FundRequest(id,createdAt,payMethod,bankName,refId,amount,mobile,requestType,status,remark);

                parsedData.add(fundRequest);

            }

            arrayData = parsedData;

        } catch (JSONException e) {
            // After a parse failure the method goes on with the empty list, so the adapter and
            // empty-state updates below still run.
            e.printStackTrace();
            fragment.progressBar.setVisibility(View.GONE);
        }

        // Example: after the first reply pageNumber is 2 and scrollCount is 0. Since 0 > 2 is
        // false, the loading row is added for the next page.
        if (loadType == 1) {
            fragment.progressBar.setVisibility(View.GONE);
            fragment.adapter.addItems(arrayData);

            if (fragment.scrollCount > fragment.pageNumber) {
                fragment.isLastPage = true;
            } else {
                fragment.adapter.addProgress();
            }
        } else if (loadType == 2) {
            // The loading row is removed before the next page is appended. Example: after one
            // scroll scrollCount is 1 and pageNumber is 3, so the loading row comes back.
            fragment.adapter.removeProgress();
            fragment.isLoading = false;
            fragment.adapter.addItems(arrayData);

            if (fragment.scrollCount == fragment.pageNumber) {
                fragment.isLastPage = true;
            } else {
                fragment.adapter.addProgress();
            }

        }

        // This check runs after every batch whatever loadType is, so even a loadType other than 1
        // or 2 updates the empty-state view.
        if (fragment.adapter.getItemCount() > 0) {
            fragment.noResultView.setVisibility(View.GONE);
        } else {
            fragment.noResultView.setVisibility(View.VISIBLE);
        }
    }

}
