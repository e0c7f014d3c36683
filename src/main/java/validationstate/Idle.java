/*
 * Validation state that records whether values differ; equality, hash and text all derive from
 * that one flag.
 */
package validationstate;

public final class Idle extends NotBlankContinuation {
    public final boolean valuesDiffer;

    public Idle(boolean flag) {
        this.valuesDiffer = flag;
    }

    public final boolean equals(Object obj) {
        boolean flag = true;
        if (this == obj) return true;
        if (!(obj instanceof Idle)) {
            return false;
        }
        if (this.valuesDiffer != ((Idle)obj).valuesDiffer) {
            flag = false;
        }
        return flag;
    }

    public final int hashCode() {
        // 1231 and 1237 are the same values Boolean.hashCode gives for true and false.
        int n = this.valuesDiffer ? 1231 : 1237;
        return n;
    }

    public final String toString() {
        return "Idle(valuesDiffer=" + this.valuesDiffer + ")";
    }
}
