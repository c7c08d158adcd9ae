package app.animation;

import android.content.Context;
import android.content.res.Configuration;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieResult;

import java.io.InputStream;
import java.util.zip.ZipInputStream;

/**
 * What the composition loaders call: parsing hands on to Lottie's LottieCompositionFactory; the
 * cache key of a raw resource tells the night and day variants apart.
 */
public final class CompositionFactory {
    public static LottieResult<LottieComposition> fromJsonInputStreamSync(InputStream stream, String cacheKey) {
        return LottieCompositionFactory.fromJsonInputStreamSync(stream, cacheKey);
    }

    public static LottieResult<LottieComposition> fromZipStreamSync(ZipInputStream stream, String cacheKey) {
        return LottieCompositionFactory.fromZipStreamSync(stream, cacheKey);
    }

    public static String rawResCacheKey(Context context, int rawRes) {
        boolean night = (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
        return "rawRes" + (night ? "_night_" : "_day_") + rawRes;
    }
}
