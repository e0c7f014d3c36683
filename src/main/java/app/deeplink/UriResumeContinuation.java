/*
 * Continuation state for DeepLinkChain.load that holds a Uri, an Iterator and the last result.
 * invokeSuspend records the result, sets the sign bit of label, then re-enters load with a null
 * Uri and this continuation.
 */
package app.deeplink;

import android.net.Uri;

import java.util.Iterator;

import continuations.ContinuationImpl;

public final class UriResumeContinuation extends ContinuationImpl {
    public Uri L$0;
    public Iterator L$1;
    public Object result;
    public int label;
    public final DeepLinkChain this$0;

    public UriResumeContinuation(DeepLinkChain deepLinkChain, ContinuationImpl continuation) {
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
