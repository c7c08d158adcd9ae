/*
 * Fetches the store page off the main thread and pulls the first version number out of it. It
 * returns null on any I/O failure. On the main thread it compares that number with the installed
 * one as floats and calls the shared callback only for a newer listing.
 */
package app.main.core.util;

import android.os.AsyncTask;

import com.peltevel.in.MyApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.core.net.ActivityHelper;

/**
 * Reads the app's version from its store listing in the background and tells the callback when
 * it is newer than the installed one. The listing's address is the setting "peltevel.store.url"
 * (followed by the package name), by default the Play Store's.
 */
public class VersionCheckTask extends AsyncTask<Void, Void, String> {
    /**
     * The callback is static, so every task reports to the one last set; while it is null, results
     * are dropped.
     */
    public static ActivityHelper.ActivityCallback callback;

    /**
     * Matches "softwareVersion", then non-word characters, then digits with at most one dotted
     * part. For example, 'softwareVersion">4.2' gives "4.2".
     */
    private static final Pattern VERSION = Pattern.compile("softwareVersion\\W+([0-9]+(\\.[0-9]+)?)");

    public final String packageName;

    public VersionCheckTask(String packageName) {
        this.packageName = packageName;
    }

    @Override
    protected String doInBackground(Void... voids) {
        try {
            URL url = new URL(System.getProperty("peltevel.store.url",
                    "https://play.google.com/store/apps/details?id=") + packageName);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // Connect and read each wait at most 10 seconds before an IOException ends the task
            // with null.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream page = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // read returns -1 at the end of the stream, which stops the loop.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    page.write(buffer, 0, n);
                }
                Matcher matcher = VERSION.matcher(page.toString(StandardCharsets.UTF_8.name()));
                // Only the first match counts; a page without a match gives null.
                return matcher.find() ? matcher.group(1) : null;
            } finally {
                // The connection is closed on every path, including a failed read.
                connection.disconnect();
            }
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(String latest) {
        // A failed fetch or a missing callback ends quietly, with no prompt.
        if (latest == null || callback == null) {
            return;
        }
        try {
            float currentVersion = Float.parseFloat(MyApplication.versionName);
            float latestVersion = Float.parseFloat(latest);
            // For example, installed "1.5" and listing "1.6" give 1.6 > 1.5, so
            // onUpdateAvailable(1.5, 1.6) is called.
            if (latestVersion > currentVersion) {
                callback.onUpdateAvailable(currentVersion, latestVersion);
            }
        } catch (NumberFormatException e) {
            // A version that isn't a plain number can't be compared; no prompt.
        }
    }
}
