/*
 * Renders map marker bitmaps and resolves loot names, icons, image URLs and tier labels from
 * Android resources, and also chooses between two CodecAdapter factories by API level.
 * createMarkerBitmap draws a rounded label box above a scaled skin image in one ARGB bitmap; the
 * box holds a position icon, the name and a group-colored right edge. The lookup methods build
 * resource names from lowercased keys. When getIdentifier returns 0, they fall back to humanized
 * text or generic drawables. Every method reads only the Context held at construction, so no state
 * carries over between calls.
 */
package app.loot.flow

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.RectF
import app.util3.CommonUtils
import app.util3.ResourceUtils
import codec.AdapterFactory
import codec.CodecAdapter
import codec.CodecConfig
import com.bumptech.glide.f_2
import com.galvovel.izurvive.R
import com.galvovel.izurvive.model.PositionMarkerType
import com.galvovel.izurvive.model.SkinType
import compat.ViewBindings
import geo.GeoMath
import java.io.IOException
import java.util.Locale
import kotlin.math.max
import kotlin.math.roundToInt
import log.AppLog
import media.TrackTypeResolver
import platform.DeviceInfo
import platform.Logger2
import scope.ApiScope

class LootMarkerRenderer(val context: Context) : AdapterFactory {

    /**
     * The flag is ignored, so this builds exactly what the primary constructor builds.
     */
    constructor(context: Context, @Suppress("UNUSED_PARAMETER") flag: Boolean) : this(context)

    /**
     * Every size is a dp value times mapScale, so mapScale 2 doubles each measure before rounding.
     * The bitmap is as wide as the wider of label box and skin, and as tall as box, gap and skin
     * stacked.
     */
    fun createMarkerBitmap(
        name: String,
        color: String,
        groupColor: String,
        skinType: SkinType,
        positionMarkerType: PositionMarkerType,
        selected: Boolean,
        mapScale: Float
    ): Bitmap {
        // theme-sensitive colors from XML resources
        val bgBox      = context.getColor(R.color.marker_text_background)
        val borderBox  = context.getColor(R.color.marker_text_background_border)
        val colorTint  = if (selected) context.getColor(R.color.color_primary) else borderBox
        val labelColor = context.getColor(R.color.marker_text)

        // layout geometry (DPs scaled by mapScale)
        val iconSize  = (CommonUtils.dpToPx(20f) * mapScale).roundToInt()
        val stroke    = CommonUtils.dpToPx(1f) * mapScale
        val strokeSel = CommonUtils.dpToPx(2f) * mapScale
        val textSize  = CommonUtils.dpToPx(13f) * mapScale
        val gap       = (CommonUtils.dpToPx(2f) * mapScale).roundToInt()
        val boxRound  = CommonUtils.dpToPx(8f) * mapScale
        val boxLeft   = (CommonUtils.dpToPx(8f) * mapScale).roundToInt()
        val boxRight  = (CommonUtils.dpToPx(8f) * mapScale).roundToInt()
        val boxVpad   = (CommonUtils.dpToPx(4f) * mapScale).roundToInt()
        val iconSepar = (CommonUtils.dpToPx(4f) * mapScale).roundToInt()

        val strokeWidth = if (selected) strokeSel else stroke

        // paints
        val bgBoxPaint = Paint().apply {
            style = Paint.Style.FILL
            isAntiAlias = true
            isDither = true
            this.color = bgBox
        }
        val boxBorderPaint = Paint().apply {
            style = Paint.Style.STROKE
            isAntiAlias = true
            isDither = true
            this.strokeWidth = strokeWidth
            this.color = colorTint
        }
        val boxIconPaint = Paint().apply {
            isAntiAlias = true
            // SRC_ATOP paints labelColor only where the icon is opaque, so the icon takes the text
            // color but keeps its shape.
            colorFilter = PorterDuffColorFilter(labelColor, PorterDuff.Mode.SRC_ATOP)
        }
        val textPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.LINEAR_TEXT_FLAG).apply {
            style = Paint.Style.FILL
            this.color = labelColor
            this.textSize = textSize
        }
        val bottomPaint = Paint().apply {
            style = Paint.Style.FILL
            isDither = true
            isAntiAlias = true
            // Color.parseColor throws IllegalArgumentException for a groupColor string it cannot
            // parse.
            this.color = Color.parseColor(groupColor)
        }
        val skinIconPaint = Paint().apply {
            isAntiAlias = true
            isDither = true
            isFilterBitmap = true
            // Alpha 217 of 255 draws the skin image at roughly 85% opacity.
            alpha = 217
        }

