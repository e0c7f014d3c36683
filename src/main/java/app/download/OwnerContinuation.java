/*
 * Suspension frame for CustomIconStore.fetchConfig: on resume it stores the result, sets the top
 * bit of label, and re-enters fetchConfig with a null id and this frame.
 */
package app.download;

import continuations.ContinuationImpl;

public final class OwnerContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final CustomIconStore owner;
    public String cacheKey;

    public OwnerContinuation(CustomIconStore store, ContinuationImpl continuation) {
        super(continuation);
        this.owner = store;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label = label | Integer.MIN_VALUE;
        return owner.fetchConfig(null, this);
    }
}
