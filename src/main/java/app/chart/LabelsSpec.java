/*
 * Label spec whose shared INSTANCE is built with the value 8; every LabelsSpec equals every other
 * and all share one constant hash code, so separate instances act as INSTANCE does in maps and
 * sets.
 */
package app.chart;

import android.support.v4.media.session.h_2;

public final class LabelsSpec extends h_2 {
    public static final LabelsSpec INSTANCE = new LabelsSpec(8);

    public LabelsSpec(int i2) {
        super(i2);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LabelsSpec)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -728673442;
    }

    @Override
    public final String toString() {
        return "Labels";
    }
}
