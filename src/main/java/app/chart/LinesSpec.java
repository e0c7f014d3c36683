/*
 * Grid line spec that always passes 8 to its parent and carries a grid colour; two specs are equal
 * exactly when their colours match, and the colour itself serves as the hash code.
 */
package app.chart;

import android.support.v4.media.session.h_2;

import text.StringUtils;

public final class LinesSpec extends h_2 {
    public final int gridColor;

    public LinesSpec(int i2) {
        super(8);
        this.gridColor = i2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LinesSpec)) {
            return false;
        }
        return this.gridColor == ((LinesSpec) obj).gridColor;
    }

    @Override
    public final int hashCode() {
        return this.gridColor;
    }

    @Override
    public final String toString() {
        return StringUtils.wrap(this.gridColor, "Lines(gridColor=", ")");
    }
}
