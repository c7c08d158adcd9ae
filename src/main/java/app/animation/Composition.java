package app.animation;

import android.graphics.Rect;

import com.airbnb.lottie.LottieImageAsset;
import com.airbnb.lottie.PerformanceTracker;
import com.airbnb.lottie.model.Font;
import com.airbnb.lottie.model.FontCharacter;
import com.airbnb.lottie.model.Marker;
import com.airbnb.lottie.model.layer.Layer;
import com.airbnb.lottie.utils.Logger;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

import androidx.collection.LongSparseArray;
import androidx.collection.SparseArrayCompat;

/**
 * Parsed animation data: frame range, rate, layers, markers and assets. Fields are public and set
 * from outside; none holds a value until then.
 */
public class Composition {

    public final PerformanceTracker performanceTracker = new PerformanceTracker();
    public final HashSet<String> warnings = new HashSet<>();
    public int warningCount = 0;

    public Rect bounds;
    public float startFrame;
    public float endFrame;
    public float frameRate;

    public LongSparseArray<Layer> layerMap;

    public Map<String, List<Layer>> precompLayers;
    public Map<String, LottieImageAsset> images;
    public List<Marker> markers;
    public SparseArrayCompat<FontCharacter> characters;
    public Map<String, Font> fonts;
    public List<Layer> layers;
    public boolean debugEnabled;

    /**
     * Case-insensitive lookup that returns the first match, or null if none matches. Throws if
     * markers was never set.
     */
    public Marker getMarker(String markerName) {
        markers.size();
        for (int i = 0; i < markers.size(); i++) {
            Marker marker = markers.get(i);
            String goalMarkName = marker.getName();
            if (goalMarkName.equalsIgnoreCase(markerName)) {
                return marker;
            }

            // A marker name may carry a trailing carriage return
            if (goalMarkName.endsWith("\r") && goalMarkName.substring(0, goalMarkName.length() - 1).equalsIgnoreCase(markerName)) {
                return marker;
            }
        }
        return null;
    }

    public Layer getLayer(long id) {
        return layerMap.get(id, null);
    }

    /**
     * warnings is a set, so repeated text is stored once, but every call still logs it.
     */
    public void addWarning(String warning) {
        Logger.warning(warning);
        warnings.add(warning);
    }

    /**
     * Get the duration of the Composition at a 1x speed in milliseconds.
     */
    public float getDurationMs() {
        // Example: frames 0 to 90 at 30 fps give 3000 ms. The long cast drops fractional
        // milliseconds, and a frameRate of 0 yields Long.MAX_VALUE.
        long frameDuration = (long) ((getDurationFrames() / frameRate) * 1000);
        return frameDuration;
    }

    /**
     * Get the duration in frames
     */
    public float getDurationFrames() {
        // Example: startFrame 10 and endFrame 70 give 60 frames.
        return endFrame - startFrame;
    }
    
    
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("LottieComposition:\n");
        for (Layer layer : layers) {
            sb.append(layer.toString("\t"));
        }
        return sb.toString();
    }
}
