/*
 * Registers matm/store, which checks the token, the user's merchant entry, the transaction type,
 * the customer mobile, the minimum amount for CW and CD, and the location and device fields, in
 * that order. It then records a pending MATM transaction and returns the merchant credentials.
 */
package backend;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.map;

/**
 * Backend stand-in: the mATM endpoints. matm/store starts an mATM transaction for a user
 * whose merchant credentials are under "matm" in seed.json: it records the transaction as pending
 * (service "MATM", for the reports' mATM list) and answers the credentials the SDK screen needs.
 */
public final class MatmApi {
    static final List<String> TYPES = Arrays.asList("CW", "CD", "BE", "MS", "CP", "CA", "RP");

    static void register(BackendServer s) {
        s.on("matm/store", r -> {
            Map<String, Object> user = r.user();
            if (user == null) {
                return BackendServer.tokenMismatch();
            }
            Map<String, Object> merchant = s.find("matm", "user_id", user.get("id"));
            String type = r.p("txnType");
            double amount = BackendServer.amount(r.p("amount"));
            if (merchant == null) {
                return map("status", 0, "message", "mATM service is not activated for your account");
            } else if (!TYPES.contains(type)) {
                return map("status", 0, "message", "Invalid transaction type");
            } else if (!r.p("customerMobile").matches("\\d{10}")) {
                return map("status", 0, "message", "Invalid customer mobile number");
            } else if ((type.equals("CW") || type.equals("CD")) && amount < 10) {
                return map("status", 0, "message", "Amount must be 10 or above");
            } else if (r.p("latitude").isEmpty() || r.p("longitude").isEmpty() || r.p("deviceId").isEmpty()) {
                return map("status", 0, "message", "Location and device id are required");
            }
            Map<String, Object> txn = s.record(user, "MATM", map("amount", BackendServer.money(amount),
                    "customerMobile", r.p("customerMobile"), "transactionType", type, "remark", r.p("remark"),
                    "merchantId", merchant.get("merchantId"), "superMerchantId", merchant.get("superMerchantId"),
                    "superMerchantPassword", merchant.get("superMerchantPassword"), "deviceId", r.p("deviceId"),
                    "latitude", r.p("latitude"), "longitude", r.p("longitude"),
                    "statusId", 3, "status", "Pending", "createdAt", BackendServer.now()));
            return map("status", 1, "message", "Transaction initiated", "data", map(
                    "matmId", String.valueOf(txn.get("id")), "merchantId", merchant.get("merchantId"),
                    "merchantPin", merchant.get("merchantPin"), "superMerchantId", merchant.get("superMerchantId"),
                    "superMerchantPassword", merchant.get("superMerchantPassword")));
        });
    }
}
