/*
 * Holds a PaymentReportFragment and is installed as the report adapter's listener; it declares no
 * methods of its own.
 */
package app.report.ui;

public final class PaymentReportClickHandler {
    public final PaymentReportFragment fragment;
    public PaymentReportClickHandler(final PaymentReportFragment fragment) {
        this.fragment = fragment;
    }
}
