/*
 * Runs a password reset with a single button whose current label picks the action. With "Submit"
 * it checks a ten-character mobile number and posts it to the forget-password endpoint. With
 * "Reset Password" it checks the OTP and new password and posts them to the store-password
 * endpoint. Each request shows a progress dialog, hides the message view and stores a
 * failure/success pair in the static ApiClient.responseHandler, handing the dialog to both
 * handlers. Any other label makes the click do nothing.
 */
package com.peltevel.in.activity.login;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peltevel.in.R;

import app.databinding.OtpBaseBinding;
import app.core.callback.ApiClient;
import app.network.responses.dialog.DelegatingCallback;
import app.network.responses.dialog.ForwardingCallback;
import app.login.handlers.ForgotPasswordErrorHandler;
import app.login.handlers.ForgotPasswordFailureAlertHandler;
import app.login.handlers.ForgotPasswordResponseHandler;
import app.login.handlers.ForgotPasswordResultHandler;
import app.core.net.ApiEndpoints;
import app.core.net.DialogFactory;

import app.shared.text.input.TextHelper;
import f.f.a.a.AppUtils;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class ForgotPasswordActivityT extends AppCompatActivity {
    /**
     * Assigned once in onCreate. Reads go through getBinding, which throws
     * UninitializedPropertyAccessException if it is still null.
     */
    public OtpBaseBinding binding;
    /**
     * Mobile number, read again from its input on each "Submit" click.
     */
    public String registerMobileNumber;
    /**
     * The OTP and password are re-read on each "Reset Password" click, so values from an earlier
     * attempt are replaced before validation.
     */
    public String otp;
    public String password;

    /**
     * Static accessor used by the anonymous click listener. It returns the binding or throws,
     * naming "binding", when it is unset.
     */
    public static final OtpBaseBinding getBinding(ForgotPasswordActivityT forgotPasswordActivity) {
        OtpBaseBinding forgotBinding = forgotPasswordActivity.binding;
        if (forgotBinding != null) {
            return forgotBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewDataBinding contentView = DataBindingUtil.setContentView(this, R.layout.activity_forgot_password);
        Intrinsics.checkNotNullExpressionValue(contentView, "DataBindingUtil.setConte…activity_forgot_password)");
        this.binding = (OtpBaseBinding) contentView;
        OtpBaseBinding forgotBinding = this.binding;
        if (forgotBinding != null) {
            forgotBinding.btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    DialogFactory dialogFactory = DialogFactory.INSTANCE;
                    Button button = ForgotPasswordActivityT.getBinding(ForgotPasswordActivityT.this).btnSubmit;
                    Intrinsics.checkNotNullExpressionValue(button, "binding.btnSubmit");
                    String text = button.getText().toString();
                    // isValid starts true. Each failed check shows one toast and clears it, so at
                    // most one message appears and no request is sent.
                    boolean isValid = true;
                    int hashCode = text.hashCode();
                    // The hash comparisons only narrow the choice and equals confirms the label,
                    // so the button text must match exactly, including case and spacing.
                    if (hashCode != -1807668168) {
                        if (hashCode == 738014860 && text.equals("Reset Password")) {
                            ForgotPasswordActivityT forgotPasswordActivity = ForgotPasswordActivityT.this;
                            OtpBaseBinding otpBinding = ForgotPasswordActivityT.getBinding(forgotPasswordActivity);
                            forgotPasswordActivity.otp = TextHelper.textOf(otpBinding.edOtp, "binding.edOtp");
                            OtpBaseBinding newPasswordBinding = ForgotPasswordActivityT.getBinding(forgotPasswordActivity);
                            forgotPasswordActivity.password = TextHelper.textOf(newPasswordBinding.edNewPassword, "binding.edNewPassword");
                            OtpBaseBinding confirmBinding = ForgotPasswordActivityT.getBinding(forgotPasswordActivity);
                            String confirmPassword = TextHelper.textOf(confirmBinding.edConfirmPassword, "binding.edConfirmPassword");
                            String enteredOtp = forgotPasswordActivity.otp;
                            if (enteredOtp == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("otp");
                                throw null;
                            } else if (enteredOtp.length() >= 4) {
                                String enteredPassword = forgotPasswordActivity.password;
                                if (enteredPassword == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("password");
                                    throw null;
                                } else if (enteredPassword.length() >= 5) {
                                    String newPassword = forgotPasswordActivity.password;
                                    if (newPassword == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("password");
                                        throw null;
                                    } else if (!Intrinsics.areEqual(newPassword, confirmPassword)) {
                                        AppUtils.showToast(forgotPasswordActivity, "Password doesn't matched!");
                                        isValid = false;
                                    }
                                } else {
                                    AppUtils.showToast(forgotPasswordActivity, "Password is not valid");
                                    isValid = false;
                                }
                            } else {
                                AppUtils.showToast(forgotPasswordActivity, "Enter valid otp!");
                                isValid = false;
                            }
                            if (isValid) {
                                Dialog progressDialog = dialogFactory.showProgressDialog(forgotPasswordActivity, "Resetting Password");
                                OtpBaseBinding messageBinding = ForgotPasswordActivityT.getBinding(forgotPasswordActivity);
                                TextView messageView = messageBinding.tvMessage;
                                Intrinsics.checkNotNullExpressionValue(messageView, "binding.tvMessage");
                                // The message view is hidden as each request starts, so text from
                                // an earlier attempt is not left showing during the new one.
                                AppUtils.hideView(messageView);
                                String otpValue = forgotPasswordActivity.otp;
                                if (otpValue != null) {
                                    String passwordValue = forgotPasswordActivity.password;
                                    if (passwordValue != null) {
                                        ForgotPasswordResultHandler onSuccess = new ForgotPasswordResultHandler(forgotPasswordActivity, progressDialog);
                                        ForgotPasswordFailureAlertHandler onFailure = new ForgotPasswordFailureAlertHandler(forgotPasswordActivity, progressDialog);
                                        Intrinsics.checkNotNullParameter(forgotPasswordActivity, "context");
                                        Intrinsics.checkNotNullParameter(otpValue, "otp");
                                        Intrinsics.checkNotNullParameter(passwordValue, "password");
                                        Intrinsics.checkNotNullParameter(onSuccess, "onSuccess");
                                        Intrinsics.checkNotNullParameter(onFailure, "onFailure");
                                        // password_confirmation carries the same value as
                                        // password, since the confirm field was already checked to
                                        // equal it.
                                        HashMap<String, String> requestParams = new HashMap<>();
                                        requestParams.put("otp", otpValue);
                                        requestParams.put("password", passwordValue);
                                        requestParams.put("password_confirmation", passwordValue);
                                        ApiClient.postRequest(forgotPasswordActivity, ApiEndpoints.storePasswordUrl, requestParams);
                                        // The handler pair is stored in a static field after the
                                        // post is issued. The field is shared, so any later
                                        // request that sets it replaces this pair.
                                        ApiClient.responseHandler = new DelegatingCallback(onFailure, onSuccess);
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("password");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("otp");
                                    throw null;
                                }
                            }
                        }
                    } else if (text.equals("Submit")) {
                        ForgotPasswordActivityT forgotPasswordActivity = ForgotPasswordActivityT.this;
                        OtpBaseBinding mobileBinding = ForgotPasswordActivityT.getBinding(forgotPasswordActivity);
                        forgotPasswordActivity.registerMobileNumber = TextHelper.textOf(mobileBinding.edMobileNumber, "binding.edMobileNumber");
                        String enteredMobile = forgotPasswordActivity.registerMobileNumber;
                        if (enteredMobile != null) {
                            // Only the length is checked, so any ten characters pass. An empty
                            // field gets the toast.
                            if (enteredMobile.length() != 10) {
                                AppUtils.showToast(forgotPasswordActivity, "Enter valid mobile number!");
                                isValid = false;
                            }
                            if (isValid) {
                                Dialog progressDialog = dialogFactory.showProgressDialog(forgotPasswordActivity, "Requesting for Otp");
                                OtpBaseBinding messageBinding = ForgotPasswordActivityT.getBinding(forgotPasswordActivity);
                                TextView messageView = messageBinding.tvMessage;
                                Intrinsics.checkNotNullExpressionValue(messageView, "binding.tvMessage");
                                AppUtils.hideView(messageView);
                                String mobileValue = forgotPasswordActivity.registerMobileNumber;
                                if (mobileValue != null) {
                                    ForgotPasswordResponseHandler onSuccess = new ForgotPasswordResponseHandler(forgotPasswordActivity, progressDialog);
                                    ForgotPasswordErrorHandler onFailure = new ForgotPasswordErrorHandler(forgotPasswordActivity, progressDialog);
                                    Intrinsics.checkNotNullParameter(forgotPasswordActivity, "context");
                                    Intrinsics.checkNotNullParameter(mobileValue, "registerMobileNumber");
                                    Intrinsics.checkNotNullParameter(onSuccess, "onSuccess");
                                    Intrinsics.checkNotNullParameter(onFailure, "onFailure");
                                    HashMap<String, String> requestParams = new HashMap<>();
                                    requestParams.put("mobile", mobileValue);
                                    ApiClient.postRequest(forgotPasswordActivity, ApiEndpoints.forgetPasswordUrl, requestParams);
                                    // The submit step uses ForwardingCallback and the reset step
                                    // uses DelegatingCallback; each is built with the failure
                                    // handler first and the success handler second.
                                    ApiClient.responseHandler = new ForwardingCallback(onFailure, onSuccess);
                                    return;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("registerMobileNumber");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("registerMobileNumber");
                            throw null;
                        }
                    }
                }
            });
            // Normal exit once the listener is attached.
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
