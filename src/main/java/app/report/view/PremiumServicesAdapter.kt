/*
 * Supplies a fixed two-row RecyclerView of service tiles. Row 0 shows Prepaid, DTH, Data Card and
 * Postpaid; row 1 shows Electricity, BroadBand, LandLine and Lic, with icons and labels hard-coded
 * per position. Each row inflates ProviderCardsBaseBinding and gives its card different margins.
 * Every tile gets a ServiceTileClickListener built from its index 0–3 and the view holder, which
 * exposes the enclosing adapter through its adapter field.
 */
package app.report.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ProviderCardsBaseBinding
import app.core.listener.ServiceClickListener
import com.peltevel.`in`.R
import unnamed.ServiceTileClickListener

class PremiumServicesAdapter(val context: Context, @JvmField val onItemClickListener: ServiceClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    inner class PremiumViewHolder(@JvmField val binding: ProviderCardsBaseBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Gives code that holds only the view holder a reference to the enclosing adapter, and
         * through it to context and onItemClickListener.
         */
        @JvmField val adapter = this@PremiumServicesAdapter
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ProviderCardsBaseBinding.inflate(inflater, parent, false)
        return  PremiumViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as PremiumViewHolder
        // adapterPosition is read here rather than position. While an update is pending it can be
        // RecyclerView.NO_POSITION (-1); then no margins, icons or labels are set, but the click
        // listeners are still attached.
        val itemPosition = holder.adapterPosition

        // Margins are raw pixels, not dp: row 0 gets 32 on the left, and row 1 gets 16 on the left
        // and 32 on the right. Both rows set all four sides, so a recycled holder never keeps the
        // other row's margins.
        if (itemPosition == 0) {
            setViewMargins(viewHolder.binding.cardView, 32, 0, 0, 0)
        }

        if (itemPosition == 1) {
            setViewMargins(viewHolder.binding.cardView, 16, 0, 32, 0)
        }

        // Bind data to views
        if (itemPosition == 0) {
            viewHolder.binding.profileImage1.setImageDrawable(context.getDrawable(R.drawable.ic_launcher_mobile))
            viewHolder.binding.profileImage2.setImageDrawable(context.getDrawable(R.drawable.ic_launcher_dth))
            viewHolder.binding.profileImage3.setImageDrawable(context.getDrawable(R.drawable.ic_launcher_mobile))
            viewHolder.binding.profileImage4.setImageDrawable(context.getDrawable(R.drawable.ic_launcher_mobile))
            viewHolder.binding.tv1.text = "Prepaid"
            viewHolder.binding.tv2.text = "DTH"
            viewHolder.binding.tv3.text = "Data Card"
            viewHolder.binding.tv4.text = "Postpaid"
        }
        if (itemPosition == 1) {
            viewHolder.binding.profileImage1.setImageDrawable(context.getDrawable(R.drawable.ic_launcher_electricity))
            viewHolder.binding.profileImage2.setImageDrawable(context.getDrawable(R.drawable.ic_launcher_broadband))
            viewHolder.binding.profileImage3.setImageDrawable(context.getDrawable(R.drawable.ic_launcher_broadband))
            viewHolder.binding.profileImage4.setImageDrawable(context.getDrawable(R.drawable.ic_launcher_insurence))
            viewHolder.binding.tv1.text = "Electricity"
            viewHolder.binding.tv2.text = "BroadBand"
            viewHolder.binding.tv3.text = "LandLine"
            viewHolder.binding.tv4.text = "Lic"
        }

        // Listeners are replaced on every bind; the index 0–3 identifies the tile within its row.
        viewHolder.binding.profileImage1.setOnClickListener(ServiceTileClickListener(0, viewHolder))
        viewHolder.binding.profileImage2.setOnClickListener(ServiceTileClickListener(1, viewHolder))
        viewHolder.binding.profileImage3.setOnClickListener(ServiceTileClickListener(2, viewHolder))
        viewHolder.binding.profileImage4.setOnClickListener(ServiceTileClickListener(3, viewHolder))

    }

    override fun getItemCount(): Int {
        // The count is fixed at 2, matching the two positions that onBindViewHolder fills.
        return 2
    }

    /**
     * A null view throws NullPointerException. Margins change and a relayout is requested only
     * when the params support margins; otherwise the view is left unchanged.
     */
    fun setViewMargins(view: View?, left: Int, top: Int, right: Int, bottom: Int) {
        val layoutParams = view!!.layoutParams
        if (layoutParams is MarginLayoutParams) {
            layoutParams.setMargins(left, top, right, bottom)
            view.requestLayout()
        }
    }
}
