/*
 * Abstract Drawable.ConstantState base that adds a public changingConfigs field for subclasses to
 * fill.
 */
package app.drawable;

import android.graphics.drawable.Drawable;

public abstract class CachedDrawableState extends Drawable.ConstantState {

    public int changingConfigs;

    public CachedDrawableState() {
        super();
    }
}
