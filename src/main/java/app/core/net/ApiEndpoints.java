/*
 * Builds each backend URL as a public static String by appending a path to BASE_URL, next to the
 * names of common request parameters. Callers such as VerifyAccountClickListener pass these to
 * their requests and choose the HTTP method themselves. Some fields are second names for the same
 * String, so either name reaches the same path.
 */
package app.core.net;

/**
 * The backend's URLs, all under one base URL. The base is a setting: the system property
 * "peltevel.api.base", by default a server on this machine.
 */
public class ApiEndpoints {
    /**
     * Read once, when the class is first initialized, so the property must be set before any code
     * touches ApiEndpoints; setting it later changes nothing. Paths are appended with no
     * separator, so a custom base must end with a slash, as the default does.
     */
    public static final String BASE_URL = System.getProperty("peltevel.api.base", "http://127.0.0.1:8080/api/");

    // Parameter names: user id, token, login password; and the key the login fields are encrypted with.
    public static final String USER_ID_KEY = "userId";
    /**
     * These are compile-time constants, so code that uses them gets the value copied in when it is
     * compiled.
     */
    public static final String TOKEN_KEY = "token";
    public static final String PASSWORD_KEY = "password";
    /**
     * Does not depend on BASE_URL, so pointing the app at another server leaves it unchanged.
     */
    public static final String clientKey = "peltevel-client-key";

    // Login and account
    public static final String agentLoginUrl = BASE_URL + "login";
    /**
     * BASE_URL is not a compile-time constant, so none of these URLs are copied into callers; each
     * is built once, during class initialization.
     */
    public static final String newDeviceVerificationUrl = BASE_URL + "device/verify";
    public static final String resendDeviceOtpUrl = BASE_URL + "device/resend-otp";
    public static final String forgetPasswordUrl = BASE_URL + "password/forget";
    public static final String storePasswordUrl = BASE_URL + "password/store";
    public static final String changePasswordUrl = BASE_URL + "password/change";
    public static final String requestOtpUrl = BASE_URL + "pin/request-otp";
    public static final String generatePinUrl = BASE_URL + "pin/generate";
    public static final String pageRefreshUrl = BASE_URL + "page/refresh";
    public static final String BALANCE_DETAILS = BASE_URL + "balance";
    public static final String retailerDashboardUrl = BASE_URL + "dashboard";

    // Recharge and bill payment
    public static final String PROVIDER_LIST = BASE_URL + "providers";
    public static final String RECHARGE = BASE_URL + "recharge";
    public static final String BILL_PAYMENT = BASE_URL + "bill/payment";
    public static final String INSURANCE_PAYMENT = BASE_URL + "bill/insurance";
    public static final String FETCH_BILL = BASE_URL + "bill/fetch";
    /**
     * The same String object as FETCH_BILL, so both names reach bill/fetch.
     */
    public static final String FETCH_BILL_AMOUNTS_URL = FETCH_BILL;
    public static final String EXTRA_PARAM_URL = BASE_URL + "bill/extra-params";
    /**
     * The same object as EXTRA_PARAM_URL.
     */
    public static final String extraParamUrl = EXTRA_PARAM_URL;
    public static final String PAY_BILL_URL = BASE_URL + "bill/pay";
    /**
     * The same object as PAY_BILL_URL.
     */
    public static final String payBillUrl = PAY_BILL_URL;

    // AEPS
    public static final String aepsBankIdListUrl = BASE_URL + "aeps/banks";
    public static final String aepsTxnUrl = BASE_URL + "aeps/transaction";
    public static final String aepsBankDetailsUrl = BASE_URL + "aeps/bank-details";
    public static final String aepsSettlementAmountUrl = BASE_URL + "aeps/settlement";
    public static final String settlementToWalletUrl = BASE_URL + "aeps/settlement-to-wallet";
    public static final String ekycSendOtpUrl = BASE_URL + "aeps/ekyc/send-otp";
    public static final String ekycVerifyOtpUrl = BASE_URL + "aeps/ekyc/verify-otp";
    public static final String ekycBiometricUrl = BASE_URL + "aeps/ekyc/biometric";

    // Money transfer
    public static final String mobileVerificationUrl = BASE_URL + "dmt/sender";
    /**
     * Its path sits under dmt/sender, not dmt/beneficiary.
     */
    public static final String addBeneficiaryUrl = BASE_URL + "dmt/sender/register";
    public static final String verifyOtpUrl = BASE_URL + "dmt/otp/verify";
    public static final String deleteBeneficiaryUrl = BASE_URL + "dmt/beneficiary/delete";
    public static final String bankIfscCodeUrl = BASE_URL + "dmt/bank/ifsc";
    public static final String saveBeneficiaryUrl = BASE_URL + "dmt/beneficiary/save";
    public static final String reverifyBeneficiaryUrl = BASE_URL + "dmt/beneficiary/reverify";
    public static final String agentChargeAmountUrl = BASE_URL + "dmt/charge";
    public static final String moneyTransferPasswordUrl = BASE_URL + "dmt/transfer";
    public static final String beneficiaryListUrl = BASE_URL + "dmt/beneficiaries";
    public static final String deleteBeneficiaryOtpUrl = BASE_URL + "dmt/beneficiary/delete/confirm";
    public static final String dmtBankListUrl = BASE_URL + "dmt/banks";
    /**
     * VerifyAccountClickListener posts a BeneficiaryRequest here.
     */
    public static final String accountVerifyUrl = BASE_URL + "dmt/account/verify";

    // Reports
    public static final String allReportsUrl = BASE_URL + "reports/all";
    public static final String aepsReportUrl = BASE_URL + "reports/aeps";
    public static final String summaryReportUrl = BASE_URL + "reports/summary";
    public static final String accountSummaryUrl = BASE_URL + "reports/account-summary";
    public static final String paymentReportUrl = BASE_URL + "reports/payment";
    public static final String fundRequestReportUrl = BASE_URL + "reports/fund-request";
    public static final String matmFetchDataUrl = BASE_URL + "reports/matm";
    public static final String STATUS_CHECK_URL = BASE_URL + "reports/status-check";
    public static final String RECHARGE_STATUS_CHECK_URL = BASE_URL + "reports/recharge-status-check";
    public static final String pullBackUrl = BASE_URL + "reports/pull-back";
    public static final String invoiceSlipUrl = BASE_URL + "reports/invoice";
    /**
     * Listed with the reports, but its path sits under fund/, next to the member URLs below.
     */
    public static final String approveRequest = BASE_URL + "fund/approve";

    // Funds and members
    public static final String distFundListUrl = BASE_URL + "fund/distributors";
    public static final String memberListUrl = BASE_URL + "fund/members";
    public static final String fundTransferUrl = BASE_URL + "fund/transfer";
    public static final String fundReturnUrl = BASE_URL + "fund/return";
    public static final String fundRequestViewUrl = BASE_URL + "fund/requests";
    public static final String fundRequestBankListUrl = BASE_URL + "fund/banks";
    public static final String cashDepositChargeUrl = BASE_URL + "fund/cash-deposit-charge";
    /**
     * Its path is fund/commission, whatever the field name suggests.
     */
    public static final String requestFundUrl = BASE_URL + "fund/commission";
    public static final String fundRequestSaveUrl = BASE_URL + "fund/request";

    // Micro ATM
    public static final String matmStoreUrl = BASE_URL + "matm/store";
    /**
     * Sits next to matmStoreUrl under matm/.
     */
    public static final String matmStatusUrl = BASE_URL + "matm/status";
}
