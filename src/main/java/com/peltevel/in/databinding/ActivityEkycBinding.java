/*
 * Inflates activity_ekyc and looks up each of its views once, keeping them in final public fields.
 * The eKYC screen can then reach the Aadhaar and OTP inputs, the send, resend, verify and capture
 * buttons, the two step cards, the bank name box and the device spinner without further lookups.
 * getRoot hands back the inflated tree for setContentView.
 */
package com.peltevel.in.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.peltevel.in.R;

/**
 * View binding of activity_ekyc: one field per view id.
 */
public final class ActivityEkycBinding implements ViewBinding {
    private final View rootView;
    public final EditText aadhaarInput;
    public final EditText otpInput;
    public final Button btnSendOtp;
    public final Button btnReSendOtp;
    public final Button btnVerifyOtp;
    public final Button btnCapture;
    public final CardView cardStep1;
    public final CardView cardStep2;
    public final AutoCompleteTextView bankNameInput;
    public final Spinner deviceSpinner;

    /**
     * Each field is null if the layout has no view with that id, since findViewById returns null
     * when it finds nothing.
     */
    private ActivityEkycBinding(View rootView) {
        this.rootView = rootView;
        aadhaarInput = rootView.findViewById(R.id.aadhaarInput);
        otpInput = rootView.findViewById(R.id.otpInput);
        btnSendOtp = rootView.findViewById(R.id.btnSendOtp);
        btnReSendOtp = rootView.findViewById(R.id.btnReSendOtp);
        btnVerifyOtp = rootView.findViewById(R.id.btnVerifyOtp);
        btnCapture = rootView.findViewById(R.id.btnCapture);
        cardStep1 = rootView.findViewById(R.id.cardStep1);
        cardStep2 = rootView.findViewById(R.id.cardStep2);
        bankNameInput = rootView.findViewById(R.id.bankNameInput);
        deviceSpinner = rootView.findViewById(R.id.deviceSpinner);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityEkycBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent, so the root's own layout parameters from the XML are not
        // applied until the view is attached.
        return new ActivityEkycBinding(inflater.inflate(R.layout.activity_ekyc, null, false));
    }
}
