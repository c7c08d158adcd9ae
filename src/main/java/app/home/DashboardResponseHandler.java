/*
 * Parses the dashboard JSON and writes each value into the fragment's views. A status other than
 * "1" shows the server's message instead. A parse failure shows a fixed retry message.
 */
package app.home;

import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;

import app.report.model.TransactionReport;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the dashboard: today's, this month's and last month's sales with their counts, the coming
 * holidays, the banks that are down and the latest transactions.
 */
public final class DashboardResponseHandler implements Response.Listener<String> {
	public final RetailerDashboardFragment fragment;
	
	public DashboardResponseHandler(RetailerDashboardFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onResponse(String response) {
		fragment.showProgress(true);
		try {
			JSONObject object = new JSONObject(response);
			// Status is compared as the string "1". On any other value, the views filled by an
			// earlier response keep their old content.
			if (!object.getString("status").equals("1")) {
				fragment.incorrectView.setText(object.getString("message"));
				fragment.incorrectView.setVisibility(View.VISIBLE);
				return;
			}
			fragment.incorrectView.setVisibility(View.GONE);
			// getString throws on a missing key, which jumps to the catch. Views already set in
			// this pass keep their new values beside the error text.
			fragment.tsView.setText(object.getString("ts"));
			fragment.tsCountView.setText(object.getString("tsCount"));
			fragment.tmsView.setText(object.getString("tms"));
			fragment.tmsCountView.setText(object.getString("tmsCount"));
			fragment.lmsView.setText(object.getString("lms"));
			fragment.lmsCountView.setText(object.getString("lmsCount"));
			fragment.bankDownView.setText(object.getString("bankDown"));
			
			TextView[] holidayViews = {fragment.holiday1View, fragment.holiday2View, fragment.holiday3View};
			TextView[] holidayDateViews = {fragment.holidayDate1View, fragment.holidayDate2View, fragment.holidayDate3View};
			JSONArray holidays = object.getJSONArray("holidays");
			// Both lengths bound the loop. With 2 holidays the third name and date views keep
			// their previous text. With 5 holidays only the first 3 are shown.
			for (int i = 0; i < holidayViews.length && i < holidays.length(); i++) {
				holidayViews[i].setText(holidays.getJSONObject(i).getString("name"));
				holidayDateViews[i].setText(holidays.getJSONObject(i).getString("date"));
			}
			
			ArrayList<TransactionReport> items = new ArrayList<>();
			JSONArray reports = object.getJSONArray("reports");
			for (int i = 0; i < reports.length(); i++) {
				JSONObject report = reports.getJSONObject(i);
				// Only five fields are set, so the rest keep TransactionReport's "" defaults.
				TransactionReport item = new TransactionReport();
				item.date = report.getString("date");
				item.serviceName = report.getString("operator");
				item.number = report.getString("number");
				item.amount = report.getString("amount");
				item.status = report.getString("status");
				items.add(item);
			}
			// Each response builds a new adapter, which replaces the whole list. The qualified new
			// ties the inner ReportAdapter to this fragment.
			fragment.recyclerView.setAdapter(fragment.new ReportAdapter(items));
		} catch (JSONException e) {
			// Only JSONException is caught; any other exception leaves this method.
			fragment.incorrectView.setText("Something went wrong!\ntry again");
			fragment.incorrectView.setVisibility(View.VISIBLE);
		}
	}
}
