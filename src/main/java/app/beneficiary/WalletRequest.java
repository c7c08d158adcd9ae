package app.beneficiary;

/**
 * Overrides no parameters, so callers must put every value in the URL.
 */
public class WalletRequest extends f.c.b.v.h {

  public WalletRequest(TransferFragment fragment, int method, String url, f.c.b.p_2.b listener, f.c.b.p_2.a errorListener) {
    super(method, url, listener, errorListener);
  }
}
