/*
 * Gives typed access to the password reset views. These are the mobile number, OTP, new password
 * and confirm password fields, the two sections that hold them, the submit button and two message
 * texts. ForgotPasswordBinding finds and casts the views and passes them in one constructor call;
 * the fields are final and set once.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class OtpBaseBinding extends ViewDataBinding {

    public final Button btnSubmit;
    public final EditText edConfirmPassword;
    public final EditText edMobileNumber;
    public final EditText edNewPassword;
    public final EditText edOtp;
    public final LinearLayout llMobileNumber;
    public final LinearLayout llOtpPassword;
    public final TextView tvMessage;
    public final TextView tvOtpMessage;

    public OtpBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnSubmit, EditText edConfirmPassword, EditText edMobileNumber, EditText edNewPassword, EditText edOtp, LinearLayout llLogoName, LinearLayout llMobileNumber, LinearLayout llOtpPassword, TextView tvMessage, TextView tvOtpMessage) {
        // Forwards the observable local field count to ViewDataBinding; ForgotPasswordBinding
        // passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSubmit = btnSubmit;
        this.edConfirmPassword = edConfirmPassword;
        this.edMobileNumber = edMobileNumber;
        this.edNewPassword = edNewPassword;
        this.edOtp = edOtp;
        this.llMobileNumber = llMobileNumber;
        this.llOtpPassword = llOtpPassword;
        this.tvMessage = tvMessage;
        this.tvOtpMessage = tvOtpMessage;
    }
}
