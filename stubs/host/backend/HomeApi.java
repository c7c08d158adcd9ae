package backend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static backend.BackendServer.amount;
import static backend.BackendServer.map;
import static backend.BackendServer.money;

/**
 * Backend stand-in: the home screen endpoints (balances and news, the member lists and fund
 * transfers, password and PIN changes, the retailer dashboard). News, the banks that are down,
 * the holidays and the app's latest version are under "home" in seed.json. It also stands in for
 * the store listing the app's version check reads (the "peltevel.store.url" setting points there).
 * The agent fund request list (fund/requests) is ReportApi's.
 */
public final class HomeApi {

    static void register(BackendServer s) {
        System.setProperty("peltevel.store.url", "http://127.0.0.1:" + s.port + "/api/store/details?id=");
        s.on("page/refresh", r -> balances(s, r));
        s.on("balance", r -> balances(s, r));
        s.on("fund/distributors", r -> members(s, r, true));
        s.on("fund/members", r -> members(s, r, false));
        s.on("fund/transfer", r -> transfer(s, r, false));
        s.on("fund/return", r -> transfer(s, r, true));
        s.on("password/change", r -> {
            Map<String, Object> user = r.user();
            if (user == null) {
                return BackendServer.tokenMismatch();
            }
            if (!r.p("old_password").equals(user.get("password"))) {
                return map("status", 0, "message", "Current password is incorrect");
            } else if (r.p("password").length() < 6) {
                return map("status", 0, "message", "New password must have at least 6 characters");
            }
            user.put("password", r.p("password"));
            return map("status", 1, "message", "Password changed successfully");
        });
        s.on("pin/request-otp", r -> {
            Map<String, Object> user = r.user();
            if (user == null) {
                return BackendServer.tokenMismatch();
            }
            s.data.put("pin_otp_" + user.get("id"), s.newOtp());
            return map("status", 1, "message", "OTP sent to " + user.get("mobile"));
        });
        s.on("pin/generate", r -> {
            Map<String, Object> user = r.user();
            if (user == null) {
                return BackendServer.tokenMismatch();
            }
            Object otp = s.data.get("pin_otp_" + user.get("id"));
            if (otp == null || !r.p("otp").equals(otp)) {
                return map("status", 0, "message", "Invalid OTP");
            } else if (!r.p("txn_pin").matches("\\d{4}") || !r.p("txn_pin").equals(r.p("confirm_txn_pin"))) {
                return map("status", 0, "message", "PIN must be 4 digits and match its confirmation");
            }
            s.data.remove("pin_otp_" + user.get("id"));
            user.put("pin", r.p("txn_pin"));
            return map("status", 1, "message", "Transaction PIN generated successfully");
        });
        s.on("dashboard", r -> dashboard(s, r));
        s.on("store/details", r -> map("id", r.p("id"), "softwareVersion", home(s).get("latest_version")));
    }

    static Map<String, Object> home(BackendServer s) {
        return s.part("home");
    }

    static Object balances(BackendServer s, BackendServer.Request r) {
        Map<String, Object> user = r.user();
        if (user == null) {
            return BackendServer.tokenMismatch();
        }
        return map("status", 1, "message", "Balance details", "remainingBalance", user.get("balance"),
                "aepsBalance", user.get("aeps_balance"), "retailerNews", home(s).get("retailer_news"),
                "distributorNews", home(s).get("distributor_news"), "bankDownList", bankDown(s));
    }

    static String bankDown(BackendServer s) {
        List<String> banks = new ArrayList<>();
        for (Object bank : (List<?>) home(s).get("bank_down")) {
            banks.add(String.valueOf(bank));
        }
        return String.join(", ", banks);
    }

    /**
     * The user's own members: distributors (role 4) or the others, optionally only those whose
     * name, id or mobile number (searchType NAME, ID, MOB_NO) holds searchValue.
     */
    static Object members(BackendServer s, BackendServer.Request r, boolean distributors) {
        Map<String, Object> user = r.user();
        if (user == null) {
            return BackendServer.tokenMismatch();
        }
        String field = map("NAME", "name", "ID", "id", "MOB_NO", "mobile").getOrDefault(r.p("searchType"), "").toString();
        String value = r.p("searchValue").toLowerCase(Locale.ROOT);
        List<Object> members = new ArrayList<>();
        for (Map<String, Object> m : s.list("users")) {
            boolean distributor = "4".equals(String.valueOf(m.get("role_id")));
            if (ReportApi.same(m.get("parent_id"), user.get("id")) && distributor == distributors
                    && (field.isEmpty() || String.valueOf(m.get(field)).toLowerCase(Locale.ROOT).contains(value))) {
                members.add(map("id", String.valueOf(m.get("id")), "roleId", String.valueOf(m.get("role_id")),
                        "username", m.get("name"), "shopName", m.get("shop_name"), "mobile", m.get("mobile"),
                        "balance", m.get("balance")));
            }
        }
        return map("status", "1", "message", members.size() + " members", "member", members);
    }

