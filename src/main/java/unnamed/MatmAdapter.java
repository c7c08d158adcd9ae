/*
 * Shows a list of Matm records in a RecyclerView through a data-bound row layout.
 * onCreateViewHolder inflates the row and wraps its binding in MatmViewHolder. onBindViewHolder
 * then puts one Matm into that binding and sets the check-status button's visibility, the click
 * listeners and the status text colour. Clicks go to MatmActionToggleListener, which reaches the
 * adapter's public listener field through the holder. The items list is kept by reference, so the
 * count follows changes made to it by the caller.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.core.listener.ServiceClickListener;

import app.databinding.MatmTransactionBinding;

import com.peltevel.in.R;
import com.peltevel.in.model.Matm;

import java.util.ArrayList;

public final class MatmAdapter extends RecyclerView.Adapter {
    public final ArrayList<Matm> items;
    public final Context context;

    /**
     * Set by the caller after construction; it stays null until then.
     */
    public ServiceClickListener listener;

    public MatmAdapter(ArrayList<Matm> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public final class MatmViewHolder extends RecyclerView.ViewHolder {
        public final MatmTransactionBinding binding;
        /**
         * Holds the enclosing adapter so click handlers given only the holder can reach its
         * context and listener.
         */
        final MatmAdapter adapter = MatmAdapter.this;

        public MatmViewHolder(final MatmTransactionBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MatmViewHolder matmViewHolder = (MatmViewHolder) holder;
        // The position must lie within items; RecyclerView takes the valid range from
        // getItemCount.
        Matm matm = this.items.get(position);
        matmViewHolder.binding.setMatm(matm);
        Button button = matmViewHolder.binding.checkStatusButton;
        // Shown only for status 3, set on every bind because holders are reused.
        button.setVisibility(matm.getStatusId() == 3 ? View.VISIBLE : View.GONE);
        // New listeners replace the previous ones on every bind, so a recycled holder acts on the
        // Matm now bound to it.
        matmViewHolder.binding.rootCard.setOnClickListener(new MatmActionToggleListener(0, matmViewHolder, matm));
        matmViewHolder.binding.checkStatusButton.setOnClickListener(new MatmActionToggleListener(1, matmViewHolder, matm));

        // Status 1 is coloured success, 2 or -1 failed, and 3 warning; any other status leaves
        // whatever colour the reused holder or layout already had.
        if (matm.getStatusId() == 1) {
            matmViewHolder.binding.statusText.setTextColor(ContextCompat.getColor(matmViewHolder.adapter.context, R.color.success));
            matmViewHolder.binding.statusText.setTextColor(ContextCompat.getColor(matmViewHolder.adapter.context, R.color.success));
        } else if (matm.getStatusId() == 2 || matm.getStatusId() == -1) {
            matmViewHolder.binding.statusText.setTextColor(ContextCompat.getColor(matmViewHolder.adapter.context, R.color.failed));
            matmViewHolder.binding.statusText.setTextColor(ContextCompat.getColor(matmViewHolder.adapter.context, R.color.failed));
        } else if (matm.getStatusId() == 3) {
            matmViewHolder.binding.statusText.setTextColor(ContextCompat.getColor(matmViewHolder.adapter.context, R.color.warning));
            matmViewHolder.binding.statusText.setTextColor(ContextCompat.getColor(matmViewHolder.adapter.context, R.color.warning));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToParent is false because RecyclerView attaches the row itself; the cast expects
        // the binding class generated for this layout.
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.list_matm_transaction_view, parent, false);
        return new MatmViewHolder((MatmTransactionBinding) binding);
    }
}
