/*
 * Handles the JSON reply that sets up the bill-pay screen's ERO or biller number field, as a
 * one-argument Kotlin function. invoke delegates to handleResponse and returns Unit, and a missing
 * or mistyped key raises a JSONException that passes out of invoke unchanged. Status "1" writes a
 * minimum length and a required flag into the activity and relabels the field. Statuses "200" and
 * "300" open the in-progress screen instead, and any other status changes nothing.
 */
package app.core.ui.billpay;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.peltevel.in.activity.AppInProgressActivity;
import com.peltevel.in.activity.recharge_and_billpayment.BillPayActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.json.JSONException;
import org.json.JSONObject;

public final class EroNumberResponseHandler extends Lambda<Unit> implements Function1<JSONObject, Unit> {
    public final BillPayActivity activity;

    public EroNumberResponseHandler(BillPayActivity activity) {
        // Arity 1 matches the single JSONObject argument of Function1.
        super(1);
        this.activity = activity;
    }

    public final void handleResponse(JSONObject json) throws JSONException {
        // Throws at once if the response is null.
        Intrinsics.checkParameterIsNotNull(json, "jsonObject");
        String status = json.getString("status");

        if (status.equalsIgnoreCase("1")) {

            JSONObject data = json.getJSONObject("data");

            // Read before the flags, so a missing minLength key aborts before any field is
            // changed.
            activity.minEroLength = data.getInt("minLength");

            boolean eroNumber = data.getBoolean("eRoNumber");
            boolean billerNumber = data.getBoolean("billerNumber");

            // Either flag makes the field required; with both false the row is left as it was, not
            // hidden.
            activity.eroRequired = eroNumber || billerNumber;

            if (activity.eroRequired)
                BillPayActivity.getBinding(activity).llEroBillerNumber.setVisibility(View.VISIBLE);

            // When both flags are true, the ERO labels win because this branch is tested first.
            if (eroNumber) {

                TextView tvEroBillerNumber = BillPayActivity.getBinding(activity).tvEroBillerNumber;
                tvEroBillerNumber.setText("ERO Number");

                EditText edEroBillerNumber;
                edEroBillerNumber= BillPayActivity.getBinding(activity).edEroBillerNumber;
                edEroBillerNumber.setHint("Enter ERO Number");

            } else if (billerNumber) {

                TextView tvEroBillerNumber = BillPayActivity.getBinding(activity).tvEroBillerNumber;
                tvEroBillerNumber.setText("Biller Number");

                EditText edEroBillerNumber;
                edEroBillerNumber= BillPayActivity.getBinding(activity).edEroBillerNumber;
                edEroBillerNumber.setHint("Enter Biller Number");
            }
        } else if (status.equalsIgnoreCase("200")) {

            String msg = json.getString("message");

            Intent intent = new Intent(activity, AppInProgressActivity.class);

            intent.putExtra("message", msg);
            // Type 0 here and type 1 for status "300" are the only difference between the two
            // in-progress launches.
            intent.putExtra("type", 0);
            activity.startActivity(intent);

        } else if (status.equalsIgnoreCase("300")) {

            String msg = json.getString("message");

            Intent intent = new Intent(activity, AppInProgressActivity.class);

            intent.putExtra("message", msg);
            intent.putExtra("type", 1);
            activity.startActivity(intent);
        }
    }

    @Override
    public Unit invoke(JSONObject json) {
        try {
            handleResponse(json);
        } catch (JSONException exception) {
            // sneakyThrow never returns; the throw keyword only ends this path for Java's flow
            // analysis.
            throw sneakyThrow(exception);
        }

        return Unit.INSTANCE;
    }

    // rethrows the checked exception unchanged, since invoke cannot declare it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
