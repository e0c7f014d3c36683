/*
 * Supplies a ViewPager with five fixed premium-shop pages, inflating each page's layout through
 * its view binding when the pager asks for a position. Pages 2 and 3 also draw skin previews into
 * their image views. The root view returned from instantiateItem is the page key that
 * isViewFromObject matches and destroyItem removes.
 */
package app.store

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.PagerAdapter
import app.skin.getSkinDrawable
import com.galvovel.izurvive.R
import com.galvovel.izurvive.databinding.ItemShopPremiumPage0Binding
import com.galvovel.izurvive.databinding.ItemShopPremiumPage1Binding
import com.galvovel.izurvive.databinding.ItemShopPremiumPage2Binding
import com.galvovel.izurvive.databinding.ItemShopPremiumPage3Binding
import com.galvovel.izurvive.databinding.ItemShopPremiumPage4Binding
import com.galvovel.izurvive.model.SkinType

class PremiumPagerAdapter : PagerAdapter() {
    /**
     * A page is identified by its root view, so the key returned by instantiateItem must be that
     * same view.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    /**
     * The pager asks only for positions 0 through 4, so adding a page means raising this count and
     * adding a branch in instantiateItem.
     */
    override fun getCount(): Int {
        // Number of pages in premium pager
        return 5
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater =
            container.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // It is declared without a value, so every branch of the when, including else, must assign
        // it exactly once.
        val itemViewBinding: ViewBinding  // always add itemViewBinding
        when (position) {
            0 -> {
                itemViewBinding = ItemShopPremiumPage0Binding.inflate(inflater)
            }
            1 -> {
                val page1Binding = ItemShopPremiumPage1Binding.inflate(inflater)
                itemViewBinding = page1Binding
            }
            2 -> {
                val binding = ItemShopPremiumPage2Binding.inflate(inflater)
                itemViewBinding = binding

                // The default skin drawable is tinted with the shop marker colour before it is
                // shown in the showcase image.
                val color0 = binding.root.context.getColor(R.color.shop_marker_color_0)
                binding.markerShowcaseIv.setImageDrawable(
                    SkinType.DEFAULT.getSkinDrawable(
                        binding.root.context,
                        color0
                    )
                )
            }
            3 -> {
                val page3Binding = ItemShopPremiumPage3Binding.inflate(inflater)
                itemViewBinding = page3Binding
                // This list is paired with skinIvs by index, so entry i is drawn into entry i
                // (RANK_1 into skinRank1Iv). Both lists must keep the same length and order.
                val skinTypes = listOf(
                    SkinType.RANK_1,
                    SkinType.RANK_2,
                    SkinType.RANK_3,
                    SkinType.RANK_4,
                    SkinType.RANK_5,
                    SkinType.RANK_6,
                    SkinType.RANK_7,
                    SkinType.RANK_8,
                    SkinType.RANK_9,
                    SkinType.RANK_10
                )
                val skinIvs = listOf(
                    page3Binding.skinRank1Iv,
                    page3Binding.skinRank2Iv,
                    page3Binding.skinRank3Iv,
                    page3Binding.skinRank4Iv,
                    page3Binding.skinRank5Iv,
                    page3Binding.skinRank6Iv,
                    page3Binding.skinRank7Iv,
                    page3Binding.skinRank8Iv,
                    page3Binding.skinRank9Iv,
                    page3Binding.skinRank10Iv,
                )
                // All ten rank skins share one white tint.
                val color0 = page3Binding.root.context.getColor(R.color.white)
                for ((index, iv) in skinIvs.withIndex()) {
                    iv.setImageDrawable(skinTypes[index].getSkinDrawable(
                        page3Binding.root.context,
                        color0,
                    ))
                }
            }
            4 -> {
                val page4Binding = ItemShopPremiumPage4Binding.inflate(inflater)
                itemViewBinding = page4Binding
            }
            else -> {
                // Positions outside 0..4 fall back to the page 0 layout, but getCount keeps the
                // pager from asking for them.
                itemViewBinding = ItemShopPremiumPage0Binding.inflate(inflater)
            }
        }
        // Index 0 puts the new page first among the container's children.
        container.addView(itemViewBinding.root, 0)
        return itemViewBinding.root
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The key is the root view added in instantiateItem, so the cast to View holds.
        container.removeView(`object` as View)
    }

}
