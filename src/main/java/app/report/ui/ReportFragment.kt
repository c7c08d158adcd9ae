/*
 * Shows a paged list of transaction reports for one ReportType and opens a search dialog whose
 * choices are passed on to ReportSearchActivity. The report type arrives in the fragment arguments
 * from newInstance, fetchReports builds a URL from the session's user id and token, and its
 * callback hands each non-empty page to appendReports, which fills ReportAdapter. The scroll
 * listener and the callbacks share the loading, lastPage, currentPage, scrollCount and nextPage
 * fields to decide when another page is fetched and when a trailing progress row is shown. Date
 * picks come back through onDateSelected once onStart has registered this fragment with AppUtils.
 */
package app.report.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.SessionManager
import app.core.callback.ApiClient
import app.core.listener.ApiCallback
import app.core.listener.DateSelectionListener
import app.core.listener.EndlessScrollListener
import app.core.net.ApiEndpoints
import app.core.net.ReportParser
import app.core.net.model.DateField
import app.core.net.model.ReportType
import app.databinding.SearchListBinding
import app.report.model.TransactionReport
import app.report.view.ReportAdapter
import f.f.a.a.AppUtils
import com.peltevel.`in`.R
import com.peltevel.`in`.activity.AppInProgressActivity
import com.peltevel.`in`.activity.search_activity.ReportSearchActivity
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Implements DateSelectionListener so that AppUtils can hand picked dates back to the open search
 * dialog.
 */
class ReportFragment : Fragment(), DateSelectionListener {
    /**
     * Assigned in onCreateView, so any use before that, or from a callback arriving after the view
     * is gone, meets an uninitialized or stale binding.
     */
    private lateinit var binding: SearchListBinding

    /**
     * Read from the arguments in onCreate; it chooses the endpoint and the report_type query
     * value, and it is passed to both the adapter and the parser.
     */
    @JvmField
    var reportType: ReportType? = null

    /**
     * Maps each spinner label to a search code, for example "Txn ID" to "TXNID"; a HashMap keeps
     * no insertion order, so the spinner lists the labels in the map's iteration order.
     */
    @JvmField
    val searchTypes = HashMap<String, String>()
    /**
     * Compared ignoring case, so the default "Date" is treated the same as the "DATE" label.
     */
    @JvmField
    var searchType = "Date"

    /**
     * Chooses which field onDateSelected fills; START_DATE fills the start date, and any other
     * value, null included, fills the end date.
     */
    @JvmField
    var dateType: DateField? = null

    /**
     * Empty means not picked; both are cleared each time the dialog opens, so an earlier pick is
     * not carried over.
     */
    private var startDate = ""
    private var endDate = ""
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var adapter: ReportAdapter
    /**
     * Held only while a search dialog exists, so that onDateSelected can write the chosen date
     * into it.
     */
    private var startDateView: TextView? = null
    private var endDateView: TextView? = null

    // Paginations
    private var loading = false
    /**
     * Once true, the scroll listener stops asking for more pages.
     */
    private var lastPage = false
    /**
     * Starts at 1 and is raised on every successful non-empty page, including the first load, so
     * after the first page it reads 2.
     */
    private var currentPage = 1
    /**
     * Counts loadMore calls; appendReports compares it with currentPage to decide whether another
     * page is expected.
     */
    private var scrollCount = 0
    /**
     * The response's "page" string, appended to the URL as raw query text for the next page.
     */
    private var nextPage = ""

    /**
     * Gets the base report URL (without the page part) for the search screen; for report types not
     * handled in fetchReports it keeps its earlier value, which is null at first.
     */
    private var searchUrl: String? = null

