/*
 * Holds four lists of map items grouped by kind (positions, polylines, polygons and circles) so
 * they travel together as one value.
 */
package com.galvovel.izurvive.data.database.model

import com.galvovel.izurvive.data.database.Circle
import com.galvovel.izurvive.data.database.Polygon
import com.galvovel.izurvive.data.database.Polyline
import com.galvovel.izurvive.data.database.Position

data class GroupedMarkersEntity(
        val positions: List<Position>,
        val polylines: List<Polyline>,
        val polygons: List<Polygon>,
        val circles: List<Circle>)
