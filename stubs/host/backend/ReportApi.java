/*
 * Registers the report, fund-request, pull-back and mATM status handlers; each first resolves the
 * user from the request and answers tokenMismatch when there is none. Transaction reports filter
 * the shared transactions list by owner, by report type through ofType, by date range and by
 * search field. Each match becomes a row with responseCode 1 for success, 2 for failed, 3 for
 * pending and 4 otherwise, and the rows are paged ten at a time: page 2 of 25 rows gives rows 10
 * to 19 and "page=3". Money moves go through the server's debit and credit, and the debit is
 * checked first so that a failed debit changes nothing; pull-back and fund approval then record a
 * debit and a credit transaction for the two users. A new fund request takes the largest existing
 * id plus one and is refused when its bank reference is already in use.
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static backend.BackendServer.map;

/**
 * Backend stand-in: the report endpoints (reports, their row actions and fund requests).
 * Transaction reports read the shared "transactions" list that the other endpoints record into
 * (fields read: number, amount, status, provider or operator, name, customer_number, bank_name,
 * mode, utr, charge, commission, tds, type "credit"/"debit", opening_balance, api_id); payments,
 * fund requests, day summaries, the company's bank accounts and the approve remarks are under
 * "reports" in seed.json. Lists are paged 10 rows a page: a reply's "page" is the query for the
 * next one.
 */
public final class ReportApi {
    static final int PAGE_SIZE = 10;

