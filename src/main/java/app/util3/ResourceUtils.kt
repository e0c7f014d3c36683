/*
 * Turns domain and model values into Android resources: colour ints, drawable and colour resource
 * ids found by name, localized strings and coloured spannable text. Name lookups use
 * Resources.getIdentifier, which returns 0 for an unknown name. The loot colour helpers replace
 * that 0 with a default colour, while the preview lookup returns it as is.
 */
package app.util3

import androidx.appcompat.content.res.AppCompatResources
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.galvovel.izurvive.R
import com.galvovel.izurvive.domain.model.MapData
import com.galvovel.izurvive.domain.model.TopographyType
import com.galvovel.izurvive.model.GroupColor
import com.galvovel.izurvive.model.MemberRole
import com.galvovel.izurvive.model.SkinType
import com.galvovel.izurvive.model.User
import com.galvovel.izurvive.model.UserState
import java.util.Locale

/**
 * Color.parseColor accepts #RRGGBB, #AARRGGBB and some colour names, and throws
 * IllegalArgumentException for anything else.
 */
@ColorInt
fun GroupColor.toColorInt() = Color.parseColor(color)

fun MapData.getPreviewResourceId(context: Context) = context.resources.getIdentifier(this.previewDrawableName, "drawable", context.packageName)

fun SkinType.getSkinDrawable(context: Context, color: String): Drawable {
    return this.getSkinDrawable(context, Color.parseColor(color))
}

fun SkinType.getSkinDrawable(context: Context, @ColorInt color: Int): Drawable {
    val resId = context.resources.getIdentifier(this.drawableResourceName, "drawable", context.packageName)
    // mutate() gives this drawable its own state, so tinting it does not recolour other drawables
    // loaded from the same resource. For a LayerDrawable only the layer with id tint is tinted,
    // and nothing is tinted if that layer is missing.
    return AppCompatResources.getDrawable(context, resId)!!.mutate().apply {
        if (this is LayerDrawable) {
            findDrawableByLayerId(R.id.tint)?.let {
                it.setTint(color)
            }
        } else {
            setTint(color)
        }
    }
}

fun MemberRole.getText(context: Context): String = when (this) {
    MemberRole.OWNER -> context.getString(R.string.group_role_owner)
    MemberRole.MEMBER -> context.getString(R.string.group_role_member)
}

fun UserState.toSpannable(@ColorInt accent: Int): Spannable? {
    return when (this) {
        is UserState.LoggedIn -> SpannableStringBuilder()
            .append(username)
            .append(SpannableString("#$tag").apply {
                // The span covers the whole "#tag" string, so username "player" with tag 7 reads
                // "player#7" and only "#7" is in the accent colour.
                setSpan(ForegroundColorSpan(accent), 0, length, 0)
            })
        is UserState.Username -> SpannableString(username)
        // None yields null, so callers must handle the case of no text.
        UserState.None -> null
    }
}

fun User.toSpannable(@ColorInt accent: Int): SpannableStringBuilder {
    return SpannableStringBuilder()
        .append(this.username)
        .append(SpannableString("#$tag").apply {
            setSpan(ForegroundColorSpan(accent), 0, length, 0)
        })
}

@ColorRes
fun Context.getLootCategoryColor(categoryName: String): Int {
    // Lowercasing with Locale.ENGLISH keeps the name the same on every device locale. For example,
    // "Weapons" looks up loot_category_weapons and falls back to loot_category_default when no
    // such colour exists.
    val resourceId = resources.getIdentifier("loot_category_${categoryName.lowercase(Locale.ENGLISH)}", "color", packageName)
    return if (resourceId > 0) {
        resourceId
    } else {
        R.color.loot_category_default
    }
}

@ColorRes
fun Context.getLootUsageColor(categoryName: String): Int {
    // Same lookup under the loot_usage_ prefix, with its own default.
    val resourceId = resources.getIdentifier("loot_usage_${categoryName.lowercase(Locale.ENGLISH)}", "color", packageName)
    return if (resourceId > 0) {
        resourceId
    } else {
        R.color.loot_usage_default
    }
}

@StringRes
fun TopographyType.getTopographyTypeName() = when (this) {
    TopographyType.TOPOGRAPHIC -> R.string.map_type_topographic
    TopographyType.SATELLITE -> R.string.map_type_satellite
}
