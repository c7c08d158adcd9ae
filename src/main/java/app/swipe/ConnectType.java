/*
 * Lists the four transport kinds a reader connection can use.
 */
package app.swipe;

public enum ConnectType {
   BLUETOOTH,
   AUDIO,
   BLE,
   HID;

   private ConnectType() {
   }
}
