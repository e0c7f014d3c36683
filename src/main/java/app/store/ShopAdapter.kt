/*
 * Drives the shop screen list: a premium subscription card, a packs header and one card per skin
 * pack, all built as ShopItem values by buildItems. The adapter keeps the latest SKU details,
 * subscription flag, packs and sales in mutable fields, so buildItems must be run and its result
 * submitted again after any of them changes. The layout resource id doubles as the view type,
 * which links getItemViewType to onCreateViewHolder, and onBindViewHolder branches on the holder's
 * class. The companion builds MembershipItem rows for the group member list.
 */
package app.store

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import com.android.billingclient.api.SkuDetails
import com.bumptech.glide.d_2
import com.galvovel.izurvive.R
import com.galvovel.izurvive.databinding.ItemShopPackBinding
import com.galvovel.izurvive.databinding.ItemShopPacksHeaderBinding
import com.galvovel.izurvive.databinding.ItemShopPremiumBinding
import com.galvovel.izurvive.model.GroupColor
import com.galvovel.izurvive.model.MemberRole
import com.galvovel.izurvive.model.Membership
import com.galvovel.izurvive.model.SkinPack
import app.util3.CommonUtils
import app.util3.ResourceUtils
import app.group.BanMember
import app.group.ChangeRoleFromMember
import app.group.ChangeRoleToMember
import app.group.KickMember
import app.generated.MembershipItem
import log.AppLog
import marketing.shop.PackSale

class ShopAdapter : ListAdapter<ShopItem, ShopViewHolder> {

    /**
     * Called with the adapter's current skuDetails from the premium card's second callback, and
     * only when skuDetails is not null.
     */
    private val scope: (SkuDetails) -> Unit
    private val onRetry: () -> Unit
    private val callback: (SkinPack) -> Unit

    /**
     * Null until details arrive; while null the premium card builds no price text and its button
     * stays disabled.
     */
    var skuDetails: SkuDetails?
    var isSubscribed: Boolean
    var skinPacks: List<SkinPack>
    /**
     * Matched to packs by packId in buildItems; when several entries share an id, the first one
     * wins.
     */
    var purchases: List<PackSale>

    constructor(
            scope: (SkuDetails) -> Unit,
            onRetry: () -> Unit,
            callback: (SkinPack) -> Unit) : super(StoreItemDiff) {
        this.skuDetails = null
        this.isSubscribed = false
        this.skinPacks = emptyList()
        this.purchases = emptyList()
        this.callback = callback
        this.scope = scope
        this.onRetry = onRetry
    }

    /**
     * Rebuilds the whole list from the current field values, so the ListAdapter diff works out
     * what actually changed.
     */
    fun buildItems(): List<ShopItem> {
        val headerItems = listOf<ShopItem>(PremiumItem(skuDetails, isSubscribed)) + PacksHeaderItem
        val packItems = skinPacks.map { pack ->
            val sale = purchases.firstOrNull { it.packId == pack.id }
            // A pack with a null id is flagged as promoted; the flag shows the promoted badge only
            // on an unowned pack with no sale.
            val isPromoted = pack.id == null
            SkinPackItem(pack, sale, isPromoted)
        }
        // The pack cards come first in the returned list, followed by the premium card and then
        // the header.
        return packItems + headerItems
    }

