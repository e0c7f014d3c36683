/*
 * Binds the promo card by wrapping the card view and giving its button a ClickListener built from
 * 7 and this holder.
 */
package app.store

import android.widget.Button
import app.boarding.ClickListener
import app.flow2.MapStatusProvider
import com.google.android.material.card.MaterialCardView
import callbacks.ItemPositionCallback

class PromoViewHolder(
    private val binding: MapStatusProvider,
    private val listener: ItemPositionCallback
): ShopViewHolderBase(binding.c as MaterialCardView) {
    init {
        (binding.m as Button).setOnClickListener(ClickListener(7, this))
    }
}
