/*
 * Continuation state for DeepLinkChain.load that keeps a Uri and the last result. On resume it
 * stores the result, sets the sign bit of label and calls load again with a null Uri and itself.
 */
package app.deeplink;

import android.net.Uri;

import continuations.ContinuationImpl;

public final class TileResumeContinuation extends ContinuationImpl {
    public Uri L$0;
    public Object result;
    public int label;
    public final DeepLinkChain this$0;

    public TileResumeContinuation(DeepLinkChain deepLinkChain, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = deepLinkChain;
    }

    @Override // continuations.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.load((Uri) null, this);
    }
}
