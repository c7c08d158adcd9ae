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

    public BleDeviceInfo(String name, String address, String displayName) {
        this.name = name;
        this.address=address;
    }
}
