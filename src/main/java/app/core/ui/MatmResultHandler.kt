/*
 * Handles the result of an activity launched from MatmActivity. On RESULT_OK with an intent, it
 * reads the transaction extras and shows a response dialog whose card is 90% of the screen width,
 * with text colour and animation chosen by outcome. On RESULT_OK without data, or on any other
 * result code, it shows a pending dialog only when the activity's txnType is "CW"; other types get
 * no dialog. Each dialog gets an OpenMainOnDismissListener whose first argument differs by path:
 * 0, 1 or 2.
 */
package app.core.ui

import android.app.Activity.RESULT_OK
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import app.core.net.DialogFactory
import app.aeps.listeners.DismissClickListener
import app.core.net.dialog.DialogType
import com.airbnb.lottie.LottieAnimationView
import com.peltevel.`in`.R
import com.peltevel.`in`.activity.MatmActivity
import unnamed.OpenMainOnDismissListener

class MatmResultHandler(@JvmField val activity: MatmActivity): ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        // Only the two fallback dialogs use this type; the response dialog takes its look from the
        // extras instead.
        val type = DialogType.PENDING
        when (result.resultCode) {
            RESULT_OK -> {
                val intent = result.data
                if (intent != null) {
                    val message = intent.getStringExtra("MESSAGE")
                    val transStatus = intent.getBooleanExtra("TRANS_STATUS", false)
                    // Missing numeric extras default to 0.0, so a result without TRANS_AMOUNT
                    // shows "0.0", the same text as a real zero amount.
                    val transAmount = intent.getDoubleExtra("TRANS_AMOUNT", 0.0)
                    val balanceAmount = intent.getDoubleExtra("BALANCE_AMOUNT", 0.0)
                    val bankRRN = intent.getStringExtra("RRN")
                    val statusCode = intent.getBooleanExtra("STATUS_CODE", false)
                    val responseCode = intent.getStringExtra("RESPONSE_CODE")

                    // Null string extras become empty strings, so every TextView below receives
                    // non-null text.
                    val finalMessage = message ?: ""
                    val finalBankRRN = bankRRN ?: ""
                    val finalResponseCode = responseCode ?: ""
                    // Double.toString gives text such as "150.0", with no currency symbol or fixed
                    // number of decimals.
                    val finalTransAmount = transAmount.toString()
                    val finalTranStatus = transStatus.toString()
                    val finalBalance = balanceAmount.toString()
                    val finalTransType = activity.txnType

                    // The back press can close the dialog, but a touch outside cannot, so the user
                    // leaves through OK or back.
                    val dialog = Dialog(activity).apply {
                        setContentView(R.layout.dialog_matm_response)
                        setCanceledOnTouchOutside(false)
                        setCancelable(true)
                    }

                    val cardView = dialog.findViewById<CardView>(R.id.cardView)

                    val displayMetrics = activity.resources.displayMetrics
                    val screenWidth = displayMetrics.widthPixels

                    val desiredWidthPercentage = 0.9f
                    // On a screen 1080 px wide, the card becomes 972 px wide.
                    val desiredWidth = (screenWidth * desiredWidthPercentage).toInt()


                    // The cast assumes the card's parent in dialog_matm_response is a FrameLayout;
                    // any other parent type throws ClassCastException here.
                    val layoutParams = cardView.layoutParams as FrameLayout.LayoutParams
                    layoutParams.width = desiredWidth
                    layoutParams.gravity = Gravity.CENTER
                    cardView.layoutParams = layoutParams

                    // A transparent window background lets only the card's own shape show around
                    // the content.
                    dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    if (!dialog.isShowing) {
                        dialog.show()
                    }

                    val messageTextView = dialog.findViewById<TextView>(R.id.tv_message)
                    messageTextView.text = finalMessage
                    dialog.findViewById<TextView>(R.id.tv_transaction_amount).text = finalTransAmount
                    dialog.findViewById<TextView>(R.id.tv_balance_amount).text = finalBalance
                    dialog.findViewById<TextView>(R.id.tv_bank_rrn).text = finalBankRRN
                    dialog.findViewById<TextView>(R.id.tv_trans_type).text = finalTransType

                    dialog.findViewById<TextView>(R.id.tv_transaction_status).text = finalTranStatus
                    val lottieAnimationView = dialog.findViewById<LottieAnimationView>(R.id.lottie_transaction_status)

                    // TRANS_STATUS true means success; false with RESPONSE_CODE "00" means
                    // pending; anything else means failed, including a missing code, which is
                    // empty by now. For example, status false with code "91" gives lottie_failed
                    // and the failed colour.
                    val lottieAnimationName = if (transStatus) {
                        messageTextView.setTextColor(ContextCompat.getColor(activity, R.color.success))
                        "lottie_success"
                    } else if (!transStatus && finalResponseCode == "00") {
                        messageTextView.setTextColor(ContextCompat.getColor(activity, R.color.warning))
                        "lottie_pending"
                    }else {
                        messageTextView.setTextColor(ContextCompat.getColor(activity, R.color.failed))
                        "lottie_failed"
                    }
                    // The chosen name is loaded as an asset file, such as lottie_pending.json, so
                    // each of the three files must be in the app's assets.
                    lottieAnimationView.setAnimation("$lottieAnimationName.json")
                    lottieAnimationView.playAnimation()

                    dialog.findViewById<Button>(R.id.btn_ok).setOnClickListener(
                        DismissClickListener(dialog)
                    )

                    dialog.show()

                    // This path passes the handler itself to the dismiss listener, while the
                    // null-data path below passes the activity.
                    dialog.setOnDismissListener(OpenMainOnDismissListener(0, this))

                } else {
                    // When RESULT_OK carries no intent, only a "CW" transaction is reported, as
                    // pending.
                    if (activity.txnType == "CW") {
                        val dialog = DialogFactory.createDialog(
                            activity, "Transaction in pending", type,
                            "Transaction end with unknown response, it may be success or incomplete please check report"
                        )
                        dialog.findViewById<Button>(R.id.btn_ok).setOnClickListener(DismissClickListener(dialog))
                        dialog.setOnDismissListener(OpenMainOnDismissListener(1, activity))
                    }
                }
            }

            else -> if (activity.txnType == "CW") {
                // For result codes other than RESULT_OK, non-"CW" transaction types show nothing.
                val dialog = DialogFactory.createDialog(
                    activity, "Transaction in pending", type,
                    "Transaction end with unknown response, it may be success or incomplete please check report"
                )
                dialog.findViewById<Button>(R.id.btn_ok).setOnClickListener(DismissClickListener(dialog))
                dialog.setOnDismissListener(OpenMainOnDismissListener(2, this))
            }
        }
    }
}
