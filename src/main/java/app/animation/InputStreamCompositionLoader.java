package app.animation;

import java.io.InputStream;
import java.util.concurrent.Callable;

/**
 * Parses JSON from a caller-supplied stream on the calling thread. A stream can be read through
 * only once, so each loader serves one call.
 */
public class InputStreamCompositionLoader implements Callable<AmountWords<Composition>> {
  public final InputStream stream;
  public final String cacheKey;

  public InputStreamCompositionLoader(InputStream stream, String cacheKey) {
    this.stream = stream;
    this.cacheKey = cacheKey;
  }

  @Override public AmountWords<Composition> call() {
    return CompositionFactory.fromJsonInputStreamSync(stream, cacheKey);
  }
}
