/*
 * Maps layout resource ids and root-view tag strings to the binding classes that the Android data
 * binding runtime instantiates for this app. Two static tables are filled when the class loads:
 * INTERNAL_LAYOUT_ID_LOOKUP turns a resource id into a small local constant, and LAYOUT_ID_BY_TAG
 * turns a tag string into a resource id. getDataBinder switches on the local constant, checks that
 * the view's tag is the one expected for that layout, and builds the matching binding. getLayoutId
 * does the reverse lookup from a tag, and collectDependencies adds the base adapters mapper so the
 * runtime can also consult it.
 */
package com.peltevel.in;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.AmountFormBindingImpl;
import app.databinding.BillDetailsBinding;
import app.databinding.BillFormBinding;
import app.databinding.ForgotPasswordBinding;
import app.databinding.HomeBinding;
import app.databinding.LoginBinding;
import app.databinding.MatmTransactionBindingImpl;
import app.databinding.MiniStatementItemBindingImpl;
import app.databinding.ProviderCardsBinding;
import app.databinding.SearchListBindingImpl;
import app.databinding.TabPagerBindingImpl;
import app.databinding.TileGridBindingImpl;
import app.databinding.TransactionStatementBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 is
     * reserved for "layout not handled here" and getDataBinder tests for a value greater than 0.
     */
    private static final int LAYOUT_ACTIVITYAEPSTRANSACTIONRESULT = 1;

    private static final int LAYOUT_ACTIVITYBILLPAY = 2;

    private static final int LAYOUT_ACTIVITYBILLPAYMENT = 3;

    private static final int LAYOUT_ACTIVITYFORGOTPASSWORD = 4;

    private static final int LAYOUT_ACTIVITYHOMET = 5;

    private static final int LAYOUT_ACTIVITYLOGINT = 6;

    private static final int LAYOUT_ACTIVITYMATM = 7;

    private static final int LAYOUT_ACTIVITYREPORT = 8;

    private static final int LAYOUT_ACTIVITYRETAILERCREATE = 9;

    private static final int LAYOUT_FRAGMENTREPORT = 10;

    private static final int LAYOUT_LISTMATMTRANSACTIONVIEW = 11;

    private static final int LAYOUT_LISTMINISTATEMENT = 12;

    private static final int LAYOUT_LISTPREMIUMSERVICES = 13;

    /**
     * Initial capacity 13 matches the thirteen layouts put below; adding a layout means adding a
     * constant, a put here, a tag entry and a switch case.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(13);

    static {
        // Keys are resource ids and values are the local constants above; each resource id maps to
        // a distinct constant.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_aeps_transaction_result, LAYOUT_ACTIVITYAEPSTRANSACTIONRESULT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bill_pay, LAYOUT_ACTIVITYBILLPAY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bill_payment, LAYOUT_ACTIVITYBILLPAYMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_forgot_password, LAYOUT_ACTIVITYFORGOTPASSWORD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home_t, LAYOUT_ACTIVITYHOMET);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_t, LAYOUT_ACTIVITYLOGINT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_matm, LAYOUT_ACTIVITYMATM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_report, LAYOUT_ACTIVITYREPORT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_retailer_create, LAYOUT_ACTIVITYRETAILERCREATE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_report, LAYOUT_FRAGMENTREPORT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_matm_transaction_view, LAYOUT_LISTMATMTRANSACTIONVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_mini_statement, LAYOUT_LISTMINISTATEMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_premium_services, LAYOUT_LISTPREMIUMSERVICES);
    }

    /**
     * Tag string to resource id, read only by getLayoutId; the keys must be the exact strings that
     * getDataBinder compares against the view tag.
     */
    private static final HashMap<String, Integer> LAYOUT_ID_BY_TAG = new HashMap<String, Integer>(13);

    static {
        // Each key is the layout name wrapped as "layout/<name>_0", the same string checked in the
        // matching switch case.
        LAYOUT_ID_BY_TAG.put("layout/activity_aeps_transaction_result_0", R.layout.activity_aeps_transaction_result);
        LAYOUT_ID_BY_TAG.put("layout/activity_bill_pay_0", R.layout.activity_bill_pay);
        LAYOUT_ID_BY_TAG.put("layout/activity_bill_payment_0", R.layout.activity_bill_payment);
        LAYOUT_ID_BY_TAG.put("layout/activity_forgot_password_0", R.layout.activity_forgot_password);
        LAYOUT_ID_BY_TAG.put("layout/activity_home_t_0", R.layout.activity_home_t);
        LAYOUT_ID_BY_TAG.put("layout/activity_login_t_0", R.layout.activity_login_t);
        LAYOUT_ID_BY_TAG.put("layout/activity_matm_0", R.layout.activity_matm);
        LAYOUT_ID_BY_TAG.put("layout/activity_report_0", R.layout.activity_report);
        LAYOUT_ID_BY_TAG.put("layout/activity_retailer_create_0", R.layout.activity_retailer_create);
        LAYOUT_ID_BY_TAG.put("layout/fragment_report_0", R.layout.fragment_report);
        LAYOUT_ID_BY_TAG.put("layout/list_matm_transaction_view_0", R.layout.list_matm_transaction_view);
        LAYOUT_ID_BY_TAG.put("layout/list_mini_statement_0", R.layout.list_mini_statement);
        LAYOUT_ID_BY_TAG.put("layout/list_premium_services_0", R.layout.list_premium_services);
    }

    /**
     * Returns a one-element list holding the mapper from the base adapters package.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * For example, R.layout.activity_matm looks up local id 7, the tag must equal
     * "layout/activity_matm_0", and an AmountFormBindingImpl is returned. A layout id absent from
     * the lookup gives 0 and falls through to null, a null tag throws RuntimeException, and a
     * different tag throws IllegalArgumentException naming the received tag.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag is only read once the layout is known to be handled here, so views of
            // unrelated layouts are never required to carry a tag.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts exactly one tag string, so a view inflated from a different
            // variant is rejected instead of being bound with the wrong class.
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIVITYAEPSTRANSACTIONRESULT: {
                    if("layout/activity_aeps_transaction_result_0".equals(tag)) {
                        return new TransactionStatementBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_aeps_transaction_result is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYBILLPAY: {
                    if("layout/activity_bill_pay_0".equals(tag)) {
                        return new BillDetailsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_bill_pay is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYBILLPAYMENT: {
                    if("layout/activity_bill_payment_0".equals(tag)) {
                        return new BillFormBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_bill_payment is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYFORGOTPASSWORD: {
                    if("layout/activity_forgot_password_0".equals(tag)) {
                        return new ForgotPasswordBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_forgot_password is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYHOMET: {
                    if("layout/activity_home_t_0".equals(tag)) {
                        return new HomeBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_home_t is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYLOGINT: {
                    if("layout/activity_login_t_0".equals(tag)) {
                        return new LoginBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_login_t is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYMATM: {
                    if("layout/activity_matm_0".equals(tag)) {
                        // Binding class names do not follow the layout names, so activity_matm
                        // pairs with AmountFormBindingImpl and activity_report with
                        // TabPagerBindingImpl; keep each case and its tag in step when changing
                        // either.
                        return new AmountFormBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_matm is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYREPORT: {
                    if("layout/activity_report_0".equals(tag)) {
                        return new TabPagerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_report is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYRETAILERCREATE: {
                    if("layout/activity_retailer_create_0".equals(tag)) {
                        return new TileGridBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_retailer_create is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTREPORT: {
                    if("layout/fragment_report_0".equals(tag)) {
                        return new SearchListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_report is invalid. Received: " + tag);
                }
                case  LAYOUT_LISTMATMTRANSACTIONVIEW: {
                    if("layout/list_matm_transaction_view_0".equals(tag)) {
                        return new MatmTransactionBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for list_matm_transaction_view is invalid. Received: " + tag);
                }
                case  LAYOUT_LISTMINISTATEMENT: {
                    if("layout/list_mini_statement_0".equals(tag)) {
                        return new MiniStatementItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for list_mini_statement is invalid. Received: " + tag);
                }
                case  LAYOUT_LISTPREMIUMSERVICES: {
                    if("layout/list_premium_services_0".equals(tag)) {
                        return new ProviderCardsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for list_premium_services is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP.
        return null;
    }

    /**
     * A null or empty array gives null. For a known layout it only checks that the first view has
     * a tag, throwing RuntimeException when it is null, and then returns null; no binding is built
     * from several root views here.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag skips the map lookup; for instance "layout/list_mini_statement_0" yields
        // R.layout.list_mini_statement.
        Integer layoutId = tag == null ? null : LAYOUT_ID_BY_TAG.get(tag);
        // Both a null tag and an unknown tag give 0, the same "not found" value used by the local
        // lookup.
        return layoutId == null ? 0 : layoutId;
    }

    /**
     * Returns the name for each of the three constants in the switch and null for any other id.
     */
    @Override
    public String convertBrIdToString(int localId) {
        switch (localId) {
            case BR._all: return "_all";
            case BR.matm: return "matm";
            case BR.miniStatement: return "miniStatement";
        }
        return null;
    }
}
