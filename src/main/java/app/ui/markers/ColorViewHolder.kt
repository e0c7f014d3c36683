/*
 * Wraps an image-frame layout as a list row whose root clicks go through a ClickDispatcher built
 * with code 12, this holder and the click handler.
 */
package app.ui.markers

import app.map.ClickDispatcher
import app.ui.binding.ImageFrameBinding

class ColorViewHolder(
    val binding: ImageFrameBinding,
    clickListener: ColorItemClickHandler,
) : BaseViewHolder(
    binding.root
) {
    init {
        binding.root.setOnClickListener(
            ClickDispatcher(
                12,
                this,
                clickListener
            )
        )
    }
}
