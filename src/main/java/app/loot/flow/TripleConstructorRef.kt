package app.loot.flow

/**
 * Suspending reference to the [Triple] constructor.
 */
object TripleConstructorRef : suspend (Any?, Any?, Any?) -> Triple<Any?, Any?, Any?> {
    /**
     * Packs three values into a Triple in argument order without checking types.
     */
    override suspend fun invoke(a: Any?, b: Any?, c: Any?): Triple<Any?, Any?, Any?> {
        return Triple(a, b, c)
    }
}
