/*
 * Keeps suspended state for MapStateCollector4.save. invokeSuspend records the result, sets
 * label's top bit and re-enters save with false and this object.
 */
package app.map;

public final class SaveContinuation extends rl.c_2 {
    public boolean flag;
    public Object result;
    public int label;
    public final MapStateCollector4 owner;

    public SaveContinuation(MapStateCollector4 mapStateCollector4, pl.c_2 continuation) {
        super(continuation);
        this.owner = mapStateCollector4;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.save(false, this);
    }
}
