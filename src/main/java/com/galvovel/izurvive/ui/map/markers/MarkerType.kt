package com.galvovel.izurvive.ui.map.markers

/** The shape a click on the bottom bar starts. */
enum class MarkerType {
  MARKER_POLYLINE,
  MARKER_POLYGON,
  MARKER_CIRCLE,
}
