/*
 * Records the chosen category: on each selection the category spinner's display text is looked up
 * in the adapter's categoryMap.
 */
package app.report.view;

import android.view.View;
import android.widget.AdapterView;

public class CategorySelectListener implements android.widget.AdapterView.OnItemSelectedListener {

    public final AgentRequestAdapter owner;

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Text with no map entry sets selectedCategory to null.
        owner.selectedCategory = owner.categoryMap.get(owner.categorySpinner.getSelectedItem().toString());
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    public CategorySelectListener( AgentRequestAdapter owner) {
        this.owner = owner;
    }
}
