/*
 * Shows the details of a tapped map location: GPS and in-game coordinates, each hidden when
 * absent, plus add-marker, ping-map and share buttons. initViews inflates the layout, collects the
 * child views into an x_2 binding and sets vertical orientation with bottom padding; both
 * constructors call it, so the binding exists before bind runs. bind formats the coordinates,
 * toggles visibility and installs fresh click listeners on every call, so each listener captures
 * the position and text of the most recent bind.
 */
package com.galvovel.izurvive.ui.map.location

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.x_2
import app.listener.AddMarkerListener
import app.listener.AddPingMapListener
import app.map.ClickDispatcher
import app.overlay.ClickHandler
import app.overlay.LocationClickListener
import app.util3.CommonUtils
import app.view.ViewBindingUtils
import com.galvovel.izurvive.R
import com.galvovel.izurvive.model.PointD
import com.galvovel.izurvive.ui.CoreApp
import org.osmdroid.util.GeoPoint
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

internal class  LocationDisplayView : LinearLayout {

    private lateinit var binding: x_2
    @JvmField
    var entries: List<Any> = emptyList()
    var addMarkerListener: AddMarkerListener? = null
    var addPingMapListener : AddPingMapListener? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle){
        initViews()
    }

    fun initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_map_location_display, this)
        // Child views are looked up in order; the first missing one aborts with its resource name
        val addMarkerView = ViewBindingUtils.findChildViewById(R.id.add_marker_iv, this) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.add_marker_iv))
        val gpsView = ViewBindingUtils.findChildViewById(R.id.coordinates_gps_tv, this) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.coordinates_gps_tv))
        val ingameView = ViewBindingUtils.findChildViewById(R.id.coordinates_ingame_tv, this) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.coordinates_ingame_tv))
        val pingMapView = ViewBindingUtils.findChildViewById(R.id.ping_map_iv, this) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.ping_map_iv))
        val shareView = ViewBindingUtils.findChildViewById(R.id.share_iv, this) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.share_iv))
        binding = x_2(this, addMarkerView, gpsView, ingameView, pingMapView, shareView, 20)

        orientation = VERTICAL
        // Bottom padding is 64 times CoreApp.densityScale, truncated to an int; a scale of 2.75
        // gives 176 pixels.
        setPadding(0, 0, 0, (64 * CoreApp.densityScale).toInt())
    }

    fun bind(position: GeoPoint, ingameCoordinate: PointD?, gpsCoordinate: PointD?, shareText: String?) {
        if (gpsCoordinate != null) {
            // getNumberInstance follows the default locale, so the next lines pin the format to
            // exactly two decimals, rounding toward negative infinity, no grouping and '.' as
            // separator; 1234.567 becomes "1234.56" and -3.001 becomes "-3.01".
            val decimalFormat = NumberFormat.getNumberInstance() as DecimalFormat
            decimalFormat.minimumFractionDigits = 2
            decimalFormat.maximumFractionDigits = 2
            decimalFormat.roundingMode = RoundingMode.FLOOR

            // decimalFormatSymbols hands back a copy, so the changed separator only takes effect
            // once that copy is assigned back.
            val symbols = decimalFormat.decimalFormatSymbols
            decimalFormat.isGroupingUsed = false
            symbols.decimalSeparator = '.'
            decimalFormat.decimalFormatSymbols = symbols

            // The formatted strings, not the raw doubles, go to both the shown text and the
            // ClickHandler, so both carry the same truncated digits.
            val easting = decimalFormat.format(gpsCoordinate.x)
            val northing = decimalFormat.format(gpsCoordinate.y)

            (binding.e as TextView).text = context.getString(
                R.string.location_info_details_gps_coordinate,
                context.getString(R.string.gps_coordinate, easting, northing, "100")
            )
            (binding.e as TextView).setOnClickListener(ClickHandler(easting, northing, this, 0))
            (binding.e as TextView).visibility = View.VISIBLE
        } else {
            (binding.e as TextView).visibility = View.GONE
        }

        // In-game values are rounded to whole numbers under Locale.ENGLISH regardless of device
        // locale, so 5120.4 and 9876.5 show as "5120 / 9877".
        if (ingameCoordinate != null) {
            (binding.f as TextView).text = context.getString(
                R.string.location_info_details_game_coordinate,
                String.format(
                    Locale.ENGLISH,
                    "%.0f / %.0f",
                    ingameCoordinate.x,
                    ingameCoordinate.y
                )
            )
            (binding.f as TextView).setOnClickListener(ClickDispatcher(3, ingameCoordinate, this))
            (binding.f as TextView).visibility = View.VISIBLE
        } else {
            (binding.f as TextView).visibility = View.GONE
        }

        // The share button is hidden when shareText is null, yet its listener is still replaced
        // and carries the null text.
        CommonUtils.setVisible(binding.h_3 as ImageView, shareText != null)
        (binding.h_3 as ImageView).setOnClickListener(ClickDispatcher(4, this, shareText))

        (binding.d as ImageView).setOnClickListener(LocationClickListener(this, position, 0))
        (binding.g as ImageView).setOnClickListener(LocationClickListener(this, position, 1))
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
