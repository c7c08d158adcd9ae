/*
 * onViewCreated finds the form's views, attaches the bank, verify and save click listeners, and
 * queues a POST for the bank list, whose reply arrives in onResponse. validateForm treats a null
 * selectedBankCode as no bank picked and copies the inputs into bankName, bankCode, accountNumber
 * and ifscCode for the requests to read. The host activity must implement OnActionListener, which
 * onAttach checks.
 */
package app.beneficiary;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.peltevel.in.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import app.core.RequestManager;
import app.core.net.ApiEndpoints;
import f.f.a.a.AppUtils;

/**
 * Form for a new beneficiary of the sender in "param1": bank (its IFSC is looked up on pick),
 * account number, IFSC, name (filled in by the account verification), then save. The bank list
 * comes in as this fragment's own response.
 */
public class AddAccountFragment extends Fragment implements Response.Listener<String> {
    /**
     * Set in onAttach and cleared in onDetach, so it is null once the fragment is detached.
     */
    public OnActionListener listener;
    public AutoCompleteTextView bankInput;
    public EditText accountEdit, ifscEdit, nameEdit;
    public TextView errorText;
    /**
     * formView is bound to btn_save, loadingView to pb_save and successView to tv_save_processing.
     */
    public View verifyButton, verifyProgress, formView, loadingView, successView;
    /** Bank name to bank id, from the bank list. */
    public final Map<String, String> bankCodeMap = new LinkedHashMap<>();
    /**
     * All but searchNumber are filled by validateForm; searchNumber comes from the "param1"
     * argument.
     */
    public String selectedBankCode, bankName, bankCode, accountNumber, ifscCode, searchNumber, beneficiaryName;
    public int isBankVerified;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, searchNumber stays null.
        if (getArguments() != null) {
            searchNumber = getArguments().getString("param1");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time, so a host that lacks the interface crashes here and not at its
        // first action.
        if (context instanceof OnActionListener) {
            listener = (OnActionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnActionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_account, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        bankInput = view.findViewById(R.id.actv_bank);
        accountEdit = view.findViewById(R.id.ed_account_number);
        ifscEdit = view.findViewById(R.id.ed_ifsc);
        nameEdit = view.findViewById(R.id.ed_beneficiary_name);
        errorText = view.findViewById(R.id.tv_error);
        verifyButton = view.findViewById(R.id.btn_verify);
        verifyProgress = view.findViewById(R.id.pb_verify);
        formView = view.findViewById(R.id.btn_save);
        loadingView = view.findViewById(R.id.pb_save);
        successView = view.findViewById(R.id.tv_save_processing);
        bankInput.setOnItemClickListener(new BankSelectListener(this));
        verifyButton.setOnClickListener(new VerifyAccountClickListener(this));
        formView.setOnClickListener(new SaveBeneficiaryClickListener(this));
        // The fragment is passed to BankRequest and is also its success listener; errors go to
        // NoOpResponseListener.instance.
        Request<String> request = new BankRequest(this, Request.Method.POST, ApiEndpoints.dmtBankListUrl, this,
                NoOpResponseListener.instance);
        RequestManager.getInstance(getActivity()).addToRequestQueue(request);
    }

    /** The bank list: fills bankCodeMap and the bank field's choices. */
    @Override
    public void onResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            // Any status other than "1" shows the server's message and leaves the bank list
            // unchanged.
            if (!json.getString("status").equals("1")) {
                AppUtils.showToast(getActivity(), json.getString("message"));
                return;
            }
            JSONArray banks = json.getJSONArray("data");
            // The LinkedHashMap keeps the server's order; a repeated bank_name keeps its first
            // position but takes the last bank_id.
            for (int i = 0; i < banks.length(); i++) {
                bankCodeMap.put(banks.getJSONObject(i).getString("bank_name"), banks.getJSONObject(i).getString("bank_id"));
            }
            // The keys are copied into a new list for the adapter, so later changes to bankCodeMap
            // do not reach it.
            bankInput.setAdapter(new ArrayAdapter<>(requireContext(), R.layout.spinner_layout, new ArrayList<>(bankCodeMap.keySet())));
        } catch (JSONException e) {
            AppUtils.showToast(getActivity(), "Something went wrong!\nTry again");
        }
    }

    /** Copies the form into the fields the requests send; false, with a toast, when one is missing. */
    public boolean validateForm() {
        bankName = bankInput.getText().toString();
        bankCode = selectedBankCode;
        accountNumber = accountEdit.getText().toString();
        ifscCode = ifscEdit.getText().toString();
        // The checks run in order and only the first failure is toasted; with no bank and an empty
        // account number, only the bank message shows. The fields are assigned before the checks,
        // so they hold the inputs even when false is returned.
        if (bankCode == null) {
            AppUtils.showToast(getActivity(), "Select a bank from the list!");
        } else if (accountNumber.isEmpty()) {
            AppUtils.showToast(getActivity(), "Account number can't be empty!");
        } else if (ifscCode.isEmpty()) {
            AppUtils.showToast(getActivity(), "IFSC code can't be empty!");
        } else {
            return true;
        }
        return false;
    }

    /** Implemented by the host: 4 with "BeneficiaryAdded" after a save. */
    public interface OnActionListener {
        void onAction(int action, String extra);
    }
}
