/*
 * Shows the list of providers for the recharge or bill type in the intent, fetched from the server
 * with the current state id. getProviders turns the type into the server's type name and shows
 * only the progress bar. It posts the request and installs a callback that builds Provider rows
 * and a name-to-id map. For electricity, the same callback passes the response's state list to
 * setStateList, which fills the state spinner. Status codes other than success lead to a toast or
 * to AppInProgressActivity, and parse or network failures show the error layout. The refresh
 * button and the state spinner get listeners built with this activity.
 */
package com.peltevel.in.activity.recharge_and_billpayment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltevel.in.R;
import com.peltevel.in.activity.AppInProgressActivity;

import f.f.a.a.AppUtils;
import app.report.view.ProviderAdapter;
import app.core.ui.SessionTimeoutActivity;
import app.core.ui.billpay.BackClickListener;
import app.core.ui.billpay.ProviderListCallbackHolder;
import app.core.ui.billpay.ProviderRefreshClickListener;
import app.core.ui.billpay.ProviderSpinnerListener;
import app.core.listener.ApiCallback;
import app.core.model.Provider;
import app.core.callback.ApiClient;
import app.core.net.ApiEndpoints;
import app.core.net.model.ProviderType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ProviderActivity extends SessionTimeoutActivity {
    /**
     * Maps provider name to provider id and is rebuilt on every successful load; if a name
     * repeats, only its last id is kept.
     */
    public HashMap<String, String> providerMap = new HashMap<>();
    /**
     * Maps state name to state id and is filled only by setStateList.
     */
    public HashMap<String, String> stateMap = new HashMap<>();
    public RecyclerView recyclerView;
    public ProviderAdapter providerAdapter;
    /**
     * Sent as state_id with every provider request; getProviders reads this field each time it
     * runs.
     */
    public String stateId = "7";
    public ProviderType providerType;
    public ProgressBar progressBar;
    public LinearLayout errorLayout, electricityLayout;
    public Spinner stateSpinner;
    /**
     * Decides whether an electricity response's state list is parsed; this class only reads it.
     */
    public boolean loadStates = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operator_provider);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Select Provider");
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar was just called with
        // the layout's toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new BackClickListener(this));
        providerType = (ProviderType) getIntent().getSerializableExtra("provider_type");
        ImageButton imageButton = findViewById(R.id.btn_refresh);
        errorLayout = findViewById(R.id.ll_something);
        progressBar = findViewById(R.id.progressBar);
        stateSpinner = findViewById(R.id.spn_electricity);
        electricityLayout = findViewById(R.id.ll_electricity);
        this.recyclerView = findViewById(R.id.recyclerView);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        this.recyclerView.setHasFixedSize(false);
        // The first load happens at creation, before the refresh button's listener is attached.
        getProviders();
        imageButton.setOnClickListener(new ProviderRefreshClickListener(this));
    }

    public final void getProviders() {
        // Unmatched provider types fall back to "PREPAID"
        String providerTypeName = "PREPAID";
        // Each ProviderType maps to the name the server expects, for example DATA_CARD is sent as
        // DATACARD.
        if (this.providerType == ProviderType.MOBILE_PREPAID) {
            providerTypeName = "PREPAID";
        } else if (this.providerType == ProviderType.DTH) {
            providerTypeName = "DTH";
        } else if (this.providerType == ProviderType.DATA_CARD) {
            providerTypeName = "DATACARD";
        } else if (this.providerType == ProviderType.POSTPAID) {
            providerTypeName = "POSTPAID";
        } else if (this.providerType == ProviderType.BROADBAND) {
            providerTypeName = "BROADBAND";
        } else if (this.providerType == ProviderType.LANDLINE) {
            providerTypeName = "LANDLINE";
        } else if (this.providerType == ProviderType.WATER) {
            providerTypeName = "WATER";
        } else if (this.providerType == ProviderType.GAS) {
            providerTypeName = "GAS";
        } else if (this.providerType == ProviderType.ELECTRICITY) {
            providerTypeName = "ELECTRICITY";
        } else if (this.providerType == ProviderType.INSURANCE) {
            providerTypeName = "INSURANCE";
        } else if (this.providerType == ProviderType.ANTIVIRUS) {
            providerTypeName = "ANTIVIRUS";
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("providerType", providerTypeName);
        params.put("state_id", this.stateId);
        // While the request is pending only the progress bar is visible; the list and error views
        // stay hidden until the callback decides.
        this.progressBar.setVisibility(View.VISIBLE);
        this.errorLayout.setVisibility(View.GONE);
        this.recyclerView.setVisibility(View.GONE);
        ApiClient.postRequest(this, ApiEndpoints.PROVIDER_LIST, params);
        // Each call replaces the shared static ApiClient.responseHandler, so only the handler from
        // the latest getProviders call receives responses.
        ApiClient.responseHandler = new ProviderListCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // Each response builds a fresh list, so a reload never appends to the previous
                    // one.
                    ArrayList<Provider> providerList = new ArrayList<>();
                    int status = response.getInt("status");
                    String message = response.getString("message");
                    Intent intent;
                    // Status 1 is the success path. Status 200 opens AppInProgressActivity with
                    // type 0, 300 opens it with type 1, and any other status only toasts the
                    // server message.
                    if (status == 1) {
                        ProviderActivity.this.providerMap.clear();
                        JSONObject providers = response.getJSONObject("provider");
                        Iterator<String> keys = providers.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            // The server keys providers by id with the name as value, so the map
                            // is inverted. For example, {"12":"Alpha"} stores Alpha→12 and adds a
                            // Provider with id 12 and name Alpha.
                            ProviderActivity.this.providerMap.put(providers.getString(key), key);
                            Provider provider = new Provider();
                            provider.id = key;
                            provider.name = providers.getString(key);
                            // The icon depends only on the provider type, and DATA_CARD and
                            // POSTPAID share the mobile icon with prepaid.
                            if (ProviderActivity.this.providerType == ProviderType.MOBILE_PREPAID) {
                                provider.image = R.drawable.ic_launcher_mobile;
                            } else if (ProviderActivity.this.providerType == ProviderType.DTH) {
                                provider.image = R.drawable.ic_launcher_dth;
                            } else if (ProviderActivity.this.providerType == ProviderType.DATA_CARD || ProviderActivity.this.providerType == ProviderType.POSTPAID) {
                                provider.image = R.drawable.ic_launcher_mobile;
                            } else if (ProviderActivity.this.providerType == ProviderType.BROADBAND || ProviderActivity.this.providerType == ProviderType.LANDLINE) {
                                provider.image = R.drawable.ic_launcher_broadband;
                            } else if (ProviderActivity.this.providerType == ProviderType.WATER) {
                                provider.image = R.drawable.ic_launcher_water;
                            } else if (ProviderActivity.this.providerType == ProviderType.GAS) {
                                provider.image = R.drawable.ic_launcher_gas;
                            } else if (ProviderActivity.this.providerType == ProviderType.ELECTRICITY) {
                                provider.image = R.drawable.ic_launcher_electricity;
                            } else if (ProviderActivity.this.providerType == ProviderType.INSURANCE) {
                                provider.image = R.drawable.ic_launcher_insurence;
                            } else if (ProviderActivity.this.providerType == ProviderType.ANTIVIRUS) {
                                provider.image = R.drawable.ic_antivirus_norton;
                            }
                            providerList.add(provider);
                        }
                        // Electricity responses also carry a stateList object, parsed only while
                        // loadStates is true. The response variable is reused to hold that object.
                        if (ProviderActivity.this.providerType == ProviderType.ELECTRICITY && ProviderActivity.this.loadStates) {
                            ProviderActivity.this.electricityLayout.setVisibility(View.VISIBLE);
                            response = response.getJSONObject("stateList");
                            ProviderActivity.setStateList(ProviderActivity.this, response);
                        }
                        ProviderActivity.this.recyclerView.setVisibility(View.VISIBLE);
                        // A new adapter replaces the previous one on every successful load.
                        ProviderActivity.this.providerAdapter = new ProviderAdapter(ProviderActivity.this, providerList);
                        ProviderActivity.this.recyclerView.setAdapter(ProviderActivity.this.providerAdapter);
                        // Here this is the ProviderListCallback instance, not the activity; its
                        // owner field reaches the activity.
                        ProviderActivity.this.providerAdapter.callbackHolder = new ProviderListCallbackHolder(this);

                        // An empty list toasts and closes the screen after the adapter has already
                        // been set.
                        if (ProviderActivity.this.providerAdapter.getItemCount() == 0) {
                            AppUtils.showToast(ProviderActivity.this,"No provider found for this circle");
                            ProviderActivity.this.finish();
                        }

                    } else if (status != 200) {
                        if (status != 300) {
                            AppUtils.showToast(ProviderActivity.this, message);
                        } else {
                            intent = new Intent(ProviderActivity.this, AppInProgressActivity.class);
                            intent.putExtra("message", message);
                            intent.putExtra("type", 1);
                            ProviderActivity.this.startActivity(intent);
                        }
                    } else {
                        intent = new Intent(ProviderActivity.this, AppInProgressActivity.class);
                        intent.putExtra("message", message);
                        intent.putExtra("type", 0);
                        ProviderActivity.this.startActivity(intent);
                    }
                    // Runs after every path without an exception, including those that start
                    // another activity. On non-success statuses the list stays hidden, because
                    // getProviders hid it.
                    ProviderActivity.this.progressBar.setVisibility(View.GONE);
                    ProviderActivity.this.errorLayout.setVisibility(View.GONE);
                } catch (JSONException e) {
                    ProviderActivity.this.progressBar.setVisibility(View.GONE);
                    ProviderActivity.this.errorLayout.setVisibility(View.VISIBLE);
                    AppUtils.showToast(ProviderActivity.this, e.getMessage());
                }
            }

            @Override
            public void onError(String error) {
                ProviderActivity.this.progressBar.setVisibility(View.GONE);
                ProviderActivity.this.errorLayout.setVisibility(View.VISIBLE);
            }
        };
    }


    /**
     * A static helper that takes the activity explicitly. It inverts stateList into stateMap (name
     * to id) and feeds the names to the spinner.
     */
    public static void setStateList(ProviderActivity activity, JSONObject stateList) {
        try {
            activity.stateMap.clear();
            Iterator<String> keys = stateList.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                activity.stateMap.put(stateList.getString(key), key);
            }
            // The names come from a HashMap's key set, so the spinner's order does not follow the
            // server's order.
            String[] stateNames = activity.stateMap.keySet().toArray(new String[0]);
            ArrayAdapter adapter = new ArrayAdapter<>(activity, R.layout.spinner_layout, stateNames);
            adapter.setDropDownViewResource(R.layout.spinner_layout);
            activity.stateSpinner.setAdapter(adapter);
            // Preselects the entry named DELHI; the selection listener is attached only after
            // this.
            int position = adapter.getPosition("DELHI");
            activity.stateSpinner.setSelection(position);
            activity.stateSpinner.setOnItemSelectedListener(new ProviderSpinnerListener(activity));
        } catch (JSONException e) {
            // On a parse failure the stack trace is printed, stateMap may be partly filled and the
            // spinner keeps its previous adapter.
            e.printStackTrace();
        }
    }

    /**
     * The provider list request's callback; the list's click listener reads the screen from it.
     */
    public abstract class ProviderListCallback implements ApiCallback {
        /**
         * Captures the enclosing activity when the anonymous callback is created in getProviders.
         */
        public final ProviderActivity owner = ProviderActivity.this;
    }

}
