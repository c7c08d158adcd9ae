/*
 * onViewCreated wires the RecyclerView to BeneficiaryAdapter over the beneficiaries list and calls
 * reload, which sends a GET through ApiClient and sets ApiClient.responseHandler to this fragment,
 * whose onSuccess and onError handle the reply. The delete and OTP listeners in this package share
 * the fragment's mobile, beneficiaries, dialogs, otpEdit and actionEnabled, and call reload and
 * showMessage. The host must implement OnBeneficiaryInteractionListener.
 */
package app.beneficiary;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltevel.in.R;
import com.peltevel.in.activity.AppInProgressActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.core.callback.ApiClient;
import app.core.listener.ApiCallback;
import app.core.model.Beneficiary;
import app.core.net.ApiEndpoints;
import app.report.view.BeneficiaryAdapter;
import f.f.a.a.AppUtils;

/**
 * The sender's beneficiaries, fetched for the mobile number in "param1". Rows offer transfer,
 * delete and verify; the add button opens AddAccountFragment through the host.
 */
public class BeneficiaryListFragment extends Fragment implements ApiCallback {
    public OnBeneficiaryInteractionListener listener;
    public String mobile;
    /**
     * Final, passed to BeneficiaryAdapter and refilled in place by onSuccess; the positions held
     * by the row listeners index into it.
     */
    public final ArrayList<Beneficiary> beneficiaries = new ArrayList<>();
    public BeneficiaryAdapter adapter;
    public ProgressBar progressBar;
    /**
     * Read and dismissed by DeleteErrorHandler, DeleteOtpClickListener and DeleteOtpErrorHandler.
     */
    public Dialog confirmDialog, otpDialog;
    public ImageButton dismissButton;
    public EditText otpEdit;
    public Button deleteButton;
    /** False while a delete is in progress, so only one runs at a time. */
    public boolean actionEnabled = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mobile = getArguments().getString("param1");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnBeneficiaryInteractionListener) {
            listener = (OnBeneficiaryInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnBeneficiaryInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_beneficiary_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        progressBar = view.findViewById(R.id.pb_beneficiary);
        RecyclerView recyclerView = view.findViewById(R.id.rv_beneficiary);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new BeneficiaryAdapter(getActivity(), beneficiaries);
        adapter.listener = new BeneficiaryRowListener(this);
        recyclerView.setAdapter(adapter);
        view.findViewById(R.id.btn_add_beneficiary).setOnClickListener(new AddAccountClickListener(this));
        // Loads the list with the spinner as soon as the views exist.
        reload(true);
    }

    /** Fetches the list again; showProgress shows the spinner until it arrives. */
    public void reload(boolean showProgress) {
        if (showProgress) {
            progressBar.setVisibility(View.VISIBLE);
        }
        // Uri.encode escapes characters such as + and spaces in the number before it goes into the
        // query.
        ApiClient.getRequest(getActivity(), ApiEndpoints.beneficiaryListUrl + "?mobile_number=" + Uri.encode(mobile));
        // responseHandler is a static field of ApiClient, so it names one handler for all callers,
        // here this fragment.
        ApiClient.responseHandler = this;
    }

    @Override
    public void onSuccess(JSONObject response) {
        // The spinner is hidden before parsing, so it goes away on every outcome, including bad
        // JSON.
        progressBar.setVisibility(View.GONE);
        try {
            String status = response.getString("status");
            // message is required even on success: without it, the whole reply goes to the catch.
            String message = response.getString("message");
            if (status.equals("1")) {
                // The list is cleared before the loop, so a bad entry leaves it cleared or partly
                // refilled, and the adapter is not notified.
                beneficiaries.clear();
                JSONArray data = response.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject item = data.getJSONObject(i);
                    beneficiaries.add(new Beneficiary(item.getString("id"), item.getString("name"), item.getString("bank_name"),
                            item.getString("account_number"), item.getString("ifsc"), item.getInt("verify_status")));
                }
                adapter.notifyDataSetChanged();
            } else if (status.equals("200") || status.equals("300")) {
                Intent intent = new Intent(getActivity(), AppInProgressActivity.class);
                intent.putExtra("message", message);
                intent.putExtra("type", status.equals("200") ? 0 : 1);
                startActivity(intent);
            } else {
                showMessage(message);
            }
        } catch (JSONException e) {
            showMessage("Something went wrong!\nTry again");
        }
    }

    @Override
    public void onError(String error) {
        progressBar.setVisibility(View.GONE);
        showMessage("Something went wrong!\nTry again");
    }

    public void showMessage(String message) {
        AppUtils.showToastMessage(getActivity(), message);
    }

    /** Implemented by the host: onAction(3, "ABFragmentPW") opens add-account, onSelected(5, b) the transfer. */
    public interface OnBeneficiaryInteractionListener {
        void onAction(int action, String extra);

        void onSelected(int action, Beneficiary beneficiary);
    }
}
