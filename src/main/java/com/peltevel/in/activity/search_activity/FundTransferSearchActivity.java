/*
 * Runs one member search when the screen is created and lists the results. The request URL is
 * built from the agent type and the search pair, and the reply reaches populateList through the
 * static ApiClient.responseHandler. A new search from the options menu opens a dialog whose
 * spinner offers the searchTypeMap labels, and the dialog's listeners take over from there.
 * searchType and searchValue survive recreation through the saved state, which takes precedence
 * over the intent extras.
 */
package com.peltevel.in.activity.search_activity;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltevel.in.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.callback.ApiClient;
import app.core.model.FundTransfer;
import app.core.net.ApiEndpoints;
import app.core.ui.SessionTimeoutActivity;
import app.report.view.FundTransferAdapter;
import app.search.ui.DismissDialogListener;
import app.search.ui.FundTransferBackListener;
import app.search.ui.FundTransferResponseListener;
import app.search.ui.FundTransferResultListener;
import app.search.ui.FundTransferSearchDialogListener;
import app.search.ui.FundTransferSpinnerListener;
import f.f.a.a.AppUtils;

/**
 * Lists the members matching one search (name, ID or mobile number). Extras: AGENT_TYPE (1 the
 * distributor list, else the member list, as in FundTransferFragment), searchType and
 * searchValue. A new search from the menu recreates the screen with the new values.
 */
public class FundTransferSearchActivity extends SessionTimeoutActivity {
    public TextView noResultView;
    public RecyclerView recyclerView;
    public FundTransferAdapter adapter;
    public int agentType;
    public String searchType;
    public String searchValue;
    /**
     * Maps the spinner labels to the searchType codes sent in the query.
     */
    public HashMap<String, String> searchTypeMap = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fund_transfer_search);
        // Without the extra, the distributor list is searched.
        agentType = getIntent().getIntExtra("AGENT_TYPE", 1);
        searchType = getIntent().getStringExtra("searchType");
        searchValue = getIntent().getStringExtra("searchValue");
        // On recreation the saved pair replaces the extras, so the last search is shown again
        // rather than the one the screen was first opened with.
        if (savedInstanceState != null) {
            searchType = savedInstanceState.getString("searchType");
            searchValue = savedInstanceState.getString("searchValue");
        }
        searchTypeMap.put("Name", "NAME");
        searchTypeMap.put("ID", "ID");
        searchTypeMap.put("Mobile Number", "MOB_NO");

        noResultView = findViewById(R.id.tv_noResult);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Member Search");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new FundTransferBackListener(this));

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        String url = agentType == 1 ? ApiEndpoints.distFundListUrl : ApiEndpoints.memberListUrl;
        // Only searchValue is encoded: for example "Ravi Kumar" goes out as
        // searchValue=Ravi%20Kumar, while searchType is appended as it stands, such as NAME or
        // MOB_NO.
        ApiClient.getRequest(this, url + "?searchType=" + searchType + "&searchValue=" + Uri.encode(searchValue));
        // Installed after the request is queued; this still works because the reply is delivered
        // on the main thread after onCreate returns. The handler is static, so a screen that sets
        // it later receives the replies instead.
        ApiClient.responseHandler = new FundTransferResponseListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_reports, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            Dialog dialog = AppUtils.createLayoutDialog(this, R.layout.dialog_fund_transfer_search);
            Spinner spinner = dialog.findViewById(R.id.spn_searchType);
            EditText searchInput = dialog.findViewById(R.id.ed_searchValue);
            // The labels appear in the HashMap's iteration order, not in the order they were put.
            spinner.setAdapter(new ArrayAdapter<>(this, R.layout.spinner_layout, searchTypeMap.keySet().toArray(new String[0])));
            spinner.setOnItemSelectedListener(new FundTransferSpinnerListener(this, spinner, searchInput));
            dialog.findViewById(R.id.btn_cancel).setOnClickListener(new DismissDialogListener(dialog));
            dialog.findViewById(R.id.btn_search).setOnClickListener(new FundTransferSearchDialogListener(this, searchInput, dialog));
        }
        // Every item, not only search, is reported as handled.
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("searchType", searchType);
        outState.putString("searchValue", searchValue);
    }

    /**
     * Lists the members of the reply; a member missing a field is skipped. A row's action opens
     * FundTransferActivity.
     */
    public static void populateList(FundTransferSearchActivity activity, JSONArray member) {
        // Each call builds a fresh adapter, so it replaces any earlier list rather than adding to
        // it.
        ArrayList<FundTransfer> members = new ArrayList<>();
        for (int i = 0; i < member.length(); i++) {
            try {
                JSONObject row = member.getJSONObject(i);
                members.add(new FundTransfer(row.getString("id"), row.getString("roleId"), row.getString("username"),
                        row.getString("shopName"), row.getString("mobile"), row.getString("balance")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        activity.adapter = new FundTransferAdapter(activity, members);
        activity.adapter.listener = new FundTransferResultListener(activity);
        activity.recyclerView.setAdapter(activity.adapter);
        // The empty-state text shows when no row survived, including when the reply is empty.
        activity.noResultView.setVisibility(members.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
