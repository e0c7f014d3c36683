package app.map.usecase

// True if either flag is true, false if both are false, otherwise unknown.
internal data class TriStateOrLambda(
    val t: Boolean?,
    val u: Boolean?,
) {
    fun invokeSuspend(): Boolean? = when {
        // A single true decides even when the other flag is null.
        t == true || u == true -> true
        t == false && u == false -> false
        else -> null
    }
}