        // geometry math
        val textH = textPaint.descent() - textPaint.ascent()
        val tmpBoxHeight = max(iconSize, textH.roundToInt()) + boxVpad * 2

        // Example with pixel values icon 20, left 8, text 60, right 8, separator 4, stroke 1,
        // corner 8: width is 20+8+60+8+4+1+8 = 109.
        var tmpBoxWidth = iconSize + boxLeft
        tmpBoxWidth += textPaint.measureText(name).roundToInt()
        tmpBoxWidth += boxRight + iconSepar

        // Adding stroke and corner radius makes the boxRound-wide group bar begin exactly boxRight
        // past the end of the text.
        tmpBoxWidth += strokeWidth.roundToInt()
        tmpBoxWidth += boxRound.roundToInt()

        val skinDrawable = f_2.a0(ResourceUtils.getSkinDrawable(skinType, context, color))
        val skinW = (skinDrawable.width  * 0.85 * mapScale).toInt()
        val skinH = (skinDrawable.height * 0.85 * mapScale).toInt()

        val bitmapWidth  = max(tmpBoxWidth, skinW)
        val bitmapHeight = skinH + tmpBoxHeight + gap

        // draw
        val bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        // label box
        val boxRect = RectF(
            strokeWidth / 2.0f,
            strokeWidth / 2.0f,
            tmpBoxWidth - strokeWidth,
            tmpBoxHeight - strokeWidth
        )
        canvas.drawRoundRect(boxRect, boxRound, boxRound, bgBoxPaint)

        // group-color bar on the right
        val barRect = RectF(boxRect.right - boxRound, boxRect.top, boxRect.right, boxRect.bottom)
        // Radii come as x/y pairs for top-left, top-right, bottom-right and bottom-left, so only
        // the right corners are rounded to match the box and the bar's left edge stays straight.
        val radii = floatArrayOf(0f, 0f, boxRound, boxRound, boxRound, boxRound, 0f, 0f)
        val barPath = Path().apply { addRoundRect(barRect, radii, Path.Direction.CW) }
        // The bar is drawn after the fill and before the border, so the border stroke overlays its
        // edges.
        canvas.drawPath(barPath, bottomPaint)

        // border stroke
        canvas.drawRoundRect(boxRect, boxRound, boxRound, boxBorderPaint)

        // position-marker icon
        val drawable = f_2.a0(ViewBindings.getDrawable(context, positionMarkerType.drawableResId)!!)
        val iconTop  = (tmpBoxHeight - iconSize) / 2
        val iconRect = RectF(
            boxLeft.toFloat(),
            iconTop.toFloat(),
            (boxLeft + iconSize).toFloat(),
            (iconTop + iconSize).toFloat()
        )
        canvas.drawBitmap(drawable, null, iconRect, boxIconPaint)

        // label text
        val textX = (boxLeft + iconSize + iconSepar).toFloat()
        // The baseline is half the box height minus the midpoint of ascent and descent, which
        // centers the glyphs vertically; with ascent -12 and descent 3 in a 30 px box it is 15 +
        // 4.5 = 19.5.
        val textY = tmpBoxHeight / 2 - textPaint.ascent() / 2 - textPaint.descent() / 2
        canvas.drawText(name, textX, textY, textPaint)

        // skin icon below
        val tmpBottom = tmpBoxHeight + gap
        // Centers the skin under the gap; both halves use integer division, so an odd width can
        // shift it by one pixel.
        val imageX    = bitmapWidth / 2 - skinW / 2
        val bottomRect = RectF(
            imageX.toFloat(),
            tmpBottom.toFloat(),
            (bitmapWidth / 2 + skinW / 2).toFloat(),
            (tmpBottom + skinH).toFloat()
        )
        canvas.drawBitmap(skinDrawable, null, bottomRect, skinIconPaint)

