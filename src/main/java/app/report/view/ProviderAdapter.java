/*
 * Lists bill-pay providers, each row showing the provider name and a round logo that Picasso loads
 * from the provider's image field. The list passed to the constructor is stored directly, not
 * copied, so getItemCount follows later changes to it. Each bind attaches a new
 * BillPayClickListener that holds this adapter and the row's holder.
 */
package app.report.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltevel.in.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import app.core.ui.billpay.ProviderListCallbackHolder;
import app.core.model.Provider;
import app.util.StringBuilders;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class ProviderAdapter extends RecyclerView.Adapter {
    public ProviderListCallbackHolder callbackHolder;
    public ArrayList<Provider> items;

    public class ProviderViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView logoImage;
        public TextView nameText;
        public LinearLayout mainLayout;

        public ProviderViewHolder(View view) {
            super(view);
            this.logoImage = (CircleImageView) view.findViewById(R.id.cv_providerImage);
            this.nameText = (TextView) view.findViewById(R.id.tv_providerName);
            this.mainLayout = (LinearLayout) view.findViewById(R.id.ll_main_layout);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ProviderViewHolder providerViewHolder = (ProviderViewHolder) viewHolder;
        Provider provider = this.items.get(position);
        providerViewHolder.nameText.setText(provider.name);
        // The same unknown_status drawable shows while loading and after a failed load. into gets
        // a null callback, so no completion is reported.
        RequestCreator request = Picasso.get().load(provider.image);
        request.placeholder(R.drawable.unknown_status);
        request.error(R.drawable.unknown_status);
        request.into(providerViewHolder.logoImage, null);
        providerViewHolder.mainLayout.setOnClickListener(new BillPayClickListener(this, providerViewHolder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The row view comes from StringBuilders.inflate with the list_provider layout and the
        // parent group.
        return new ProviderViewHolder(StringBuilders.inflate(viewGroup, R.layout.list_provider, viewGroup, false));
    }

    public ProviderAdapter(Context context, ArrayList<Provider> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // Throws if items is null, since the constructor stores whatever list it receives.
        return this.items.size();
    }
}
