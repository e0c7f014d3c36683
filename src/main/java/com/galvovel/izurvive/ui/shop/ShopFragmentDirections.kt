/*
 * Builds the navigation action that opens a single skin pack's detail screen from the shop screen.
 * The chosen SkinPack is packed into the argument Bundle under the key "skin_pack", which the
 * destination reads back.
 */
package com.galvovel.izurvive.ui.shop

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.galvovel.izurvive.R
import com.galvovel.izurvive.model.SkinPack
import java.io.Serializable

class ShopFragmentDirections {
  private data class ActionShopFragmentToShopPackDetailFragment(
    private val skinPack: SkinPack
  ) : NavDirections {
    public override val actionId: Int get() = R.id.action_shop_fragment_to_shop_pack_detail_fragment

    public override val arguments: Bundle get() {
      val __outBundle = Bundle()
      // Parcelable is checked first, so a type implementing both interfaces is stored as a
      // Parcelable. A type implementing neither throws when the arguments are read, not when the
      // action is created.
      if (Parcelable::class.java.isAssignableFrom(SkinPack::class.java)) {
        __outBundle.putParcelable("skin_pack", this.skinPack as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(SkinPack::class.java)) {
        __outBundle.putSerializable("skin_pack", this.skinPack as Serializable)
      } else {
        throw UnsupportedOperationException(SkinPack::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return __outBundle
    }
  }

  public companion object {
    /**
     * The only public entry point: it wraps the pack in the action, and its id and arguments are
     * produced on demand.
     */
    public fun openShopPackDetail(skinPack: SkinPack): NavDirections =
        ActionShopFragmentToShopPackDetailFragment(skinPack)
  }
}