    /**
     * The cast assumes the "REPORT_TYPE" argument holds a ReportType or null; requireArguments
     * throws if the fragment was created without arguments, as newInstance always supplies them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Use requireArguments() to get bundle
        reportType = requireArguments().getSerializable("REPORT_TYPE") as ReportType?
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Data Binding
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_report, container, false)
        return binding.root
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onStart() {
        super.onStart()
        // Set on every start, so AppUtils holds this fragment rather than one started earlier.
        AppUtils.dateListener = this
    }

    /**
     * loadType 1 is the first load and shows the full-screen progress bar. loadType 2 fetches the
     * next page by appending the nextPage query from the last response.
     */
    private fun fetchReports(loadType: Int) {
        // Stays empty for report types not listed below, and that empty URL is still requested.
        var reportUrl = ""
        val session: SessionManager

        when (reportType) {
            ReportType.AEPS_REPORT -> {
                session = SessionManager.getInstance(activity)
                reportUrl = ApiEndpoints.aepsReportUrl + "?" +
                        ApiEndpoints.USER_ID_KEY + "=" + session.userId + "&" +
                        ApiEndpoints.TOKEN_KEY + "=" + session.token
                searchUrl = reportUrl
            }

            // These four types share a single endpoint and are told apart only by the report_type
            // parameter, which is the enum's string form.
            ReportType.RECHARGE_REPORT, ReportType.ACCOUNT_STATEMENT,
            ReportType.MONEY_REPORT, ReportType.REFUNDED_REPORT -> {
                session = SessionManager.getInstance(activity)
                reportUrl = ApiEndpoints.allReportsUrl + "?" +
                        ApiEndpoints.USER_ID_KEY + "=" + session.userId + "&" +
                        ApiEndpoints.TOKEN_KEY + "=" + session.token +
                        "&report_type=" + reportType
                searchUrl = reportUrl
            }

            else -> Unit
        }

        // Only the first load shows the full-screen progress bar; later pages rely on the
        // adapter's progress row.
        when (loadType) {
            2 -> reportUrl += "&" + nextPage
            else -> binding.progressBar.visibility = View.VISIBLE
        }

        // A handler of this page's own, so its answers reach it whatever another page asks later.
        ApiClient.getRequest(requireContext(), reportUrl, object : ApiCallback {
            override fun onSuccess(response: JSONObject?) {
                try {
                    binding.progressBar.visibility = View.GONE
                    // A null response throws here; that is a NullPointerException, which the
                    // JSONException handler below does not catch.
                    val status = response!!.getString("status")

                    // A status of "1" carries data; "200" and "300" open AppInProgressActivity
                    // with type 0 or 1 and the server's message, and any other status is ignored.
                    if (status.equals("1", true)) {
                        // A non-empty page advances currentPage before appendReports, so the
                        // comparisons there see the raised value.
                        if (response.getInt("count") > 0) {
                            currentPage++
                            nextPage = response.getString("page")
                            val jsonArray = response.getJSONArray("reports")
                            appendReports(this@ReportFragment, jsonArray, loadType)
                        } else {
                            // An empty page ends paging: the progress row goes, loading is
                            // cleared, and the no-result text shows only if nothing was loaded
                            // before.
                            nextPage = ""
                            adapter.removeProgress()
                            loading = false
                            lastPage = true
                            if (adapter.itemCount > 0)
                                binding.noResultText.visibility = View.GONE
                            else
                                binding.noResultText.visibility = View.VISIBLE
                        }
                    } else {
                        if (status.equals("200", true)) {
                            val message = response.getString("message")
                            val intent =
                                Intent(activity, AppInProgressActivity::class.java)
                            intent.putExtra("message", message).putExtra("type", 0)
                            startActivity(intent)
                        } else if (status.equals("300", true)) {
                            val message = response.getString("message")
                            val intent =
                                Intent(activity, AppInProgressActivity::class.java)
                            intent.putExtra("message", message).putExtra("type", 1)
                            startActivity(intent)
                        }
                    }
                } catch (e: JSONException) {
                    binding.progressBar.visibility = View.GONE
                }
            }

            // Clearing loading lets the scroll listener retry; scrollCount has already been raised
            // for this attempt and is not rolled back.
            override fun onError(message: String?) {
                binding.progressBar.visibility = View.GONE
                loading = false
            }
        })
    }

