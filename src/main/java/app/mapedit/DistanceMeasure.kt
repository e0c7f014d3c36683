package app.mapedit

/**
 * Class to hold distance measuring points
 */
data class DistanceMeasure(
    val points: List<*>,
    val distance: Double,
    val runDuration: Long?,
    val sprintDuration: Long?
)
