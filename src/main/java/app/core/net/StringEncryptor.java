/*
 * The key is derived once per instance and reused; each encrypt call draws a new IV, so the same
 * text yields a different output every time.
 */
package app.core.net;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.util.encoders.Base64;

/**
 * Encrypts the login fields before they are posted: AES-128/CBC with PKCS5 padding, the key being
 * the first 16 bytes of SHA-256 of the shared key, a fresh random IV in front of the cipher text,
 * and the whole in Base64.
 */
public class StringEncryptor {
    public final SecretKeySpec key;

    public StringEncryptor(String sharedKey) {
        try {
            // Any failure here, including a null sharedKey, is rethrown as IllegalStateException.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(sharedKey.getBytes(StandardCharsets.UTF_8));
            key = new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public String encrypt(String text) {
        try {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
            byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            // The IV fills bytes 0 to 15 and the cipher text follows; a 4-byte text pads to one
            // 16-byte block, giving 32 bytes and 44 Base64 characters.
            byte[] out = Arrays.copyOf(iv, iv.length + sealed.length);
            System.arraycopy(sealed, 0, out, iv.length, sealed.length);
            return Base64.toBase64String(out);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
