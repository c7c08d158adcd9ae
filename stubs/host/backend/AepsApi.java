package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static backend.BackendServer.amount;
import static backend.BackendServer.map;
import static backend.BackendServer.money;

/**
 * Backend stand-in: the AEPS endpoints (transactions, settlement, eKYC), answered from
 * the "aeps" part of the state: banks (IIN, name), customers' bank accounts by Aadhaar with their
 * balance and statement, the users allowed to settle to the wallet, settlement accounts and eKYC
 * requests. The retailer's AEPS balance is users[].aeps_balance.
 */
public final class AepsApi {
    private static final Pattern RESP = Pattern.compile("<Resp\\b[^>]*\\berrCode=\"([^\"]*)\"");
    private static final Pattern DATA = Pattern.compile("<Data\\b[^>]*>([^<]+)</Data>");

    static void register(BackendServer s) {
        s.on("aeps/banks", r -> {
            if (r.user() == null) {
                return BackendServer.tokenMismatch();
            }
            Map<String, Object> banks = new LinkedHashMap<>();
            for (Map<String, Object> bank : list(s, "banks")) {
                banks.put((String) bank.get("name"), bank.get("iin"));
            }
            return map("status", "1", "message", "Bank list", "data", banks);
        });
        s.on("aeps/transaction", r -> {
            Map<String, Object> user = r.user();
            if (user == null) {
                return BackendServer.tokenMismatch();
            }
            String type = r.p("transactionType");
            String title = type.equals("CW") ? "Cash Withdrawal" : type.equals("BE") ? "Balance Enquiry"
                    : type.equals("MS") ? "Mini Statement" : null;
            Map<String, Object> bank = find(s, "banks", "iin", r.p("IIN"));
            String pidError = pidError(r.p("txtPidData"));
            if (title == null || bank == null || pidError != null) {
                return map("status", "0", "message", title == null ? "Invalid transaction type"
                        : bank == null ? "Select a valid bank" : pidError);
            }
            Map<String, Object> customer = null;
            for (Map<String, Object> c : list(s, "customers")) {
                if (c.get("aadhaar").equals(r.p("aadhaarNumber")) && c.get("iin").equals(r.p("IIN"))) {
                    customer = c;
                }
            }
            if (customer == null) {
                return map("status", "0", "message", "No account of this Aadhaar number in " + bank.get("name"));
            }
            double amount = type.equals("CW") ? amount(r.p("amount")) : 0;
            if (type.equals("CW") && !s.debit(customer, "balance", amount)) {
                return map("status", "0", "message", amount <= 0 ? "Invalid amount" : "Insufficient balance in the customer's account");
            }
            String rrn = String.format(Locale.US, "%012d", (long) (s.random.nextDouble() * 1e12));
            Map<String, Object> txn = s.record(user, "AEPS", map("number", r.p("aadhaarNumber"),
                    "customer_number", r.p("customerNumber"), "bank_name", bank.get("name"), "mode", type,
                    "amount", money(amount), "utr", rrn, "status", "SUCCESS"));
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> statement = (List<Map<String, Object>>) customer.computeIfAbsent("statement", k -> new ArrayList<>());
            if (type.equals("CW")) {
                s.credit(user, "aeps_balance", amount);
                statement.add(map("date", ((String) txn.get("date")).substring(0, 10), "txnType", "Dr",
                        "amount", money(amount), "narration", "AEPS CW " + rrn));
            }
            String aadhaar = r.p("aadhaarNumber");
            Map<String, Object> answer = map("status", "1", "message", title + " successful",
                    "statusMessage", "Transaction Successful", "bankRef", rrn, "transactonAmount", money(amount),
                    "transactionType", title, "txnId", "AEPS" + txn.get("id"), "txnTime", txn.get("date"),
                    "availableAmount", customer.get("balance"), "customerNumber", r.p("customerNumber"),
                    "number", "XXXXXXXX" + aadhaar.substring(aadhaar.length() - 4));
            if (type.equals("MS")) {
                answer.put("miniStatement", new ArrayList<>(statement.subList(Math.max(0, statement.size() - 10), statement.size())));
            }
            return answer;
        });
        s.on("aeps/bank-details", r -> {
            Map<String, Object> user = r.user();
            if (user == null) {
                return BackendServer.tokenMismatch();
            }
            if (r.method.equals("POST")) {
                return addAccount(s, user, r);
            }
            boolean toWallet = walletAllowed(s, user);
            List<Object> accounts = new ArrayList<>();
            for (Map<String, Object> account : list(s, "accounts")) {
                if (String.valueOf(account.get("user_id")).equals(String.valueOf(user.get("id")))) {
                    accounts.add(map("account_number", account.get("account_number"), "bank_name", account.get("bank_name"),
                            "name", account.get("name"), "aepsBalance", user.get("aeps_balance"),
                            "beneficiaryId", account.get("beneficiaryId"), "status", account.get("status"),
                            "ifsc", account.get("ifsc")));
                }
            }
            Map<String, Object> banks = new LinkedHashMap<>();
            for (Map<String, Object> bank : list(s, "banks")) {
                banks.put((String) bank.get("iin"), bank.get("name"));
            }
            return map("status", "1", "message", toWallet ? "Settlement accounts" : "Settlement to wallet is not allowed for your account",
                    "isSettlementAllowedToWallet", toWallet ? "1" : "0", "aepsBalance", user.get("aeps_balance"),
                    "accountList", accounts, "bankList", banks);
        });
        s.on("aeps/settlement-to-wallet", r -> {
            Map<String, Object> user = r.user();
            if (user == null) {
                return BackendServer.tokenMismatch();
            }
            if (!walletAllowed(s, user)) {
                return map("status", "0", "message", "Settlement to wallet is not allowed for your account");
            }
            return settle(s, user, r, null);
        });
        s.on("aeps/settlement", r -> {
            Map<String, Object> user = r.user();
            if (user == null) {
                return BackendServer.tokenMismatch();
            }
            Map<String, Object> account = null;
            for (Map<String, Object> a : list(s, "accounts")) {
                if (String.valueOf(a.get("user_id")).equals(String.valueOf(user.get("id")))
                        && String.valueOf(a.get("beneficiaryId")).equals(r.p("beneficiaryId"))) {
                    account = a;
                }
            }
            if (account == null || !"Active".equals(account.get("status"))) {
                return map("status", "0", "message", account == null ? "Select a valid account" : "This account is not active");
            }
            return settle(s, user, r, account);
        });
        s.on("aeps/ekyc/send-otp", r -> {
            Map<String, Object> user = r.user();
            if (user == null) {
                return BackendServer.tokenMismatch();
            }
            if (!r.p("aadhaarNumber").matches("\\d{12}")) {
                return map("status", "0", "message", "Enter a valid Aadhaar number");
            }
            Map<String, Object> ekyc = find(s, "ekyc", "user_id", user.get("id"));
            if (ekyc != null && "COMPLETED".equals(ekyc.get("status"))) {
                return map("status", "0", "message", "eKYC is already completed");
            }
            if (ekyc == null) {
                ekyc = map("user_id", user.get("id"));
                list(s, "ekyc").add(ekyc);
            }
            ekyc.putAll(map("aadhaar", r.p("aadhaarNumber"), "otp", s.newOtp(), "status", "OTP_SENT"));
            return map("status", "1", "message", "OTP sent to your registered mobile number");
        });
        s.on("aeps/ekyc/verify-otp", r -> {
            Map<String, Object> user = r.user();
            if (user == null) {
                return BackendServer.tokenMismatch();
            }
            Map<String, Object> ekyc = find(s, "ekyc", "user_id", user.get("id"));
            if (ekyc == null || !"OTP_SENT".equals(ekyc.get("status")) || !ekyc.get("aadhaar").equals(r.p("aadhaarNumber"))
                    || !ekyc.get("otp").equals(r.p("otp"))) {
                return map("status", "0", "message", "Invalid OTP");
            }
            ekyc.put("status", "OTP_VERIFIED");
            return map("status", "1", "message", "OTP verified");
        });
        s.on("aeps/ekyc/biometric", r -> {
            Map<String, Object> user = r.user();
            if (user == null) {
                return BackendServer.tokenMismatch();
            }
            Map<String, Object> ekyc = find(s, "ekyc", "user_id", user.get("id"));
            String pidError = pidError(r.p("txtPidData"));
            if (ekyc == null || !"OTP_VERIFIED".equals(ekyc.get("status")) || !ekyc.get("aadhaar").equals(r.p("aadhaarNumber"))) {
                return map("status", "0", "message", "Verify the OTP first");
            }
            if (find(s, "banks", "iin", r.p("IIN")) == null || pidError != null) {
                return map("status", "0", "message", pidError == null ? "Select a valid bank" : pidError);
            }
            ekyc.putAll(map("status", "COMPLETED", "iin", r.p("IIN"), "device", r.p("deviceName"), "date", BackendServer.now()));
            return map("status", "1", "message", "eKYC completed successfully");
        });
    }

