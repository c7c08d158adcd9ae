/*
 * Registers the login, new-device OTP and password-reset handlers on a BackendServer, keeping
 * pending OTPs in its data map under keys built from the mobile number or from a reset token. A
 * login from a device missing from a non-empty devices list stores an OTP and answers status 3;
 * device/verify then adds that device and removes the OTP, and password/forget followed by
 * password/store works the same way for resets. decrypt reverses the client's AES/CBC encoding,
 * taking the IV from the first 16 decoded bytes, and gives an empty string on any failure.
 */
package backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import static backend.BackendServer.map;

/**
 * Backend stand-in: login, new-device OTP and forgot password, checked against the users in
 * seed.json. Login fields arrive encrypted as the app's StringEncryptor does it (AES-128/CBC,
 * key from SHA-256 of the shared client key, IV in front, Base64).
 */
public final class LoginApi {
    static final String CLIENT_KEY = "peltevel-client-key";

    static void register(BackendServer s) {
        s.on("login", r -> {
            String mobile = decrypt(r.p("mobileNumber"));
            String password = decrypt(r.p("password"));
            Map<String, Object> user = s.find("users", "mobile", mobile);
            if (user == null || !password.equals(user.get("password"))) {
                return map("status", 0, "message", "Invalid mobile number or password");
            }
            if (!knownDevice(user, r.p("imei"))) {
                // A device the user hasn't confirmed yet gets an OTP first.
                s.data.put("device_otp_" + mobile, map("otp", s.newOtp(), "imei", r.p("imei")));
                return map("status", 3, "message", "OTP sent to your registered mobile number");
            }
            user.put("token", UUID.randomUUID().toString());
            return map("status", 1, "message", "Login successful", "id", user.get("id"), "token", user.get("token"),
                    "name", user.get("name"), "mobile", user.get("mobile"), "user_balance", user.get("balance"),
                    "aeps_balance", user.get("aeps_balance"), "otp_number", 0, "role_id", user.get("role_id"),
                    "email", user.get("email"), "profile_picture", user.get("profile_picture"),
                    "shop_name", user.get("shop_name"), "address", user.get("address"),
                    "shop_address", user.get("shop_address"), "joining_date", user.get("joining_date"),
                    "last_update", BackendServer.now());
        });
        s.on("device/verify", r -> {
            String mobile = plainOrDecrypted(r.p("mobile"));
            Map<String, Object> pending = deviceOtp(s, mobile);
            if (pending == null || !decrypt(r.p("otp")).equals(pending.get("otp"))) {
                return map("status", 0, "message", "Invalid OTP");
            }
            devices(s.find("users", "mobile", mobile)).add(r.p("imei"));
            s.data.remove("device_otp_" + mobile);
            return map("status", 1, "message", "Device registered, please login again");
        });
        s.on("device/resend-otp", r -> {
            String mobile = plainOrDecrypted(r.p("mobile"));
            Map<String, Object> pending = deviceOtp(s, mobile);
            if (pending == null || !"NEW_DEVICE_OTP".equals(decrypt(r.p("type")))) {
                return map("status", 0, "message", "No OTP request for this number");
            }
            pending.put("otp", s.newOtp());
            return map("status", 1, "message", "OTP sent again");
        });
        s.on("password/forget", r -> {
            Map<String, Object> user = s.find("users", "mobile", r.p("mobile"));
            if (user == null) {
                return map("status", "0", "message", "Mobile number is not registered");
            }
            String token = UUID.randomUUID().toString();
            s.data.put("password_reset_" + token, map("otp", s.newOtp(), "mobile", user.get("mobile")));
            return map("status", "1", "message", "OTP sent to " + user.get("mobile"), "token", token);
        });
        s.on("password/store", r -> {
            // The reset is named by its token, or, where the screen sends none, by its OTP.
            String key = null;
            for (String k : s.data.keySet()) {
                if (k.startsWith("password_reset_") && (r.p("token").isEmpty() || k.equals("password_reset_" + r.p("token")))
                        && r.p("otp").equals(((Map<?, ?>) s.data.get(k)).get("otp"))) {
                    key = k;
                }
            }
            if (key == null) {
                return map("status", "0", "message", "Invalid OTP");
            }
            @SuppressWarnings("unchecked")
            Map<String, Object> reset = (Map<String, Object>) s.data.get(key);
            if (r.p("password").isEmpty() || !r.p("password").equals(r.p("password_confirmation"))) {
                return map("status", "0", "message", "Password and confirmation don't match");
            }
            s.find("users", "mobile", reset.get("mobile")).put("password", r.p("password"));
            s.data.remove(key);
            return map("status", "1", "message", "Password changed successfully");
        });
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> deviceOtp(BackendServer s, String mobile) {
        return (Map<String, Object>) s.data.get("device_otp_" + mobile);
    }

    @SuppressWarnings("unchecked")
    static List<Object> devices(Map<String, Object> user) {
        return (List<Object>) user.computeIfAbsent("devices", k -> new ArrayList<>());
    }

    /** A user without registered devices may log in anywhere; otherwise only on those. */
    static boolean knownDevice(Map<String, Object> user, String imei) {
        List<Object> devices = devices(user);
        return devices.isEmpty() || devices.contains(imei);
    }

    static String decrypt(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(CLIENT_KEY.getBytes(StandardCharsets.UTF_8));
            byte[] data = Base64.getDecoder().decode(text);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(digest, 16), "AES"),
                    new IvParameterSpec(Arrays.copyOf(data, 16)));
            return new String(cipher.doFinal(data, 16, data.length - 16), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    /** A mobile number sent either as it is or encrypted. */
    static String plainOrDecrypted(String text) {
        return text.matches("\\d{10}") ? text : decrypt(text);
    }
}
