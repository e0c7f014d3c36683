/*
 * Keeps the paused state of AppLovinAdsManager.initialize: L$0 and L$1 carry values across a
 * suspension, label records the resume point, and result holds the value delivered on resumption.
 */
package app.ads3;

import app.consent.ConsentState;

import app.coroutine.internal.ContinuationImpl;

public final class ConsentRequestContinuation extends ContinuationImpl {
    public Object L$0;
    public ConsentState L$1;
    public int label;
    public final AppLovinAdsManager this$0;
    public Object result;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit of label is set to mark a resumption before initialize is re-entered with
        // this frame in place of a fresh argument.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.initialize(null, this);
    }

    public ConsentRequestContinuation(AppLovinAdsManager appLovinAdsManager, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = appLovinAdsManager;
    }
}
