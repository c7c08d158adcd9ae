/*
 * Immutable holder for a single ReportResponseHandler reference.
 */
package app.home;

public final class UserHolder {

    public final ReportResponseHandler user;

    public UserHolder(ReportResponseHandler user) {
        this.user = user;
    }
}
