package app.report.ui

import android.app.Dialog
import android.view.View
import app.core.net.model.DateField
import app.util.Dialogs

// Keys 0 and 1 pick the start or end date for the fragment passed as value; key 2 dismisses the dialog passed as value.
class SearchDialogClickListener(private val key: Int, value: Any): View.OnClickListener {
    /**
     * Cast by key: keys 0 and 1 need a ReportFragment and key 2 needs a Dialog. Any other key does
     * nothing.
     */
    private var `object`: Any = value

    override fun onClick(view: View?) {
        when(key) {
            0 -> {
                (`object` as ReportFragment).dateType = DateField.START_DATE
                Dialogs.showDatePicker((`object` as ReportFragment).activity)
            }
            1 -> {
                (`object` as ReportFragment).dateType = DateField.END_DATE
                Dialogs.showDatePicker((`object` as ReportFragment).activity)
            }
            2 -> (`object` as Dialog).dismiss()
        }
    }
}
