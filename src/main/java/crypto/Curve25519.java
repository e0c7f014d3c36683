/*
 * Builds the constants of the twisted Edwards form of Curve25519 once, in a static block, using
 * BigInteger arithmetic. It computes p = 2^255 − 19, d = −121665/121666 mod p, 2d and a square
 * root of −1. It then recovers the base point from y = 4/5 and fills tables of its multiples in
 * (y+x, y−x, 2dxy) form. Every value goes through toLittleEndian and then Field.expand.
 */
package crypto;

import java.math.BigInteger;

public abstract class Curve25519 {

    public static final BigInteger prime = BigInteger.valueOf(2).pow(255).subtract(BigInteger.valueOf(19));
    public static final BigInteger curveD = BigInteger.valueOf(-121665).multiply(BigInteger.valueOf(121666).modInverse(prime)).mod(prime);
    public static final BigInteger curveD2 = BigInteger.valueOf(2).multiply(curveD).mod(prime);
    public static final long[] curveDField;
    public static final long[] curveD2Field;
    public static final long[] curveSqrtM1Field;
    public static final PrecomputedPoint[][] precomputed;
    public static final PrecomputedPoint[] precomputedG;

    static {
        // 2^((p−1)/4) mod p squares to −1 mod p because 2 is not a square modulo p.
        BigInteger curveSqrtM1 = BigInteger.valueOf(2).modPow(prime.subtract(BigInteger.ONE).divide(BigInteger.valueOf(4)), prime);
        Point point = new Point();
        point.y = BigInteger.valueOf(4).multiply(BigInteger.valueOf(5).modInverse(prime)).mod(prime);
        // From −x² + y² = 1 + d·x²·y², it follows that x² = (y² − 1)/(d·y² + 1).
        BigInteger xSquared = point.y.pow(2).subtract(BigInteger.ONE).multiply(curveD.multiply(point.y.pow(2)).add(BigInteger.ONE).modInverse(prime));
        // Because p ≡ 5 mod 8, xSquared^((p+3)/8) is a candidate root. If its square is not
        // xSquared, it is off by a factor of sqrt(−1), which the next line applies.
        point.x = xSquared.modPow(prime.add(BigInteger.valueOf(3)).divide(BigInteger.valueOf(8)), prime);
        if (!point.x.pow(2).subtract(xSquared).mod(prime).equals(BigInteger.ZERO))
            point.x = point.x.multiply(curveSqrtM1).mod(prime);
        // Of the two roots x and p − x, the even one is kept.
        if (point.x.testBit(0))
            point.x = prime.subtract(point.x);
        curveDField = Field.expand(toLittleEndian(curveD));
        curveD2Field = Field.expand(toLittleEndian(curveD2));
        curveSqrtM1Field = Field.expand(toLittleEndian(curveSqrtM1));
        precomputed = new PrecomputedPoint[32][8];

        // precomputed[i][j] holds (j+1)·256^i·B. The inner loop walks from 1·cur to 8·cur, and the
        // eight doublings then multiply cur by 256; for example, precomputed[1][2] = 3·256·B.
        Point cur = point;
        for (int i = 0; i < 32; i++) {
            Point next = cur;
            for (int j = 0; j < 8; j++) {
                precomputed[i][j] = precompute(next);
                next = pointAdd(next, cur);
            }
            for (int j = 0; j < 8; j++)
                cur = pointAdd(cur, cur);
        }

        // precomputedG holds the odd multiples B, 3B, …, 15B, stepping by 2B.
        Point doubled = pointAdd(point, point);
        precomputedG = new PrecomputedPoint[8];
        for (int i = 0; i < 8; i++) {
            precomputedG[i] = precompute(point);
            point = pointAdd(point, doubled);
        }
    }

    /**
     * Writes a value as 32 little-endian bytes by right-aligning its big-endian bytes, then
     * reversing the array. The value must be non-negative and below 2^255 so that toByteArray
     * yields at most 32 bytes.
     */
    public static byte[] toLittleEndian(BigInteger value) {
        byte[] result = new byte[32];
        byte[] abs = value.toByteArray();
        System.arraycopy(abs, 0, result, 32 - abs.length, abs.length);
        for (int i = 0; i < 16; i++) {
            byte b = result[i];
            result[i] = result[31 - i];
            result[31 - i] = b;
        }
        return result;
    }

    public static PrecomputedPoint precompute(Point point) {
        return new PrecomputedPoint(Field.expand(toLittleEndian(point.y.add(point.x).mod(prime))), Field.expand(toLittleEndian(point.y.subtract(point.x).mod(prime))), Field.expand(toLittleEndian(curveD2.multiply(point.x).multiply(point.y).mod(prime))));
    }

    /**
     * Affine twisted Edwards addition with a = −1: x3 = (x1y2 + x2y1)/(1 + d·x1x2y1y2) and y3 =
     * (y1y2 + x1x2)/(1 − d·x1x2y1y2). Passing the same point twice doubles it.
     */
    public static Point pointAdd(Point p, Point q) {
        Point result = new Point();
        BigInteger curveD_x_y = curveD.multiply(p.x.multiply(q.x).multiply(p.y).multiply(q.y)).mod(prime);
        result.x = p.x.multiply(q.y).add(q.x.multiply(p.y)).multiply(BigInteger.ONE.add(curveD_x_y).modInverse(prime)).mod(prime);
        result.y = p.y.multiply(q.y).add(p.x.multiply(q.x)).multiply(BigInteger.ONE.subtract(curveD_x_y).modInverse(prime)).mod(prime);
        return result;
    }
}