        return bitmap
    }

    // Asynchronous adapters from API 31, or from API 28 on Amazon TV devices; synchronous otherwise.
    @Throws(IOException::class)
    override fun createAdapter(config: CodecConfig): CodecAdapter {
        val sdkInt = DeviceInfo.sdkInt
        // The asynchronous path runs on API 31 and above, or on API 28 to 30 when the tv_screen
        // feature is present. For example, API 29 with the feature goes asynchronous, while API 30
        // without it falls through to GeoMath(1).
        if (sdkInt >= 23 &&
            (sdkInt >= 31 || sdkInt >= 28 && context.packageManager.hasSystemFeature("com.amazon.hardware.tv_screen"))
        ) {
            val trackType = TrackTypeResolver.getTrackType(config.format.mimeType)
            Logger2.log(
                "DMCodecAdapterFactory",
                "Creating an asynchronous MediaCodec adapter for track type " + DeviceInfo.trackTypeToString(trackType)
            )
            return ApiScope(trackType).createAdapter(config)
        }
        return GeoMath(1).createAdapter(config)
    }

    /**
     * Maps a key such as Military to the string resource loot_category_military. If none exists,
     * getIdentifier returns 0, and the method logs and falls back to CommonUtils.humanize.
     */
    fun getLootCategoryName(lootCategory: String): String {
        // Locale.ENGLISH keeps lowercasing stable on locales with special case rules, such as
        // Turkish dotted and dotless i.
        val resId = context.resources.getIdentifier("loot_category_${lootCategory.lowercase(Locale.ENGLISH)}", "string", context.packageName)
        return if (resId != 0) {
            context.getString(resId)
        } else {
            AppLog.e("Name for LootCategory not found: %s", lootCategory)
            CommonUtils.humanize(lootCategory)
        }
    }

    fun getLootItemImageUrl(name: String): String {
        val density = context.resources.displayMetrics.density
        val densitySuffix = if (density >= 2.5) "@3x" else if (density >= 1.5) "@2x" else ""
        return "${context.getString(R.string.loot_item_image_url)}${name.lowercase(Locale.ENGLISH)}$densitySuffix.webp"
    }

    /**
     * Same lookup and humanize fallback as getLootCategoryName, using the loot_type_ prefix.
     */
    fun getLootTypeName(lootType: String): String {
        val resId = context.resources.getIdentifier("loot_type_${lootType.lowercase(Locale.ENGLISH)}", "string", context.packageName)
        return if (resId != 0) {
            context.getString(resId)
        } else {
            AppLog.e("Name for LootType not found %s", lootType)
            CommonUtils.humanize(lootType)
        }
    }

    /**
     * Tries loot_icon_<category>_<type> first and only on a miss logs and delegates to the
     * fallback chain.
     */
    fun getLootIconResId(lootCategory: String, lootType: String): Int {
        val resId = context.resources.getIdentifier(
            "loot_icon_${lootCategory.lowercase(Locale.ENGLISH)}_${lootType.lowercase(Locale.ENGLISH)}",
            "drawable",
            context.packageName
        )
        return if (resId != 0) {
            resId
        } else {
            AppLog.e("Image for LootType not found %s", lootType)
            getLootFallbackIconResId(lootCategory, lootType)
        }
    }

    /**
     * Order: the exact category_type drawable for landmark, area and contaminatedarea, then the
     * water icon for waterpump, then loot_icon_<category>_generic, and last the industrial generic
     * icon, so every path ends in a resource id.
     */
    fun getLootFallbackIconResId(lootCategory: String, lootType: String): Int {
        if (listOf("landmark", "area", "contaminatedarea").contains(lootCategory.lowercase(Locale.ENGLISH))) {
            val resId = context.resources.getIdentifier("loot_icon_${lootCategory.lowercase(Locale.ENGLISH)}_${lootType.lowercase(Locale.ENGLISH)}", "drawable", context.packageName)
            if (resId != 0) {
                return resId
            }
        }

        if (lootType.lowercase(Locale.ENGLISH) == "waterpump") {
            return R.drawable.loot_icon_water_generic
        }

        val genericResId = context.resources.getIdentifier("loot_icon_${lootCategory.lowercase(Locale.ENGLISH)}_generic", "drawable", context.packageName)
        return if (genericResId != 0) genericResId else R.drawable.loot_icon_industrial_generic
    }

    fun getLootImageUrl(name: String, large: Boolean): String {
        val density = context.resources.displayMetrics.density
        val densitySuffix = if (density >= 2.5) "@3x" else if (density >= 1.5) "@2x" else ""
        return context.getString(R.string.loot_article_image_url) + name.lowercase(Locale.ENGLISH).replace(" ", "") + "_${if (large) "l" else "s"}$densitySuffix.webp"
    }

    /**
     * -1 and 999 map to the undefined and unique strings, and any other tier prints as its number;
     * tier 3 gives loot_tier formatted with 3.
     */
    fun getLootTierText(tier: Int): String {
        val tierValue = when (tier) {
            -1 -> context.getString(R.string.loot_tier_undefined)
            999 -> context.getString(R.string.loot_tier_unique)
            else -> tier.toString()
        }

        return context.getString(R.string.loot_tier, tierValue)
    }
}
