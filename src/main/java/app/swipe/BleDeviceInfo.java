package app.swipe;

import java.io.Serializable;

/**
 * Key and value pair. Both stay null after the no-argument constructor.
 */
public final class BleDeviceInfo implements Serializable {
    public String key;
    public String value;

    public BleDeviceInfo() {
    }

    public BleDeviceInfo(String key, String value, String displayname) {
        this.key = key;
        this.value=value;
    }
}
