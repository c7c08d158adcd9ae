/*
 * Shows one kind of transaction report as a list that loads its first page when the view is
 * created and more pages as the user scrolls. fetchReports builds a GET URL from reportType and
 * the session's user id and token and queues it with Volley, passing requestState 1 for a first
 * load and 2 for a further page. handleResponse parses a reply into TransactionReport rows for
 * ReportAdapter and updates the paging fields, which the scroll listener reads back through its
 * getters. Picked dates arrive through onDateSelected, which depends on dateField and on onStart
 * having made this fragment AppUtils.dateListener.
 */
package app.report.ui;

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

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.peltevel.in.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;

import app.core.RequestManager;
import app.core.SessionManager;
import app.core.listener.DateSelectionListener;
import app.core.listener.EndlessScrollListener;
import app.report.model.TransactionReport;
import app.core.net.ApiEndpoints;
import app.core.net.ReportParser;
import app.core.net.model.DateField;
import app.core.net.model.ReportType;
import app.report.view.ReportAdapter;
import f.f.a.a.AppUtils;

/**
 * Paged report list whose kind comes from the REPORT_TYPE argument. Start and end dates come back
 * through onDateSelected.
 */
public class TransactionReportFragment extends Fragment implements DateSelectionListener {
	/**
	 * Stays null until a fetch with a known report type runs.
	 */
	public String lastRequestUrl;
	public ProgressBar progressBar;
	public TextView noResultView;
	public TextView startDateView;
	public TextView endDateView;

	/**
	 * Only next-page requests append it, after an extra '&'; it starts empty.
	 */
	public String pageQuery = "";
	public String startDate = "",endDate = "";
	public ReportType reportType;
	public LinearLayoutManager layoutManager;
	public ReportAdapter adapter;
	public HashMap<String, String> filterOptions = new HashMap<>();
	public String selectedFilter ="Date";
	/**
	 * Raised by loadMore and cleared when a state 2 reply is handled; the scroll listener sees it
	 * through isLoading().
	 */
	public boolean isLoading = false;
	public boolean isLastPage = false;
	public int currentPage = 1;
	/**
	 * Counts loadMore calls from 0; handleResponse compares it with currentPage, which starts at
	 * 1, to decide when paging has ended.
	 */
	public int requestedPage = 0;
	/**
	 * Set by ReportStartDateClickListener before the picker opens, and read by onDateSelected.
	 */
	public DateField dateField;

	/**
	 * The type goes into the arguments Bundle under REPORT_TYPE, which onCreate reads back, so it
	 * is kept when the system recreates the fragment.
	 */
	public static TransactionReportFragment newInstance(ReportType reportType) {
		TransactionReportFragment reportFragment = new TransactionReportFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("REPORT_TYPE", reportType);
		reportFragment.setArguments(bundle);
		return reportFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		// Without arguments reportType stays null, and fetchReports then builds an empty URL.
		if (bundle != null) {
			this.reportType = (ReportType) bundle.getSerializable("REPORT_TYPE");
		}
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
		return layoutInflater.inflate(R.layout.fragment_report, viewGroup, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// progressBar must be found before fetchReports(1) at the end of this method, because a
		// first load makes it visible.
		this.progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
		this.noResultView = (TextView) view.findViewById(R.id.tv_noResult);

		// Keys are the spinner labels and values are the filter types. ReportSpinnerListener looks
		// up the selected label here, so every spinner label needs a key.
		this.filterOptions.put("DATE","DATE");
		this.filterOptions.put("ID","ID");
		this.filterOptions.put("Txn ID","TXNID");
		this.filterOptions.put("NUMBER","NUMBER");
		FloatingActionButton searchButton = view.findViewById(R.id.btn_search);


		this.adapter = new ReportAdapter(getActivity(), this.reportType);
		this.layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
		RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
		recyclerView.setHasFixedSize(false);
		recyclerView.setLayoutManager(this.layoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.setAdapter(this.adapter);

		// The getters read the fragment's fields on every call, so changes made in handleResponse
		// reach the listener without registering it again.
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
				// isLoading is raised and requestedPage is counted before the request goes out, so
				// another scroll before the reply sees a load in progress, and handleResponse
				// compares the new count.
				isLoading = true;
				requestedPage++;
				fetchReports(2);
			}
		});

		// The first page is requested as soon as the view exists; state 1 shows the progress bar.
		fetchReports(1);


