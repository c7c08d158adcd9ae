/*
 * Registration form for a mobile number that the lookup did not find. The number arrives in the
 * "arg_param" argument and is shown read-only. The user enters first and last names, and the
 * spinner position is stored as walletType. WalletFormRequest reads these fields when it builds
 * its parameters, and Next is handled by VerifyClickListener. The host activity must implement
 * OnActionListener.
 */
package app.beneficiary;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.peltevel.in.R;

import java.util.Objects;

public class WalletFragment extends Fragment {

  /**
   * Null unless the fragment was created with "arg_param" in its arguments.
   */
  public String mobileNumber;
  public String firstName;
  public String lastName;
  public Button nextButton;
  public Spinner walletSpinner;
  public EditText firstNameEdit;
  public EditText lastNameEdit;
  public EditText mobileEdit;
  public OnActionListener listener;
  /**
   * Defaults to "0", matching the spinner's first item, "Wallet", in case no selection event ever
   * arrives.
   */
  public String walletType = "0";

  public WalletFragment() {
    // Required empty public constructor
  }


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Read in onCreate, so the value is ready before onViewCreated copies it into mobileEdit.
    if (getArguments() != null) {
      mobileNumber = getArguments().getString("arg_param");
    }
  }
  
  @Override
  public void onDetach() {
    super.onDetach();
    // Clears the listener that onAttach(Context) assigned.
    listener = null;
  }
  
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Attaching to a context that does not implement OnActionListener throws, so the fragment
    // cannot run without a host callback.
    if (context instanceof OnActionListener)
      listener = (OnActionListener) context;
    else
      throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    return inflater.inflate(R.layout.fragment_rr_pw, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    firstNameEdit = view.findViewById(R.id.ed_first_name);
    lastNameEdit = view.findViewById(R.id.ed_last_name);
    mobileEdit = view.findViewById(R.id.ed_mobile);
    // The number is fixed by the lookup, so the field is disabled and dimmed rather than editable.
    mobileEdit.setText(mobileNumber);
    mobileEdit.setEnabled(false);
    mobileEdit.setAlpha(0.7f);
    nextButton = view.findViewById(R.id.btn_next);
    walletSpinner = view.findViewById(R.id.spn_walletType);
    // The array order defines the codes: position 0 is "Wallet" and position 1 is "KYC".
    String[] walletTypes = {"Wallet", "KYC"};
    // requireNonNull throws if the fragment is no longer attached to an activity.
    ArrayAdapter<String> adapter = new ArrayAdapter<>(Objects.requireNonNull(getActivity()), R.layout.spinner_layout, walletTypes);
    adapter.setDropDownViewResource(R.layout.spinner_layout);
    walletSpinner.setAdapter(adapter);

    walletSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position is stored as text, e.g. choosing "KYC" sets walletType to "1".
        walletType = String.valueOf(position);
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {

      }
    });

    // The click listener gets the fragment itself, so it can use the current field values.
    nextButton.setOnClickListener(new VerifyClickListener(this));
  }
  
  /**
   * The host activity receives this callback through onAttach, as an int action code plus an extra
   * string.
   */
  public interface OnActionListener {
    void onAction(int action, String extra);
  }

}
