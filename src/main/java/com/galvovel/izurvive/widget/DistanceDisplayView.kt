package com.galvovel.izurvive.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import bindings.LayoutBinding
import com.galvovel.izurvive.R
import com.galvovel.izurvive.ui.map.markers.DistanceMeasure
import java.text.NumberFormat
import kotlin.math.roundToInt

/**
 * Horizontal bar with a close button and distance and duration text views; a tap on the close
 * button calls onCancelClick, if set.
 */
class DistanceDisplayView : LinearLayout {

    private val numberFormat: NumberFormat = NumberFormat.getInstance()
    private lateinit var binding: LayoutBinding

    var onCancelClick: (() -> Unit)? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initViews()
    }

    private fun initViews() {
        LayoutInflater.from(context)
            .inflate(R.layout.layout_distance_display_view, this)
        // Tracks the id being looked up so a missing view can be reported by name
        var missingId = R.id.close_btn
        // Each lookup runs only if the one before found its view. The first view that is absent
        // stays in missingId and is reported below.
        val closeBtn = ViewBindings.findChildViewById<ImageButton>(this, R.id.close_btn)
        if (closeBtn != null) {
            missingId = R.id.distance_tv
            val distanceTv = ViewBindings.findChildViewById<TextView>(this, R.id.distance_tv)
            if (distanceTv != null) {
                missingId = R.id.duration_run_tv
                val durationRunTv = ViewBindings.findChildViewById<TextView>(this, R.id.duration_run_tv)
                if (durationRunTv != null) {
                    missingId = R.id.duration_sprint_tv
                    val durationSprintTv = ViewBindings.findChildViewById<TextView>(this, R.id.duration_sprint_tv)
                    if (durationSprintTv != null) {
                        // The close button goes into actionView, which gets the click listener
                        // just below.
                        binding = LayoutBinding(this, closeBtn, distanceTv, durationRunTv, durationSprintTv)

                        orientation = HORIZONTAL
                        gravity = Gravity.CENTER_VERTICAL
                        (binding.actionView as ImageButton).setOnClickListener { onCancelClick?.invoke() }
                        return
                    }
                }
            }
        }
        // Reached only when one of the four views is absent from the inflated layout.
        val resourceName = resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /** The measured distance in meters, and the run and sprint times where the map gives them. */
    fun setDistanceMeasure(distanceMeasure: DistanceMeasure) {
        (binding.primaryTextView as TextView).text = numberFormat.format(distanceMeasure.distance.roundToInt()) + "m"
        (binding.secondaryTextView as TextView).text = distanceMeasure.runDuration?.let(::formatDuration)
        (binding.secondaryActionView as TextView).text = distanceMeasure.sprintDuration?.let(::formatDuration)
        binding.secondaryTextView.visibility = if (distanceMeasure.runDuration != null) VISIBLE else GONE
        binding.secondaryActionView.visibility = if (distanceMeasure.sprintDuration != null) VISIBLE else GONE
    }

    companion object {
        /**
         * Formats a duration as hours and minutes.
         * @param seconds - duration in seconds
         * @return the duration as text, with the hours left out when there are none
         */
        fun formatDuration(seconds: Long): String {
            // 5400 s gives 90 min, so h = 1 and 30 min left over: "1h 30min". Hours are left out
            // whenever h is not positive, which includes negative input.
            val minutes = Math.round(seconds / 60f)
            val h = minutes / 60
            return (if (h > 0) h.toString() + "h " else "") +
                    (minutes % 60).toString() + "min"
        }
    }
}
