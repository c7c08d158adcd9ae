/*
 * Runs a bill payment screen for the biller and provider type passed in the intent. onCreate fills
 * the header, loads the biller's extra settings from the server and wires the listeners.
 * ActionClickListener handles two actions: fetching the bill and submitting. A submit validates
 * the form, copies the inputs into the activity's fields and opens showConfirmDialog. There, a
 * ConfirmClickListener checks the re-typed amount and calls submitTransaction, which posts those
 * fields. Each request pairs ApiClient.postRequest with a fresh callback in the shared static
 * ApiClient.responseHandler, so the handler set last replaces any earlier one.
 */
package com.peltevel.`in`.activity.recharge_and_billpayment

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.core.SessionManager
import app.core.callback.ApiClient
import app.databinding.BillPaymentBaseBinding
import app.core.listener.DateSelectionListener
import app.core.model.Provider
import app.core.net.ApiEndpoints
import app.core.net.AmountWords
import app.core.net.model.ProviderType
import app.core.storage.RechargeDbHelper
import app.core.ui.SessionTimeoutActivity
import app.core.ui.billpay.BillPayFetchCallback
import app.core.ui.billpay.BillPayBillerInfoCallback
import app.core.ui.billpay.EroNumberResponseHandler
import app.core.ui.billpay.PaymentResultCallback
import f.f.a.a.AppUtils
import com.squareup.picasso.Picasso
import com.peltevel.`in`.R

