/*
 * Event carrying a progress double. Equality uses Double.compare, so NaN equals NaN and 0.0
 * differs from -0.0. hashCode folds the same bit pattern that Double.hashCode uses.
 */
package app.download;

public final class RunningState extends DownloadFailedEvent {

    public final double progress;

    public RunningState(double progress) {
        this.progress = progress;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RunningState)) return false;
        RunningState that = (RunningState) o;
        return Double.compare(progress, that.progress) == 0;
    }

    @Override
    public int hashCode() {
        long temp = Double.doubleToLongBits(progress);
        return (int) (temp ^ (temp >>> 32));
    }

    @Override
    public String toString() {
        return "Running(progress=" + progress + ")";
    }
}
