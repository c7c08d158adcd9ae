package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static backend.BackendServer.amount;
import static backend.BackendServer.map;
import static backend.BackendServer.money;

/**
 * Backend stand-in: the money transfer endpoints, answered from the "dmt" part of the
 * state: remitters (senders) with their remaining limit and pending OTP, their beneficiaries, banks
 * with their IFSC, the bank accounts that name verification knows, and the transfers. The
 * retailer's wallet is users[].balance, the transfer PIN users[].pin.
 */
public final class DmtApi {
    static void register(BackendServer s) {
        s.on("dmt/sender", r -> {
            if (r.user() == null) {
                return BackendServer.tokenMismatch();
            }
            Map<String, Object> remitter = find(s, "remitters", "mobile", r.p("mobile_number"));
            if (!r.p("mobile_number").matches("\\d{10}")) {
                return map("status", "4", "message", "Enter a valid mobile number");
            }
            if (remitter == null) {
                return map("status", "0", "message", "Sender is not registered");
            }
            if (!Boolean.TRUE.equals(remitter.get("verified"))) {
                remitter.put("otp", otp(s));
                return map("status", "2", "message", "OTP sent to " + remitter.get("mobile"));
            }
            return map("status", "1", "message", "Sender found", "data", map("mobile", remitter.get("mobile"),
                    "fname", remitter.get("fname"), "lname", remitter.get("lname"), "rem_bal", remitter.get("limit"),
                    "verify", "1"));
        });
        s.on("dmt/sender/register", r -> {
            if (r.user() == null) {
                return BackendServer.tokenMismatch();
            }
            Map<String, Object> remitter = find(s, "remitters", "mobile", r.p("mobile"));
            String refusal = !r.p("fname").matches("[A-Za-z ]+") ? "Enter a valid first name"
                    : !r.p("lname").matches("[A-Za-z ]+") ? "Enter a valid last name"
                    : !r.p("mobile").matches("\\d{10}") ? "Enter a valid mobile number"
                    : !r.p("wallet").matches("[01]") ? "Select a wallet type"
                    : remitter != null && Boolean.TRUE.equals(remitter.get("verified")) ? "Sender is already registered" : null;
            if (refusal != null) {
                return map("status", "0", "message", refusal);
            }
            if (remitter == null) {
                remitter = map("mobile", r.p("mobile"), "verified", false);
                list(s, "remitters").add(remitter);
            }
            remitter.put("fname", r.p("fname"));
            remitter.put("lname", r.p("lname"));
            remitter.put("wallet", r.p("wallet"));
            remitter.put("limit", r.p("wallet").equals("1") ? "50000.00" : "25000.00");
            remitter.put("otp", otp(s));
            return map("status", "1", "message", "OTP sent to " + r.p("mobile"));
        });
        s.on("dmt/otp/verify", r -> {
            if (r.user() == null) {
                return BackendServer.tokenMismatch();
            }
            Map<String, Object> remitter = find(s, "remitters", "mobile", r.p("mobile"));
            if (remitter == null || Boolean.TRUE.equals(remitter.get("verified")) || !r.p("otp").equals(remitter.get("otp"))) {
                return map("status", "0", "message", "Invalid OTP");
            }
            remitter.put("verified", true);
            remitter.remove("otp");
            return map("status", "1", "message", "Sender verified");
        });
        s.on("dmt/beneficiaries", r -> {
            if (r.user() == null) {
                return BackendServer.tokenMismatch();
            }
            Map<String, Object> remitter = verifiedRemitter(s, r.p("mobile_number"));
            if (remitter == null) {
                return map("status", "0", "message", "Sender is not registered");
            }
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map<String, Object> b : list(s, "beneficiaries")) {
                if (b.get("mobile").equals(remitter.get("mobile"))) {
                    data.add(map("id", b.get("id"), "name", b.get("name"), "bank_name", b.get("bank_name"),
                            "account_number", b.get("account_number"), "ifsc", b.get("ifsc"), "verify_status", b.get("verify_status")));
                }
            }
            return map("status", "1", "message", data.size() + " beneficiaries", "data", data);
        });
        s.on("dmt/banks", r -> {
            if (r.user() == null) {
                return BackendServer.tokenMismatch();
            }
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map<String, Object> bank : list(s, "banks")) {
                data.add(map("bank_id", bank.get("bank_id"), "bank_name", bank.get("bank_name")));
            }
            return map("status", "1", "message", "Bank list", "data", data);
        });
        s.on("dmt/bank/ifsc", r -> {
            if (r.user() == null) {
                return BackendServer.tokenMismatch();
            }
            Map<String, Object> bank = find(s, "banks", "bank_id", r.p("bank_id"));
            return bank == null ? map("status", "0", "message", "Unknown bank")
                    : map("status", "1", "message", "IFSC of " + bank.get("bank_name"), "ifsc", bank.get("ifsc"));
        });
        s.on("dmt/account/verify", r -> {
            if (r.user() == null) {
                return BackendServer.tokenMismatch();
            }
            Map<String, Object> account = account(s, r.p("accountNumber"), r.p("ifsc"));
            return account == null ? map("status", "0", "message", "Account not found at " + r.p("ifsc"))
                    : map("status", "1", "message", account.get("name"), "isVerified", 1);
        });
        s.on("dmt/beneficiary/save", r -> {
            if (r.user() == null) {
                return BackendServer.tokenMismatch();
            }
            Map<String, Object> remitter = verifiedRemitter(s, r.p("searchNnumber"));
            if (remitter == null || r.p("beniName").trim().isEmpty() || !r.p("accountNumber").matches("\\d{6,20}")
                    || !r.p("ifsc").matches("[A-Z]{4}0[A-Z0-9]{6}") || find(s, "banks", "bank_id", r.p("bankCode")) == null) {
                return map("status", "0", "message", remitter == null ? "Sender is not registered" : "Enter valid beneficiary details");
            }
            for (Map<String, Object> b : list(s, "beneficiaries")) {
                if (b.get("mobile").equals(remitter.get("mobile")) && b.get("account_number").equals(r.p("accountNumber"))) {
                    return map("status", "0", "message", "Beneficiary is already added");
                }
            }
            long id = 0;
            for (Map<String, Object> b : list(s, "beneficiaries")) {
                id = Math.max(id, ((Number) b.get("id")).longValue());
            }
            list(s, "beneficiaries").add(map("id", id + 1, "mobile", remitter.get("mobile"), "name", r.p("beniName").trim(),
                    "bank_name", r.p("bankName"), "bank_code", r.p("bankCode"), "account_number", r.p("accountNumber"),
                    "ifsc", r.p("ifsc"), "verify_status", r.p("isBankVerified").equals("1") ? 1 : 0));
            return map("status", "1", "message", "Beneficiary added successfully");
        });
        s.on("dmt/beneficiary/delete", r -> {
            if (r.user() == null) {
                return BackendServer.tokenMismatch();
            }
            Map<String, Object> bene = beneficiary(s, r.p("beneficiary_id"), r.p("mobile"));
            if (bene == null) {
                return map("status", "0", "message", "Beneficiary not found");
            }
            bene.put("delete_otp", otp(s));
            return map("status", "1", "message", "OTP sent to " + r.p("mobile"));
        });
        s.on("dmt/beneficiary/delete/confirm", r -> {
            if (r.user() == null) {
                return BackendServer.tokenMismatch();
            }
            Map<String, Object> bene = beneficiary(s, r.p("beneficiary_id"), r.p("mobile"));
            if (bene == null || !r.p("otp").equals(bene.get("delete_otp"))) {
                return map("status", "0", "message", "Invalid OTP");
            }
            list(s, "beneficiaries").remove(bene);
            return map("status", "1", "message", "Beneficiary deleted");
        });
        s.on("dmt/beneficiary/reverify", r -> {
            if (r.user() == null) {
                return BackendServer.tokenMismatch();
            }
            Map<String, Object> bene = find(s, "beneficiaries", "id", r.p("beneId"));
            Map<String, Object> account = bene == null ? null
                    : account(s, (String) bene.get("account_number"), (String) bene.get("ifsc"));
            if (account == null) {
                return map("status", 0, "message", "Account could not be verified");
            }
            bene.put("verify_status", 1);
            return map("status", 1, "message", "Verified: " + account.get("name"));
        });
        s.on("dmt/charge", r -> {
            if (r.user() == null) {
                return BackendServer.tokenMismatch();
            }
            double amount = parse(r.p("amount"));
            if (amount <= 0) {
                return map("status", "0", "message", "Enter a valid amount");
            }
            double charge = charge(amount);
            return map("status", "1", "message", "Charge", "totalAmount", money(amount + charge),
                    "result", map("txnAmount", r.p("amount"), "charge", money(charge), "total", money(amount + charge)));
        });
        s.on("dmt/transfer", r -> {
            Map<String, Object> user = r.user();
            if (user == null) {
                return BackendServer.tokenMismatch();
            }
            if (!r.p("txnPin").equals(user.get("pin"))) {
                return map("status", "5", "message", "Incorrect transaction PIN");
            }
            Map<String, Object> remitter = verifiedRemitter(s, r.p("mobile_number"));
            Map<String, Object> bene = beneficiary(s, r.p("beneficiary_id"), r.p("mobile_number"));
            double amount = parse(r.p("amount"));
            if (remitter == null || bene == null || amount <= 0 || !r.p("txnchannel").matches("IMPS|NEFT")) {
                return map("status", "4", "message", remitter == null ? "Sender is not registered"
                        : bene == null ? "Beneficiary not found" : amount <= 0 ? "Enter a valid amount" : "Invalid channel");
            }
            double charge = charge(amount);
            if (amount > amount(remitter.get("limit"))) {
                return map("status", "2", "message", "Sender's limit of Rs " + remitter.get("limit") + " exceeded");
            }
            if (!s.debit(user, "balance", amount + charge)) {
                return map("status", "2", "message", "Insufficient wallet balance");
            }
            remitter.put("limit", money(amount(remitter.get("limit")) - amount));
            String utr = String.format(Locale.US, "%012d", (long) s.random.nextInt(1_000_000_000));
            Map<String, Object> txn = s.record(user, "MONEY", map("number", bene.get("account_number"),
                    "name", bene.get("name"), "bank_name", bene.get("bank_name"), "ifsc", bene.get("ifsc"),
                    "customer_number", remitter.get("mobile"), "mode", r.p("txnchannel"), "amount", money(amount),
                    "charge", money(charge), "utr", utr, "status", "SUCCESS"));
            list(s, "transfers").add(map("id", txn.get("id"), "user_id", user.get("id"), "mobile", remitter.get("mobile"),
                    "beneficiary_id", bene.get("id"), "amount", money(amount), "charge", money(charge), "utr", utr));
            return map("status", "1", "message", "Rs " + money(amount) + " sent to " + bene.get("name") + ", UTR " + utr);
        });
    }

    /** 1% of the amount, at least Rs 10. */
    private static double charge(double amount) {
        return Math.max(10, Math.round(amount) / 100.0);
    }

    private static double parse(String value) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String otp(BackendServer s) {
        return String.format(Locale.US, "%04d", s.random.nextInt(10_000));
    }

    private static Map<String, Object> verifiedRemitter(BackendServer s, String mobile) {
        Map<String, Object> remitter = find(s, "remitters", "mobile", mobile);
        return remitter != null && Boolean.TRUE.equals(remitter.get("verified")) ? remitter : null;
    }

    private static Map<String, Object> beneficiary(BackendServer s, String id, String mobile) {
        Map<String, Object> bene = find(s, "beneficiaries", "id", id);
        return bene != null && bene.get("mobile").equals(mobile) ? bene : null;
    }

    private static Map<String, Object> account(BackendServer s, String number, String ifsc) {
        for (Map<String, Object> account : list(s, "accounts")) {
            if (account.get("account_number").equals(number) && account.get("ifsc").equals(ifsc)) {
                return account;
            }
        }
        return null;
    }

    static List<Map<String, Object>> list(BackendServer s, String key) {
        return s.list("dmt", key);
    }

    static Map<String, Object> find(BackendServer s, String key, String field, Object value) {
        return BackendServer.find(list(s, key), field, value);
    }
}
