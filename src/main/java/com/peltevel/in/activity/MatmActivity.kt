/*
 * Collects a micro-ATM transaction type, amount and customer mobile number, checks them, and then
 * either starts a location-permission flow or opens the SDK's HistoryScreen with merchant details
 * from the session. Changing the radio group calls onTxnTypeSelected, which sets txnType,
 * transactionCode and remark and shows or hides the amount row. ClickHandler pulls form text into
 * the activity's public fields and validates it. It then checks that at least one location
 * provider is on before it shows a progress dialog and hands the activity to the Dexter permission
 * listener.
 */
package com.peltevel.`in`.activity

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import com.fingpay.microatmsdk.HistoryScreen
import com.karumi.dexter.Dexter
import com.peltevel.`in`.R
import f.f.a.a.AppUtils
import app.core.SessionManager
import app.core.net.DialogFactory
import app.core.net.LocationSettingsClickListener
import app.core.net.permissions.PermissionErrorListener
import app.core.net.permissions.PermissionList
import app.core.net.permissions.PermissionResultListener
import app.core.ui.LocationUpdater
import app.core.ui.MatmBackClickListener
import app.databinding.AmountFormBinding
import java.util.concurrent.atomic.AtomicInteger

class MatmActivity : AppCompatActivity() {

    /**
     * These four are set only by the history branch of ClickHandler, from session data. Reading
     * them before that branch runs throws UninitializedPropertyAccessException.
     */
    lateinit var merchantId: String
    lateinit var merchantPin: String
    lateinit var superMerchantId: String
    lateinit var deviceId: String
    /**
     * Null until a launch press passes validation with a location provider on. Nothing in this
     * file dismisses it.
     */
    @JvmField var progressDialog: Dialog? = null
    lateinit var binding: AmountFormBinding
    lateinit var userPref: SessionManager
    /**
     * After a launch press this holds "0" for CA, RP, CP, BE and MS, and the typed text, or "0" if
     * blank, for CD, CW and unknown types.
     */
    lateinit var amount: String
    lateinit var txnType: String
    lateinit var customerMobile: String
    /**
     * Stays at 0 until onTxnTypeSelected runs, which matches the code it gives an unknown
     * selection.
     */
    @JvmField var transactionCode: Int = 0
    /**
     * Latitude and longitude start at 0.0, and nothing in this file writes them.
     */
    @JvmField var longitude: Double = 0.0
    @JvmField var remark: String? = null
    @JvmField var latitude: Double = 0.0
    lateinit var matmId: String
    // keys of the SDK screen's result registrations: "activity_rq#0", "activity_rq#1", ...
    @JvmField val nextLocalRequestCode = AtomicInteger()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_matm)

        // Keeps the soft keyboard hidden when the screen opens, even though the form has text
        // fields.
        this@MatmActivity.getWindow().setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
        )

        binding.toolbar.setTitle("M Atm")
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        binding.toolbar.setNavigationOnClickListener(MatmBackClickListener(this))
        binding.launchButton.setOnClickListener(ClickHandler(0, this))
        // The checked-change listener is attached only afterwards, so this call does not run
        // onTxnTypeSelected. txnType stays uninitialised until a selection changes or launch is
        // pressed.
        binding.beRadioButton.setChecked(true)
        // Hiding the row matches the pre-selected BE type, which takes no amount.
        binding.amountLayout.setVisibility(View.GONE)


        binding.transactionTypeGroup.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                onTxnTypeSelected()
            }
        })
        binding.historyButton.setOnClickListener(ClickHandler(1, this))
        // The history branch reads userPref, so this assignment must stay in onCreate.
        userPref = SessionManager.getInstance(this)
    }

    /**
     * This keeps txnType, transactionCode and remark in step with the checked button. The
     * amount row is visible only for CD (code 3) and CW (code 2). Any other id maps to "NA" with
     * code 0.
     */
    internal fun onTxnTypeSelected() {
        when (binding.transactionTypeGroup.getCheckedRadioButtonId()) {
            R.id.rb_ca -> {
                binding.amountLayout.setVisibility(View.GONE)
                txnType = "CA"
                transactionCode = 9
                remark = "Card Activation transaction"
            }
            R.id.rb_ms -> {
                binding.amountLayout.setVisibility(View.GONE)
                txnType = "MS"
                transactionCode = 7
                remark = "Mini Statement transaction"
            }
            R.id.rb_be -> {
                binding.amountLayout.setVisibility(View.GONE)
                txnType = "BE"
                transactionCode = 4
                remark = "Balance Enquiry transaction"
            }
            R.id.rb_cp -> {
                binding.amountLayout.setVisibility(View.GONE)
                txnType = "CP"
                transactionCode = 8
                remark = "Change Pin transaction"
            }
            R.id.rb_rp -> {
                binding.amountLayout.setVisibility(View.GONE)
                txnType = "RP"
                transactionCode = 10
                remark = "Pin Reset transaction"
            }
            R.id.rb_cd -> {
                binding.amountLayout.setVisibility(View.VISIBLE)
                txnType = "CD"
                transactionCode = 3
                remark = "Cash Deposit transaction"
            }
            R.id.rb_cw -> {
                binding.amountLayout.setVisibility(View.VISIBLE)
                txnType = "CW"
                transactionCode = 2
                remark = "Cash withdrawal transaction"
            }
            else -> {
                binding.amountLayout.setVisibility(View.GONE)
                txnType = "NA"
                transactionCode = 0
                remark = "Unknown transaction"
            }
        }
    }

    // kind 0 starts a transaction, kind 1 opens the transaction history
    private class ClickHandler(private val kind: Int, private val activity: MatmActivity) : View.OnClickListener {

        override fun onClick(v: View) {
            when (kind) {
                0 -> {
                    // Resolving the type again here ensures the lateinit txnType is set even when
                    // the user never changed the pre-checked selection.
                    activity.onTxnTypeSelected()
                    // The amount field keeps any text typed while CD or CW was selected, even
                    // after the row is hidden, so the next lines override it.
                    activity.amount = activity.binding.amountEdit.getText().toString()
                    activity.customerMobile = activity.binding.mobileEdit.getText().toString()
                    // A blank amount becomes "0". For example, CD with an empty field yields "0",
                    // which the minimum check below rejects.
                    if (activity.amount.isEmpty()) {
                        activity.amount = "0"
                    }
                    // Types that move no cash always send "0", whatever the hidden field still
                    // holds. The unknown type "NA" keeps the typed value.
                    if (activity.txnType.equals("CA") || activity.txnType.equals("RP") || activity.txnType.equals("CP") || activity.txnType.equals("BE")) {
                        activity.amount = "0"
                    } else if (activity.txnType.equals("MS")) {
                        activity.amount = "0"
                    }
                    var isValid = false

                    // Only the length is checked here. For example, 9 or 11 characters are
                    // rejected before any type-specific check.
                    if (activity.customerMobile.length != 10) {
                        AppUtils.showToastMessage(activity, "Enter 10 digits valid mobile number")
                    } else if (activity.binding.transactionTypeGroup.getCheckedRadioButtonId() == R.id.rb_cw || activity.binding.transactionTypeGroup.getCheckedRadioButtonId() == R.id.rb_cd) {
                        // The minimum applies to CW and CD only: "9.5" is rejected and "10"
                        // passes. Text that is no number, such as a lone ".", counts as 0.
                        if ((activity.amount.toDoubleOrNull() ?: 0.0) >= 10) {
                            isValid = true
                        } else {
                            AppUtils.showToastMessage(activity, "Please Enter Amount 10 and above")
                        }
                    } else {
                        isValid = true
                    }
                    if (isValid) {
                        // Both providers are queried so that either one being on is enough to
                        // continue.
                        val manager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                        var gpsEnabled = false
                        var networkEnabled = false

                        // If isProviderEnabled throws, the flag stays false, so that provider
                        // counts as off.
                        try {
                            gpsEnabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }

                        try {
                            networkEnabled = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }

                        // With both providers off, the user gets only this dialog. No progress
                        // dialog or permission check follows, and launch must be pressed again
                        // after enabling location.
                        if (!gpsEnabled && !networkEnabled) {

                            AlertDialog.Builder(activity)
                                    .setMessage("GPS Enable")
                                    .setPositiveButton("Settings", LocationSettingsClickListener(activity))
                                    .setNegativeButton("Cancel", null)
                                    .show()

                        }
                        // The permission flow runs when at least one provider is enabled;
                        // LocationUpdater registers with each enabled one.
                        if (gpsEnabled || networkEnabled) {
                            // The dialog is shown before the permission check starts and is stored
                            // on the activity field.
                            activity.progressDialog = DialogFactory.showProgressDialog(activity, "Configuring M-Atm")
                            // Dexter checks the permission list and runs its callbacks on the
                            // calling thread. Results go to a PermissionResultListener built with
                            // this activity, a new LocationUpdater and an empty list, and errors
                            // go to PermissionErrorListener.
                            Dexter.withActivity(activity)
                                    .withPermissions(PermissionList.permissions.value as ArrayList<String>)
                                    .withListener(PermissionResultListener(activity, LocationUpdater(activity), ArrayList()))
                                    .withErrorListener(PermissionErrorListener(activity))
                                    .onSameThread()
                                    .check()
                        }


                    }

                }
                // An empty merchantId in the session blocks the history screen. In that case the
                // user sees a toast and nothing is launched.
                1 -> if (activity.userPref.sessionData.merchantId.isEmpty()) {
                    AppUtils.showToastMessage(activity, "Initiate a transaction first, than try it again")
                } else {
                    val intent = Intent(activity, HistoryScreen::class.java)

                    // The session values are copied into the activity's fields first, and the
                    // extras are built from those fields.
                    activity.merchantId = activity.userPref.sessionData.merchantId
                    activity.merchantPin = activity.userPref.sessionData.merchantPin
                    activity.superMerchantId = activity.userPref.sessionData.superMerchantId
                    activity.deviceId = activity.userPref.sessionData.deviceId

                    // The keys are passed exactly as written. merchantPin goes under
                    // MERCHANT_PASSWORD and deviceId goes under IMEI.
                    val extras = bundleOf(
                            "MERCHANT_USERID" to activity.merchantId,
                            "MERCHANT_PASSWORD" to activity.merchantPin,
                            "SUPER_MERCHANTID" to activity.superMerchantId,
                            "IMEI" to activity.deviceId
                    )
                    intent.putExtras(extras)
                    // HistoryScreen starts on top of this activity, which stays in the back stack.
                    activity.startActivity(intent)


                }
                else -> throw NullPointerException()
            }
        }
    }
}
