/*
 * Four-box OTP entry screen. newInstance stores a mobile number in the arguments and onCreate
 * reads it back into mobileNumber. onViewCreated binds the four digit boxes and the error text and
 * wires the submit button to OtpSubmitClickListener. The fragment itself is the single TextWatcher
 * for all four boxes and moves focus between them. The host activity must implement
 * OtpFragmentListener, which OtpResponseHandler calls once verification succeeds, while the
 * request handlers show failures in errorText.
 */
package app.beneficiary;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.peltevel.in.R;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link OtpFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class OtpFragment extends Fragment implements TextWatcher {
    /**
     * Argument key under which newInstance stores the mobile number and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "param1";

    public OtpFragmentListener listener;

    public EditText otp1;
    public EditText otp2;
    public EditText otp3;
    public EditText otp4;
    public TextView errorText;
    /**
     * Digits of the four boxes joined in order, set by OtpSubmitClickListener just before the
     * verify request is built.
     */
    public String otp;
    public String mobileNumber;


    public OtpFragment() {
        // Required empty public constructor
    }

    public static OtpFragment newInstance(String param) {
        OtpFragment fragment = new OtpFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Arguments are absent when the fragment was built with the empty constructor instead of
        // newInstance; mobileNumber then stays null.
        if (getArguments() != null) {
            mobileNumber = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_rr_otp_pw, viewGroup, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host activity that does not implement OtpFragmentListener makes attach fail at once
        // with a RuntimeException.
        if (context instanceof OtpFragmentListener) {
            listener = (OtpFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach, so the fragment keeps no reference to the activity it was attached
        // to.
        listener = null;
    }

    @Override
    public void onViewCreated(final View view, Bundle bundle) {
        this.errorText = (TextView) view.findViewById(R.id.tv_error_hint);
        this.otp1 = (EditText) view.findViewById(R.id.editTextone);
        this.otp2 = (EditText) view.findViewById(R.id.editTexttwo);
        this.otp3 = (EditText) view.findViewById(R.id.editTextthree);
        this.otp4 = (EditText) view.findViewById(R.id.editTextfour);
        // The same watcher is attached to every box, so afterTextChanged cannot tell which box
        // changed and inspects all of them.
        this.otp1.addTextChangedListener(this);
        this.otp2.addTextChangedListener(this);
        this.otp3.addTextChangedListener(this);
        this.otp4.addTextChangedListener(this);
        ((Button) view.findViewById(R.id.btn_submit_otp)).setOnClickListener(new OtpSubmitClickListener(this));
    }


    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Focus is chosen from the lengths of all boxes, and the last requestFocus call wins. Example:
     * with boxes 1 to 3 each holding a digit and box 4 empty, typing into box 3 requests box 2,
     * then box 3, then box 4, so focus lands on box 4. Deleting from box 4 while boxes 1 to 3 are
     * filled requests only box 3. An edit that leaves some other length, such as two pasted
     * characters, moves nothing.
     */
    public void afterTextChanged(Editable editable) {
        // move focus forward after a digit is typed, backward after one is deleted
        if (editable.length() == 1) {
            if (this.otp1.length() == 1) {
                this.otp2.requestFocus();
            }
            if (this.otp2.length() == 1) {
                this.otp3.requestFocus();
            }
            if (this.otp3.length() == 1) {
                this.otp4.requestFocus();
            }
        } else if (editable.length() == 0) {
            if (this.otp4.length() == 0) {
                this.otp3.requestFocus();
            }
            if (this.otp3.length() == 0) {
                this.otp2.requestFocus();
            }
            if (this.otp2.length() == 0) {
                this.otp1.requestFocus();
            }
        }
    }


    /**
     * Used by OtpResponseHandler for statuses other than 1, 200 and 300; it makes errorText
     * visible again after a submit hid it.
     */
    public final void showError(String message) {
        this.errorText.setText(message);
        this.errorText.setVisibility(View.VISIBLE);
    }

    /**
     * OtpResponseHandler calls onAction with action 2 and an empty extra when the OTP is accepted.
     */
    public interface OtpFragmentListener {
        void onAction(int action, String extra);
    }

}
