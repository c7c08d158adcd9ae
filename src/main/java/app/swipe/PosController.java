package app.swipe;

import android.util.Log;

import java.util.Locale;

final public class PosController {
    public static boolean enabled = true;
    public static String version = "VER2.2.20210628";
    public static byte mode = 0;
    /**
     * The listener starts as an empty implementation rather than null.
     */
    public static PosListener listener = new PosListener() {};
    public  static Locale locale = Locale.CHINA;
    
 static {
	new PosInitializer();
}

    public static void disconnectPos() {
        Log.d("Controler",">>>>>>disconnectPos");
        DeviceComm.comm.disconnect();
    }

    public interface PosListener {
    }

    /** The listener the link events go to unless the screen sets its own. */
    public static class DefaultListener implements PosListener {
    }

}
