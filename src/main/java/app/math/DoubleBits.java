/*
 * Bit-level test of whether a double is a whole number.
 */
package app.math;

public abstract class DoubleBits {
    public static final int DEFAULT = 0;

    static {
        Math.log(2.0D);
    }

    // True when the finite value has no fractional part.
    public static boolean fitsInMantissa(double d) {
        // NaN and infinities exceed MAX_EXPONENT and return false; zero returns true.
        if (Math.getExponent(d) <= Double.MAX_EXPONENT) {
            if (d != 0.0d) {
                if (!(Math.getExponent(d) <= Double.MAX_EXPONENT)) {
                    throw new IllegalArgumentException("not a normal value");
                }
                int exponent = Math.getExponent(d);
                long doubleToRawLongBits = Double.doubleToRawLongBits(d) & 4503599627370495L;
                // Example: 1.5 has exponent 0 and 51 trailing zeros, so 1 > 0 returns false; 3.0
                // gives 1 > 1, so it returns true.
                if (52 - Long.numberOfTrailingZeros(exponent == -1023 ? doubleToRawLongBits << 1 : doubleToRawLongBits | 4503599627370496L) > Math.getExponent(d)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }
}
