/*
 * Gson reads and writes it by field name, so renaming a field stops stored JSON from filling it.
 */
package app.core.model;

/**
 * The mATM merchant credentials of the last started transaction, kept as JSON under "matm_details"
 * in the session and handed to the SDK's history screen.
 */
public final class MatmCredentials {
    public String merchantId;
    public String merchantPin;
    public String superMerchantId;
    public String deviceId;

    public MatmCredentials(String merchantId, String merchantPin, String superMerchantId, String deviceId) {
        this.merchantId = merchantId;
        this.merchantPin = merchantPin;
        this.superMerchantId = superMerchantId;
        this.deviceId = deviceId;
    }
}