    /** Moves wallet money from the user to one of its members, or back from it. */
    static Object transfer(BackendServer s, BackendServer.Request r, boolean back) {
        Map<String, Object> user = r.user();
        if (user == null) {
            return BackendServer.tokenMismatch();
        }
        Map<String, Object> member = s.find("users", "id", r.p("consumerId"));
        if (member == null || !ReportApi.same(member.get("parent_id"), user.get("id"))) {
            return map("status", 0, "message", "Not your member");
        }
        double value = amount(r.p("amount"));
        Map<String, Object> from = back ? member : user;
        Map<String, Object> to = back ? user : member;
        if (value < 100) {
            return map("status", 0, "message", "Minimum amount is 100");
        } else if (!s.debit(from, "balance", value)) {
            return map("status", 0, "message", from.get("name") + " has not enough balance");
        }
        s.credit(to, "balance", value);
        String description = back ? "Fund return" : "Fund transfer";
        List<Map<String, Object>> payments = ReportApi.reports(s, "payments");
        long id = 1;
        for (Map<String, Object> p : payments) {
            id = Math.max(id, ((Number) p.get("id")).longValue() + 1);
        }
        payments.add(map("id", id, "from_user_id", from.get("id"), "to_user_id", to.get("id"), "date", BackendServer.now(),
                "description", description, "txnId", "FT" + (1000 + id), "bankRef", "", "remark", r.p("remark"),
                "amount", money(value), "bankCharge", "0.00", "status", "Success"));
        s.record(from, "FUND_TRANSFER", map("amount", money(value), "type", "debit", "status", "Success", "name", to.get("name")));
        s.record(to, "FUND_TRANSFER", map("amount", money(value), "type", "credit", "status", "Success", "name", from.get("name")));
        return map("status", 1, "message", description + " of Rs " + money(value) + " to " + to.get("name") + " successful");
    }

    /** Sales of today, this month and last month (amount and count), holidays, banks down, last 5 transactions. */
    static Object dashboard(BackendServer s, BackendServer.Request r) {
        Map<String, Object> user = r.user();
        if (user == null) {
            return BackendServer.tokenMismatch();
        }
        String today = LocalDate.now().toString();
        String thisMonth = today.substring(0, 7);
        String lastMonth = LocalDate.now().minusMonths(1).toString().substring(0, 7);
        double[] sums = new double[3];
        int[] counts = new int[3];
        List<Map<String, Object>> own = new ArrayList<>();
        for (Map<String, Object> t : s.list("transactions")) {
            if (!ReportApi.same(t.get("user_id"), user.get("id"))) {
                continue;
            }
            own.add(t);
            String date = String.valueOf(t.get("date"));
            boolean sale = !"credit".equals(t.get("type"));
            String[] periods = {today, thisMonth, lastMonth};
            for (int i = 0; i < 3; i++) {
                if (sale && date.startsWith(periods[i])) {
                    sums[i] += amount(t.get("amount"));
                    counts[i]++;
                }
            }
        }
        List<Object> reports = new ArrayList<>();
        for (int i = own.size() - 1; i >= 0 && reports.size() < 5; i--) {
            Map<String, Object> t = own.get(i);
            Object operator = t.get("operator") != null ? t.get("operator") : t.get("provider") != null ? t.get("provider") : t.get("service");
            reports.add(map("date", t.get("date"), "operator", operator, "number", t.get("number") == null ? "" : t.get("number"),
                    "amount", t.get("amount"), "status", t.get("status")));
        }
        return map("status", 1, "message", "Dashboard", "ts", money(sums[0]), "tsCount", String.valueOf(counts[0]),
                "tms", money(sums[1]), "tmsCount", String.valueOf(counts[1]), "lms", money(sums[2]),
                "lmsCount", String.valueOf(counts[2]), "holidays", home(s).get("holidays"), "bankDown", bankDown(s),
                "reports", reports);
    }
}
