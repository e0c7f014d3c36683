package app.maps

import android.widget.Button
import com.google.android.gms.internal.ads.t9
import com.google.android.material.card.MaterialCardView

class AdViewHolder(adapter: MapsAdapter, val binding: t9) :
    MapItemViewHolderBase(binding.c as MaterialCardView) {
    init {

        // Code 0 is the whole card and 1-3 are the buttons; the casts throw if the views are other
        // types.
        itemView.setOnClickListener(MapItemClickListener(adapter, this, 0))
        (binding.e as Button).setOnClickListener(MapItemClickListener(adapter, this, 1))
        (binding.k as Button).setOnClickListener(MapItemClickListener(adapter, this, 2))
        (binding.d as Button).setOnClickListener(MapItemClickListener(adapter, this, 3))
    }
}
