/*
 * Click listener that sets the page of the AuthViewModel obtained from an AuthFragment's
 * viewModel, using the action code fixed at construction.
 */
package app.boarding;

import android.view.View;

public final class AuthClickListener implements View.OnClickListener {
    public final int action;
    public final AuthFragment fragment;

    public AuthClickListener(AuthFragment authFragment, int i2) {
        this.action = i2;
        this.fragment = authFragment;
    }

    @Override
    public final void onClick(View view) {
        // Action 0 selects LOGIN and 1 selects REGISTER. Any other value, such as 2 or -1, falls
        // through to USERNAME.
        switch (this.action) {
            case 0:
                ((AuthViewModel) this.fragment.viewModel.getValue()).setPage(AuthPage.LOGIN);
                break;
            case 1:
                ((AuthViewModel) this.fragment.viewModel.getValue()).setPage(AuthPage.REGISTER);
                break;
            default:
                ((AuthViewModel) this.fragment.viewModel.getValue()).setPage(AuthPage.USERNAME);
                break;
        }
    }
}
