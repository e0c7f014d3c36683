/*
 * Lets DiffUtil match SkinTypeItem rows by skinType alone and detect changes through data-class
 * equality, so a selection or color change rebinds the same row.
 */
package app.ui.markers

import androidx.recyclerview.widget.DiffUtil

object SkinTypeDiffCallback : DiffUtil.ItemCallback<Any>() {

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean =
        (oldItem as SkinTypeItem).skinType == (newItem as SkinTypeItem).skinType

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean =
        oldItem as SkinTypeItem == newItem as SkinTypeItem
}
