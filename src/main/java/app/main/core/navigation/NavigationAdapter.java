/*
 * Shows the drawer's groups and entries as one flat list. rows is a snapshot rebuilt from groups
 * and their expanded flags. The row type chooses the layout. A tap either toggles a group,
 * rebuilds rows and refreshes the list, or highlights the tapped title and passes it to the
 * listener.
 */
package app.main.core.navigation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.peltevel.in.R;

import java.util.ArrayList;

/**
 * The drawer list: one row per group, and below an opened group one row per entry. A tap on a
 * group with entries opens or closes it; a tap on any other row selects its title and hands it to
 * the listener.
 */
public class NavigationAdapter extends RecyclerView.Adapter<NavigationAdapter.RowHolder> {

    public interface NavigationListener {
        void navigateTo(String title);
    }

    public final Context context;
    /**
     * The list is kept by reference; after changing it outside, rows stays stale until the next
     * toggle rebuilds it.
     */
    public final ArrayList<NavGroup> groups;
    public final NavigationListener listener;
    /**
     * Null until the first selection, so at first no row is highlighted.
     */
    public String selectedTitle;

    /** The rows shown: a NavGroup or a NavSubItem each. */
    private final ArrayList<Object> rows = new ArrayList<>();

    public NavigationAdapter(Context context, ArrayList<NavGroup> groups, NavigationListener listener) {
        this.context = context;
        this.groups = groups;
        this.listener = listener;
        buildRows();
    }

    /**
     * For example, group A expanded with entries a1 and a2, then group B collapsed, gives rows A,
     * a1, a2, B.
     */
    private void buildRows() {
        rows.clear();
        for (NavGroup group : groups) {
            rows.add(group);
            if (group.expanded) {
                rows.addAll(group.subItems);
            }
        }
    }

    /**
     * Rows are rebuilt before notifying, so positions match the new expanded state.
     */
    private void notifyDataSetChangedRows() {
        buildRows();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // onCreateViewHolder relies on these values: 0 for a group and 1 for an entry.
        return rows.get(position) instanceof NavGroup ? 0 : 1;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == 0 ? R.layout.list_nav_group : R.layout.list_nav_sub_item;
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        Object row = rows.get(position);
        String title;
        if (row instanceof NavGroup) {
            NavGroup group = (NavGroup) row;
            title = group.title;
            holder.icon.setImageResource(group.iconResId);
            // The arrow is hidden exactly for groups that onRowClicked will not toggle.
            holder.arrow.setVisibility(group.subItems.isEmpty() ? View.GONE : View.VISIBLE);
            holder.arrow.setText(group.expanded ? "\u25B2" : "\u25BC");
        } else {
            title = ((NavSubItem) row).title;
        }
        holder.title.setText(title);
        // Matching is by title, so a group and an entry with the same title both highlight. Color
        // 0 clears the highlight left on a recycled row.
        holder.itemView.setBackgroundColor(title.equals(selectedTitle)
                ? ContextCompat.getColor(context, R.color.nav_selected) : 0);
        // The listener is set on every bind because holders are reused for other rows.
        holder.itemView.setOnClickListener(v -> onRowClicked(row));
    }

    private void onRowClicked(Object row) {
        // A group without entries falls through and is selected like an entry.
        if (row instanceof NavGroup && !((NavGroup) row).subItems.isEmpty()) {
            NavGroup group = (NavGroup) row;
            group.expanded = !group.expanded;
            notifyDataSetChangedRows();
            return;
        }
        selectedTitle = row instanceof NavGroup ? ((NavGroup) row).title : ((NavSubItem) row).title;
        // Only the highlight changes here, so rows needs no rebuild.
        notifyDataSetChanged();
        listener.navigateTo(selectedTitle);
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    public static class RowHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView title;
        public final TextView arrow;

        /**
         * Only group rows use icon and arrow, so the entry layout needs just the title view.
         */
        public RowHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.iv_navIcon);
            title = view.findViewById(R.id.tv_navTitle);
            arrow = view.findViewById(R.id.tv_navArrow);
        }
    }
}
