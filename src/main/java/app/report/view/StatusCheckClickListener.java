/*
 * Starts a server status check for one report row. It builds a GET URL with the session's user id
 * and token and the row item's id, sends it through ApiClient, and sets ApiClient's shared
 * response handler to a StatusCheckCallback for this row. The adapter's loading flag refuses a
 * second check while one is pending.
 */
package app.report.view;

import android.view.View;

import app.core.SessionManager;
import app.core.callback.ApiClient;
import app.core.net.ApiEndpoints;
import app.core.net.model.ReportType;
import f.f.a.a.AppUtils;
import app.util.StringBuilders;

public final class StatusCheckClickListener implements View.OnClickListener {

    public final ReportAdapter adapter;
    public final ReportAdapter.ReportViewHolder holder;

    @Override
    public final void onClick( View view) {
        // Only one status check may run at a time
        if (!this.adapter.loading) {
            // Set before the request is sent, so a second tap on any row gets the toast instead.
            this.adapter.loading = true;
            int position = this.holder.getAdapterPosition();
            // Recharge reports use the recharge endpoint, all others the general one; the result
            // has the form endpoint?USER_ID_KEY=user id&TOKEN_KEY=token&id=item id, with key names
            // from ApiEndpoints.
            String url = StringBuilders.newBuilder(this.adapter.reportType == ReportType.RECHARGE_REPORT ? ApiEndpoints.RECHARGE_STATUS_CHECK_URL : ApiEndpoints.STATUS_CHECK_URL).append("?")
                    .append(ApiEndpoints.USER_ID_KEY).append("=").append(SessionManager.getInstance(this.adapter.context).getUserId()).append("&")
                    .append(ApiEndpoints.TOKEN_KEY).append("=").append(SessionManager.getInstance(this.adapter.context).getToken()).append("&id=")
                    .append(this.adapter.items.get(position).id).toString();
            ApiClient.getRequest(this.adapter.context, url);
            // responseHandler is a single static field on ApiClient, so it holds only the handler
            // assigned last.
            ApiClient.responseHandler = new StatusCheckCallback(this.adapter, this.holder);
            this.holder.actionButton.setText("checking..");
        } else {
            AppUtils.showToastMessage(this.adapter.context, "One item is already processing\nplease wait...");
        }
    }

    public StatusCheckClickListener( ReportAdapter adapter, ReportAdapter.ReportViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
}
