/*
 * Shows the result of an AEPS transaction from a JSON reply passed in the launching intent under
 * "json", with the transaction kind under "transaction_type". onCreate binds the layout and picks
 * a title from the type. It then copies fields of the reply into text views, builds a statement
 * list only for "MS", and always ends by playing the success animation. Back navigation also
 * depends on the type: after "CW" it restarts MainActivity in a fresh task instead of going back.
 * Any exception in onCreate, including a checked JSONException from bad input, is rethrown
 * unchanged through sneakyThrow.
 */
package com.peltevel.in.activity.aeps;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.peltevel.in.R;
import com.peltevel.in.activity.MainActivity;
import com.peltevel.in.model.MiniStatement;

import app.report.view.MiniStatementAdapter;
import app.databinding.AepsResultBinding;
import f.f.a.a.AppUtils;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AepsTransactionResultActivity extends AppCompatActivity {
    /**
     * Set once in onCreate from the data-binding layout. Every later read checks it and throws an
     * UninitializedPropertyAccessException naming "binding" if it is null.
     */
    public AepsResultBinding binding;
    /**
     * Raw JSON text from the "json" intent extra. It is null if the extra is missing, which makes
     * onCreate fail at the non-null check before parsing.
     */
    public String jsonResponse;
    /**
     * Type code from the "transaction_type" extra. "BE", "CW" and "MS" change the title, the
     * statement list and back handling; any other value, or null, takes the defaults.
     */
    public String transactionType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The whole body sits in one try, so checked exceptions such as a JSONException from the
        // parser leave onCreate unchanged via sneakyThrow, without a throws clause.
        try {
            super.onCreate(savedInstanceState);
            ViewDataBinding contentView = DataBindingUtil.setContentView(this, R.layout.activity_aeps_transaction_result);
            Intrinsics.checkNotNullExpressionValue(contentView, "DataBindingUtil.setConte…_aeps_transaction_result)");
            this.binding = (AepsResultBinding) contentView;
            this.jsonResponse = getIntent().getStringExtra("json");
            this.transactionType = getIntent().getStringExtra("transaction_type");
            AepsResultBinding titleBinding = this.binding;
            // Default title, kept when the type is null or anything other than "BE" or "CW". So
            // "MS" and unknown codes both show "Mini Statement".
            String title = "Mini Statement";
            if (titleBinding != null) {
                TextView titleView = titleBinding.tvTitle;
                String type = this.transactionType;
                if (type != null) {
                    // The hash comparisons only prefilter and the equals calls decide. A different
                    // string with the same hash still falls through to the default title.
                    int hashCode = type.hashCode();
                    if (hashCode != 2115) {
                        if (hashCode == 2164 && type.equals("CW")) {
                            title = "Cash Withdrawal";
                        }
                    } else if (type.equals("BE")) {
                        title = "Balance Enquiry";
                    }
                }
                titleView.setText(title);
                AepsResultBinding scrollBinding = this.binding;
                if (scrollBinding != null) {
                    // Scrolls to the top so the result view starts at its first field.
                    scrollBinding.scrollView.scrollTo(0, 0);
                    String response = this.jsonResponse;
                    // Throws NullPointerException if the "json" extra was absent; a string that is
                    // not a JSON object then fails in the JSONObject constructor.
                    Intrinsics.checkNotNull(response);
                    JSONObject json = new JSONObject(response);
                    AepsResultBinding statusBinding = this.binding;
                    if (statusBinding != null) {
                        TextView statusView = statusBinding.tvStatus;
                        // optString yields an empty string for a missing key, so absent reply
                        // fields show blank rather than failing.
                        statusView.setText(json.optString("statusMessage"));
                        AepsResultBinding bankRefBinding = this.binding;
                        if (bankRefBinding != null) {
                            TextView bankRefView = bankRefBinding.tvBankRRNumber;
                            bankRefView.setText(json.optString("bankRef"));
                            AepsResultBinding amountBinding = this.binding;
                            if (amountBinding != null) {
                                TextView amountView = amountBinding.tvTransactionAmount;
                                amountView.setText(json.optString("transactonAmount"));
                                AepsResultBinding typeBinding = this.binding;
                                if (typeBinding != null) {
                                    TextView typeView = typeBinding.tvTransactionType;
                                    typeView.setText(json.optString("transactionType"));
                                    AepsResultBinding txnIdBinding = this.binding;
                                    if (txnIdBinding != null) {
                                        TextView txnIdView = txnIdBinding.tvTransactionId;
                                        txnIdView.setText(json.optString("txnId"));
                                        AepsResultBinding timeBinding = this.binding;
                                        if (timeBinding != null) {
                                            TextView txnTimeView = timeBinding.tvTransactionTime;
                                            txnTimeView.setText(json.optString("txnTime"));
                                            AepsResultBinding balanceBinding = this.binding;
                                            if (balanceBinding != null) {
                                                TextView balanceView = balanceBinding.tvAvailBalance;
                                                balanceView.setText(json.optString("availableAmount"));
                                                AepsResultBinding mobileBinding = this.binding;
                                                if (mobileBinding != null) {
                                                    TextView mobileView = mobileBinding.tvMobile;
                                                    mobileView.setText(json.optString("customerNumber"));
                                                    AepsResultBinding aadharBinding = this.binding;
                                                    if (aadharBinding != null) {
                                                        TextView aadharView = aadharBinding.tvAadharNumber;
                                                        aadharView.setText(json.optString("number"));
                                                        // Only a mini-statement reply gets the list; for
                                                        // "BE", "CW" and other types the RecyclerView gets
                                                        // no adapter.
                                                        if (Intrinsics.areEqual(this.transactionType, "MS")) {
                                                            // A reply without the statement, e.g. a failed one, lists
                                                            // nothing; a missing entry field shows empty.
                                                            JSONArray statementArray = json.optJSONArray("miniStatement");
                                                            ArrayList<MiniStatement> statements = new ArrayList<>();
                                                            int length = statementArray != null ? statementArray.length() : 0;
                                                            for (int i = 0; i < length; i++) {
                                                                // getJSONObject throws if an element is not an
                                                                // object, which aborts onCreate through the outer
                                                                // catch.
                                                                JSONObject entry = statementArray.getJSONObject(i);
                                                                String date = entry.optString("date");
                                                                String txnType = entry.optString("txnType");
                                                                String amount = entry.optString("amount");
                                                                String narration = entry.optString("narration");
                                                                // The constructor takes narration before txnType and
                                                                // amount, so its argument order differs from the
                                                                // order the fields are read.
                                                                statements.add(new MiniStatement(date, narration, txnType, amount));
                                                            }
                                                            MiniStatementAdapter adapter = new MiniStatementAdapter(statements, this);
                                                            // The statement container is passed to
                                                            // AppUtils.showView only when at least one entry was
                                                            // built. With none, it keeps whatever visibility it
                                                            // already has.
                                                            if (adapter.getItemCount() > 0) {
                                                                AepsResultBinding statementBinding = this.binding;
                                                                if (statementBinding != null) {
                                                                    LinearLayout statementLayout = statementBinding.llStatement;
                                                                    AppUtils.showView(statementLayout);
                                                                } else {
                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                    throw null;
                                                                }
                                                            }
                                                            AepsResultBinding listBinding = this.binding;
                                                            if (listBinding != null) {
                                                                RecyclerView recyclerView = listBinding.rvStatement;
                                                                // The adapter is attached even when it is empty;
                                                                // setHasFixedSize(false) lets the list's size follow
                                                                // its contents.
                                                                recyclerView.setHasFixedSize(false);
                                                                recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                                                                recyclerView.setAdapter(adapter);
                                                            } else {
                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                throw null;
                                                            }
                                                        }
                                                        AepsResultBinding lottieBinding = this.binding;
                                                        if (lottieBinding != null) {
                                                            LottieAnimationView lottieAnimationView = lottieBinding.lottieSuccess;
                                                            // The success animation plays for every transaction
                                                            // type and whatever statusMessage says. The return
                                                            // after it is the normal exit of onCreate.
                                                            lottieAnimationView.setAnimation("lottie_success" + ".json");
                                                            lottieAnimationView.playAnimation();
                                                            return;
                                                        }
                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                        throw null;
                                                    }
                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                    throw null;
                                                }
                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                throw null;
                                            }
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onBackPressed() {
        // After a cash withdrawal, back starts MainActivity with NEW_TASK plus CLEAR_TASK, which
        // clears the current task so back cannot reach this result or the screens before it. Other
        // types use the normal back dispatch.
        if (Intrinsics.areEqual(this.transactionType, "CW")) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            return;
        }
        getOnBackPressedDispatcher().onBackPressed();
    }

    // Rethrows the given throwable unchanged without declaring checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets T be inferred as an unchecked type at the call site, so the
        // original throwable is thrown as is. The RuntimeException return type is never produced;
        // it only lets callers write "throw sneakyThrow(...)".
        throw (T) thrown;
    }
}
