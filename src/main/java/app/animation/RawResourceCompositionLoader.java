/*
 * Loads a Lottie composition from a raw resource as a Callable. It reads resources through a
 * weakly held context and falls back to the application context once that context is collected.
 * The cache key includes the current night mode, so one resource id gets separate cache entries
 * for its day and night variants.
 */
package app.animation;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieResult;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;

public class RawResourceCompositionLoader implements Callable<LottieResult<LottieComposition>> {
  public final WeakReference<Context> contextRef;
  public final Context appContext;
  public final int rawRes;

  public RawResourceCompositionLoader(WeakReference<Context> contextRef, Context appContext, int rawRes) {
    this.contextRef = contextRef;
    this.appContext = appContext;
    this.rawRes = rawRes;
  }

  @Override public LottieResult<LottieComposition> call() {
    // The weak reference keeps a queued loader from holding the caller's context alive; appContext
    // covers the case where it is already gone.
    Context context = contextRef.get();
    if (context == null) {
      context = appContext;
    }

    String cacheKey = rawResCacheKey(context, rawRes);
    LottieResult<LottieComposition> result;
    try {
      // An unknown resource id becomes a failed result here, not a thrown exception.
      result = LottieCompositionFactory.fromJsonInputStreamSync(context.getResources().openRawResource(rawRes), cacheKey);
    } catch (Resources.NotFoundException e) {
      result = new LottieResult<>(e);
    }
    return result;
  }

  /**
   * The cache key of a raw resource tells the night and day variants apart.
   */
  private static String rawResCacheKey(Context context, int rawRes) {
    // The mask keeps only the night bits. For resource 42 in night mode the key is
    // rawRes_night_42; in day or undefined mode it is rawRes_day_42.
    boolean night = (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
            == Configuration.UI_MODE_NIGHT_YES;
    return "rawRes" + (night ? "_night_" : "_day_") + rawRes;
  }
}
