/*
 * Gives typed access to the login form's views. These are the mobile number and password fields,
 * the show-hide password button, the save-login check box, the message text and the login,
 * forgot-password and register controls. LoginBinding finds and casts the views, then passes them
 * in one constructor call; the fields are final and set once.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class LoginBaseBinding extends ViewDataBinding {

    public final Button btnForgetPassword;
    public final Button btnLogin;
    public final TextView tvRegister;
    public final ImageButton btnShowHidePassword;
    public final CheckBox cbSaveLogin;
    public final EditText edMobileNumber;
    public final EditText edPassword;
    public final TextView tvMessage;

    public LoginBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnForgetPassword, Button btnLogin, TextView tvRegister, ImageButton btnShowHidePassword, CheckBox cbSaveLogin, EditText edMobileNumber, EditText edPassword, LinearLayout llLogoName, TextView tvMessage) {
        // Passes the count of observable local fields to ViewDataBinding; LoginBinding passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnForgetPassword = btnForgetPassword;
        this.btnLogin = btnLogin;
        this.tvRegister = tvRegister;
        this.btnShowHidePassword = btnShowHidePassword;
        this.cbSaveLogin = cbSaveLogin;
        this.edMobileNumber = edMobileNumber;
        this.edPassword = edPassword;
        this.tvMessage = tvMessage;
    }
}
