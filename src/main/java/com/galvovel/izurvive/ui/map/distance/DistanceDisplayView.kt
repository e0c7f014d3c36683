/*
 * A horizontal overlay row that shows a measured distance and run and sprint durations, with a
 * close button that forwards to onCancelClick. In init it inflates its layout, resolves four
 * required children into a binding, and fails with a NullPointerException naming any missing ID.
 * formatDuration turns a count of seconds into display text.
 */
package com.galvovel.izurvive.ui.map.distance

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import com.galvovel.izurvive.R

import app.ui.binding.MapOverlayBinding

import util.formatDecimal

import views.ViewFinder

import java.text.NumberFormat

class DistanceDisplayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private lateinit var binding: MapOverlayBinding
    private val numberFormat: NumberFormat = NumberFormat.getInstance()

    var onCancelClick: (() -> Unit)? = null

    init {
        inflateViews()
    }

    private fun inflateViews() {
        // Inflating with this view as root attaches the layout's children directly to this
        // LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.layout_distance_display_view, this)

        fun missingView(id: Int): Nothing {
            val resourceName = resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

        val closeBtn = ViewFinder.findChildViewById(R.id.close_btn, this) as ImageButton?
            ?: missingView(R.id.close_btn)
        val distanceTv = ViewFinder.findChildViewById(R.id.distance_tv, this) as TextView?
            ?: missingView(R.id.distance_tv)
        val durationRunTv = ViewFinder.findChildViewById(R.id.duration_run_tv, this) as TextView?
            ?: missingView(R.id.duration_run_tv)
        val durationSprintTv = ViewFinder.findChildViewById(R.id.duration_sprint_tv, this) as TextView?
            ?: missingView(R.id.duration_sprint_tv)

        binding = MapOverlayBinding(this, closeBtn, distanceTv, durationRunTv, durationSprintTv)
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // The lambda reads onCancelClick on each click, so a callback assigned after construction
        // still fires, and a null callback does nothing.
        binding.firstView.setOnClickListener { onCancelClick?.invoke() }
    }

    companion object {
        /**
         * Splits a count of seconds into whole hours and fractional minutes. For 5430, hours is 1
         * and minutes is 1830 / 60 = 30.5, giving "1h " followed by 30.5 as formatted by
         * formatDecimal, then "min". For 90, hours is 0, so only the 1.5 minutes appear.
         */
        fun formatDuration(duration: Long): String {
            val hours = duration / 3600
            val minutes = duration % 3600 / 60f

            return buildString {
                if (hours > 0) append("${hours}h ")
                append("${minutes.formatDecimal()}min")
            }
        }
    }
}
