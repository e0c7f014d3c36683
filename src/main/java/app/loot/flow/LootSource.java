/*
 * Holds one CoroutineDispatcher, given at construction, in a public final field.
 */
package app.loot.flow;

public final class LootSource {
    public final kotlinx.coroutines.CoroutineDispatcher source;

    public LootSource(kotlinx.coroutines.CoroutineDispatcher source) {
        this.source = source;
    }
}
