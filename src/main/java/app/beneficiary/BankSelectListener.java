package app.beneficiary;

import android.view.View;
import android.widget.AdapterView;

import java.util.concurrent.TimeUnit;

import app.core.RequestManager;
import app.core.net.ApiEndpoints;

public final class BankSelectListener implements AdapterView.OnItemClickListener {
  public final AddAccountFragment fragment;

  public BankSelectListener(AddAccountFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Reads the code by the field's current text, not by the clicked position.
    fragment.selectedBankCode = fragment.bankCodeMap.get(fragment.bankInput.getText().toString());

    // Errors go to NoOpResponseListener, so a failed IFSC request shows nothing.
    f.c.b.n_2 request = new BankIdRequest(fragment, 1, ApiEndpoints.bankIfscCodeUrl, new IfscResponseHandler(fragment), NoOpResponseListener.instance, fragment.selectedBankCode);
    RequestManager.getInstance(fragment.d()).addToRequestQueue(request);
    request.n = new f.c.b.f_2((int) TimeUnit.SECONDS.toMillis(0L), 0, 1.0f);
  }
}
