/*
 * Maps model values to Android resources and UI objects: colors, drawables, role labels, a share
 * intent and spannable names. Lookups by name go through Resources.getIdentifier, which returns 0
 * when no resource matches.
 */
package com.galvovel.izurvive.ui.util

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.galvovel.izurvive.R
import com.galvovel.izurvive.model.Group
import com.galvovel.izurvive.model.GroupColor
import com.galvovel.izurvive.model.MemberRole
import com.galvovel.izurvive.model.PositionMarker
import com.galvovel.izurvive.model.SkinType
import com.galvovel.izurvive.model.User
import com.galvovel.izurvive.model.UserState
import java.util.Locale

/**
 * Color.parseColor throws IllegalArgumentException for strings it cannot parse, and "#FF0000"
 * gives opaque red.
 */
fun GroupColor.toColorInt() = Color.parseColor(color)

@DrawableRes
fun PositionMarker.getMarkerDrawableId(context: Context) = skinType.getSkinDrawableId(context, group.color)

@DrawableRes
fun SkinType.getSkinDrawableId(context: Context, groupColor: GroupColor): Int {
    // Returns 0 when drawableResourceName matches no drawable in this package.
    return context.resources.getIdentifier(drawableResourceName, "drawable", context.packageName)
}

@ColorRes
fun String.getLootCategoryColor(context: Context): Int {
    // The English locale keeps lowercasing stable on any device, so "Weapons" always looks up
    // loot_category_weapons.
    val colorId = context.resources.getIdentifier("loot_category_${lowercase(Locale.ENGLISH)}", "color", context.packageName)
    // getIdentifier returns 0 for a missing name, which falls back to the default category color.
    return if (colorId > 0) colorId else R.color.loot_category_default
}

@ColorRes
fun String.getLootUsageColor(context: Context): Int {
    val colorId = context.resources.getIdentifier("loot_usage_${lowercase(Locale.ENGLISH)}", "color", context.packageName)
    // The same lookup and fallback as the category color, under the loot_usage_ prefix.
    return if (colorId > 0) colorId else R.color.loot_usage_default
}

/**
 * The when is exhaustive, so a new MemberRole value needs a branch here to compile.
 */
fun MemberRole.getRoleLabel(context: Context): String = when (this) {
    MemberRole.OWNER -> context.getString(R.string.group_role_owner)
    MemberRole.MEMBER -> context.getString(R.string.group_role_member)
}

fun Group.createInviteShareIntent(groupInviteUrl: String): Intent {
    return Intent(Intent.ACTION_SEND)
        .apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, groupInviteUrl)
            // FLAG_ACTIVITY_NEW_TASK lets the intent be started from a non-Activity context.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
}

fun User.buildUserDisplayName(tagColor: Int): Spannable {
    return SpannableStringBuilder()
        .append(username)
        .append(SpannableString("#$tag").apply {
            // The span covers only the "#tag" part, so name plus "#1234" colors just those five
            // characters.
            setSpan(ForegroundColorSpan(tagColor), 0, length, 0)
        })
}

/**
 * LoggedIn builds the same colored name#tag text as buildUserDisplayName, Username gives the plain
 * name without a tag, and None returns null.
 */
fun UserState.buildUserStateText(tagColor: Int): Spannable? {
    return when (this) {
        is UserState.LoggedIn ->
            SpannableStringBuilder()
                .append(username)
                .append(SpannableString("#$tag").apply {
                    setSpan(ForegroundColorSpan(tagColor), 0, length, 0)
                })
        is UserState.Username -> SpannableString(username)
        UserState.None -> null
    }
}
