/*
 * Lists members for fund transfer. On view creation it picks one of two list endpoints by mode,
 * appends the session's user id and token to the query, and sends a GET through ApiClient. Replies
 * go to a TransferResponseListener placed in ApiClient's shared handler field, which passes the
 * member array to showMembers to fill the RecyclerView. The searchFields map and the search button
 * let the user choose which field to search on.
 */
package app.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.peltevel.in.R;

import app.core.SessionManager;
import app.core.callback.ApiClient;
import app.core.model.FundTransfer;
import app.core.net.ApiEndpoints;
import app.report.view.FundTransferAdapter;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FundTransferFragment extends Fragment {
    /**
     * Mode 1, the default, loads the distributor fund list; any other value loads the member list.
     */
    public int mode = 1;

    public final static int DEFAULT_TYPE = 0;

    public TextView noResultText;
    public RecyclerView recyclerView;
    public String searchUrl;
    public ProgressBar progressBar;
    public FundTransferAdapter memberAdapter;

    /**
     * Maps the spinner labels shown to the user to the field names sent to the server; searchKey
     * holds the one currently chosen.
     */
    public HashMap<String, String> searchFields = new HashMap<>();
    public String searchKey;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the arguments are present, "arg1" replaces the default. A bundle lacking that key yields 0,
        // which selects the member list.
        if (getArguments() != null) {
            mode = getArguments().getInt("arg1");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_fund_transfer, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        String url;
        searchFields.put("Name", "NAME");
        searchFields.put("ID", "ID");
        searchFields.put("Mobile Number", "MOB_NO");

        progressBar =  view.findViewById(R.id.progressBar);
        noResultText =  view.findViewById(R.id.tv_noResult);
        FloatingActionButton submitButton =  view.findViewById(R.id.btn_search);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView =  view.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        if (mode == 1) {
            url = ApiEndpoints.distFundListUrl;
        } else url = ApiEndpoints.memberListUrl;

        // The user id and token go in the query under names held in ApiEndpoints.USER_ID_KEY
        // and TOKEN_KEY, e.g. url?<USER_ID_KEY>=42&<TOKEN_KEY>=abc.
        searchUrl = url + "?" + ApiEndpoints.USER_ID_KEY + "=" + SessionManager.from(getActivity()).getUserId()
                + "&" + ApiEndpoints.TOKEN_KEY + "=" + SessionManager.from((getActivity())).getToken();

        // The list request is sent only when getActivity() is non-null. The progress bar stays visible until
        // TransferResponseListener hides it.
        if (getActivity() != null) {
            progressBar.setVisibility(View.VISIBLE);
            ApiClient.getRequest(getActivity(), searchUrl);
        }

        // ApiClient.responseHandler is a single static field, so whichever screen assigns it last
        // receives the replies, including the reply to the list request sent just above.
        ApiClient.responseHandler = new TransferResponseListener(this);

        submitButton.setOnClickListener(new SearchClickListener(this));
    }

    /**
     * Builds one FundTransfer per array entry from its id, roleId, username, shopName, mobile and
     * balance strings, then installs a fresh adapter whose item clicks go to FundTransferLauncher.
     */
    public static void showMembers(FundTransferFragment fundTransferFragment, JSONArray member) {

        ArrayList<FundTransfer> members = new ArrayList<>();
        for (int i = 0; i < member.length(); i++) {
            // An entry missing any of those keys throws and is skipped, and the progress bar is
            // hidden; the loop goes on, so 5 entries with one bad entry give 4 rows.
            try {
                JSONObject jsonObject = member.getJSONObject(i);
                String id = jsonObject.getString("id");
                String roleId = jsonObject.getString("roleId");
                String username = jsonObject.getString("username");
                String shopName = jsonObject.getString("shopName");
                String mobileNumber = jsonObject.getString("mobile");
                String balance = jsonObject.getString("balance");
                members.add(new FundTransfer(id, roleId, username, shopName, mobileNumber, balance));
            } catch (JSONException e) {
                fundTransferFragment.progressBar.setVisibility(View.GONE);
                e.printStackTrace();
                e.getMessage();
            }
        }
        // A new adapter is made on each call, so a later reply replaces the whole list instead of
        // adding to it.
        fundTransferFragment.memberAdapter = new FundTransferAdapter(fundTransferFragment.getActivity(), members);
        fundTransferFragment.memberAdapter.listener = new FundTransferLauncher(fundTransferFragment);
        fundTransferFragment.recyclerView.setAdapter(fundTransferFragment.memberAdapter);
        // noResultText is hidden when getItemCount() is above zero and shown otherwise, including for an
        // empty array.
        if (fundTransferFragment.memberAdapter.getItemCount() > 0) {
            fundTransferFragment.noResultText.setVisibility(View.GONE);
        } else fundTransferFragment.noResultText.setVisibility(View.VISIBLE);


    }
}
