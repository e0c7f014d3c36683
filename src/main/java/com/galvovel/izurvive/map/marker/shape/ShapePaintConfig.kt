/*
 * Holds fixed widths, colors and text settings for drawing map shapes and turns them into Android
 * Paint objects. The apply methods change only cap, width and anti-aliasing on a Paint the caller
 * already owns, so its style and color are left as they were. Each create method returns a new
 * Paint with style, width and, where set, color already filled in. All edit-mode paints share
 * editColor, and only the indicator paint uses editStrokeColor. The fill and plain circle stroke
 * paints get no color, so callers must set one before drawing.
 */
package com.galvovel.izurvive.map.marker.shape

import android.graphics.Paint

class ShapePaintConfig(
        private val polylineStrokeWidth: Float,
        private val polylineStrokeEditWidth: Float,
        private val polygonStrokeWidth: Float,
        private val polygonStrokeEditWidth: Float,
        private val circleStrokeWidth: Float,
        private val circleStrokeEditWidth: Float,
        private val indicatorEditRadius: Float,
        private val indicatorEditStrokeWidth: Float,
        private val editColor: Int,
        private val editStrokeColor: Int,
        private val nameTextSize: Float,
        private val nameTextColor: Int,
        private val nameBackgroundColor: Int,
        private val nameBackgroundStrokeColor: Int,
        private val nameBackgroundStrokeWidth: Float
) {

	/**
	 * Leaves style and color untouched, so one caller-owned Paint can be reused for polygons of
	 * different colors.
	 */
	fun applyPolygonStroke(paint: Paint) {
		paint.strokeCap = Paint.Cap.ROUND
		paint.strokeWidth = polygonStrokeWidth
		paint.isAntiAlias = true
	}

	fun applyPolylineStroke(paint: Paint) {
		paint.strokeCap = Paint.Cap.ROUND
		paint.strokeWidth = polylineStrokeWidth
		paint.isAntiAlias = true
	}

	/**
	 * Every call returns a new Paint with no color set, so it draws in Paint's default black until
	 * the caller assigns the shape's color.
	 */
	fun createFillPaint(): Paint {
		val circlePaint = Paint()
		circlePaint.style = Paint.Style.FILL
		circlePaint.isAntiAlias = true
		return circlePaint
	}

	/**
	 * Stroke-only outline in the edit color, using the circle's edit width instead of
	 * circleStrokeWidth.
	 */
	fun createCircleEditPaint(): Paint {
		val circleEditPaint = Paint()
		circleEditPaint.style = Paint.Style.STROKE
		circleEditPaint.strokeWidth = getCircleStrokeEditWidth()
		circleEditPaint.color = getEditColor()
		circleEditPaint.isAntiAlias = true
		return circleEditPaint
	}

	fun getCircleStrokeEditWidth(): Float {
		return circleStrokeEditWidth
	}

	/**
	 * Only style and width are set here; the stroke color comes from the caller.
	 */
	fun createCircleStrokePaint(): Paint {
		val strokePaint = Paint()
		strokePaint.style = Paint.Style.STROKE
		strokePaint.strokeWidth = getCircleStrokeWidth()
		strokePaint.isAntiAlias = true
		return strokePaint
	}

	fun getCircleStrokeWidth(): Float {
		return circleStrokeWidth
	}

	fun getEditColor(): Int {
		return editColor
	}

	fun getEditStrokeColor(): Int {
		return editStrokeColor
	}

	fun createEditFillPaint(): Paint {
		val fillPaint = Paint()
		fillPaint.style = Paint.Style.FILL
		fillPaint.color = getEditColor()
		fillPaint.isAntiAlias = true
		return fillPaint
	}


	/**
	 * Uses editStrokeColor, which nothing else in this class reads, with the indicator's own
	 * stroke width.
	 */
	fun createIndicatorPaint(): Paint {
		val paint = Paint()
		paint.style = Paint.Style.STROKE
		paint.strokeWidth = getIndicatorEditStrokeWidth()
		paint.color = getEditStrokeColor()
		paint.isAntiAlias = true
		return paint
	}

	/**
	 * This radius goes into no Paint here; callers read it directly when drawing indicators.
	 */
	fun getIndicatorEditRadius(): Float {
		return indicatorEditRadius
	}

	fun getIndicatorEditStrokeWidth(): Float {
		return indicatorEditStrokeWidth
	}

	fun getNameBackgroundColor(): Int {
		return nameBackgroundColor
	}

	/**
	 * Fill and stroke are separate paints because one Paint holds one color, and the background
	 * and its outline use different colors.
	 */
	fun createNameBackgroundFillPaint(): Paint {
		val backgroundFillPaint = Paint()
		backgroundFillPaint.style = Paint.Style.FILL
		backgroundFillPaint.color = getNameBackgroundColor()
		backgroundFillPaint.isAntiAlias = true
		return backgroundFillPaint
	}

    fun getNameBackgroundStrokeColor(): Int {
        return nameBackgroundStrokeColor
    }

    fun createNameBackgroundStrokePaint(): Paint {
        val backgroundStrokePaint = Paint()
        backgroundStrokePaint.style = Paint.Style.STROKE
        backgroundStrokePaint.color = getNameBackgroundStrokeColor()
        backgroundStrokePaint.strokeWidth = getNameBackgroundStrokeWidth()
        backgroundStrokePaint.isAntiAlias = true
        return backgroundStrokePaint
    }

	fun getNameBackgroundStrokeWidth(): Float = nameBackgroundStrokeWidth

    /**
     * No style is set, so Paint's default FILL style applies when drawing text.
     */
    fun createNameTextPaint(): Paint {
        val polygonTextPaint = Paint()
        polygonTextPaint.textSize = getNameTextSize()
        polygonTextPaint.color = getNameTextColor()
        polygonTextPaint.isAntiAlias = true
        return polygonTextPaint
    }

	fun getNameTextColor(): Int = nameTextColor

	fun getNameTextSize(): Float = nameTextSize

	/**
	 * Uses a SQUARE cap where applyPolygonStroke uses ROUND, so line ends in edit mode stick out
	 * squarely past their endpoints.
	 */
	fun createPolygonEditPaint(): Paint {
		val indicatorPaint = Paint()
		indicatorPaint.style = Paint.Style.STROKE
		indicatorPaint.strokeCap = Paint.Cap.SQUARE
		indicatorPaint.color = getEditColor()
		indicatorPaint.strokeWidth = getPolygonStrokeEditWidth()
		indicatorPaint.isAntiAlias = true
		return indicatorPaint
	}

	fun getPolygonStrokeEditWidth(): Float {
		return polygonStrokeEditWidth
	}

	/**
	 * Same setup as createPolygonEditPaint, but with the polyline edit width.
	 */
	fun createPolylineEditPaint(): Paint {
		val indicatorPaint = Paint()
		indicatorPaint.style = Paint.Style.STROKE
		indicatorPaint.strokeCap = Paint.Cap.SQUARE
		indicatorPaint.color = getEditColor()
		indicatorPaint.strokeWidth = getPolylineStrokeEditWidth()
		indicatorPaint.isAntiAlias = true
		return indicatorPaint
	}

	fun getPolylineStrokeEditWidth(): Float {
		return polylineStrokeEditWidth
	}
}
