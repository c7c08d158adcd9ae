/*
 * Wraps a synchronous JSON parse of an already open stream in a Callable so it can run off the
 * calling thread; success or failure is whatever the factory returns for this stream and cache
 * key.
 */
package app.animation;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieResult;

import java.io.InputStream;
import java.util.concurrent.Callable;

public class InputStreamCompositionLoader implements Callable<LottieResult<LottieComposition>> {
  public final InputStream stream;
  public final String cacheKey;

  public InputStreamCompositionLoader(InputStream stream, String cacheKey) {
    this.stream = stream;
    this.cacheKey = cacheKey;
  }

  @Override public LottieResult<LottieComposition> call() {
    return LottieCompositionFactory.fromJsonInputStreamSync(stream, cacheKey);
  }
}
