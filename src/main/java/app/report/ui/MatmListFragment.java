/*
 * Loads the user's mATM records with a GET that carries the session user id and token. Gson parses
 * each entry of the reply's data array into a Matm, and the records are shown in a RecyclerView.
 * Tapping a record shows a Checking progress dialog and posts a status check for that record,
 * whose reply goes to ReportResultHandler. That handler closes loadingDialog and, for some
 * statuses, calls fetchMatms again once its result dialog is dismissed, so the list reloads after
 * the check.
 */
package app.report.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.MatmAdapter;
import app.core.SessionManager;
import app.core.listener.ApiCallback;
import app.core.listener.ServiceClickListener;
import app.core.net.ApiEndpoints;
import app.core.net.DialogFactory;
import app.core.callback.ApiClient;
import app.databinding.SearchListBinding;
import com.google.gson.Gson;
import com.peltevel.in.R;
import com.peltevel.in.model.Matm;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MatmListFragment extends Fragment {

    /**
     * Set in onCreateView and used by every later step, including the reply callbacks, so
     * fetchMatms needs the view to exist first.
     */
    public SearchListBinding binding;
    /**
     * Holds the progress dialog of the latest status check; ReportResultHandler dismisses it when
     * that check's reply or error arrives.
     */
    public Dialog loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_report, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The search button is hidden on this screen.
        binding.searchButton.setVisibility(View.GONE);

        binding.titleText1.setText("Date");
        binding.titleText2.setText("Number/Type");
        binding.titleText3.setText("Amount/Status");
        // First load; DialogDismissRefresher calls fetchMatms again after a status result dialog
        // closes.
        fetchMatms();
    }

    public final void fetchMatms() {
        // The list is hidden while loading; onSuccess shows it again, while onError leaves it
        // hidden.
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.recyclerView.setVisibility(View.GONE);
        String url = ApiEndpoints.matmFetchDataUrl + "?" + ApiEndpoints.USER_ID_KEY + "=" + SessionManager.getInstance(this.getActivity()).getUserId() + "&" + ApiEndpoints.TOKEN_KEY + "=" + SessionManager.getInstance(this.getActivity()).getToken();
        ApiClient.getRequest(requireContext(), url);
        // Replaces the static ApiClient.responseHandler, the same shared field that a later status
        // check overwrites with ReportResultHandler.
        ApiClient.responseHandler = new ApiCallback() {
            @Override
            public void onSuccess(JSONObject response) throws JSONException {
                binding.progressBar.setVisibility(View.GONE);
                binding.recyclerView.setVisibility(View.VISIBLE);
                if (response != null) {
                    ArrayList<Matm> list = new ArrayList<>();
                    // Only status 1 builds a list; any other status leaves the RecyclerView
                    // visible with whatever adapter it already had.
                    if (response.getInt("status") == 1) {
                        JSONArray data = response.getJSONArray("data");
                        int length = data.length();
                        for (int i = 0; i < length; i++) {
                            // Each element is turned back into a JSON string and mapped onto Matm
                            // by a new Gson instance.
                            list.add(new Gson().fromJson(data.getJSONObject(i).toString(), Matm.class));
                        }
                        Context context = requireContext();
                        // A new adapter and layout manager are set on every successful load, so a
                        // reload replaces the old rows instead of adding to them.
                        MatmAdapter adapter = new MatmAdapter(list, context);
                        RecyclerView matmList = binding.recyclerView;
                        matmList.setHasFixedSize(false);
                        matmList.setLayoutManager(new LinearLayoutManager(requireContext()));
                        matmList.setAdapter(adapter);
                        ServiceClickListener clickListener = new ServiceClickListener() {
                            @Override
                            public void onServiceClick(String matmId) {
                                // A null id is ignored: no dialog is shown and no request is sent.
                                if (matmId != null) {
                                    DialogFactory dialogFactory = DialogFactory.INSTANCE;
                                    loadingDialog = dialogFactory.showProgressDialog(requireContext(), "Checking");
                                    HashMap<String, String> params = MapsKt.hashMapOf(
                                            new Pair<>("merchantPassword", "MERCHANT_PASSWORD"),
                                            new Pair<>("matmId", matmId));
                                    // The POST carries merchantPassword and the tapped matmId.
                                    ApiClient.postRequest(requireContext(), ApiEndpoints.matmStatusUrl, params);
                                    ApiClient.responseHandler = new ReportResultHandler(MatmListFragment.this);
                                }
                            }
                        };
                        adapter.listener = clickListener;
                    }
                }
            }

            @Override
            public void onError(String message) {
                // The recycler view stays hidden because fetchMatms hid it before the request.
                binding.progressBar.setVisibility(View.GONE);
                binding.noResultText.setVisibility(View.VISIBLE);
            }
        };
    }

}
