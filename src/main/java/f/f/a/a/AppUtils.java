/*
 * Collects static helpers for an Android app: theme attribute lookup, colour and drawable
 * resolution from styled attributes, view animations, dialogs, toasts, date pickers, a network
 * check, device identification, XML response parsing and a page refresh request. Most helpers
 * stand alone. The dialog helpers build on createLayoutDialog, which inflates a layout, widens its
 * card to 90 percent of the screen and shows it. The theme getters all rely on
 * resolveThemeAttribute returning null for a missing attribute. The date pickers, the permission
 * request and the refresh request hand their results to listener objects rather than returning
 * them.
 */
package f.f.a.a;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewParent;
import android.view.animation.CycleInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.airbnb.lottie.LottieAnimationView;
import com.karumi.dexter.Dexter;
import com.peltevel.in.MyApplication;
import com.peltevel.in.R;
import com.peltevel.in.activity.AppInProgressActivity;
import com.peltevel.in.activity.MainActivity;

import app.core.PhoneStatePermissionListener;
import app.core.RequestManager;
import app.core.SessionManager;
import app.core.listener.DateSelectionListener;
import app.core.callback.PhonePermissionCallback;
import app.core.net.ApiEndpoints;
import app.core.net.ApiRequest;
import app.core.net.DatePickerListener;
import app.core.net.ErrorDialogCancelListener;
import app.core.net.ErrorDialogOkListener;
import app.core.net.MapEntryComparator;
import app.core.net.RangeDatePickerListener;
import app.core.net.RefreshErrorListener;
import app.core.net.RefreshResponseListener;
import app.core.net.ResultCallback;
import com.google.android.material.circularreveal.CircularRevealWidget;
import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.CutCornerTreatment;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.RoundedCornerTreatment;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.TintTypedArray;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class AppUtils {

    /**
     * These three callback slots are public static, so the whole process shares them and they
     * outlive any one screen. Nothing in this class sets or reads them, and any reference stored
     * here stays reachable until it is replaced.
     */
    public static PhonePermissionCallback permissionCallback;
    public static ResultCallback refreshListener;
    public static DateSelectionListener dateListener;

    /**
     * Resolves the attribute against the context's theme, following references because of the true
     * argument. It returns null rather than an empty TypedValue when the theme lacks the
     * attribute, and getThemeBoolean, getThemeAttrOrThrow and getThemeAttrOrDefault all branch on
     * that null.
     */
    public static TypedValue resolveThemeAttribute(Context context, int attribute) {
        TypedValue tv = new TypedValue();
        return context.getTheme().resolveAttribute(attribute, tv, true) ? tv : null;
    }

    /**
     * Linear interpolation where t of 0 gives a and t of 1 gives b. t is not clamped, so a=0,
     * b=10, t=1.5 gives 15.
     */
    public static float lerp(float a, float b, float t) {
        return a * (1 - t) + b * t;
    }

    /**
     * Euclidean distance through Math.hypot, which avoids overflow in the intermediate squares;
     * (0,0) to (3,4) gives 5.
     */
    public static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    /**
     * Returns a labelled identifier whose prefix names its source. That source is the IMEI on API
     * 26 and up, ANDROID_ID if reading the IMEI throws, or the legacy device id below API 26. An
     * empty string comes back when no TelephonyManager exists. Every exception in the body becomes
     * a string starting with "exception : ", so the method never throws and callers must inspect
     * the prefix.
     */
    @SuppressLint("MissingPermission")
    public static String getDeviceId(Context ctx) {
        String deviceId;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);

            // Build.VERSION_CODES.O is API 26, the first level where TelephonyManager offers
            // getImei.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (telephonyManager != null) {
                    try {
                        // Without the phone state permission this call throws SecurityException,
                        // which lands in the ANDROID_ID fallback below.
                        deviceId = "imei_number : " + telephonyManager.getImei();
                    } catch (Exception e) {
                        e.printStackTrace();
                        deviceId = "android_id : " + Settings.Secure.getString(ctx.getContentResolver(),
                                Settings.Secure.ANDROID_ID);
                    }
                } else {
                    deviceId = "";
                }
            } else {
                // Below API 26 there is no fallback here: an exception from getDeviceId goes to
                // the outer catch instead.
                deviceId = telephonyManager != null ? "device_id : " + telephonyManager.getDeviceId() : "";
            }

            return deviceId;
        } catch (Exception exc) {
            return "exception : " + exc.getMessage();
        }
    }

    /**
     * Same resolution order as resolveColorStateList, but for a TintTypedArray, reading hasValue
     * and getResourceId through the wrapped TypedArray.
     */
    public static ColorStateList resolveTintColorStateList(Context context, TintTypedArray a, int index) {
        // The resource id is tried first. If it is 0 or resolves to null, a.getColorStateList(index)
        // is used instead.
        if (a.getWrappedTypeArray().hasValue(index)) {
            int resourceId = a.getWrappedTypeArray().getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList cs = AppCompatResources.getColorStateList(context, resourceId);
                if (cs != null) {
                    return cs;
                }
            }
        }
        return a.getColorStateList(index);
    }

    /**
     * Copies the entries into a list and sorts it with a MapEntryComparator configured by
     * ascending. It then rebuilds a LinkedHashMap so that iteration follows the sorted order. The
     * input map is not modified, and an empty map gives an empty result.
     */
    public static Map<String, String> sortMapByKey(Map<String, String> map, final boolean ascending) {
        List<Map.Entry<String, String>> list = new LinkedList<>(map.entrySet());

        /*Sort list with Collections. sort() & provide your own Comparator */
        Collections.sort(list, new MapEntryComparator(ascending));

        /* loop the sorted list and put it into a new insertion order Map LinkedHashMap */
        Map<String, String> sortedMap = new LinkedHashMap<>();

        for (Map.Entry<String, String> next : list) {
            sortedMap.put(next.getKey(), next.getValue());
        }

        /* LinkedHashMap will keep the keys in the order they are inserted */
        return sortedMap;

    }

    /**
     * Falls back to defaultValue both when the attribute is missing and when it resolves to
     * another type, such as a dimension. A boolean attribute counts as true for any nonzero data
     * value.
     */
    public static boolean getThemeBoolean(Context context, int attribute, boolean defaultValue) {
        TypedValue tv = AppUtils.resolveThemeAttribute(context, attribute);
        boolean themeValue = defaultValue;
        if (tv != null && tv.type == TypedValue.TYPE_INT_BOOLEAN) {
            themeValue = tv.data != 0;
        }
        return themeValue;
    }

    /**
     * Returns null unless both tint and mode are given. Otherwise the filter colour is picked for
     * the drawable's current state, so a new filter is needed after that state changes.
     * Transparent is used when the state list has no match.
     */
    @Nullable
    public static PorterDuffColorFilter createTintFilter(
            Drawable drawable, @Nullable ColorStateList tint, @Nullable PorterDuff.Mode tintMode) {
        if (tint == null || tintMode == null) {
            return null;
        }
        final int color = tint.getColorForState(drawable.getState(), Color.TRANSPARENT);
        return new PorterDuffColorFilter(color, tintMode);
    }

    /**
     * Shakes every given view together: each gets its own translationX animator over the same
     * keyframes, and the set plays them at once so the views move in step. With no views the set
     * is empty and starting it shows nothing.
     */
    public static void shakeViews(View... views) {
        AnimatorSet animatorSet = new AnimatorSet();
        List<Animator> animators = new ArrayList<>();

        float firstSwing = 25;
        float lastSwing = 6;
        float rest = 0;

        // Keyframes in pixels alternate sign to swing right and left, shrinking from 25 through 15
        // to 6. They begin and end at 0 so each view returns to its laid-out position.
        float[] offsets = {rest, firstSwing, -firstSwing, firstSwing, -firstSwing, 15, -15, lastSwing, -lastSwing, rest};

        int count = views.length;
        for (int i = 0; i < count; i++) {
            animators.add(ObjectAnimator.ofFloat(views[i], "translationX", offsets));
        }
        animatorSet.playTogether(animators);

        float cycles = 5f;
        animatorSet.setInterpolator(new CycleInterpolator(cycles));
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.start();

    }

    /**
     * Requests READ_PHONE_STATE through Dexter; getDeviceId needs it for the IMEI path. The grant
     * or denial is delivered to PhoneStatePermissionListener, built with this activity, not
     * returned to the caller.
     */
    public static void requestPhonePermission(Activity ctx) {

        Dexter.withActivity(ctx)
                .withPermissions(android.Manifest.permission.READ_PHONE_STATE)
                .withListener(new PhoneStatePermissionListener(ctx)).check();
    }

    /**
     * The layout must contain a view with id cardView whose layout params are
     * FrameLayout.LayoutParams; otherwise the cast or a null card throws. The card is made 90
     * percent of the screen width and centred, for example 972 px on a 1080 px display. The window
     * background is made transparent so only the card shows. The dialog is already showing when
     * returned, and a touch outside does not close it.
     */
    public static Dialog createLayoutDialog(Context ctx, int layoutResId) {
        Dialog dialog = new Dialog(ctx);
        dialog.setContentView(layoutResId);
        dialog.setCanceledOnTouchOutside(false);

        CardView cardView = dialog.findViewById(R.id.cardView);

        // The cast to int truncates, so 1081 px × 0.9 = 972.9 becomes 972.
        int width = (int) (ctx.getResources().getDisplayMetrics().widthPixels * 0.9F);


        FrameLayout.LayoutParams layoutParams =
                (FrameLayout.LayoutParams) cardView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.gravity = Gravity.CENTER;
        cardView.setLayoutParams(layoutParams);

        // requireNonNull fails fast with NullPointerException if the dialog has no window, instead
        // of failing later inside setBackgroundDrawable.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        return dialog;
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Counts the device as connected only when an active network exists and is both available and
     * connected. A null active network, for example in airplane mode, gives false. When not
     * connected it also shows a toast. Any exception, such as a missing service, is logged and
     * reported as not connected.
     */
    public static boolean isNetworkConnected(Context context) {
        boolean connected;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            connected = activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected();
            if (!connected) {
                showToastMessage(context, "No connection available!");
            }
            return connected;
        } catch (Exception e) {
            Log.e("Connectivity Exception", e.getMessage());
            return false;
        }
    }

    /**
     * Returns the dialog unshown, with a spinner and no cancel by back press. An empty message
     * leaves the message unset. A null message throws on equals, so pass an empty string for none.
     */
    public static ProgressDialog createProgressDialog(Context ctx, String title, String message) {
        ProgressDialog progressDialog = new ProgressDialog(ctx);
        progressDialog.setTitle(title);
        if (!message.equals("")) {
            progressDialog.setMessage(message);
        }
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        return progressDialog;
    }

    /**
     * Reads the errCode and errInfo attributes of Resp elements, matching tag and attribute names
     * case-insensitively, into a two-slot array {errCode, errInfo}. A slot keeps "na" when its
     * attribute never appears. A later Resp overwrites whichever of the two attributes it carries.
     * For example, <Resp errCode="E1" errInfo="x"/> gives {"E1", "x"}. Malformed XML throws
     * XmlPullParserException.
     */
    public static String[] parseResponse(String xml) throws XmlPullParserException, IOException {

        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser xpp = factory.newPullParser();

        xpp.setInput(new StringReader(xml));

        String[] array = {"na", "na"};

        // next() reports only document, tag and text events, so the loop ends once END_DOCUMENT is
        // reached. Only START_TAG events are inspected for attributes.
        int eventType = xpp.getEventType();
        // xmlpullparser constants
        while (eventType != XmlPullParser.END_DOCUMENT) {

            if (eventType == XmlPullParser.START_DOCUMENT) {
                System.out.println("Start document");
            } else if (eventType == XmlPullParser.START_TAG) {

                if (xpp.getName().equalsIgnoreCase("Resp")) {

                    int attrCount = xpp.getAttributeCount();

                    for (int i = 0; i < attrCount; i++) {

                        System.out.println(xpp.getAttributeName(i));

                        if (xpp.getAttributeName(i).equalsIgnoreCase("errCode")) {
                            array[0] = xpp.getAttributeValue(i);
                            System.out.println("errCode : " + xpp.getAttributeValue(i));
                        }

                        if (xpp.getAttributeName(i).equalsIgnoreCase("errInfo")) {
                            array[1] = xpp.getAttributeValue(i);
                            System.out.println("errInfo : " + xpp.getAttributeValue(i));
                        }
                    }
                }


            }
            eventType = xpp.next();
        }

        return array;
    }

    /**
     * Toggles rather than shows: if the soft keyboard is already open, this call hides it.
     */
    public static void toggleKeyboard(Context ctx) {
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

    /**
     * Scales dp by the display density without rounding, so 16 dp at density 2.0 gives 32.0 and 15
     * dp at 1.5 gives 22.5.
     */
    public static float dpToPx(Context ctx, int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, ctx.getResources().getDisplayMetrics());
    }

    /**
     * Opens a picker preset to today. The chosen date goes to the shared DatePickerListener
     * instance, not back to the caller. Calendar.MONTH is zero based, which is also what
     * DatePickerDialog expects.
     */
    public static void showDatePicker(Context ctx) {
        Calendar cal = Calendar.getInstance();
        int y = cal.get(Calendar.YEAR);
        int m = cal.get(Calendar.MONTH);
        int d = cal.get(Calendar.DATE);

        DatePickerDialog dialog = new DatePickerDialog(ctx, DatePickerListener.INSTANCE, y, m, d);
        dialog.show();
    }

    /**
     * Unlike showToast, this tolerates null: a null message shows empty text and a null context
     * shows nothing.
     */
    public static void showToastMessage(Context context, String message) {
        if (message == null) {
            message = "";
        }

        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the recharge confirmation layout through createLayoutDialog, so it has the same card
     * sizing and is already visible.
     */
    public static Dialog createPaymentDialog(Context ctx) {
        return createLayoutDialog(ctx, R.layout.dialog_common_recharge_comfirm);
    }

    /**
     * Shows the report search layout the same way; the returned dialog is already visible.
     */
    public static Dialog createReportSearchDialog(Context ctx) {
        return createLayoutDialog(ctx, R.layout.dialog_report_search1);
    }

    /**
     * Shows the transaction status dialog: 1 success, 2 failed, 3 or 18 pending, anything else an alert.
     */
    public static Dialog showTransactionStatusDialog(Context context, String message, int status) {
        // The layout must provide tv_heading and lottie_transaction_status, or the calls below
        // throw. The dialog is already showing before its content is filled in.
        Dialog dialog = createLayoutDialog(context, R.layout.dialog_success_failed);
        TextView headingView = dialog.findViewById(R.id.tv_heading);
        LottieAnimationView statusAnimation = dialog.findViewById(R.id.lottie_transaction_status);
        headingView.setText(message);

        if (status == 1) {
            statusAnimation.setAnimation("lottie_success.json");
            statusAnimation.playAnimation();
            headingView.setTextColor(ContextCompat.getColor(context, R.color.success));
        } else if (status == 2) {
            statusAnimation.setAnimation("lottie_failed.json");
            statusAnimation.playAnimation();
            headingView.setTextColor(ContextCompat.getColor(context, R.color.failed));
        } else {
            // Pending and alert statuses share the smaller 16 sp heading; success and failure keep
            // the size from the layout.
            int colorRes;
            if (status == 3 || status == 18) {
                statusAnimation.setAnimation("lottie_pending.json");
                statusAnimation.playAnimation();
                colorRes = R.color.warning;
            } else {
                statusAnimation.setAnimation("lottie_alert.json");
                statusAnimation.playAnimation();
                colorRes = R.color.text_color_2;
            }
            headingView.setTextColor(ContextCompat.getColor(context, colorRes));
            headingView.setTextSize(16.0F);
        }
        return dialog;
    }

    public static CornerTreatment createCornerTreatment(int cornerFamily) {
        // cornerFamily 1 selects the cut corner. Every other value selects the rounded one.
        if (cornerFamily == 1) {
            return new CutCornerTreatment();
        }
        return new RoundedCornerTreatment();
    }

    /**
     * Plays two animators together. One animates the widget's RevealInfo toward a circle at (x, y)
     * with maxRadius. The other is a platform circular reveal that clips the view from the current
     * radius outward. revealView must also be a View, or the cast throws ClassCastException. x and
     * y are truncated to whole pixels for the platform reveal, so 10.9 becomes 10.
     */
    public static Animator createRevealAnimator(
            CircularRevealWidget revealView, float x, float y, float maxRadius) {
        Animator revealInfoAnimator =
                ObjectAnimator.ofObject(
                        revealView,
                        CircularRevealWidget.CircularRevealProperty.CIRCULAR_REVEAL,
                        CircularRevealWidget.CircularRevealEvaluator.CIRCULAR_REVEAL,
                        new CircularRevealWidget.RevealInfo(x, y, maxRadius));

        // The current RevealInfo supplies the start radius. If it is missing, the method throws
        // before the platform reveal is built.
        CircularRevealWidget.RevealInfo revealInfo = revealView.getRevealInfo();
        if (revealInfo == null) {
            throw new IllegalStateException(
                    "Caller must set a non-null RevealInfo before calling this.");
        }
        float startRadius = revealInfo.radius;
        Animator circularRevealAnimator =
                ViewAnimationUtils.createCircularReveal(
                        (View) revealView, (int) x, (int) y, startRadius, maxRadius);

        AnimatorSet revealAnimatorSet = new AnimatorSet();
        revealAnimatorSet.playTogether(revealInfoAnimator, circularRevealAnimator);
        return revealAnimatorSet;
    }

    /**
     * Returns the raw data of the resolved attribute, such as a colour int. If the theme lacks the
     * attribute, it throws with a message naming the caller label and the attribute's resource
     * name.
     */
    public static int getThemeAttrOrThrow(Context context, @AttrRes int attribute, String message) {
        TypedValue value = resolveThemeAttribute(context, attribute);
        if (value == null) {
            throw new IllegalArgumentException(
                    String.format(
                            "%1$s requires a value for the %2$s attribute to be set in your app theme."
                                    + " You can either set the attribute in your theme or update your theme to inherit from Theme"
                                    + ".MaterialComponents (or a descendant).",
                            message, context.getResources().getResourceName(attribute)));
        }
        return value.data;
    }

    /**
     * Uses the view's canonical class name as the label in the error message.
     */
    public static int getThemeAttrOrThrow(View view, @AttrRes int attribute) {
        return getThemeAttrOrThrow(view.getContext(), attribute, view.getClass().getCanonicalName());
    }

    /**
     * Same lookup, but returns def instead of throwing when the theme lacks the attribute.
     */
    public static int getThemeAttrOrDefault(Context context, @AttrRes int attribute, int def) {
        TypedValue value = resolveThemeAttribute(context, attribute);
        return value != null ? value.data : def;
    }

    /**
     * The bound is inclusive: a font scale of exactly 2.0 counts as extra large.
     */
    public static boolean isExtraLargeFontScale(Context context) {
        return context.getResources().getConfiguration().fontScale >= 2.0f;
    }

    /**
     * A scale of 1.15 is not large and 1.3 is. Any scale that is extra large is also large.
     */
    public static boolean isLargeFontScale(Context context) {
        return context.getResources().getConfiguration().fontScale >= 1.3f;
    }

    /**
     * Prefers loading the referenced resource through AppCompatResources. It falls back to the
     * TypedArray's own getDrawable when the attribute is absent, is not a resource reference (id
     * 0), or loads as null. For an absent attribute that fallback returns null.
     */
    public static Drawable resolveDrawable(Context context, TypedArray a, int index) {
        if (a.hasValue(index)) {
            int resourceId = a.getResourceId(index, 0);
            if (resourceId != 0) {
                Drawable drawable = AppCompatResources.getDrawable(
                        context, resourceId);
                if (drawable != null) {
                    return drawable;
                }
            }
        }
        return a.getDrawable(index);
    }

    /**
     * Same order as resolveDrawable: the referenced colour state list is loaded through
     * AppCompatResources first. A literal colour value has resource id 0 and goes straight to the
     * TypedArray fallback.
     */
    public static ColorStateList resolveColorStateList(Context context, TypedArray a, int index) {
        if (a.hasValue(index)) {
            int resourceId = a.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList cs = AppCompatResources.getColorStateList(context, resourceId);
                if (cs != null) {
                    return cs;
                }
            }
        }
        return a.getColorStateList(index);
    }

    /**
     * Scans only the toolbar's direct children and returns the first TextView whose text equals
     * text. TextUtils.equals treats two nulls as equal. Null is returned when no child matches.
     */
    @Nullable
    public static TextView findToolbarTextView(Toolbar toolbar, CharSequence text) {

        for (int i = 0; i < toolbar.getChildCount(); i++) {
            final View child = toolbar.getChildAt(i);
            if (child instanceof TextView) {
                final TextView tv = (TextView) child;
                if (TextUtils.equals(tv.getText(), text)) {
                    return tv;
                }
            }
        }
        return null;
    }

    /**
     * getLayoutDirection gives the resolved direction, so an inherited right-to-left locale also
     * yields true.
     */
    public static boolean isLayoutRtl(View view) {
        return view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Both the OK button and cancellation by back press get listeners that receive the dialog and
     * context. errorType 0 selects one short label and any other value selects the other.
     */
    public static void showVolleyErrorDialog(Context ctx, int errorType) {
        final Dialog dialog = createLayoutDialog(ctx, R.layout.dialog_volley_error);
        Button btn_ok = dialog.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new ErrorDialogOkListener(dialog, ctx));
        TextView tv_error_type = dialog.findViewById(R.id.tv_errorType);
        tv_error_type.setText(errorType == 0 ? "(e)" : "(c)");

        dialog.setOnCancelListener(new ErrorDialogCancelListener(dialog, ctx));
        dialog.show();
    }

    /**
     * Like showDatePicker but limits the selectable range. minDate is in epoch milliseconds. When
     * maxDate is true, the current instant becomes the latest selectable date. The result goes to
     * the shared RangeDatePickerListener instance.
     */
    public static void showDatePickerWithRange(Context ctx, long minDate, boolean maxDate) {
        Calendar cal = Calendar.getInstance();
        int y = cal.get(Calendar.YEAR);
        int m = cal.get(Calendar.MONTH);
        int d = cal.get(Calendar.DATE);

        DatePickerDialog dialog = new DatePickerDialog(ctx, RangeDatePickerListener.INSTANCE, y, m, d);
        dialog.getDatePicker().setMinDate(minDate);
        if (maxDate) {
            dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        }
        dialog.show();
    }

    /**
     * Starts MainActivity as the root of a fresh task and clears every activity in the current
     * one. FLAG_ACTIVITY_CLEAR_TASK only takes effect together with FLAG_ACTIVITY_NEW_TASK, and
     * NEW_TASK also lets a non-activity context start it.
     */
    public static void openMainActivity(Context ctx, String data, int flags) {
        Intent intent = new Intent(ctx, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ctx.startActivity(intent);
    }

    /**
     * When the app-wide appInProgress flag is set, opens AppInProgressActivity with extra "type"
     * set to 2. It then finishes the calling activity so back does not return to it. Otherwise it
     * does nothing.
     */
    public static void openAppInProgressIfNeeded(Activity ctx) {
        if (MyApplication.appInProgress) {
            Intent intent = new Intent(ctx, AppInProgressActivity.class);
            intent.putExtra("type", 2);
            ctx.startActivity(intent);
            ctx.finish();
        }
    }

    public static void requestPageRefresh(Context ctx) {
        // The URL takes the form pageRefreshUrl?userId=value&token=value, with values
        // read from the session.
        String url = ApiEndpoints.pageRefreshUrl +
                "?" +
                ApiEndpoints.USER_ID_KEY +
                "=" +
                SessionManager.getInstance(ctx).getUserId() + "&" + ApiEndpoints.TOKEN_KEY + "="
                + SessionManager.getInstance(ctx).getToken();
        // A GET whose JSON result goes to a RefreshResponseListener bound to this context.
        // Failures go to the shared RefreshErrorListener.
        com.android.volley.Request<org.json.JSONObject> jsonObjReq = new ApiRequest(com.android.volley.Request.Method.GET, url,
                new RefreshResponseListener(ctx), RefreshErrorListener.INSTANCE);


        // The request goes through the app-wide RequestManager queue, so it runs off the calling
        // thread and this method returns at once.
        RequestManager.getInstance(ctx).addToRequestQueue(jsonObjReq);
        // TimeUnit turns 0 seconds into a 0 ms timeout value, and with 0 retries and multiplier
        // 1.0 a failed attempt is not repeated.
        jsonObjReq.setRetryPolicy(new com.android.volley.DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(0), 0, 1.0F));
    }

    public static void showView(View view) {
        view.setVisibility(View.VISIBLE);
    }

    /**
     * GONE rather than INVISIBLE, so the hidden view also gives up its layout space.
     */
    public static void hideView(View view) {
        view.setVisibility(View.GONE);
    }

    /**
     * Scales the alpha of the int passed as alpha by alphaMultiplier, with rounding, then
     * composites that colour over color. For example, alpha 0x80FF0000 with multiplier 0.5 becomes
     * alpha round(128 × 0.5) = 64 before compositing.
     */
    public static int blendColorAlpha(int color, int alpha, float alphaMultiplier) {
        return ColorUtils.compositeColors(ColorUtils.setAlphaComponent(alpha, Math.round(Color.alpha(alpha) * alphaMultiplier)), color);
    }

    /**
     * fraction is applied directly as the elevation of a MaterialShapeDrawable background. Any
     * other background, including none, is left unchanged.
     */
    public static void setShadowAlpha(View child, float fraction) {
        Drawable drawable = child.getBackground();
        if (drawable instanceof MaterialShapeDrawable) {
            MaterialShapeDrawable shapeDrawable = (MaterialShapeDrawable) drawable;
            // The elevation is set only when the fraction actually changes.
            if (shapeDrawable.getElevation() != fraction) {
                shapeDrawable.setElevation(fraction);

            }
        }
    }

    public static void setParentAbsoluteElevation(View view, MaterialShapeDrawable drawable) {
        // Does nothing unless the drawable's elevation overlay is enabled.
        if (drawable.isElevationOverlayEnabled()) {
            // sum of the elevations of all parent views
            float parentElevation = 0.0F;
            // The walk continues while the parent is a View and stops at the view root, which is
            // not one. A detached view therefore sums to 0.
            for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
                parentElevation += ((View) parent).getElevation();
            }
            if (drawable.getParentAbsoluteElevation() != parentElevation) {
                drawable.setParentAbsoluteElevation(parentElevation);
            }
        }
    }

    public static void playAnimatorsTogether(AnimatorSet mergeAnimatorSet, List<Animator> animators) {
        long totalDuration = 0;
        // Find the total duration of the animators, including their start delays.
        for (int i = 0, count = animators.size(); i < count; i++) {
            Animator animator = animators.get(i);
            // Adds each start delay to its duration: delay 100 with duration 300, and delay 0 with
            // duration 350, give a total of 400.
            totalDuration = Math.max(totalDuration, animator.getStartDelay() + animator.getDuration());
        }
        // Dummy animator that runs as long as the longest animator in the set, so the set
        // covers the full duration.
        ValueAnimator dummyAnimatorForTotalDuration = ValueAnimator.ofInt(0, 0);
        dummyAnimatorForTotalDuration.setDuration(totalDuration);
        //noinspection UnnecessaryLocalVariable
        Animator dummyAnimator = dummyAnimatorForTotalDuration;
        // Inserting at index 0 modifies the caller's list, so the list must be modifiable; an
        // unmodifiable list throws UnsupportedOperationException. An empty list still gets a
        // zero-length dummy.
        animators.add(0, dummyAnimator);
        mergeAnimatorSet.playTogether(animators);
    }

    /**
     * Throws IllegalArgumentException with no message when b is false, and does nothing otherwise.
     */
    public static void checkArgument(boolean b) {
        if (!b) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Restores full opacity, enabled and clickable on every view passed; passing no views does
     * nothing.
     */
    public static void enableViews(View... views) {
        for (View view : views) {
            view.setAlpha(1.0F);
            view.setEnabled(true);
            view.setClickable(true);
        }
    }

    /**
     * Date holds only epoch milliseconds, so this is the current instant whatever the calendar's
     * time zone.
     */
    public static Date getCurrentDate() {
        long now = Calendar.getInstance().getTimeInMillis();
        return new Date(now);
    }

    // two minutes after the current time
    public static Date getDateTwoMinutesLater() {
        long now = Calendar.getInstance().getTimeInMillis();
        // 120000 ms is 2 × 60 × 1000, added to the current instant's epoch milliseconds.
        return new Date(now + 120000L);
    }

    /**
     * Returns a {@link PorterDuff.Mode} given an integer that corresponds to the
     * {@link PorterDuff.Mode} values. If the passed integer flag cannot
     * be resolved, the provided default mode is returned.
     *
     * @param modeFlag    corresponding to the value from PorterDuff.Mode
     * @param defaultMode mode to return if the passed modeFlag cannot be resolved into a Mode
     * @return the corresponding PorterDuff.Mode from the passed flag
     */
    @NonNull
    public static PorterDuff.Mode toPorterDuffMode(int modeFlag, @NonNull PorterDuff.Mode defaultMode) {
        // Only these six flags map to modes; every other value, such as 7, returns defaultMode.
        switch (modeFlag) {
            case 3:
                return PorterDuff.Mode.SRC_OVER;
            case 5:
                return PorterDuff.Mode.SRC_IN;
            case 9:
                return PorterDuff.Mode.SRC_ATOP;
            case 14:
                return PorterDuff.Mode.MULTIPLY;
            case 15:
                return PorterDuff.Mode.SCREEN;
            case 16:
                return PorterDuff.Mode.ADD;
            default: // fall out
        }

        return defaultMode;
    }

}