    /**
     * Builds the search labels, the list and its pager, starts the first load, and wires up the
     * search dialog.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        searchTypes["DATE"] = "DATE"
        searchTypes["ID"] = "ID"
        searchTypes["Txn ID"] = "TXNID"
        searchTypes["NUMBER"] = "NUMBER"

        // The adapter must exist before fetchReports(1), because the response handlers call it.
        adapter = ReportAdapter(activity, reportType)
        layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)

        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.setHasFixedSize(false)
        recyclerView.layoutManager = layoutManager
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.adapter = adapter

        // The listener reads the fragment's fields through these overrides, so its state stays in
        // one place.
        recyclerView.addOnScrollListener(object : EndlessScrollListener(layoutManager) {
            override fun getCurrentPage(): Int {
                return this@ReportFragment.currentPage
            }

            override fun isLastPage(): Boolean {
                return lastPage
            }

            override fun isLoading(): Boolean {
                return loading
            }

            // loading is set before the request so the listener does not fire loadMore again while
            // this page is in flight.
            override fun loadMore() {
                loading = true
                scrollCount++
                fetchReports(2)
            }
        })

        // Placed after the adapter and layout manager are set, so the first page has a list to go
        // into.
        fetchReports(1)

        binding.searchButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Cleared so that the check on the search button only passes for dates picked in
                // this dialog.
                startDate = ""
                endDate = ""
                val dialog = AppUtils.createReportSearchDialog(activity)

                startDateView = dialog.findViewById(R.id.tv_start_date)
                endDateView = dialog.findViewById(R.id.tv_end_date)

                val searchBtn = dialog.findViewById<Button>(R.id.btn_search)
                val cancelBtn = dialog.findViewById<ImageButton>(R.id.btn_cancel)

                val searchTxt = dialog.findViewById<EditText>(R.id.ed_searchType)
                val searchLayoutTxt = dialog.findViewById<LinearLayout>(R.id.ll_searchType)

                val searchSpinner = dialog.findViewById<Spinner>(R.id.spn_searchType)
                val searchDateLayout = dialog.findViewById<LinearLayout>(R.id.ll_date)

                val spinData = searchTypes.keys.toTypedArray()
                val spinAdapter = ArrayAdapter<String>(
                    requireContext(), R.layout.spinner_layout, spinData
                )
                spinAdapter.setDropDownViewResource(R.layout.spinner_layout)

                searchSpinner.adapter = spinAdapter
                // The spinner listener gets the text row and the date row of the dialog, along
                // with the fragment.
                searchSpinner.onItemSelectedListener = FilterSpinnerListener(
                    this@ReportFragment,
                    searchSpinner, searchTxt, searchLayoutTxt, searchDateLayout
                )

                startDateView?.setOnClickListener(
                    SearchDialogClickListener(0, this@ReportFragment)
                )
                endDateView?.setOnClickListener(
                    SearchDialogClickListener(1, this@ReportFragment)
                )
                // Code 2 is given the dialog rather than the fragment, unlike codes 0 and 1 above,
                // which go to the date fields.
                cancelBtn.setOnClickListener(SearchDialogClickListener(2, dialog))
                searchBtn.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        val intent = Intent(activity, ReportSearchActivity::class.java)

                        // A date search requires both dates; on a missing one a toast is shown and
                        // the dialog stays open, as the return skips the dismiss.
                        if (searchType.equals("DATE", true)) {
                            if (startDate.equals("", true) || endDate.equals("", true)) {
                                AppUtils.showToastMessage(
                                    activity, "select start and end date"
                                )
                                return
                            } else {
                                intent.putExtra("type", searchType)
                                    .putExtra("date_from", startDate)
                                    .putExtra("date_to", endDate)
                                    .putExtra("search_url", searchUrl)
                            }
                        } else {
                            intent.putExtra("type", searchType)
                                .putExtra("searchInput", searchTxt.text.toString())
                                .putExtra("search_url", searchUrl)
                        }
                        // Every search passes on the report type and search_url, whichever branch
                        // was taken.
                        intent.putExtra("report_type", reportType)
                        startActivity(intent)
                        dialog.dismiss()
                    }
                })
                dialog.show()
            }
        })
    }

    /**
     * Requires the search dialog to have been opened, since the matching date view is dereferenced
     * with !!.
     */
    override fun onDateSelected(date: String) {
        if (dateType == DateField.START_DATE) {
            startDate = date
            startDateView!!.text = date
        } else {
            endDate = date
            endDateView!!.text = date
        }
    }

    companion object {
        /**
         * Places the type in the arguments bundle, which the system keeps and restores when it
         * rebuilds the fragment, so onCreate can read it back.
         */
        @JvmStatic
        fun newInstance(reportType: ReportType?): ReportFragment {
            val fragment = ReportFragment()
            val bundle = Bundle()
            bundle.putSerializable("REPORT_TYPE", reportType)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Kept in the companion, so it reaches the fragment's private fields only through the
         * fragment it is passed.
         */
        private fun appendReports(fragment: ReportFragment, array: JSONArray, loadType: Int) {
            val parser = ReportParser(array)
            // Stays empty if parsing fails, so the branches below still run and update the paging
            // state with no new rows.
            var reports = ArrayList<TransactionReport>()

            try {
                reports = parser.parse(fragment.reportType)
            } catch (e: JSONException) {
                e.printStackTrace()
                fragment.binding.progressBar.visibility = View.GONE
            }

            when {
                (loadType == 1) -> {
                    // First page: after it, currentPage is 2 and scrollCount 0, so 0 > 2 is false
                    // and a progress row is added to invite the next page.
                    fragment.binding.progressBar.visibility = View.GONE
                    fragment.adapter.addItems(reports)
                    // With the counters shown above, this comparison and the one below can only
                    // become true after failed loadMore attempts have raised scrollCount without
                    // raising currentPage.
                    if (fragment.scrollCount > fragment.currentPage) {
                        fragment.lastPage = true
                    } else
                        fragment.adapter.addProgress()
                }

                (loadType == 2) -> {
                    // The old progress row is removed before the new items are added, so it does
                    // not stay in the middle of the list.
                    fragment.adapter.removeProgress()
                    fragment.loading = false
                    fragment.adapter.addItems(reports)
                    // After the first scrolled page, scrollCount is 1 and currentPage is 3; since
                    // they differ, another progress row is added.
                    if (fragment.scrollCount == fragment.currentPage)
                        fragment.lastPage = true
                    else
                        fragment.adapter.addProgress()
                }
            }

            // Checked after every append, so the no-result text reflects the whole list and not
            // only the latest page.
            if (fragment.adapter.itemCount > 0)
                fragment.binding.noResultText.visibility = View.GONE
            else
                fragment.binding.noResultText.visibility = View.VISIBLE
        }
    }
}
