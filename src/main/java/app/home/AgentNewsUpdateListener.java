/*
 * Takes the result of the balance and news request made for AgentRequestFragment. On success it
 * shows the distributor news on the fragment and both balances on MainActivity's header.
 */
package app.home;

import com.peltevel.in.activity.MainActivity;

import app.core.net.ResultCallback;
import app.core.ui.MainActivityOptionHandler;

public final class AgentNewsUpdateListener implements ResultCallback {
    /**
     * The fragment is fixed at construction and must still have its news view when the result
     * arrives.
     */
    public final AgentRequestFragment fragment;

    public AgentNewsUpdateListener(AgentRequestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(boolean success, String walletBalance, String aepsBalance, String retailerNews, String distributorNews, String bankDownList) {
        // Views change only when success is true. walletBalance fills balanceView, and aepsBalance fills
        // aepsBalanceView.
        if (success) {
            // A null news value leaves the earlier text in place.
            if (distributorNews != null) {
                fragment.newsView.setText(distributorNews);
            }

            // Any listener type other than MainActivityOptionHandler throws ClassCastException
            // here.
            MainActivity activity = ((MainActivityOptionHandler) AgentRequestFragment.listener).activity;
            activity.balanceView.setText(walletBalance);
            activity.aepsBalanceView.setText(aepsBalance);
        }

    }
}
