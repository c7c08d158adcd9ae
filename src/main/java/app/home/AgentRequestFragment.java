/*
 * Fragment that shows a list of fund requests in a RecyclerView. On attach it asks AppUtils for a
 * page refresh and installs a news update listener. Once its view exists it binds the progress
 * bar, the empty-result text and a scrolling news ticker, then sends a GET to the fund-request
 * view endpoint. ReportResponseHandler receives the reply through ApiClient and writes straight
 * into this fragment's public fields: it sets the adapter, toggles the empty-result view and hides
 * the progress bar.
 */
package app.home;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltevel.in.R;

import app.core.SessionManager;
import app.core.callback.ApiClient;
import app.core.net.ApiEndpoints;
import app.report.view.AgentRequestAdapter;
import f.f.a.a.AppUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class AgentRequestFragment extends Fragment {
	/**
	 * The views and adapter are public because ReportResponseHandler fills them when the reply
	 * arrives.
	 */
	public RecyclerView recyclerView;
	public AgentRequestAdapter reportAdapter;
	public static Listener listener=null;
	public interface Listener{
	
	}
	public ProgressBar progressBar;
	public TextView newsView,noResultView;
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		AppUtils.requestPageRefresh(context);
		// Installs the listener in static AppUtils.refreshListener, so whichever fragment assigns
		// it last owns it.
		AppUtils.refreshListener=new AgentNewsUpdateListener(AgentRequestFragment.this);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_agent_request_view, container, false);
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		progressBar = view.findViewById(R.id.progressBar);
		noResultView = view.findViewById(R.id.tv_noResult);
		FragmentActivity activity = getActivity();
		
		// setup recycler view
		RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
		recyclerView = view.findViewById(R.id.recyclerView);
		// Passing false tells the RecyclerView that its size may change as items change, so each
		// adapter update can trigger a re-layout.
		recyclerView.setHasFixedSize(false);
		recyclerView.setLayoutManager(layoutManager);
		RecyclerView.ItemAnimator itemAnimator = new androidx.recyclerview.widget.DefaultItemAnimator();
		recyclerView.setItemAnimator(itemAnimator);
		
		newsView = view.findViewById(R.id.tv_news);
		// A marquee only scrolls while its TextView is selected or focused, so setSelected(true)
		// goes with the ellipsize and single-line settings below.
		newsView.setSelected(true);
		newsView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		newsView.setSingleLine(true);
		// the news ticker is hidden for user type 1
		SessionManager manager = SessionManager.getInstance(getContext());
		int userType = manager.getUserType();
		if (userType == 1)
			newsView.setVisibility(View.GONE);
		
		progressBar.setVisibility(View.VISIBLE);
		
		// The URL carries a trailing "?" with no parameters added.
		String url = ApiEndpoints.fundRequestViewUrl + "?";
		// When getActivity() returns null, no request is sent and the progress bar stays visible.
		if (getActivity() == null)
			return;
		
		ApiClient.getRequest(getActivity(), url);
		// responseHandler is a static field shared with every other ApiClient caller, so any later
		// assignment elsewhere replaces this handler.
		ApiClient.responseHandler = new ReportResponseHandler(AgentRequestFragment.this);
	}
}
