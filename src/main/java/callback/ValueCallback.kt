package callback

/** Receives one value from a view. */
fun interface ValueCallback {
    fun doAction(value: Any?)
}
