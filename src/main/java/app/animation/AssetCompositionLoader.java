/*
 * Loads a Lottie composition from an app asset as a Callable, so it can run on whatever thread
 * executes it, and caches the composition under the given key. The asset name's extension picks
 * the ZIP reader or the plain JSON reader. A failure to open the asset comes back inside the
 * result instead of being thrown.
 */
package app.animation;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieResult;

import android.content.Context;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.zip.ZipInputStream;

public class AssetCompositionLoader implements Callable<LottieResult<LottieComposition>> {
  public final Context context;
  public final String assetName;
  public final String cacheKey;

  public AssetCompositionLoader(Context context, String assetName, String cacheKey) {
    this.context = context;
    this.assetName = assetName;
    this.cacheKey = cacheKey;
  }

  @Override public LottieResult<LottieComposition> call() {
    LottieResult<LottieComposition> result;
    try {
      // A name such as anim.zip is read as a ZIP archive. Any other name is read as JSON,
      // including anim.ZIP, because endsWith is case-sensitive.
      result = assetName.endsWith(".zip")
          ? LottieCompositionFactory.fromZipStreamSync(new ZipInputStream(context.getAssets().open(assetName)), cacheKey)
          : LottieCompositionFactory.fromJsonInputStreamSync(context.getAssets().open(assetName), cacheKey);
    } catch (IOException e) {
      result = new LottieResult<>(e);
    }
    return result;
  }
}
