/*
 * Walks the reply's array in order and builds one TransactionReport per element, copying a fixed
 * set of keys; an empty array gives an empty list.
 */
package app.core.net;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.core.net.model.ReportType;
import app.report.model.TransactionReport;

/**
 * Turns the "reports" array of a transaction report reply into rows. Every row carries the same
 * keys; a key the server leaves out stays empty.
 */
public class ReportParser {
    public final JSONArray array;

    public ReportParser(JSONArray array) {
        this.array = array;
    }

    public ArrayList<TransactionReport> parse(ReportType reportType) throws JSONException {
        ArrayList<TransactionReport> items = new ArrayList<>();
        // An element that is not an object, or a row without id, throws JSONException and the
        // whole call fails with no partial list.
        for (int i = 0; i < array.length(); i++) {
            JSONObject row = array.getJSONObject(i);
            TransactionReport item = new TransactionReport();
            // id alone is read with getString, so it is required; every other field uses
            // optString, where a missing key gives empty text and a JSON null the text "null".
            item.id = row.getString("id");
            item.date = row.optString("date");
            item.number = row.optString("number");
            item.serviceName = row.optString("serviceName");
            item.status = row.optString("status");
            // Numbers are kept as their JSON text, so an amount of 12.5 becomes the string "12.5"
            // and is not parsed.
            item.amount = row.optString("amount");
            item.name = row.optString("name");
            item.customerNumber = row.optString("customerNumber");
            item.closingBalance = row.optString("closingBalance");
            item.bankName = row.optString("bankName");
            item.mode = row.optString("mode");
            item.utr = row.optString("utr");
            item.creditAmount = row.optString("creditAmount");
            item.debitAmount = row.optString("debitAmount");
            item.serviceCharge = row.optString("serviceCharge");
            item.commission = row.optString("commission");
            item.txnMode = row.optString("txnMode");
            item.openingBalance = row.optString("openingBalance");
            item.tds = row.optString("tds");
            item.responseCode = row.optString("responseCode");
            item.actionFlag = row.optString("actionFlag");
            item.apiId = row.optString("apiId");
            items.add(item);
        }
        return items;
    }
}
