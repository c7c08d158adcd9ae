package app.swipe;

import java.io.Serializable;

/**
 * Device name and address. Both stay null after the no-argument constructor.
 */
public final class BleDeviceInfo implements Serializable {
    public String name;
    public String address;

    public BleDeviceInfo() {
    }

    public BleDeviceInfo(String key, String value, String displayname) {
        this.name = key;
        this.address=value;
    }
}
