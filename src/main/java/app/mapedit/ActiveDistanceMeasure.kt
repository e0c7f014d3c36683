package app.mapedit

/**
 * Class for map editing for distance measuring
 */
data class ActiveDistanceMeasure(
    val distanceMeasure: DistanceMeasure?
) : ClassEntry() {
    override fun toString(): String = "Active(distanceMeasure=$distanceMeasure)"
}
