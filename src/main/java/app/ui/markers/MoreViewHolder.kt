/*
 * Wraps an image-frame layout as a list row whose root clicks go through a ClickDispatcher built
 * with code 13, the click handler and this holder.
 */
package app.ui.markers

import app.map.ClickDispatcher
import app.ui.binding.ImageFrameBinding

class MoreViewHolder(
    val binding: ImageFrameBinding,
    clickListener: ColorItemClickHandler,
) : BaseViewHolder(
    binding.root
) {
    init {
        binding.root.setOnClickListener(
            ClickDispatcher(
                13,
                clickListener,
                this
            )
        )
    }
}
