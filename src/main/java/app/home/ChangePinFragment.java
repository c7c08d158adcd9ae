package app.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.peltevel.in.R;

import f.f.a.a.AppUtils;

import androidx.fragment.app.Fragment;

/**
 * PIN change screen. Submit goes through OtpSubmitListener, and replies arrive through
 * PinRequestListener.
 */
public class ChangePinFragment extends Fragment {


    public EditText pinEditText, otpEditText, confirmPinEditText;
    public TextView statusTextView;
    public Button submitButton;

    public String pin, otp, confirmPin;
    public LinearLayout otpLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_change_pin, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        pinEditText = view.findViewById(R.id.ed_pin);
        confirmPinEditText = view.findViewById(R.id.ed_confirmPin);
        otpEditText = view.findViewById(R.id.ed_otp);
        statusTextView = view.findViewById(R.id.tv_success);
        submitButton = view.findViewById(R.id.btn_submit);
        otpLayout = view.findViewById(R.id.ll_otp);

        submitButton.setOnClickListener(new OtpSubmitListener(this));

        // AppUtils.permissionCallback is a single shared field, so replies go to whichever screen set it
        // last.
        AppUtils.permissionCallback = new PinRequestListener(this);
    }


    /**
     * Shows the message on a success-coloured status view. When getActivity() is null the colour is skipped,
     * but the text is still shown.
     */
    public static void showSuccess(ChangePinFragment changePinFragment, String message) {
        if (changePinFragment.getActivity() != null)
            changePinFragment.statusTextView.setBackgroundColor(ContextCompat.getColor(changePinFragment.getActivity(), R.color.success));
        changePinFragment.statusTextView.setVisibility(View.VISIBLE);
        changePinFragment.statusTextView.setText(message);
    }

    /**
     * Same as showSuccess but uses the failure colour. The colour is again skipped when getActivity() is
     * null.
     */
    public static void showFailure(ChangePinFragment changePinFragment, String message) {
        if (changePinFragment.getActivity() != null)
            changePinFragment.statusTextView.setBackgroundColor(ContextCompat.getColor(changePinFragment.getActivity(), R.color.failed));
        changePinFragment.statusTextView.setVisibility(View.VISIBLE);
        changePinFragment.statusTextView.setText(message);
    }
}
