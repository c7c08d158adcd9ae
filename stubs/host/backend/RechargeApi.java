/*
 * Registers the provider list, recharge, bill payment, biller settings and bill fetch handlers,
 * all of which read the "recharge" part of the server's data. pay checks the provider, number and
 * amount, then the ERO rule from refuse, and debits the wallet before it marks a matching unpaid
 * bill as paid and records the transaction, so a refused debit leaves the bill due. refuse applies
 * only when the request carries eRoNumber, and a provider with no biller entry gets a default that
 * never requires one.
 */
package backend;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.map;

/**
 * Backend stand-in: the recharge and bill endpoints. Providers per type (electricity ones per state),
 * the states, each biller's extra number settings and the bills due per biller number are under
 * "recharge" in seed.json. Payments are taken from the user's wallet and recorded as "RECHARGE" or
 * "BILL" transactions; a paid bill is no longer due.
 */
public final class RechargeApi {
    static void register(BackendServer s) {
        s.on("providers", r -> {
            Map<String, Object> user = r.user();
            if (user == null) {
                return BackendServer.tokenMismatch();
            }
            List<Map<String, Object>> providers = providers(s).get(r.p("providerType"));
            if (providers == null) {
                return map("status", 0, "message", "Invalid provider type");
            }
            boolean electricity = r.p("providerType").equals("ELECTRICITY");
            Map<String, Object> names = new LinkedHashMap<>();
            for (Map<String, Object> provider : providers) {
                if (!electricity || r.p("state_id").equals(String.valueOf(provider.get("state")))) {
                    names.put(String.valueOf(provider.get("id")), provider.get("name"));
                }
            }
            Map<String, Object> answer = map("status", 1, "message", names.size() + " providers", "provider", names);
            if (electricity) {
                answer.put("stateList", recharge(s).get("states"));
            }
            return answer;
        });
        s.on("recharge", r -> pay(s, r, "RECHARGE"));
        s.on("bill/payment", r -> pay(s, r, "BILL"));
        s.on("bill/insurance", r -> pay(s, r, "BILL"));
        s.on("bill/pay", r -> pay(s, r, "BILL"));
        s.on("bill/extra-params", r -> {
            if (r.user() == null) {
                return BackendServer.tokenMismatch();
            } else if (provider(s, r.p("provider")) == null) {
                return map("status", 0, "message", "Invalid provider");
            }
            return map("status", 1, "message", "Biller settings", "data", biller(s, r.p("provider")));
        });
        s.on("bill/fetch", r -> {
            if (r.user() == null) {
                return BackendServer.tokenMismatch();
            }
            String refused = refuse(s, r);
            if (refused != null) {
                return map("status", 0, "message", refused);
            }
            Map<String, Object> bill = bill(s, r.p("provider"), r.p("ca_number"));
            if (bill == null) {
                return map("status", 0, "message", "No bill is due for this number");
            }
            return map("status", 1, "message", "Bill fetched", "content", map("dueAmount", bill.get("dueAmount"),
                    "dueDate", bill.get("dueDate"), "customerName", bill.get("customerName"),
                    "billNumber", bill.get("billNumber"), "billDate", bill.get("billDate")));
        });
    }

    /** Takes a recharge or bill payment from the wallet; status 1 paid, 2 refused. */
    private static Map<String, Object> pay(BackendServer s, BackendServer.Request r, String service) {
        Map<String, Object> user = r.user();
        if (user == null) {
            return BackendServer.tokenMismatch();
        }
        Map<String, Object> provider = provider(s, r.p("provider"));
        double amount = BackendServer.amount(r.p("amount"));
        String refused = provider == null ? "Invalid provider" : r.p("number").isEmpty() ? "Number is required"
                : amount <= 0 ? "Invalid amount" : refuse(s, r);
        if (refused != null) {
            return map("status", 2, "message", refused);
        }
        if (!s.debit(user, "balance", amount)) {
            return map("status", 2, "message", "Insufficient wallet balance");
        }
        Map<String, Object> bill = bill(s, r.p("provider"), r.p("number"));
        if (bill != null && service.equals("BILL")) {
            bill.put("paid", true);
        }
        Map<String, Object> txn = s.record(user, service, map("number", r.p("number"), "amount", BackendServer.money(amount),
                "provider", provider.get("name"), "provider_id", provider.get("id"), "status", "SUCCESS"));
        return map("status", 1, "message", (service.equals("RECHARGE") ? "Recharge" : "Bill payment")
                + " of Rs " + BackendServer.money(amount) + " to " + r.p("number") + " successful, txn id " + txn.get("id"));
    }

    /** Why a bill request's ERO/biller number is not accepted, or null. */
    private static String refuse(BackendServer s, BackendServer.Request r) {
        if (!r.params.containsKey("eRoNumber")) {
            return null;
        }
        Map<String, Object> biller = biller(s, r.p("provider"));
        boolean required = Boolean.TRUE.equals(biller.get("eRoNumber")) || Boolean.TRUE.equals(biller.get("billerNumber"));
        return required && r.p("eRoNumber").length() < ((Number) biller.get("minLength")).intValue()
                ? "Invalid ERO/Biller number" : null;
    }

    private static Map<String, Object> recharge(BackendServer s) {
        return s.part("recharge");
    }

    @SuppressWarnings("unchecked")
    private static Map<String, List<Map<String, Object>>> providers(BackendServer s) {
        return (Map<String, List<Map<String, Object>>>) recharge(s).get("providers");
    }

    private static Map<String, Object> provider(BackendServer s, String id) {
        for (List<Map<String, Object>> providers : providers(s).values()) {
            for (Map<String, Object> provider : providers) {
                if (String.valueOf(provider.get("id")).equals(id)) {
                    return provider;
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> biller(BackendServer s, String provider) {
        Map<String, Object> biller = (Map<String, Object>) ((Map<String, Object>) recharge(s).get("billers")).get(provider);
        return biller != null ? biller : map("minLength", 0, "eRoNumber", false, "billerNumber", false);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> bill(BackendServer s, String provider, String number) {
        for (Map<String, Object> bill : (List<Map<String, Object>>) recharge(s).get("bills")) {
            if (bill.get("provider").equals(provider) && bill.get("number").equals(number) && !Boolean.TRUE.equals(bill.get("paid"))) {
                return bill;
            }
        }
        return null;
    }
}
