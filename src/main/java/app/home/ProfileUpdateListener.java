package app.home;

import com.peltevel.in.activity.MainActivity;

import app.core.net.ResultCallback;
import app.core.ui.MainActivityOptionHandler;

public final class ProfileUpdateListener implements ResultCallback {
    public final AgentRequestFragment fragment;

    public ProfileUpdateListener(AgentRequestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(boolean isBody, String isHeader, String aepsBalance, String extra, String news, String note) {
        // Views change only when isBody is true. isHeader fills balanceView, and aepsBalance fills
        // aepsBalanceView.
        if (isBody) {
            if (news != null) {
                fragment.newsView.setText(news);
            }

            // Any listener type other than MainActivityOptionHandler throws ClassCastException
            // here.
            MainActivity activity = ((MainActivityOptionHandler) AgentRequestFragment.listener).activity;
            activity.balanceView.setText(isHeader);
            activity.aepsBalanceView.setText(aepsBalance);
        }

    }
}
