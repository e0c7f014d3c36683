/*
 * Carries resume state for LootTypeMapper.emit. Each invokeSuspend stores the incoming value in
 * result, sets the sign bit of label while keeping its lower bits, and calls the owner's emit
 * again with a null value and this object.
 */
package app.loot.flow;

public final class LootEmitContinuationO extends rl.c_2 {
    public Object result;
    public int label;
    public final LootTypeMapper owner;

    public LootEmitContinuationO(LootTypeMapper lootTypeMapper, pl.c_2 continuation) {
        super(continuation);
        this.owner = lootTypeMapper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flags the label so emit resumes from this continuation
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
