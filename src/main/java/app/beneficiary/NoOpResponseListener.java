package app.beneficiary;

/**
 * Ignores request errors
 */
public final class NoOpResponseListener implements f.c.b.p_2.a {
  /**
   * The class has no state, so one shared instance serves every request.
   */
  public static final NoOpResponseListener instance = new NoOpResponseListener();

  @Override
  public final void a(f.c.b.t error) {
  }
}
