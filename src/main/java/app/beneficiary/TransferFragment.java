/*
 * onCreate reads the beneficiary and the sender from the arguments, and onViewCreated shows the
 * beneficiary's details and hands the submit button to TransferSubmitClickListener.
 * ChargeResponseListener fills totalAmount, transferAmount and txnCharge and then calls
 * showConfirmDialog, which hands the dialog and its amount field to TransferConfirmClickListener.
 * showError is how every listener here reports a failure.
 */
package app.beneficiary;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.peltevel.in.R;

import app.core.model.Beneficiary;
import f.f.a.a.AppUtils;

/**
 * Transfer to the beneficiary in "param1" for the sender in "param2": amount and PIN, the charge
 * lookup, then a confirmation with the amount typed again.
 */
public class TransferFragment extends Fragment {
    public Beneficiary beneficiary;
    public String senderMobile;
    public EditText amountInput, pinInput;
    public TextView incorrectText;
    /**
     * Public so the listeners in this package can reach them; totalAmount, transferAmount and
     * txnCharge hold the charge lookup's strings as received, with no parsing into numbers.
     */
    public String amountValue, pinValue, totalAmount, transferAmount, txnCharge;
    /** Sent as txnchannel. */
    public String transferMode = "IMPS";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onViewCreated reads beneficiary.name, so the fragment needs a Beneficiary parcelable
        // under "param1".
        if (getArguments() != null) {
            beneficiary = getArguments().getParcelable("param1");
            senderMobile = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_transfer, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ((TextView) view.findViewById(R.id.tv_beneficiary)).setText(beneficiary.name + "\n" + beneficiary.bankName + "\n"
                + beneficiary.accountNumber + "\n" + beneficiary.ifscCode);
        amountInput = view.findViewById(R.id.ed_amount);
        pinInput = view.findViewById(R.id.ed_pin);
        incorrectText = view.findViewById(R.id.tv_incorrect);
        view.findViewById(R.id.btn_submit).setOnClickListener(new TransferSubmitClickListener(this));
    }

    public void showError(String message) {
        // Each call replaces the previous text and makes the view visible.
        incorrectText.setText(message);
        incorrectText.setVisibility(View.VISIBLE);
    }

    /** Shows amount, charge and total; the transfer goes out once the amount is typed again. */
    public void showConfirmDialog() {
        // Built by AppUtils.createLayoutDialog; the three values are joined as strings, so 1000,
        // 10 and 1010 read as Amount: 1000, Charge: 10, Total: 1010.
        Dialog dialog = AppUtils.createLayoutDialog(requireContext(), R.layout.dialog_transfer_confirm);
        ((TextView) dialog.findViewById(R.id.tv_confirm_detail)).setText("Amount: " + transferAmount + "\nCharge: "
                + txnCharge + "\nTotal: " + totalAmount);
        EditText amountField = dialog.findViewById(R.id.ed_confirm_amount);
        dialog.findViewById(R.id.btn_confirm).setOnClickListener(new TransferConfirmClickListener(this, amountField, dialog));
    }

    public interface OnTransferInteractionListener {
    }
}
