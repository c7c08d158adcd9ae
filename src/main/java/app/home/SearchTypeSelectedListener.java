/*
 * Spinner listener for the fund-transfer search. When the user picks a search field it stores the
 * matching server field name in the fragment's searchKey, and switches the search box keyboard to
 * text for Name and to numbers for any other choice.
 */
package app.home;

import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

public class SearchTypeSelectedListener implements AdapterView.OnItemSelectedListener {
    public final FundTransferFragment fragment;
    public final Spinner searchSpinner;
    public final EditText searchText;

    public SearchTypeSelectedListener(FundTransferFragment fragment, Spinner spinner, EditText searchText) {
        this.fragment = fragment;
        this.searchSpinner = spinner;
        this.searchText = searchText;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // A label that is not in searchFields gives a null searchKey.
        fragment.searchKey = fragment.searchFields.get(searchSpinner.getSelectedItem().toString());

        // The match ignores case, so "name" would also get the text keyboard.
        if (searchSpinner.getSelectedItem().toString().equalsIgnoreCase("Name")) {
            searchText.setInputType(InputType.TYPE_CLASS_TEXT);
        } else
            searchText.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

}
