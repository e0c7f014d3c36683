/*
 * Holds resumption state for JoinGroupViewModel.submitCreate: invokeSuspend saves the result, sets
 * only the sign bit of label (2 becomes Integer.MIN_VALUE + 2), and re-enters submitCreate with
 * null arguments and itself.
 */
package app.groupui;

import continuation.ContinuationImpl;

public final class SubmitCreateContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final JoinGroupViewModel viewModel;

    public SubmitCreateContinuation(JoinGroupViewModel joinGroupViewModel, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.viewModel = joinGroupViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.submitCreate(null, null, this);
    }
}
