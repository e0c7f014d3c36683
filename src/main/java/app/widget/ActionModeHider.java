/*
 * Animation listener tied to the ActionBarContextView in actionModeView. On start it calls
 * ActionBarContextView.a and clears cancelled. On end it clears the view's g field and calls b
 * with delay, unless a cancel arrived after the start.
 */
package app.widget;

import androidx.appcompat.widget.ActionBarContextView;

import app.ui3.ViewAnimationListener;

import view.DefaultTypeResolver;

public final class ActionModeHider implements ViewAnimationListener {
    public boolean cancelled;
    public int delay;
    public Object actionModeView;

    public ActionModeHider(DefaultTypeResolver actionModeView, int delay, boolean cancelled) {
        this.actionModeView = actionModeView;
        this.delay = delay;
        this.cancelled = cancelled;
    }

    public ActionModeHider() {
    }

    @Override
    public void onAnimationCancel() {
        this.cancelled = true;
    }

    @Override
    public void onAnimationStart() {
        ActionBarContextView.a((ActionBarContextView) this.actionModeView);
        this.cancelled = false;
    }

    @Override
    public void onAnimationEnd() {
        // A cancel after the start skips the end work; the next start resets the flag, so only
        // that animation is affected.
        if (this.cancelled) {
            return;
        }
        ActionBarContextView actionBarContextView = (ActionBarContextView) this.actionModeView;
        actionBarContextView.g = null;
        ActionBarContextView.b(actionBarContextView, this.delay);
    }
}