    private static Object addAccount(BackendServer s, Map<String, Object> user, BackendServer.Request r) {
        String error = !r.p("account_number").matches("\\d{9,18}") ? "Enter a valid account number"
                : !r.p("ifsc").toUpperCase(Locale.US).matches("[A-Z]{4}0[A-Z0-9]{6}") ? "Enter a valid IFSC code"
                : r.p("name").trim().isEmpty() ? "Enter the account holder's name"
                : find(s, "banks", "name", r.p("bankName")) == null ? "Select a valid bank" : null;
        for (Map<String, Object> a : list(s, "accounts")) {
            if (error == null && String.valueOf(a.get("user_id")).equals(String.valueOf(user.get("id")))
                    && a.get("account_number").equals(r.p("account_number"))) {
                error = "This account is already added";
            }
        }
        if (error != null) {
            return map("status", "0", "message", error);
        }
        long id = 0;
        for (Map<String, Object> a : list(s, "accounts")) {
            id = Math.max(id, Long.parseLong(String.valueOf(a.get("beneficiaryId"))));
        }
        list(s, "accounts").add(map("user_id", user.get("id"), "beneficiaryId", String.valueOf(id + 1),
                "account_number", r.p("account_number"), "bank_name", r.p("bankName"), "name", r.p("name").trim(),
                "ifsc", r.p("ifsc").toUpperCase(Locale.US), "status", "Active"));
        return map("status", "1", "message", "Bank account added successfully");
    }

