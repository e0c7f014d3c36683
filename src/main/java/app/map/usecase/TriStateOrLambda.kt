package app.map.usecase

// True if either flag is true, false if both are false, otherwise unknown.
internal data class TriStateOrLambda(
    val first: Boolean?,
    val second: Boolean?,
) {
    fun invokeSuspend(): Boolean? = when {
        // A single true decides even when the other flag is null.
        first == true || second == true -> true
        first == false && second == false -> false
        else -> null
    }
}
