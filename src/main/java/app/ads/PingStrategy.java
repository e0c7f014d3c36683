/*
 * Immutable retry settings: an attempt cap, the first backoff in milliseconds, a backoff
 * multiplier, and whether to buffer once attempts run out. They are read through zzx's accessors a
 * to d.
 */
package app.ads;

import com.google.android.gms.ads.internal.util.client.zzx;

public final class PingStrategy extends zzx {
    public final int maxAttempts;
    public final int initialBackoffMs;
    public final double backoffMultiplier;
    public final boolean bufferAfterMaxAttempts;

    public PingStrategy(int maxAttempts, int initialBackoffMs,
                        double backoffMultiplier,
                        boolean bufferAfterMaxAttempts) {
        this.maxAttempts = maxAttempts;
        this.initialBackoffMs = initialBackoffMs;
        this.backoffMultiplier = backoffMultiplier;
        this.bufferAfterMaxAttempts = bufferAfterMaxAttempts;
    }

    @Override
    public int a() {
        return maxAttempts;
    }

    @Override
    public int b() {
        return initialBackoffMs;
    }

    @Override
    public double c() {
        return backoffMultiplier;
    }

    @Override
    public boolean d() {
        return bufferAfterMaxAttempts;
    }

    /**
     * Matches any zzx with equal accessor values; the multiplier is compared by doubleToLongBits,
     * so NaN equals NaN and 0.0 differs from -0.0, which agrees with hashCode.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof zzx) {
            zzx other = (zzx) o;
            return maxAttempts == other.a()
                    && initialBackoffMs == other.b()
                    && Double.doubleToLongBits(backoffMultiplier) == Double.doubleToLongBits(other.c())
                    && bufferAfterMaxAttempts == other.d();
        }
        return false;
    }

    /**
     * Folds the multiplier's 64-bit pattern to 32 bits the way Double.hashCode does and XORs it
     * with the two ints mixed by 1000003. The result is multiplied by 1000003, with int overflow
     * wrapping, and 1231 or 1237 for the flag is XORed in.
     */
    @Override
    public int hashCode() {
        long bits = Double.doubleToLongBits(backoffMultiplier);
        return ((int) (bits ^ (bits >>> 32))
                ^ ((maxAttempts ^ 1000003) * 1000003 ^ initialBackoffMs) * 1000003) * 1000003
                ^ (bufferAfterMaxAttempts ? 1231 : 1237);
    }

    @Override
    public String toString() {
        return "PingStrategy{maxAttempts=" + maxAttempts
                + ", initialBackoffMs=" + initialBackoffMs
                + ", backoffMultiplier=" + backoffMultiplier
                + ", bufferAfterMaxAttempts=" + bufferAfterMaxAttempts + "}";
    }
}