class BillPayActivity : SessionTimeoutActivity() {
   lateinit var binding: BillPaymentBaseBinding
   lateinit var dbHelper: RechargeDbHelper
   lateinit var provider: Provider
   lateinit var providerType: ProviderType
   /**
    * Both click paths read this: fetching needs ERO text at least this long, and submitting checks
    * it only when eroRequired is true. It starts at 0, so any length passes until something sets
    * it.
    */
   @JvmField var minEroLength = 0
   @JvmField var eroRequired = false
   /**
    * The submit click fills amount and number from the form. showConfirmDialog and
    * submitTransaction read them after the form fields have been cleared.
    */
   @JvmField var amount = ""
   @JvmField var number = ""
   var billerName = ""
   var billDueDate = ""
   var email = ""
   var consumerNumber = ""
   var dob = ""
   var dobRequired = false
   /**
    * These are the insurance provider ids that need a date of birth. They are compared to
    * provider.id as strings in onCreate.
    */
   private val dobProviderIds =listOf("127",
      "128",
      "134",
      "248",
      "250",
      "150",
      "249",
      "200",
      "251",
      "152",
      "131")
   /**
    * Closes the screen when its biller settings could not be loaded.
    */
   @JvmField val loadFailureHandler = LoadFailureHandler()
   /**
    * An inner class, so onLoadFailed can call this activity's finish().
    */
   inner class LoadFailureHandler {
      fun onLoadFailed() = finish()
   }
   override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)
      binding = BillPaymentBaseBinding.inflate(layoutInflater)
      setContentView(binding.root)
      // Both extras are required: a missing provider_type fails the non-null cast, and a missing
      // provider fails the !! below.
      providerType = intent.getSerializableExtra("provider_type") as ProviderType
      provider = intent.getParcelableExtra("provider")!!
      binding.tvOperator.text = provider.name
      Picasso.get().load(provider.image).placeholder(R.drawable.unknown_status).error(R.drawable.icon_person).into(binding.providerImage)
      if(providerType==ProviderType.INSURANCE){
         AppUtils.showView(binding.llInsurance)
         // A match only ever sets dobRequired to true. The flag starts false for each activity, so
         // a provider not in the list leaves it false.
         for (id in dobProviderIds) {
            if(id == provider.id) {
               dobRequired = true
            }
         }
         if(dobRequired){
            AppUtils.showView(binding.llDob)
         }else{
            AppUtils.hideView(binding.llDob)
         }
      }else{
         AppUtils.hideView(binding.llInsurance)
      }
      val toolbar = findViewById<Toolbar>(R.id.toolbar)
      // The comparisons use identity, which works for enum constants. INSURANCE and any other type
      // keep the layout's toolbar title. ELECTRICITY also relabels the number field.
      when {
         providerType === ProviderType.GAS -> {
            toolbar.title = "Gas Bill Payment"
         }
         providerType === ProviderType.WATER -> {
            toolbar.title = "Water Bill Payment"
         }
         providerType === ProviderType.ELECTRICITY -> {
            binding.tvCaNumber.text = "CA Number"
            toolbar.title = getString(R.string.electricity_bill_pay)
         }
      }
      // The balance is read once, when the screen is created.
      toolbar.subtitle = getString(R.string.available_balance_rs) + SessionManager.getInstance(this).balance
      val eroNumberHandler = EroNumberResponseHandler(this)
      val progressDialog = AppUtils.createProgressDialog(this, "Initiating...","Please wait")
      progressDialog.show()
      val paramUrl = ApiEndpoints.EXTRA_PARAM_URL
      val params = HashMap<String,String>()
      params["provider"] = provider.id
      // The progress dialog and the ERO handler go to BillPayBillerInfoCallback, which is
      // installed as the shared response handler right after the post.
      ApiClient.postRequest(this, paramUrl,params)
      ApiClient.responseHandler = BillPayBillerInfoCallback(this,progressDialog,eroNumberHandler)

      binding.btnViewBill.setOnClickListener(
              ActionClickListener(
                      0,
                      this
              )
      )
      // Keeps a spoken-words copy of the amount under the field. A leading "." empties the field;
      // that setText runs this watcher again with empty text, which hides the words and shows
      // "Enter amount".
      binding.edAmount.addTextChangedListener(
              object : TextWatcher {
                 override fun afterTextChanged(editable: Editable?) {
                    if (editable == null) return
                    if (binding.edAmount.text.toString().isNotEmpty()) {
                       if (binding.edAmount.text.toString().startsWith(".")) {
                          binding.edAmount.setText("")
                          return
                       }
                       if (binding.tvAmountInWord.visibility == View.GONE) {
                          binding.tvAmountInWord.visibility = View.VISIBLE
                       }
                       // If the words contain " Rupees and " (there is a paisa part), " paisa
                       // only/-" is appended; otherwise " Rupees only/-" is appended.
                       binding.tvAmountInWord.text =
                               AmountWords.toWords(
                                       binding.edAmount.text.toString()
                                               .toDouble()
                               ).let { it + if (it.contains(" Rupees and ")) " paisa only/-" else " Rupees only/-" }
                    } else {
                       if (binding.tvAmountInWord.visibility == View.VISIBLE) {
                          binding.tvAmountInWord.visibility = View.GONE
                       }
                       binding.tvAmountInWord.text =
                               "Enter amount"
                    }
                 }

                 // These are required by TextWatcher; only afterTextChanged does any work.
                 override fun beforeTextChanged(
                    charSequence: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                 ) {
                 }

                 override fun onTextChanged(
                    charSequence: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                 ) {
                 }
              }
      )
      binding.imgBtnDob.setOnClickListener(
              object : View.OnClickListener {
                 override fun onClick(view: View?) {
                    // The picker reports through the static AppUtils.dateListener. The chosen date
                    // is written to both tvDob and dob, and the submit check reads dob for
                    // insurance billers.
                    AppUtils.showDatePicker(this@BillPayActivity)
                    AppUtils.dateListener = object : DateSelectionListener {
                       override fun onDateSelected(date: String) {
                          binding.tvDob.text = date
                          dob = date
                       }
                    }
                 }
              }
      )
      binding.btnSubmit.setOnClickListener(ActionClickListener(1, this))
   }

   override fun onStart() {
      super.onStart()
      // dbHelper is created in the first onStart, so showConfirmDialog, which is reached only from
      // a click, always sees it set, and a later start keeps it.
      if (!::dbHelper.isInitialized) dbHelper =
              RechargeDbHelper(
                      this
              )
   }

   /**
    * Chooses among three dialogs. If there is a stored recharge for this number and amount and
    * isRechargeTimeAfter is true, it shows the payment dialog whose confirm sends the update
    * string. If there is a stored recharge but that check is false, it shows only the warning
    * dialog, with no confirm. With no stored recharge, it shows the payment dialog whose confirm
    * sends "insert".
    */
   private fun showConfirmDialog() {
      val dialog: Dialog
      if (dbHelper.hasRecharge(number, amount)) {
         if (dbHelper.isRechargeTimeAfter(number, AppUtils.getCurrentDate())) {
            dialog =
                    AppUtils.createPaymentDialog(this)
            val btnDismiss = dialog.findViewById<Button>(R.id.btn_cancel)
            btnDismiss.setOnClickListener(
                    DismissClickListener(0, dialog)
            )
            val edAmount = dialog.findViewById<EditText>(R.id.ed_confirmAmount)
            val tvNumber = dialog.findViewById<TextView>(R.id.tv_number)
            val tvAmount = dialog.findViewById<TextView>(R.id.tv_amount)
            val tvOperator = dialog.findViewById<TextView>(R.id.tv_operator)
            tvAmount.text = amount
            tvNumber.text = number
            tvOperator.text = provider.name
            val btnRecharge = dialog.findViewById<Button>(R.id.btn_confirm)
            btnRecharge.setOnClickListener(
                    ConfirmClickListener(0, this, edAmount, dialog)
            )
         } else {
            dialog =
                    AppUtils.showTransactionStatusDialog(
                            this,
                            getString(R.string.recharge_2_minute_warning),
                            3
                    )
            val done = dialog.findViewById<Button>(R.id.btn_ok)
            done.setOnClickListener(
                    DismissClickListener(1, dialog)
            )
         }
      } else {
         dialog = AppUtils.createPaymentDialog(this)
         val btnCancel = dialog.findViewById<Button>(R.id.btn_cancel)
         btnCancel.setOnClickListener(
                 DismissClickListener(2, dialog)
         )
         val edAmount = dialog.findViewById<EditText>(R.id.ed_confirmAmount)
         val tvNumber = dialog.findViewById<TextView>(R.id.tv_number)
         val tvAmount = dialog.findViewById<TextView>(R.id.tv_amount)
         val tvOperator = dialog.findViewById<TextView>(R.id.tv_operator)
         tvAmount.text = amount
         tvNumber.text = number
         tvOperator.text = provider.name
         val btnRecharge = dialog.findViewById<Button>(R.id.btn_confirm)
         btnRecharge.setOnClickListener(
                 ConfirmClickListener(1, this, edAmount, dialog)
         )
      }
      // One show() covers whichever dialog the branches built.
      dialog.show()
   }

   companion object {
      @JvmStatic
      fun getBinding(activity: BillPayActivity): BillPaymentBaseBinding {
         return activity.binding
      }

      @JvmStatic
      protected  fun submitTransaction(activity: BillPayActivity, operation: String) {
         val progressDialog = AppUtils.createProgressDialog(activity, "Transaction being proceed", "please wait...")
         progressDialog.show()

         val url = ApiEndpoints.PAY_BILL_URL
         val params=HashMap<String,String>()
         params["number"] = activity.number
         params["provider"] = activity.provider.id
         params["amount"] = activity.amount
         params["billerName"] = activity.billerName
         params["bill_due_date"] = activity.billDueDate
         params["consumerNumber"] = activity.consumerNumber
         params["eRoNumber"] = activity.binding.edEroBillerNumber.text.toString()
         if(activity.providerType===ProviderType.INSURANCE){
            if(activity.dobRequired) {
               params["dob"] = activity.dob
            }
            params["email"] = activity.email
         }
         ApiClient.postRequest(activity, url,params)
         ApiClient.responseHandler = PaymentResultCallback(activity, operation, progressDialog)
      }

      /**
       * This only empties the amount and number views, which also hides the amount-in-words line
       * through the watcher. The values were already copied into activity.amount and
       * activity.number, so the request that follows still carries them.
       */
      protected  fun clearInputs(activity: BillPayActivity) {
         activity.binding.edAmount.setText("")
         activity.binding.edNumber.setText("")
      }
   }
   /**
    * buttonId 0 is the repeat (update) path and 1 is the first (insert) path. Path 0 compares
    * numbers: typing "100.00" matches an amount of "100". Path 1 compares strings exactly, so
    * "100.00" does not match "100".
    */
   internal class ConfirmClickListener(
           private val buttonId: Int,
           private val activity: BillPayActivity,
           private val edAmount: EditText,
           private val dialog: Dialog
   ) : View.OnClickListener {
      override fun onClick(view: View?) {
         when (buttonId) {
            0 -> {
               if (edAmount.text.toString().toDoubleOrNull() == activity.amount.toDouble()) {
                  dialog.dismiss()
                  clearInputs(activity)
                  submitTransaction(activity, activity.getString(R.string.update))
               } else {
                  AppUtils.showToastMessage(activity, activity.getString(R.string.amount_does_not_matched))
               }
            }
            1 -> {
               if (edAmount.text.toString() == activity.amount) {
                  clearInputs(activity)
                  dialog.dismiss()
                  submitTransaction(activity, "insert")
               } else {
                  AppUtils.showToastMessage(activity, "Amount does not matched")
               }
            }
         }
      }

   }

   /**
    * Every id dismisses the dialog; the id only tells which call site made the listener. An id
    * other than 0, 1 or 2 does nothing.
    */
   internal class DismissClickListener(
           private val buttonId: Int,
           private val dialog: Dialog
   ) : View.OnClickListener {
      override fun onClick(view: View?) {
         when (buttonId) {
            0 -> dialog.dismiss()
            1 -> dialog.dismiss()
            2 -> dialog.dismiss()
         }
      }

   }
   /**
    * buttonId 0 fetches the bill for the typed number and ERO; 1 validates the form and opens the
    * confirm dialog.
    */
   internal class ActionClickListener(
           private val buttonId: Int,
           private val activity: BillPayActivity
   ) : View.OnClickListener {
      override fun onClick(view: View?) {
         when (buttonId) {
            0 -> {
               var fetchBill = false
               // If a check fails, two toasts appear: the specific one here and then the generic
               // "Enter Valid CA Number" below.
               if ( getBinding(activity).edNumber.text.toString().isNotEmpty()) {
                  if (getBinding(activity).edEroBillerNumber.text.toString().length>=activity.minEroLength) {
                     fetchBill = true
                  } else {
                     AppUtils.showToastMessage(activity, "Ero/Biller number can't be empty!")
                  }
               } else {
                  AppUtils.showToastMessage(activity, "Enter valid number")
               }
               if(fetchBill){
                  // The view-bill button is hidden before the request, and nothing in this
                  // listener shows it again.
                  AppUtils.hideView(activity.binding.btnViewBill)
                  AppUtils.showView(activity.binding.progressViewBill)
                  val progressDialog = AppUtils.createProgressDialog(activity,"Fetching Bill Info", "please wait...")
                  progressDialog.show()
                  val url = ApiEndpoints.FETCH_BILL_AMOUNTS_URL
                  val params = HashMap<String,String>()
                  params["ca_number"]=getBinding(activity).edNumber.text.toString()
                  params["provider"]=activity.provider.id
                  params["eRoNumber"]=getBinding(activity).edEroBillerNumber.text.toString()
                  ApiClient.postRequest(activity, url,params)
                  ApiClient.responseHandler = BillPayFetchCallback(activity, progressDialog)
               }else{
                  AppUtils.showToastMessage(activity,"Enter Valid CA Number")
               }
            }
            1 -> {
               var valid = false
               // Due date and email are copied before the network check, so they update even when
               // offline; the other fields are copied only when connected.
               activity.billDueDate = getBinding(activity).tvDueDate.text.toString()
               activity.email = getBinding(activity).edEmailId.text.toString()
               if (AppUtils.isNetworkConnected(activity)) {
                  activity.amount = getBinding(activity).edAmount.text.toString()
                  activity.number = getBinding(activity).edNumber.text.toString()
                  activity.billerName = getBinding(activity).edBillerName.text.toString()
                  activity.consumerNumber = getBinding(activity).edMobileNumber.text.toString()
                  val message: String
                  if (activity.number.isEmpty()) {
                     message = "Operator Number can't be empty!"
                  } else if (activity.amount.isEmpty() || activity.amount.toDouble() <= 0) {
                     message = "Amount can't be blank or Amount should greather than 0"
                  } else if (activity.billerName.isEmpty()) {
                     message = "Please enter biller name"
                  } else if (activity.consumerNumber.isEmpty()) {
                     message = "Please enter consumer mobile number"
                  } else if (activity.billDueDate.isEmpty()) {
                     message = "Bill due date can't be empty!"
                  } else if (activity.number.length >= 4) {
                     if(activity.providerType===ProviderType.INSURANCE){
                        if(activity.dobRequired && activity.dob.isEmpty()){
                           message = "Invalid data of birth"
                        }else if(activity.email.isEmpty()){
                           message = "Email id can't be empty!"
                        }else{
                           valid = true
                           message = ""
                        }
                     }else{
                        valid = true
                        message = ""
                     }
                  } else {
                     message = "Number can't be less than 4"
                  }
                  // message is empty only on the paths that set valid to true.
                  if (message.isNotEmpty()) {
                     AppUtils.showToastMessage(activity, message)
                  }
                  // drops a fractional part that is zero, e.g. "100.0" becomes "100"
                  if (activity.amount.contains(".")) {
                     try {
                        // Worked values: "100.50" gives the suffix "50", which is not 0, so the
                        // amount is kept. "100." gives an empty suffix; toFloat throws and the
                        // catch leaves the amount unchanged. This runs even when validation
                        // failed.
                        if (activity.amount.substring(activity.amount.indexOf(".") + 1).toFloat().toInt() == 0) {
                           activity.amount=activity.amount.toFloat().toInt().toString()
                        }
                     } catch (e: Exception) {
                     }
                  }
               } else {
                  AppUtils.showToastMessage(activity, "Internet connection not available")
               }
               // valid is true only when the device is connected and all checks passed.
               if (valid) {
                  // The ERO length is enforced at submit time only for billers flagged
                  // eroRequired; otherwise the dialog opens whatever the ERO field holds.
                  if (activity.eroRequired) {
                     if (getBinding(activity).edEroBillerNumber.text.length >= activity.minEroLength) {
                        activity.showConfirmDialog()
                     } else {
                        AppUtils.showToastMessage(activity, "Ero/Biller number can't be less than ${activity.minEroLength} digits")
                     }
                  } else {
                     activity.showConfirmDialog()
                  }
               }
            }

         }
      }

   }
}
