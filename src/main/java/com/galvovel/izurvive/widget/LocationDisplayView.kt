/*
 * Shows a map location as a GPS row, an in-game coordinate row, a share button and an add-marker
 * button, stacked vertically. The constructors inflate the layout and bind its four child views,
 * and binding is lateinit, so it must be set before updateLocation runs. updateLocation fills each
 * row, hides the rows that have no data and wires the taps. A coordinate row copies its value to
 * the clipboard, the share button opens a chooser with the share text, and the add-marker button
 * passes the GeoPoint to addMarkerListener.
 */
package com.galvovel.izurvive.widget

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import bindings.LayoutBinding
import com.galvovel.izurvive.R
import com.galvovel.izurvive.model.PointD
import com.galvovel.izurvive.ui.CoreApp
import org.osmdroid.util.GeoPoint
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Locale

class LocationDisplayView : LinearLayout {

    private lateinit var binding: LayoutBinding

    /**
     * Receives the GeoPoint from the latest updateLocation call; while this is null, add-marker
     * taps do nothing.
     */
    var addMarkerListener: ((Any?) -> Unit)? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        bindViews()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        bindViews()
    }

    private fun bindViews() {
        LayoutInflater.from(context)
            .inflate(R.layout.layout_map_location_display, this)
        // Tracks the id being looked up so a missing view can be reported by name
        var missingId = R.id.add_marker_iv
        // The lookups run in a fixed order and stop at the first missing view, so the exception
        // names only that view.
        val addMarkerIv = ViewBindings.findChildViewById<ImageView>(this, R.id.add_marker_iv)
        if (addMarkerIv != null) {
            missingId = R.id.coordinates_gps_tv
            val coordinatesGpsTv = ViewBindings.findChildViewById<TextView>(this, R.id.coordinates_gps_tv)
            if (coordinatesGpsTv != null) {
                missingId = R.id.coordinates_ingame_tv
                val coordinatesIngameTv = ViewBindings.findChildViewById<TextView>(this, R.id.coordinates_ingame_tv)
                if (coordinatesIngameTv != null) {
                    missingId = R.id.share_iv
                    val shareIv = ViewBindings.findChildViewById<ImageView>(this, R.id.share_iv)
                    if (shareIv != null) {
                        // The share icon becomes actionView, the GPS text primaryTextView, the
                        // in-game text secondaryTextView and the add-marker icon
                        // secondaryActionView; the casts in updateLocation depend on this mapping.
                        binding = LayoutBinding(
                            this,
                            shareIv,
                            coordinatesGpsTv,
                            coordinatesIngameTv,
                            addMarkerIv
                        )

                        orientation = VERTICAL
                        // The bottom padding is 64 scaled by CoreApp.density, and toInt truncates
                        // any fraction.
                        setPadding(0, 0, 0, (64 * CoreApp.density).toInt())
                        return
                    }
                }
            }
        }
        // Reached only when a lookup returned null, because success returns early.
        val resourceName = resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Every call replaces all click listeners, so they hold this call's values. A null position
     * sets its row to GONE, and a later non-null position makes it visible again.
     */
    fun updateLocation(
        position: GeoPoint,
        ingamePosition: PointD?,
        gpsPosition: PointD?,
        shareInfo: String?,
    ) {
        if (gpsPosition != null) {
            // FLOOR rounds toward negative infinity, so 12.349 gives "12.34" and -1.231 gives
            // "-1.24". Turning grouping off and forcing the '.' separator gives output like
            // "1234.50" in any locale.
            val gpsFormat = (NumberFormat.getNumberInstance() as DecimalFormat).apply {
                minimumFractionDigits = 2
                maximumFractionDigits = 2
                roundingMode = RoundingMode.FLOOR
                val decimalFormatSymbols: DecimalFormatSymbols = getDecimalFormatSymbols()
                isGroupingUsed = false
                decimalFormatSymbols.decimalSeparator = '.'
                setDecimalFormatSymbols(decimalFormatSymbols)
            }
            val formattedGpsCoordinateX = gpsFormat.format(gpsPosition.x)
            val formattedGpsCoordinateY = gpsFormat.format(gpsPosition.y)
            val coordinateGpsTextTemp =
                context.getString(R.string.gps_coordinate, formattedGpsCoordinateX, formattedGpsCoordinateY, "100")
            val coordinateGpsText =
                context.getString(R.string.location_info_details_gps_coordinate, coordinateGpsTextTemp)
            (binding.primaryTextView as TextView).text = coordinateGpsText
            (binding.primaryTextView as TextView).visibility = VISIBLE
            (binding.primaryTextView as TextView).setOnClickListener {
                // The clipboard gets only the two numbers joined by a space, without the label
                // text shown in the row.
                copyToClipboard("$formattedGpsCoordinateX $formattedGpsCoordinateY")
            }
        } else (binding.primaryTextView as TextView).visibility = GONE

        if (ingamePosition != null) {
            // Locale.ENGLISH keeps ASCII digits on any device, and %.0f rounds to whole numbers:
            // 4512.6 and 10230.4 give "4513 / 10230".
            val coordinatesIngameText = String.format(
                Locale.ENGLISH,
                "%.0f / %.0f",
                ingamePosition.x,
                ingamePosition.y
            )
            (binding.secondaryTextView as TextView).visibility = VISIBLE
            (binding.secondaryTextView as TextView).text =
                context.getString(
                    R.string.location_info_details_game_coordinate,
                    coordinatesIngameText
                )
            (binding.secondaryTextView as TextView).setOnClickListener {
                // The tap formats the captured ingamePosition again, so it copies the same pair
                // that the row displays.
                copyToClipboard(
                    String.format(Locale.ENGLISH, "%.0f / %.0f", ingamePosition.x, ingamePosition.y)
                )
            }
        } else (binding.secondaryTextView as TextView).visibility = GONE

        // Only visibility depends on shareInfo; the listener below is replaced on every call and
        // captures this call's shareInfo.
        binding.actionView.isVisible = shareInfo != null
        (binding.actionView as ImageView).setOnClickListener {
            val shareIntent = Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, shareInfo)
            // A null chooser title leaves the title to the system's share chooser.
            context.startActivity(Intent.createChooser(shareIntent, null))
        }
        (binding.secondaryActionView as ImageView).setOnClickListener { addMarkerListener?.invoke(position) }
    }

    private fun copyToClipboard(text: String) {
        // "Coordinates" is the clip's label; only the text argument is the copied content.
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("Coordinates", text))
    }
}