    /**
     * Each ShopItem subtype maps to exactly one layout id, and onCreateViewHolder switches on the
     * same ids; the when has no else, so it must cover every subtype.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is PremiumItem -> R.layout.item_shop_premium
            is PacksHeaderItem -> R.layout.item_shop_packs_header
            is SkinPackItem -> R.layout.item_shop_pack
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShopViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            R.layout.item_shop_premium -> CarouselViewHolder(
                    ItemShopPremiumBinding.inflate(inflater, parent, false),
                    { onRetry() },
                    { skuDetails?.let(scope) })

            R.layout.item_shop_pack -> PromoViewHolder(
                    ItemShopPackBinding.inflate(inflater, parent, false),
                    { callback(it) })

            R.layout.item_shop_packs_header -> ShopItemViewHolder(
                    ItemShopPacksHeaderBinding.inflate(inflater, parent, false).root)

            else -> throw IllegalStateException("Unknown viewType $viewType")
        }
    }

    override fun onBindViewHolder(holder: ShopViewHolder, position: Int) {
        when (holder) {
            is CarouselViewHolder -> {
                val binding = holder.binding
                // Destructures by component order, first skuDetails and then isSubscribed,
                // shadowing the adapter fields of the same names with the item's values.
                val (skuDetails, isSubscribed) = getItem(position) as PremiumItem

                var packDescription: String? = null
                if (skuDetails != null) {
                    val price = skuDetails.price

                    // The period strings are ISO 8601 durations, so P1M is monthly and P1Y yearly.
                    // Any other period is reported and leaves packDescription null.
                    when (skuDetails.subscriptionPeriod) {
                        "P1M" -> {
                            packDescription = binding.root.context.getString(R.string.shop_subscription_per_month, price)
                        }
                        "P1Y" -> {
                            packDescription = binding.root.getContext().getString(
                                    R.string.shop_subscription_per_year, price)
                        }
                        else -> AppLog.instance.report(IllegalStateException("SubscriptionPeriod unknown"),
                                "SubscriptionPeriod for premium unknown: ${skuDetails.subscriptionPeriod}")
                    }
                }

                binding.apply {
                    unlockedIv.isVisible = isSubscribed

                    if (isSubscribed) {
                        purchaseBtn.setText(R.string.currently_subscribed)
                    } else {
                        purchaseBtn.text = purchaseBtn.context.getString(
                                R.string.shop_subscribe_for, packDescription ?: "")
                    }

                    // Enabled only when not subscribed and a price text exists; an unknown period
                    // or missing details gives null and a disabled button.
                    purchaseBtn.isEnabled = (!isSubscribed && packDescription != null)

                    // The flag passed is false only when not subscribed and the description is
                    // null or blank; in every other case it is true.
                    CommonUtils.setInvisible(purchaseBtn, (!isSubscribed
                            && packDescription.isNullOrBlank()).not())

                    CommonUtils.setVisible(manageSubscriptionBtn, isSubscribed)
                }
            }
            is PromoViewHolder -> {
                val binding = holder.binding
                val viewItem = getItem(position) as SkinPackItem
                val (skinPack, salePack, isPromoted) = viewItem
                // Four fixed image slots. A pack with fewer skin types leaves the spare slots
                // invisible, and skin types past the fourth are not shown.
                val skinImages = listOf(binding.packSkin0Iv, binding.packSkin1Iv, binding.packSkin2Iv, binding.packSkin3Iv)
                val skuDetails = skinPack.skuDetails
                val packOriginalPrice = skuDetails?.price

                binding.apply {
                    packTitleTv.text = skinPack.title
                    packDescriptionTv.setText(skinPack.shortDescription)

                    for ((index, view) in skinImages.withIndex()) {
                        val skinType = if (index < skinPack.skinTypes.size) {
                            skinPack.skinTypes[index]
                        } else null
                        if (skinType != null) {
                            view.isVisible = true
                            // The slot index picks a group color and wraps when there are fewer
                            // colors than slots; with three colors, slot 3 would reuse color 0.
                            val listIndex = index % GroupColor.entries.size
                            val color = GroupColor.entries[listIndex]
                            view.setImageDrawable(ResourceUtils.skinDrawable(skinType,
                                    view.context, color.color))
                        } else {
                            view.isInvisible = true
                        }
                    }

                    packUnlockedIv.isVisible = skinPack.isOwned
                    // The promoted and sale badges never show together: a sale hides the promoted
                    // badge, and an owned pack shows neither.
                    packPromotedTv.isVisible = (!skinPack.isOwned && isPromoted && salePack == null)
                    packSaleTv.isVisible = (!skinPack.isOwned && salePack != null)

                    // The badge text is set only when a sale exists; without one the badge is
                    // hidden, so stale text from a recycled holder is never visible.
                    salePack?.let {
                        packSaleTv.text = it.badgeMessage
                    }

                    when {
                        // Branches are checked in order, so ownership beats a pending purchase and
                        // both beat a price: an owned pack with a price still shows the disabled
                        // unlocked label.
                        skinPack.isOwned -> {
                            purchaseBtn.isVisible = true
                            purchaseBtn.isEnabled = false
                            purchaseBtn
                                    .setText(purchaseBtn.context.getString(R.string.shop_already_unlocked))
                        }
                        skinPack.isPurchasePending -> {
                            purchaseBtn.isVisible = true
                            purchaseBtn.isEnabled = false
                            purchaseBtn
                                    .setText(purchaseBtn.context.getString(R.string.shop_purchase_pending))
                        }
                        packOriginalPrice != null -> {
                            purchaseBtn.isVisible = true
                            purchaseBtn.isEnabled = true
                            purchaseBtn.text = purchaseBtn.context.getString(R.string.shop_pack_unlock_for, packOriginalPrice)
                        }
                        else -> {
                            // With no price known, the button keeps its space in the layout but is
                            // hidden.
                            purchaseBtn.isInvisible = true
                        }
                    }
                }
            }

            // The header has nothing to bind.
            is ShopItemViewHolder -> {
            }
        }
    }

    companion object {

        /**
         * Maps each member to a row. isThisUser needs a non-null user with a matching id, so a
         * null user marks no row. The show flags come from d_2.w, called with the user and an
         * action object built for this member.
         */
        fun buildMemberItems(members: List<Membership>, user: Membership?, hasPremium: Boolean): ArrayList<MembershipItem> {
            return members.map { member ->
                val isThisUser = user != null && member.id == user.id
                MembershipItem(
                    membership = member,
                    isThisUser = isThisUser,
                    showChangeRole = d_2.w(user, ChangeRoleFromMember(member)),
                    roleChanges = MemberRole.entries
                        .filter { d_2.w(user, ChangeRoleToMember(it)) },
                    showKick = d_2.w(user, KickMember(member)),
                    showBan = d_2.w(user, BanMember(member)),
                    planNotPremiumSoBanDisabled = ((user?.role == MemberRole.OWNER) && !hasPremium)
                )
            }.toCollection(ArrayList())
        }
    }
}
