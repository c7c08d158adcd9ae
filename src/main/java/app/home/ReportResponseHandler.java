/*
 * Parses the fund-request report reply for AgentRequestFragment. For status "1" with a positive
 * count, it turns the "remarks" object into BankCharge entries and each element of "reports" into
 * a ReportItem. It then installs a new AgentRequestAdapter on the fragment's RecyclerView and
 * toggles the empty-result view. Statuses "200" and "300" forward to AppInProgressActivity. The
 * progress bar is hidden on every path, including errors.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import com.peltevel.in.activity.AppInProgressActivity;

import app.core.listener.ApiCallback;
import app.core.model.BankCharge;
import app.core.model.ReportItem;
import app.report.view.AgentRequestAdapter;
import f.f.a.a.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @see AgentRequestFragment
 */
public class ReportResponseHandler implements ApiCallback {
	public final AgentRequestFragment fragment;
	
	public ReportResponseHandler(AgentRequestFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onSuccess(JSONObject object) {
		try {
			String status = object.getString("status");
			if (status.equalsIgnoreCase("1")) {
				// count only decides whether to parse; the number of rows comes from the "reports"
				// array. That is why the adapter's item count is checked again below.
				int count = object.getInt("count");
				if (count > 0) {
					JSONObject remarks = object.getJSONObject("remarks");
					Iterator<?> iterator = remarks.keys();
					
					ArrayList<BankCharge> bankCharges = new ArrayList<>();
					
					while (iterator.hasNext()) {
						String key = iterator.next().toString();
						String value = remarks.getString(key);
						
						// Each remarks entry becomes one BankCharge of key and value. For example,
						// {"neft":"5"} gives BankCharge("neft","5").
						BankCharge charge = new BankCharge(key, value);
						bankCharges.add(charge);
					}
					
					ArrayList<ReportItem> reports = new ArrayList<>();
					JSONArray array = object.getJSONArray("reports");
					// A missing field in any report element throws and aborts the whole list. No
					// new adapter is set, so the previous one, if any, stays on screen.
					for (int i = 0; i < array.length(); i++) {
						JSONObject reportObject = array.getJSONObject(i);
						String createdAt = reportObject.getString("created_at");
						String id = reportObject.getString("id");
						String userId = reportObject.getString("user_id");
						String username = reportObject.getString("username");
						String mobile = reportObject.getString("mobile");
						String paymentMethod = reportObject.getString("payment_method");
						String requestType = reportObject.getString("request_type");
						String depositDate = reportObject.getString("deposit_date");
						String bankName = reportObject.getString("bank_name");
						String remark = reportObject.getString("remark");
						String refId = reportObject.getString("ref_id");
						String amount = reportObject.getString("amount");
						String requestStatus = reportObject.getString("status");
						String statusId = reportObject.getString("status_id");
						
						// Every ReportItem receives the same bankCharges list instance, not a copy
						// per row.
						ReportItem reportItem = new ReportItem(id, createdAt, paymentMethod, bankName,
								refId, amount, mobile, requestType, requestStatus, statusId, remark,
								userId, username, depositDate, bankCharges);
						
						reports.add(reportItem);
					}
					
					fragment.reportAdapter = new AgentRequestAdapter(fragment.getActivity(), reports);
					fragment.recyclerView.setAdapter(fragment.reportAdapter);
					// The holder is attached after setAdapter and wraps this handler, giving the
					// adapter a reference back to it.
					fragment.reportAdapter.handlerHolder = new UserHolder(this);
					
					if (fragment.reportAdapter.getItemCount() > 0) {
						fragment.noResultView.setVisibility(View.GONE);
					} else {
						fragment.noResultView.setVisibility(View.VISIBLE);
					}
				} else {
					// A zero or negative count only shows the empty view, and any previously set
					// adapter is left in place.
					fragment.noResultView.setVisibility(View.VISIBLE);
				}
			} else if(status.equalsIgnoreCase("200")) {
				String message = object.getString("message");
				Intent intent = new Intent(fragment.getActivity(), AppInProgressActivity.class);
				intent.putExtra("message", message);
				intent.putExtra("type", 0);
				fragment.startActivity(intent);
			}
			else if(status.equalsIgnoreCase("300")){
				String message = object.getString("message");
				Intent intent = new Intent(fragment.getActivity(), AppInProgressActivity.class);
				intent.putExtra("message", message);
				intent.putExtra("type", 1);
				fragment.startActivity(intent);
			}
			
		} catch (JSONException e) {
			// The toast shows the JSON exception's own message.
			fragment.progressBar.setVisibility(View.GONE);
			AppUtils.showToastMessage(fragment.getActivity(), e.getMessage());
		}
		// This runs after both the normal path and the catch, so the bar is also hidden for
		// unrecognised statuses that match no branch.
		fragment.progressBar.setVisibility(View.GONE);
	}
	
	@Override
	public void onError(String message) {
		fragment.progressBar.setVisibility(View.GONE);
		// Unlike the JSON failure path, this toast prefixes the transport message with fixed text.
		AppUtils.showToastMessage(fragment.getActivity(), "on error : message -> " + message);
	}
}
