/*
 * Checks the AEPS form and, when it passes, asks an external fingerprint capture app to scan one
 * finger. The result comes back to the activity under request code 10. The customer number,
 * Aadhaar number and amount are copied into activity fields first, so they are set even when a
 * check fails. The checks run in order (customer number, bank, Aadhaar, amount), and only the
 * first failure is shown as a toast.
 */
package app.aeps.listeners;

import android.content.Intent;
import android.view.View;

import com.peltevel.in.activity.aeps.AepsActivity;

import f.f.a.a.AppUtils;

public final class AepsCaptureClickListener implements View.OnClickListener {
    private final AepsActivity activity;

    public AepsCaptureClickListener(AepsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String message;
        Intent intent;
        AepsActivity aepsActivity = activity;
        aepsActivity.customerNumber = aepsActivity.customerNumberEditText.getText().toString();
        aepsActivity.aadhaarNumber = aepsActivity.aadhaarEditText.getText().toString();
        aepsActivity.amount = aepsActivity.amountEditText.getText().toString();
        // Only the minimum length is checked, so a number of 11 or more characters passes.
        if (aepsActivity.customerNumber.isEmpty() || aepsActivity.customerNumber.length() < 10) {
            message = "Customer number can't be empty! and length should be 10 digit";
        } else if (aepsActivity.bankNameView.getText().toString().isEmpty() || aepsActivity.iin.isEmpty()) {
            // A bank counts as chosen only when the field has text and the bank list listener has
            // stored an IIN.
            message = "Select a valid bank name! bank can't be empty!";
        } else if (aepsActivity.aadhaarNumber.length() != 12) {
            // Exactly 12 characters are required; whether they are digits is not checked here.
            message = "Aadhar number can't be empty! and length should be 12 digit";
        } else if (!(aepsActivity.amount.isEmpty() || aepsActivity.amount.equalsIgnoreCase("0"))
                || aepsActivity.serviceTypeSpinner.getSelectedItem().toString().equalsIgnoreCase("Enquiry")
                || aepsActivity.serviceTypeSpinner.getSelectedItem().toString().equalsIgnoreCase("Mini Statement")) {
            // Reached when the amount is neither empty nor exactly "0", or when the service is
            // Enquiry or Mini Statement, which need no amount. An amount such as "00" passes.
            try {
                intent = new Intent();
                // Each of the two named devices maps to its own capture app package; any other
                // device name uses the third package.
                intent.setPackage(aepsActivity.deviceName.equalsIgnoreCase("MANTRA") ? "com.mantra.rdservice" : aepsActivity.deviceName.equalsIgnoreCase("MORPHO") ? "com.scl.rdservice" : "com.acpl.registersdk");
                intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                // Requests one fingerprint (fCount 1), with iris and face counts of zero and a
                // timeout of 10000.
                intent.putExtra("PID_OPTIONS", "<PidOptions ver=\"1.0\">\n       <Opts env=\"P\" fCount=\"1\" fType=\"0\" format=\"0\" iCount=\"0\" iType=\"0\" pCount=\"0\" pType=\"0\" pidVer=\"2.0\" posh=\"UNKNOWN\" timeout=\"10000\"/>\n    </PidOptions>");
                // Returning here skips the shared toast at the end.
                activity.startActivityForResult(intent, 10);
                return;
            } catch (Exception unused) {
                // startActivityForResult throws when no installed app handles this package and
                // action. That failure is reported as a missing device.
                message = "No device is connected! please reconnect and try again";
            }
        } else {
            // Empty or "0" amounts are rejected for every service except the two enquiry types.
            message = "Amount can't be empty! and should not be 0";
        }
        // All failed checks share this one toast.
        AppUtils.showToastMessage(aepsActivity, message);
    }
}
