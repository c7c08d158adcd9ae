/*
 * Five bare constants with no fields, so each report's settings are decided where they are
 * compared.
 */
package app.core.net.model;

/**
 * The kind of report a report screen lists; sent between screens as the "REPORT_TYPE" and
 * "report_type" extras.
 */
public enum ReportType {
    RECHARGE_REPORT, ACCOUNT_STATEMENT, MONEY_REPORT, REFUNDED_REPORT, AEPS_REPORT
}