    /** Moves amount from the user's AEPS balance to the wallet (account null) or to the account. */
    private static Object settle(BackendServer s, Map<String, Object> user, BackendServer.Request r, Map<String, Object> account) {
        double amount = amount(r.p("amount"));
        if (!s.debit(user, "aeps_balance", amount)) {
            return map("status", "0", "message", amount <= 0 ? "Invalid amount" : "Insufficient AEPS balance");
        }
        if (account == null) {
            s.credit(user, "balance", amount);
        }
        s.record(user, "AEPS SETTLEMENT", map("number", account == null ? "WALLET" : account.get("account_number"),
                "bank_name", account == null ? "" : account.get("bank_name"), "amount", money(amount),
                "remark", r.p("remark"), "status", "SUCCESS"));
        return map("status", "1", "message", "Rs " + money(amount) + (account == null ? " transferred to your wallet"
                : " settled to account " + account.get("account_number")));
    }

    private static boolean walletAllowed(BackendServer s, Map<String, Object> user) {
        for (Object id : (List<?>) (List<?>) list(s, "wallet_settlement_users")) {
            if (String.valueOf(id).equals(String.valueOf(user.get("id")))) {
                return true;
            }
        }
        return false;
    }

    /** Why the PID block of a capture can't be used, or null when it holds a successful capture. */
    static String pidError(String pid) {
        Matcher resp = RESP.matcher(pid);
        if (!resp.find()) {
            return "Capture the fingerprint first";
        }
        return !resp.group(1).equals("0") ? "Fingerprint capture failed" : !DATA.matcher(pid).find() ? "The capture holds no biometric data" : null;
    }

    private static List<Map<String, Object>> list(BackendServer s, String key) {
        return s.list("aeps", key);
    }

    private static Map<String, Object> find(BackendServer s, String listKey, String field, Object value) {
        return BackendServer.find(list(s, listKey), field, value);
    }
}
