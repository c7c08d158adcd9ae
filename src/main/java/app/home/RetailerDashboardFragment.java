/*
 * Shows the retailer dashboard. onViewCreated looks up the summary, holiday, bank-down and list
 * views into public fields, sets up the RecyclerView, requests the dashboard once and gives the
 * refresh button a RetryClickListener. fetchDashboard sends a GET through RequestManager's queue,
 * with DashboardResponseHandler and ErrorResponseHandler both holding this fragment. ReportAdapter
 * turns TransactionReport items into rows with a status colour, and showProgress toggles between
 * the progress bar and the refresh button.
 */
package app.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.RequestManager;
import app.core.SessionManager;
import app.report.model.TransactionReport;
import app.core.net.ApiEndpoints;
import app.util.StringBuilders;
import com.peltevel.in.R;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class RetailerDashboardFragment extends Fragment {


@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_retailer_dashboard,container,false);
        return view;
        }



/**
 * Assigned in onViewCreated, after onCreateView has returned the view, and null before that.
 */
public TextView bankDownView,tsView,tsCountView,lmsView,lmsCountView,tmsView,tmsCountView;
public ProgressBar progressBar;
public TextView incorrectView;
public TextView holiday1View,holiday2View,holiday3View;
public TextView holidayDate1View,holidayDate2View,holidayDate3View;
public RecyclerView recyclerView;
public ImageButton refreshButton;
@Override
public void onViewCreated(View view, Bundle savedInstanceState) {
        lmsCountView= view.findViewById(R.id.tv_lmsCount);
        lmsView=view.findViewById(R.id.tv_lms);
        tmsCountView= view.findViewById(R.id.tv_tmsCount);
        tmsView=view.findViewById(R.id.tv_tms);
        tsCountView= view.findViewById(R.id.tv_tsCount);
        tsView=view.findViewById(R.id.tv_ts);

        holiday1View= view.findViewById(R.id.tv_holiday1);
        holiday2View= view.findViewById(R.id.tv_holiday2);
        holiday3View= view.findViewById(R.id.tv_holiday3);
        holidayDate1View= view.findViewById(R.id.tv_holidayDate1);
        holidayDate2View= view.findViewById(R.id.tv_holidayDate2);
        holidayDate3View= view.findViewById(R.id.tv_holidayDate3);


        bankDownView=view.findViewById(R.id.tv_bankDown);
        progressBar=view.findViewById(R.id.progressBar);
        incorrectView= view.findViewById(R.id.tv_incorrect);
        refreshButton=view.findViewById(R.id.btn_refresh);
        recyclerView= view.findViewById(R.id.recyclerView);
        // Fixed size lets RecyclerView skip relayout of itself when its items change; with nested
        // scrolling off it does not pass scroll deltas to a scrolling parent.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setNestedScrollingEnabled(false);
        // No adapter is set here; the request is only queued, and its answer arrives later through
        // the handlers.
        fetchDashboard();
        refreshButton.setOnClickListener(new RetryClickListener(this));
        }

/**
 * Builds a GET URL from two query pairs, with ApiEndpoints.USER_ID_KEY and TOKEN_KEY as the names. For
 * user id 42 and token abc it gives retailerDashboardUrl?<USER_ID_KEY>=42&<TOKEN_KEY>=abc. Both handlers
 * receive this fragment.
 */
public final void fetchDashboard() {
        // User id and token are appended as they are, without URL encoding.
        String url=ApiEndpoints.retailerDashboardUrl+ "?" + ApiEndpoints.USER_ID_KEY +
        "=" + SessionManager.getInstance(getActivity()).getUserId() +
        "&" + ApiEndpoints.TOKEN_KEY +
        "=" + SessionManager.getInstance(getActivity()).getToken();
        // Volley calls both listeners on the main thread, so they may touch views directly.
        com.android.volley.Request<String> request=new com.android.volley.toolbox.StringRequest(com.android.volley.Request.Method.GET,url,new DashboardResponseHandler(this),new ErrorResponseHandler(this)){

        };
        RequestManager.getInstance(getActivity()).addToRequestQueue(request);
        // zero timeout, no retries
        request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(0), 0, 1f));

        }

@Override
public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        }

/**
 * Binds each TransactionReport to one row. The list is kept by reference, so a change the caller makes
 * appears at the next bind.
 */
public class ReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList<TransactionReport> items;

    public ReportAdapter(ArrayList<TransactionReport> items) {
        this.items = items;
    }

    /**
     * Looks up the five row views once per holder, so binding only sets text and colour.
     */
    public class ReportViewHolder extends RecyclerView.ViewHolder {

        public TextView dateView, operatorView, numberView, amountView, statusView;

        public ReportViewHolder(View view) {
            super(view);
            dateView = view.findViewById(R.id.tv_date);
            operatorView = view.findViewById(R.id.tv_operator);
            numberView = view.findViewById(R.id.tv_number);
            statusView = view.findViewById(R.id.tv_status);
            amountView = view.findViewById(R.id.tv_amount);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = StringBuilders.inflate(parent,R.layout.list_report_dashboard, parent, false);
        return new ReportViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast holds because onCreateViewHolder only ever creates ReportViewHolder.
        ReportViewHolder reportHolder = (ReportViewHolder) holder;
        // position comes from RecyclerView and stays below getItemCount, which reads the live list
        // size.
        TransactionReport item=items.get(position);
        reportHolder.dateView.setText(item.date);
        reportHolder.operatorView.setText(item.serviceName);
        reportHolder.amountView.setText(item.amount);
        reportHolder.numberView.setText(item.number);
        reportHolder.statusView.setText(item.status);
        // Status must be non-null, as equalsIgnoreCase is called on it. Matching ignores case:
        // success, complete, active, successfully submitted and credit take the success colour;
        // failure and debit take the failed colour; anything else, for example pending, takes the
        // warning colour.
        if (item.status.equalsIgnoreCase("success")
        || item.status.equalsIgnoreCase("complete")
        || item.status.equalsIgnoreCase("active")
        || item.status.equalsIgnoreCase("successfully submitted")
        || item.status.equalsIgnoreCase("credit")) {
            // The colour is read through the fragment's activity, so binding needs the fragment
            // attached.
            reportHolder.statusView.setTextColor(RetailerDashboardFragment.this.getActivity().getResources()
            .getColor(R.color.success));
        } else if (item.status.equalsIgnoreCase("failure")
        || item.status.equalsIgnoreCase("debit")) {
            reportHolder.statusView.setTextColor(RetailerDashboardFragment.this.getActivity().getResources()
            .getColor(R.color.failed));
        } else {
            reportHolder.statusView.setTextColor(RetailerDashboardFragment.this.getActivity().getResources()
            .getColor(R.color.warning));
        }
    }

    @Override
    public int getItemCount() {
        // Counts the list as it is now; items the caller adds show up only after the adapter is
        // notified.
        return items.size();
    }

}


    /**
     * With show true the refresh button appears and the progress bar is hidden; with false the
     * progress bar appears and the button is hidden, so after any call exactly one of the two is
     * visible.
     */
    public final void showProgress(boolean show) {
        if(show) {
            refreshButton.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
        else {
            progressBar.setVisibility(View.VISIBLE);
            refreshButton.setVisibility(View.GONE);
        }
    }


}
