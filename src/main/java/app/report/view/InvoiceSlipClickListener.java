/*
 * Opens InvoiceSlipActivity for one transaction row, passing the row's id and its API id as
 * extras.
 */
package app.report.view;

import android.content.Intent;
import android.view.View;

import app.report.model.TransactionReport;

import com.peltevel.in.activity.InvoiceSlipActivity;

public final class InvoiceSlipClickListener implements View.OnClickListener {

    public final ReportAdapter adapter;
    public final TransactionReport item;

    @Override
    public final void onClick( View view) {
        Intent intent = new Intent(this.adapter.context, InvoiceSlipActivity.class);
        intent.putExtra("report_id", this.item.id);
        // apiId is held as text and parsed here; "7" becomes 7, while null or non-numeric text
        // throws before the activity starts.
        intent.putExtra("report_api_id", Integer.parseInt(this.item.apiId));
        this.adapter.context.startActivity(intent);
    }

    public InvoiceSlipClickListener( ReportAdapter adapter, TransactionReport item) {
        this.adapter = adapter;
        this.item = item;
    }
}
