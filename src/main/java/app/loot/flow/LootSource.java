package app.loot.flow;

public final class LootSource {
    public final to.v_2 source;

    /**
     * Keeps the given source as is; the reference cannot change afterwards.
     */
    public LootSource(to.v_2 source) {
        this.source = source;
    }
}
