/*
 * Shows mini statement entries through data binding: each row's binding receives its
 * MiniStatement, and then the type and amount texts are coloured by transaction type. The list is
 * held as given and is never changed here.
 */
package app.report.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.peltevel.in.R;
import com.peltevel.in.model.MiniStatement;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

import app.databinding.MiniStatementItemBinding;
import kotlin.text.StringsKt;

public final class MiniStatementAdapter extends RecyclerView.Adapter {

    public final ArrayList<MiniStatement> list;
    public final Context context;

    public MiniStatementAdapter(ArrayList<MiniStatement> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // Inflates list_mini_statement through DataBindingUtil, so the holder keeps the generated
        // binding instead of doing separate view lookups.
        MiniStatementItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.list_mini_statement, parent, false);
        return new MiniStatementHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {
        MiniStatement miniStatement = list.get(position);
        ((MiniStatementHolder) holder).getBinding().setMiniStatement(miniStatement);

        // The colour is set on every bind because the same binding is reused for other entries.
        TextView typeText = ((MiniStatementHolder) holder).getBinding().typeText;
        // debits are shown in red, everything else in the success colour
        int color;
        // The comparison ignores case, so "dr" and "DR" also count as a debit. A null type
        // compares unequal and gets the success colour.
        if (StringsKt.equals(miniStatement.getTxnType(), "Dr", true)) {
            color = ContextCompat.getColor(context, R.color.red);
        } else {
            color = ContextCompat.getColor(context, R.color.success);
        }
        typeText.setTextColor(color);
        ((MiniStatementHolder) holder).getBinding().amountText.setTextColor(color);
    }

    /**
     * Wraps the generated binding, whose root view becomes the RecyclerView item view.
     */
    public final class MiniStatementHolder extends RecyclerView.ViewHolder {

        public final MiniStatementItemBinding binding;

        public MiniStatementHolder(MiniStatementItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final MiniStatementItemBinding getBinding() {
            return binding;
        }
    }

}
