package callback

/** A parameterless action handed to a view. */
fun interface Action {
    operator fun invoke()
}
