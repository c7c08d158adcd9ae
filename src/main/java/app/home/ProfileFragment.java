/*
 * Fills a read-only profile screen from the stored session. Balance, mobile, role and name come
 * from SessionManager getters, while email, addresses, shop name and address and the two dates are
 * read straight from SessionManager.preferences with empty-string defaults, so missing keys show
 * as blank text. The profile picture is loaded with Picasso, with a person icon both while loading
 * and on failure.
 */
package app.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltevel.in.R;

import app.core.SessionManager;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import androidx.fragment.app.Fragment;

public class ProfileFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ImageView imageView = view.findViewById(R.id.iv_user_profile);
        TextView nameTextView = view.findViewById(R.id.tv_name);
        TextView balanceTextView = view.findViewById(R.id.tv_balance);
        TextView emailTextView = view.findViewById(R.id.tv_email);
        TextView mobileTextView = view.findViewById(R.id.tv_mobile);
        TextView roleTextView = view.findViewById(R.id.tv_roll);
        TextView addressTextView = view.findViewById(R.id.tv_address);
        TextView shopNameTextView = view.findViewById(R.id.tv_shopName);
        TextView shopAddressTextView = view.findViewById(R.id.tv_shopAddress);
        TextView joiningDateTextView = view.findViewById(R.id.tv_joiningDate);
        TextView lastUpdateTextView = view.findViewById(R.id.tv_lastUpdate);
        TextView outletNameTextView = view.findViewById(R.id.tv_outletName);
        SessionManager sessionManager = SessionManager.from(getActivity());
        balanceTextView.setText(sessionManager.getBalance());
        emailTextView.setText(SessionManager.preferences.getString("email", ""));
        mobileTextView.setText(sessionManager.getMobile());
        roleTextView.setText(String.valueOf(sessionManager.getRole()));
        addressTextView.setText(SessionManager.preferences.getString("address", ""));
        shopNameTextView.setText(SessionManager.preferences.getString("shop_name", ""));
        shopAddressTextView.setText(SessionManager.preferences.getString("shop_address", ""));
        joiningDateTextView.setText(SessionManager.preferences.getString("joining_date", ""));
        lastUpdateTextView.setText(SessionManager.preferences.getString("last_update", ""));
        // The outlet name reuses the stored shop name in parentheses, so "Corner Store" is shown
        // as "( Corner Store )".
        outletNameTextView.setText("( " + SessionManager.preferences.getString("shop_name", "") + " )");
        Picasso picasso = Picasso.get();
        SessionManager.from(getActivity());
        String profilePic = SessionManager.preferences.getString("profile_pic", "");
        // An empty stored URL is turned into null because Picasso rejects an empty path but
        // accepts null, in which case it makes no request and shows only the placeholder.
        RequestCreator creator = picasso.load(profilePic.isEmpty() ? null : profilePic);
        creator.placeholder(R.drawable.icon_person);
        creator.error(R.drawable.icon_person);
        // No callback is passed, so a failed load only shows the error icon.
        creator.into(imageView, null);

        nameTextView.setText(SessionManager.from(getActivity()).getName());
    }


}
