/*
 * Maps loot category and type codes to Android resources by building lowercase resource names and
 * resolving them with getIdentifier, where 0 means not found. Icons fall back step by step to a
 * generic drawable, so findIcon always returns an id. Names fall back to the raw code, type info
 * falls back to null, and image URLs get a density suffix.
 */
package com.galvovel.izurvive.data.loot

import android.content.Context
import com.galvovel.izurvive.R
import java.util.Locale
import timber.log.Timber

class LootResourceProvider(private val context: Context) {

    /**
     * Looks up loot_icon_<category>_<type>; for example, Landmark and Tower give
     * loot_icon_landmark_tower. Both parts are lowercased with the English locale, so the name
     * does not change with the device language.
     */
    fun findIcon(lootCategory: String, lootType: String): Int {
        val iconName = "loot_icon_${lootCategory.lowercase(Locale.ENGLISH)}_${lootType.lowercase(Locale.ENGLISH)}"
        val resId = context.resources.getIdentifier(iconName, "drawable", context.packageName)
        if (resId != 0) {
            return resId
        }
        Timber.i("Image for LootType not found %s", lootType)
        return findFallbackIcon(lootCategory, lootType)
    }

    fun buildImageUrl(name: String): String {
        val density = context.resources.displayMetrics.density.toDouble()
        // Image resolution suffix depends on the screen density
        val suffix = when {
            // For example, density 3.0 yields @3x, 2.0 yields @2x, and 1.0 adds no suffix.
            density >= 2.5 -> "@3x"
            density >= 1.5 -> "@2x"
            else -> ""
        }
        return buildString {
            // The IMAGES_URL_PROPERTY system property can override the base URL; the result is the
            // base, then the lowercased name, the suffix and .jpg.
            append(System.getProperty(IMAGES_URL_PROPERTY, "https://images.example/images/lootimages/"))
            append(name.lowercase(Locale.ENGLISH))
            append(suffix)
            append(".jpg")
        }
    }

    /**
     * Returns the localized loot_category_<category> string, or the category code unchanged when
     * no such resource exists.
     */
    fun findCategoryName(lootCategory: String): String {
        val typeName = "loot_category_${lootCategory.lowercase(Locale.ENGLISH)}"
        val resId = context.resources.getIdentifier(typeName, "string", context.packageName)
        if (resId != 0) {
            return context.getString(resId)
        }
        Timber.i("Name for LootCategory not found: %s", lootCategory)
        return lootCategory
    }

    /**
     * Unlike the name lookups, a missing info string yields null and is not logged.
     */
    fun findTypeInfo(lootType: String): String? {
        val typeName = "loot_type_info_${lootType.lowercase(Locale.ENGLISH)}"
        val resId = context.resources.getIdentifier(typeName, "string", context.packageName)
        return if (resId != 0) {
            context.getString(resId)
        } else {
            null
        }
    }

    fun findTypeName(lootType: String): String {
        val typeName = "loot_type_${lootType.lowercase(Locale.ENGLISH)}"
        val resId = context.resources.getIdentifier(typeName, "string", context.packageName)
        if (resId != 0) {
            return context.getString(resId)
        }
        Timber.i("Name for LootType not found %s", lootType)
        return lootType
    }

    /**
     * Tries, in order: a category-specific icon for landmark and contaminatedarea, the water icon
     * for waterpump, loot_icon_<category>_generic, and finally the industrial generic icon.
     */
    fun findFallbackIcon(lootCategory: String, lootType: String): Int {
        val categoriesWithCustomIcons = listOf("landmark", "contaminatedarea")
        val lowercaseCategory = lootCategory.lowercase(Locale.ENGLISH)

        if (categoriesWithCustomIcons.contains(lowercaseCategory)) {
            val iconName = "loot_icon_${lowercaseCategory}_${lootType.lowercase(Locale.ENGLISH)}"
            val resId = context.resources.getIdentifier(iconName, "drawable", context.packageName)
            if (resId != 0) {
                return resId
            }
        }

        return when {
            // waterpump matches in any category and wins over that category's generic icon.
            lootType.lowercase(Locale.ENGLISH) == "waterpump" -> {
                R.drawable.loot_icon_water_generic
            }
            else -> {
                val genericIconName = "loot_icon_${lowercaseCategory}_generic"
                val resId = context.resources.getIdentifier(genericIconName, "drawable", context.packageName)
                if (resId != 0) {
                    resId
                } else {
                    R.drawable.loot_icon_industrial_generic
                }
            }
        }
    }

    companion object {
        /** Setting: the loot images' base URL (tests and runs point it at the stand-in server). */
        const val IMAGES_URL_PROPERTY = "app.loot.images_url"
    }
}
