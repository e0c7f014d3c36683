package shapes

object MapShape {
    /** Rounds half up to the nearest whole number. */
    @JvmStatic
    fun round(value: Float): Int = Math.round(value)
}
