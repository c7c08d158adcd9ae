/*
 * Computes a SHA-256 digest of a byte array through the JCA, registering the Bouncy Castle
 * provider first; on any failure it prints the stack trace and returns null.
 */
package app.swipe;

import java.security.MessageDigest;
import java.security.Security;

public final class DigestUtil {

    public static byte[] sha256(byte[] data) {
        byte[] hash = null;
        Security.addProvider(new org.bouncycastle.jce.provider.BouncyCastleProvider());
        try {

            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.reset();
            hash = md.digest(data);


        } catch (Exception e) {
            e.printStackTrace();
        }


        return hash;
    }


}
