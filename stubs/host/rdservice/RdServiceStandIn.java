package rdservice;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Test-side stand-in for a UIDAI RD-service app (the fingerprint device's capture service), which
 * can't be had here. It plays the device app named by its package: it reads the capture Intent
 * (action in.gov.uidai.rdservice.fp.CAPTURE, extra PID_OPTIONS) and builds the result Intent such
 * an app returns, with extra PID_DATA: a PidData XML whose Resp carries errCode and errInfo ("0"
 * and a data block for a capture; another code when the options are wrong or no finger is placed).
 * Whoever plays Android's part hands it back as the activity result.
 */
public final class RdServiceStandIn {
    public static final String CAPTURE = "in.gov.uidai.rdservice.fp.CAPTURE";
    private static final Pattern ATTRIBUTE = Pattern.compile("(\\w+)=\"([^\"]*)\"");

    public final String packageName;
    /** Whether a finger lies on the scanner when the capture runs. */
    public boolean fingerPlaced = true;

    public RdServiceStandIn(String packageName) {
        this.packageName = packageName;
    }

    /** The result Intent for a capture request; throws as Android does when it isn't for this app. */
    public Intent answer(Intent request) {
        if (!CAPTURE.equals(request.getAction()) || !packageName.equals(request.getPackage())) {
            throw new ActivityNotFoundException("No RD service handles " + request);
        }
        return new Intent().putExtra("PID_DATA", pidData(request.getStringExtra("PID_OPTIONS")));
    }

    private String pidData(String pidOptions) {
        String opts = pidOptions == null ? "" : pidOptions.replaceAll("(?s).*<Opts\\b([^>]*)/?>.*", "$1");
        String fCount = attribute(opts, "fCount");
        String fType = attribute(opts, "fType");
        if (!"2.0".equals(attribute(opts, "pidVer")) || fType == null || !"0".equals(attribute(opts, "format"))) {
            return "<PidData><Resp errCode=\"100\" errInfo=\"Invalid PidOptions\"/></PidData>";
        }
        if (fCount == null || !fCount.matches("[1-9]|10")) {
            return "<PidData><Resp errCode=\"110\" errInfo=\"Invalid finger count\"/></PidData>";
        }
        if (!fingerPlaced) {
            return "<PidData><Resp errCode=\"700\" errInfo=\"Capture timed out\"/></PidData>";
        }
        byte[] sample = new byte[64];
        new SecureRandom().nextBytes(sample);
        Base64.Encoder base64 = Base64.getEncoder();
        return "<PidData><Resp errCode=\"0\" errInfo=\"Capture Success\" fCount=\"" + fCount + "\" fType=\"" + fType
                + "\" nmPoints=\"" + (30 + (sample[0] & 15)) + "\" qScore=\"" + (60 + (sample[1] & 31)) + "\"/>"
                + "<DeviceInfo dpId=\"" + packageName + "\" rdsVer=\"1.0.0\" mi=\"STANDIN\"/>"
                + "<Hmac>" + base64.encodeToString(sha256(sample)) + "</Hmac>"
                + "<Data type=\"X\">" + base64.encodeToString(sample) + "</Data></PidData>";
    }

    private static String attribute(String attributes, String name) {
        Matcher m = ATTRIBUTE.matcher(attributes);
        while (m.find()) {
            if (m.group(1).equals(name)) {
                return m.group(2);
            }
        }
        return null;
    }

    private static byte[] sha256(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
