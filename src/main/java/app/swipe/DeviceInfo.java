/*
 * Builds a framed, multi-line text log of the controller's current device address and name, the
 * firmware version and a fixed SDK version string.
 */
package app.swipe;

import java.io.Serializable;

public final class DeviceInfo implements Serializable {

    /**
     * Supplies the fallback firmware version, and currentDevice is read on every toString call, so
     * it must be non-null then.
     */
    public final SwipeController controller;
    public String firmwareVersion;

    public DeviceInfo(SwipeController swipeController) {
        controller = swipeController;
    }

    @Override
    public final String toString() {
        // A null or empty firmwareVersion is replaced by controller.firmwareVersion and kept in the field,
        // so toString changes state.
        if ("".equals(firmwareVersion) || firmwareVersion == null) {
            firmwareVersion = controller.firmwareVersion;
        }
        return "\n\t\t" +
                '\n' +
                " -----------------------------------------------------" +
                '\n' +
                " \t\t\t\t" +
                "DeviceInformationLog" +
                "\t\t\t\t" +
                '\n' +
                " DeviceAddress:\t" +
                controller.currentDevice.address +
                '\n' +
                " DeviceName:\t" +
                controller.currentDevice.name +
                '\n' +
                " FirmwareVersion:\t" +
                firmwareVersion +
                '\n' +
                " SDKVersion:\t" +
                "202107051140" +

                '\n' +
                " -----------------------------------------------------";
    }
}
