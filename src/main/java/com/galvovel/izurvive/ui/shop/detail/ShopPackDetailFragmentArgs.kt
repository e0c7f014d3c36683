/*
 * Reads the required "skin_pack" navigation argument into an immutable holder, either from a
 * Bundle or from a SavedStateHandle. Both readers throw IllegalArgumentException when the key is
 * absent or maps to null, so any instance they return holds a non-null SkinPack.
 */
package com.galvovel.izurvive.ui.shop.detail

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.galvovel.izurvive.model.SkinPack
import java.io.Serializable

data class ShopPackDetailFragmentArgs(
    val skinPack: SkinPack
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ShopPackDetailFragmentArgs {
            // The class loader must be set before reading, or the Bundle may fail to unparcel the
            // app's own SkinPack class.
            bundle.setClassLoader(ShopPackDetailFragmentArgs::class.java.classLoader)
            val __skinPack : SkinPack?
            if (bundle.containsKey("skin_pack")) {
                // This type check runs on every read, and if SkinPack is neither Parcelable nor
                // Serializable, reading throws UnsupportedOperationException rather than
                // attempting the cast.
                if (Parcelable::class.java.isAssignableFrom(SkinPack::class.java) ||
                        Serializable::class.java.isAssignableFrom(SkinPack::class.java)) {
                    __skinPack = bundle.get("skin_pack") as SkinPack?
                } else {
                    throw UnsupportedOperationException(SkinPack::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but maps to null gets a different message from a missing
                // key.
                if (__skinPack == null) {
                    throw IllegalArgumentException("Argument \"skin_pack\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"skin_pack\" is missing and does not have an android:defaultValue")
            }
            return ShopPackDetailFragmentArgs(__skinPack)
        }

        /**
         * Unlike fromBundle, this reader has no class-loader step or type check, and the value
         * comes straight from the handle's generic get typed as SkinPack?.
         */
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                ShopPackDetailFragmentArgs {
            val __skinPack : SkinPack?
            if (savedStateHandle.contains("skin_pack")) {
                __skinPack = savedStateHandle["skin_pack"]
                if (__skinPack == null) {
                    throw IllegalArgumentException("Argument \"skin_pack\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"skin_pack\" is missing and does not have an android:defaultValue")
            }
            return ShopPackDetailFragmentArgs(__skinPack)
        }
    }
}
