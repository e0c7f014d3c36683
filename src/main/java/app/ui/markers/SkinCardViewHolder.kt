/*
 * Holds one skin card whose root is a FrameLayout. Only the inner MaterialCardView gets the
 * ClickDispatcher, which is given 15, this holder and the callback. Taps outside the card
 * therefore dispatch nothing.
 */
package app.ui.markers

import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.card.MaterialCardView

import app.map.ClickDispatcher
import app.ui.binding.LootArticleBinding

import kotlin.jvm.internal.c0_2

class SkinCardViewHolder(
    val binding: LootArticleBinding,
    onClick: c0_2,
) : RecyclerView.ViewHolder(binding.root as FrameLayout) {

    init {
        (binding.card as MaterialCardView).setOnClickListener(ClickDispatcher(15, this@SkinCardViewHolder, onClick))
    }
}
