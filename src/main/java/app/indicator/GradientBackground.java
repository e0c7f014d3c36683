/*
 * GradientDrawable subclass that declares no members, so it behaves as its parent does.
 */
package app.indicator;

import android.graphics.drawable.GradientDrawable;

public final class GradientBackground extends GradientDrawable {
}
