/*
 * Holds resumption state for the static JoinGroupViewModel.submitJoin: invokeSuspend records the
 * incoming result, ORs Integer.MIN_VALUE into label while keeping its other bits, and calls
 * submitJoin with the stored view model, three nulls and itself.
 */
package app.groupui;

import continuation.ContinuationImpl;

public final class SubmitJoinContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final JoinGroupViewModel viewModel;

    public SubmitJoinContinuation(JoinGroupViewModel joinGroupViewModel, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.viewModel = joinGroupViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return JoinGroupViewModel.submitJoin(this.viewModel, null, null, null, this);
    }
}