    static void register(BackendServer s) {
        s.on("reports/all", r -> transactionReport(s, r, r.p("report_type")));
        s.on("reports/aeps", r -> transactionReport(s, r, "AEPS_REPORT"));
        s.on("reports/summary", r -> summary(s, r));
        s.on("reports/account-summary", r -> summary(s, r));
        s.on("reports/payment", r -> {
            Map<String, Object> user = r.user();
            if (user == null) {
                return BackendServer.tokenMismatch();
            }
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> p : reports(s, "payments")) {
                boolean sent = same(p.get("from_user_id"), user.get("id"));
                if ((sent || same(p.get("to_user_id"), user.get("id"))) && inRange(r, p.get("date"))) {
                    Map<String, Object> other = s.find("users", "id", sent ? p.get("to_user_id") : p.get("from_user_id"));
                    // A distributor can take back what it sent to one of its members.
                    boolean pullBack = sent && "Success".equals(p.get("status")) && same(other.get("parent_id"), user.get("id"));
                    Map<String, Object> row = map("id", p.get("id"), "date", p.get("date"), "name", user.get("name"),
                            "toFrom", (sent ? "To: " : "From: ") + other.get("name") + " (" + other.get("id") + ")",
                            "description", p.get("description"), "txnId", p.get("txnId"), "bankRef", p.get("bankRef"),
                            "remark", p.get("remark"), "amount", p.get("amount"), "bankCharge", p.get("bankCharge"),
                            "status", p.get("status"), "isPullBack", pullBack);
                    if (pullBack) {
                        row.put("pullBackUrl", map("url", "reports/pull-back", "id", String.valueOf(p.get("id"))));
                    }
                    rows.add(row);
                }
            }
            return page(r, rows);
        });
        s.on("reports/pull-back", r -> {
            Map<String, Object> user = r.user();
            if (user == null) {
                return BackendServer.tokenMismatch();
            }
            Map<String, Object> payment = find(reports(s, "payments"), "id", r.p("id"));
            if (!r.p("securityPin").equals(user.get("pin"))) {
                return map("status", 0, "message", "Invalid security PIN");
            } else if (payment == null || !same(payment.get("from_user_id"), user.get("id"))
                    || !"Success".equals(payment.get("status"))) {
                return map("status", 2, "message", "This payment can't be pulled back");
            }
            Map<String, Object> member = s.find("users", "id", payment.get("to_user_id"));
            if (!same(member.get("parent_id"), user.get("id"))) {
                return map("status", 2, "message", "This payment can't be pulled back");
            }
            double amount = BackendServer.amount(payment.get("amount"));
            if (!s.debit(member, "balance", amount)) {
                return map("status", 2, "message", "Member's wallet balance is too low to pull back");
            }
            s.credit(user, "balance", amount);
            payment.put("status", "Pulled Back");
            payment.put("remark", r.p("pullBackRemark"));
            s.record(member, "PULL_BACK", map("amount", BackendServer.money(amount), "type", "debit",
                    "status", "Success", "name", user.get("name")));
            s.record(user, "PULL_BACK", map("amount", BackendServer.money(amount), "type", "credit",
                    "status", "Success", "name", member.get("name")));
            return map("status", 1, "message", "Rs " + BackendServer.money(amount) + " pulled back from " + member.get("name"));
        });
        s.on("reports/fund-request", r -> {
            Map<String, Object> user = r.user();
            if (user == null) {
                return BackendServer.tokenMismatch();
            }
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> f : reports(s, "fund_requests")) {
                if (same(f.get("user_id"), user.get("id"))) {
                    rows.add(map("id", String.valueOf(f.get("id")), "created_at", f.get("created_at"),
                            "payment_method", f.get("payment_method"), "bank_name", f.get("bank_name"),
                            "ref_id", f.get("ref_id"), "amount", f.get("amount"), "mobile", f.get("mobile"),
                            "request_type", f.get("request_type"), "status", f.get("status"), "remark", f.get("remark")));
                }
            }
            return page(r, rows);
        });
        s.on("fund/requests", r -> {
            Map<String, Object> user = r.user();
            if (user == null) {
                return BackendServer.tokenMismatch();
            }
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> f : reports(s, "fund_requests")) {
                if (same(f.get("request_to"), user.get("id"))) {
                    Map<String, Object> agent = s.find("users", "id", f.get("user_id"));
                    rows.add(map("id", String.valueOf(f.get("id")), "created_at", f.get("created_at"),
                            "user_id", String.valueOf(agent.get("id")), "username", agent.get("name"),
                            "mobile", f.get("mobile"), "payment_method", f.get("payment_method"),
                            "request_type", f.get("request_type"), "deposit_date", f.get("deposit_date"),
                            "bank_name", f.get("bank_name"), "remark", f.get("remark"), "ref_id", f.get("ref_id"),
                            "amount", f.get("amount"), "status", f.get("status"), "status_id", String.valueOf(f.get("status_id"))));
                }
            }
            return map("status", "1", "message", "Fund requests", "count", rows.size(),
                    "remarks", s.part("reports").get("remarks"), "reports", rows);
        });
        s.on("fund/approve", r -> {
            Map<String, Object> user = r.user();
            if (user == null) {
                return BackendServer.tokenMismatch();
            }
            Map<String, Object> request = find(reports(s, "fund_requests"), "id", r.p("id"));
            if (request == null || !same(request.get("request_to"), user.get("id"))) {
                return map("status", 2, "message", "No such fund request");
            } else if (!"Pending".equals(request.get("status"))) {
                return map("status", 2, "message", "This request is already " + request.get("status"));
            }
            String statusId = r.p("status_id");
            if (statusId.equals("1")) {
                Map<String, Object> agent = s.find("users", "id", request.get("user_id"));
                double amount = BackendServer.amount(request.get("amount")) - BackendServer.amount(r.p("b_charge_id"));
                if (!s.debit(user, "balance", amount)) {
                    return map("status", 2, "message", "Insufficient balance to approve this request");
                }
                s.credit(agent, "balance", amount);
                s.record(agent, "FUND_REQUEST", map("amount", BackendServer.money(amount), "type", "credit",
                        "status", "Success", "name", user.get("name"), "utr", request.get("ref_id")));
                s.record(user, "FUND_REQUEST", map("amount", BackendServer.money(amount), "type", "debit",
                        "status", "Success", "name", agent.get("name"), "utr", request.get("ref_id")));
                request.put("status", "Approved");
            } else if (statusId.equals("2")) {
                request.put("status", "Rejected");
            } else if (!statusId.equals("3")) {
                return map("status", 2, "message", "Choose a status");
            }
            request.put("status_id", Long.parseLong(statusId));
            request.put("remark", r.p("approve_remark").isEmpty() ? r.p("remark") : r.p("approve_remark"));
            return map("status", 1, "message", "Request " + request.get("id") + " is " + request.get("status"));
        });
        s.on("reports/matm", r -> {
            Map<String, Object> user = r.user();
            if (user == null) {
                return BackendServer.tokenMismatch();
            }
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> t : s.list("transactions")) {
                if (same(t.get("user_id"), user.get("id")) && "MATM".equals(t.get("service"))) {
                    Map<String, Object> row = new LinkedHashMap<>(t);
                    row.put("id", String.valueOf(t.get("id")));
                    row.put("userId", String.valueOf(t.get("user_id")));
                    rows.add(row);
                }
            }
            return map("status", 1, "message", "mATM transactions", "data", rows);
        });
        s.on("matm/status", r -> {
            Map<String, Object> user = r.user();
            if (user == null) {
                return BackendServer.tokenMismatch();
            }
            Map<String, Object> txn = s.find("transactions", "id", r.p("matmId"));
            if (txn == null || !same(txn.get("user_id"), user.get("id")) || !"MATM".equals(txn.get("service"))) {
                return map("status", 0, "message", "No such mATM transaction");
            }
            // A pending transaction is settled by the result the card reader reported (txnStatus).
            if (((Number) txn.get("statusId")).intValue() == 3 && txn.get("txnStatus") != null) {
                boolean ok = "true".equals(String.valueOf(txn.get("txnStatus")));
                txn.put("statusId", ok ? 1 : 2);
                txn.put("status", ok ? "Success" : "Failed");
            }
            int statusId = ((Number) txn.get("statusId")).intValue();
            return statusId == 3 ? map("status", 4, "message", "Transaction is still pending at the bank")
                    : map("status", statusId, "message", "Transaction " + txn.get("status"));
        });
        s.on("reports/status-check", r -> statusCheck(s, r));
        s.on("reports/recharge-status-check", r -> statusCheck(s, r));
        s.on("reports/invoice", r -> {
            Map<String, Object> user = r.user();
            if (user == null) {
                return BackendServer.tokenMismatch();
            }
            Map<String, Object> txn = s.find("transactions", "id", r.p("id"));
            if (txn == null || !same(txn.get("user_id"), user.get("id"))) {
                return map("status", 0, "message", "No such transaction");
            }
            Map<String, Object> row = row(txn);
            return map("status", "1", "message", "Invoice", "data", map("shopName", user.get("shop_name"),
                    "id", row.get("id"), "date", row.get("date"), "serviceName", row.get("serviceName"),
                    "number", row.get("number"), "status", row.get("status"), "amount", row.get("amount")));
        });
        s.on("fund/banks", r -> {
            if (r.user() == null) {
                return BackendServer.tokenMismatch();
            }
            Map<String, Object> banks = new LinkedHashMap<>();
            for (Map<String, Object> bank : reports(s, "banks")) {
                banks.put(String.valueOf(bank.get("id")), bank.get("name"));
            }
            return banks.isEmpty() ? map("status", "0", "message", "No bank account to deposit into")
                    : map("status", "1", "message", "Banks", "bankList", banks);
        });
        s.on("fund/cash-deposit-charge", r -> {
            if (r.user() == null) {
                return BackendServer.tokenMismatch();
            }
            Map<String, Object> bank = find(reports(s, "banks"), "id", r.p("bankId"));
            double amount = BackendServer.amount(r.p("amount").matches("\\d+(\\.\\d+)?") ? r.p("amount") : "0");
            if (bank == null || amount <= 0) {
                return map("status", 0, "message", "Enter a valid amount and bank");
            }
            // Cash deposits (mode 7) pay the bank's cash charge; transfers (mode 1) pay none.
            double charge = r.p("paymentMode").equals("7")
                    ? Math.max(BackendServer.amount(bank.get("cash_min")), amount * BackendServer.amount(bank.get("cash_percent")) / 100) : 0;
            return map("status", 1, "message", "Bank charge Rs " + BackendServer.money(charge)
                    + ", you get Rs " + BackendServer.money(amount - charge));
        });
        s.on("fund/commission", r -> requestFund(s, r));
        s.on("fund/request", r -> requestFund(s, r));
    }

    static Object requestFund(BackendServer s, BackendServer.Request r) {
        Map<String, Object> user = r.user();
        if (user == null) {
            return BackendServer.tokenMismatch();
        }
        List<String> missing = new ArrayList<>();
        for (String name : new String[]{"amount", "deposit_date", "pmethod", "bankref", "paybankaccount"}) {
            if (r.p(name).isEmpty()) {
                missing.add(name);
            }
        }
        if (r.p("pmethod").equals("1") && r.p("mobile").isEmpty()) {
            missing.add("mobile");
        }
        if (!missing.isEmpty()) {
            return map("status", "10", "message", "Missing parameters", "missingParam", missing);
        }
        Map<String, Object> bank = find(reports(s, "banks"), "id", r.p("paybankaccount"));
        if (bank == null || BackendServer.amount(r.p("amount")) <= 0) {
            return map("status", "0", "message", "Invalid bank account or amount");
        } else if (find(reports(s, "fund_requests"), "ref_id", r.p("bankref")) != null) {
            return map("status", "0", "message", "A request with reference " + r.p("bankref") + " already exists");
        }
        long id = 1;
        for (Map<String, Object> f : reports(s, "fund_requests")) {
            id = Math.max(id, ((Number) f.get("id")).longValue() + 1);
        }
        reports(s, "fund_requests").add(map("id", id, "user_id", user.get("id"), "request_to", user.get("parent_id"),
                "created_at", BackendServer.now(), "payment_method", r.p("pmethod").equals("1") ? "NEFT / RTGS / IMPS" : "CASH",
                "bank_name", bank.get("name"), "ref_id", r.p("bankref"), "amount", BackendServer.money(BackendServer.amount(r.p("amount"))),
                "mobile", r.p("mobile"), "request_type", "Wallet", "status", "Pending", "status_id", 3L, "remark", "",
                "deposit_date", r.p("deposit_date")));
        return map("status", "1", "message", "Fund request " + id + " sent");
    }

    static Object transactionReport(BackendServer s, BackendServer.Request r, String type) {
        Map<String, Object> user = r.user();
        if (user == null) {
            return BackendServer.tokenMismatch();
        }
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> t : s.list("transactions")) {
            if (same(t.get("user_id"), user.get("id")) && ofType(t, type) && inRange(r, t.get("date")) && matches(r, t)) {
                rows.add(row(t));
            }
        }
        return page(r, rows);
    }

    static boolean ofType(Map<String, Object> t, String type) {
        String service = String.valueOf(t.get("service")).toUpperCase(Locale.US);
        switch (type) {
            case "AEPS_REPORT":
                return service.contains("AEPS");
            case "MONEY_REPORT":
                return service.contains("DMT") || service.contains("MONEY");
            case "RECHARGE_REPORT":
                return service.contains("RECHARGE") || service.contains("BILL");
            case "REFUNDED_REPORT":
                return "REFUNDED".equalsIgnoreCase(String.valueOf(t.get("status")));
            case "ACCOUNT_STATEMENT":
                return !service.equals("MATM");
            default:
                return false;
        }
    }

    /** The search screen's filter: searchType ID, TXNID or NUMBER with its value in "number". */
    static boolean matches(BackendServer.Request r, Map<String, Object> t) {
        String value = r.p("number");
        switch (r.p("searchType").toUpperCase(Locale.US)) {
            case "ID":
                return value.equals(String.valueOf(t.get("id")));
            case "TXNID":
                return value.equals(str(t, "utr")) || value.equals(str(t, "txn_id"));
            case "NUMBER":
                return value.equals(str(t, "number")) || value.equals(str(t, "customer_number"));
            default:
                return true;
        }
    }

    static Map<String, Object> row(Map<String, Object> t) {
        String status = str(t, "status");
        boolean credit = "credit".equalsIgnoreCase(str(t, "type"));
        String code = status.equalsIgnoreCase("Success") ? "1" : status.equalsIgnoreCase("Failed") ? "2"
                : status.equalsIgnoreCase("Pending") ? "3" : "4";
        return map("id", String.valueOf(t.get("id")), "date", str(t, "date"), "number", str(t, "number"),
                "serviceName", t.get("provider") != null ? str(t, "provider") : t.get("operator") != null ? str(t, "operator") : str(t, "service"),
                "status", status, "amount", str(t, "amount"), "name", str(t, "name"),
                "customerNumber", str(t, "customer_number"), "closingBalance", str(t, "closing_balance"),
                "bankName", str(t, "bank_name"), "mode", str(t, "mode"), "utr", str(t, "utr"),
                "creditAmount", credit ? str(t, "amount") : "0.00", "debitAmount", credit ? "0.00" : str(t, "amount"),
                "serviceCharge", str(t, "charge"), "commission", str(t, "commission"), "txnMode", credit ? "Credit" : "Debit",
                "openingBalance", str(t, "opening_balance"), "tds", str(t, "tds"), "responseCode", code,
                "actionFlag", code.equals("3") ? "1" : "0", "apiId", t.get("api_id") == null ? "0" : str(t, "api_id"));
    }

    static Object statusCheck(BackendServer s, BackendServer.Request r) {
        Map<String, Object> user = r.user();
        if (user == null) {
            return BackendServer.tokenMismatch();
        }
        Map<String, Object> txn = s.find("transactions", "id", r.p("id"));
        if (txn == null || !same(txn.get("user_id"), user.get("id"))) {
            return map("status", "0", "message", "No such transaction");
        }
        String status = str(txn, "status");
        return map("status", "1", "message", status.equalsIgnoreCase("Success") ? "Transaction Successful"
                : "Transaction " + status);
    }

    static Object summary(BackendServer s, BackendServer.Request r) {
        Map<String, Object> user = r.user();
        if (user == null) {
            return BackendServer.tokenMismatch();
        }
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> day : reports(s, "summaries")) {
            if (same(day.get("user_id"), user.get("id")) && inRange(r, day.get("date"))) {
                Map<String, Object> row = new LinkedHashMap<>(day);
                row.remove("user_id");
                rows.add(row);
            }
        }
        return map("status", "1", "message", rows.size() + " days", "reports", rows);
    }

    /** One page of rows, by the "page" parameter (1 when absent). */
    static Object page(BackendServer.Request r, List<Object> rows) {
        int page = r.p("page").matches("\\d+") ? Math.max(1, Integer.parseInt(r.p("page"))) : 1;
        int from = Math.min(rows.size(), (page - 1) * PAGE_SIZE);
        List<Object> slice = rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE));
        return map("status", "1", "message", "Reports", "count", slice.size(), "page", "page=" + (page + 1),
                "reports", new ArrayList<>(slice));
    }

    /** fromdate/todate, as yyyy-MM-dd or dd-MM-yyyy, both days included; no filter without them. */
    static boolean inRange(BackendServer.Request r, Object date) {
        String day = String.valueOf(date).substring(0, 10);
        String from = isoDay(r.p("fromdate"));
        String to = isoDay(r.p("todate"));
        return (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0);
    }

    static String isoDay(String date) {
        return date.matches("\\d{2}-\\d{2}-\\d{4}") ? date.substring(6) + "-" + date.substring(3, 5) + "-" + date.substring(0, 2) : date;
    }

    static List<Map<String, Object>> reports(BackendServer s, String key) {
        return s.list("reports", key);
    }

    static Map<String, Object> find(List<Map<String, Object>> list, String field, Object value) {
        return BackendServer.find(list, field, value);
    }

    static boolean same(Object a, Object b) {
        return String.valueOf(a).equals(String.valueOf(b));
    }

    static String str(Map<String, Object> m, String key) {
        return m.get(key) == null ? "" : String.valueOf(m.get(key));
    }
}