		searchButton.setOnClickListener(new FilterDialogClickListener(this));
	}

	@Override
	public void onDateSelected(String date) {
		TextView dateText;
		// Any dateField other than START_DATE, including null, writes the end date.
		if(dateField == DateField.START_DATE){
			this.startDate = date;
			dateText = this.startDateView;
		}else{
			this.endDate = date;
			dateText = this.endDateView;
		}
		dateText.setText(date);

	}

	/**
	 * Four report types share allReportsUrl plus report_type. AEPS uses its own endpoint without
	 * report_type. Any other type leaves url empty.
	 */
	public final void fetchReports(int requestState) {
		// Each listed type yields allReportsUrl + ?USER_ID_KEY=<user
		// id>&TOKEN_KEY=<token>&report_type=<reportType.toString()>, with the user id and token
		// read from SessionManager on every call.
		String url = "";
		if (this.reportType == ReportType.RECHARGE_REPORT) {
			url = ApiEndpoints.allReportsUrl + "?" + ApiEndpoints.USER_ID_KEY + "=" + SessionManager.getInstance(getActivity()).getUserId() + "&" + ApiEndpoints.TOKEN_KEY + "=" + SessionManager.getInstance(getActivity()).getToken() +
					"&report_type=" + this.reportType.toString();
		} else if (this.reportType == ReportType.ACCOUNT_STATEMENT) {
			url = ApiEndpoints.allReportsUrl + "?" + ApiEndpoints.USER_ID_KEY + "=" + SessionManager.getInstance(getActivity()).getUserId() + "&" + ApiEndpoints.TOKEN_KEY + "=" + SessionManager.getInstance(getActivity()).getToken() +
					"&report_type=" + this.reportType.toString();
		}else if (this.reportType == ReportType.MONEY_REPORT) {
			url = ApiEndpoints.allReportsUrl + "?" + ApiEndpoints.USER_ID_KEY + "=" + SessionManager.getInstance(getActivity()).getUserId() + "&" + ApiEndpoints.TOKEN_KEY + "=" + SessionManager.getInstance(getActivity()).getToken() +
					"&report_type=" + this.reportType.toString();
		}else if (this.reportType == ReportType.REFUNDED_REPORT) {
			url = ApiEndpoints.allReportsUrl + "?" + ApiEndpoints.USER_ID_KEY + "=" + SessionManager.getInstance(getActivity()).getUserId() + "&" + ApiEndpoints.TOKEN_KEY + "=" + SessionManager.getInstance(getActivity()).getToken() +
					"&report_type=" + this.reportType.toString();
		}
		else if (this.reportType == ReportType.AEPS_REPORT) {
			url = ApiEndpoints.aepsReportUrl + "?" + ApiEndpoints.USER_ID_KEY + "=" + SessionManager.getInstance(getActivity()).getUserId() + "&" + ApiEndpoints.TOKEN_KEY + "=" + SessionManager.getInstance(getActivity()).getToken();
		}

		// only a known report type updates the last request url
		if (!url.isEmpty()) {
			this.lastRequestUrl = url;
		}

		// The page query is appended after lastRequestUrl is stored, so lastRequestUrl never holds
		// the page part.
		if (requestState == 2) {
			url += "&"+pageQuery;
		} else {
			// Only a first load uses the full progress bar; a further page relies on the adapter's
			// progress row at the end of the list.
			this.progressBar.setVisibility(View.VISIBLE);
		}

		// requestState is passed on so the response is handled either as a first load or as an
		// appended page.
		Request<String> stringRequest = new StringRequest(Request.Method.GET, url, new ApiResponseListener(TransactionReportFragment.this, requestState), new ErrorResponseListener(TransactionReportFragment.this));
		RequestManager.getInstance(getActivity()).addToRequestQueue(stringRequest);
		// set the request's retry policy
		stringRequest.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(0), 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

	}

	/**
	 * A parse failure leaves reportList empty, but the paging and empty-view updates below still
	 * run.
	 */
	public final void handleResponse(JSONArray array, int state) {
		ReportParser reportParser = new ReportParser(array);
		ArrayList<TransactionReport> reportList = new ArrayList<TransactionReport>();
		try {
			reportList = reportParser.parse(reportType);
		} catch (JSONException ex) {
			ex.printStackTrace();
			progressBar.setVisibility(View.GONE);
		}
		// State 1 adds a progress row unless requestedPage exceeds currentPage. State 2 replaces
		// the old progress row with the new items and ends paging when the two counters are equal.
		if (state == 1) {
			progressBar.setVisibility(View.GONE);
			adapter.addItems(reportList);
			// With the starting counters, requestedPage 0 against currentPage 1, a first load
			// always adds the progress row.
			if (requestedPage > currentPage) {
				isLastPage = true;
			} else {
				// The row goes after the new items, and the next state 2 reply removes it before
				// adding its own.
				adapter.addProgress();
			}
		} else if (state == 2) {
			// Removed before the new items go in, so the row never stays in the middle of the
			// list.
			adapter.removeProgress();
			isLoading = false;
			adapter.addItems(reportList);
			// Trace: the first loadMore raises requestedPage to 1, which equals currentPage, so
			// its reply sets isLastPage and adds no new progress row.
			if (requestedPage == currentPage) {
				isLastPage = true;
			} else {
				adapter.addProgress();
			}
		}


		// Decided from the adapter's total rather than from this reply, so an empty later page
		// keeps the empty view hidden.
		if (adapter.getItemCount() > 0) {
			noResultView.setVisibility(View.GONE);
		} else {
			noResultView.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
		// dateListener is a single static slot in AppUtils, so the fragment that started last
		// receives the picked dates, and setting it on each start restores it if something else
		// replaced it in the meantime.
		AppUtils.dateListener = TransactionReportFragment.this;
	}
}
