package app.intmath;

import java.math.RoundingMode;

/**
 * Static utility methods pertaining to {@code int} primitives.
 */
public final class IntMath {

    /**
     * Returns the result of dividing {@code p} by {@code q}, rounding using the
     * specified {@code RoundingMode}.
     *
     * @throws ArithmeticException if {@code q == 0}, or if {@code mode == UNNECESSARY} and
     *                             {@code p} is not an exact multiple of {@code q}.
     */
    public static int divide(int p, int q, RoundingMode mode) {
        // Fails fast with NullPointerException on a null mode, even when q is 0 or the division is
        // exact.
        mode.getClass();
        if (q == 0) {
            throw new ArithmeticException("/ by zero");
        }
        int div = p / q;
        int rem = p - q * div; // equal to p % q

        // Exact quotients return here for every mode, so the switch below only ever sees rem != 0.
        if (rem == 0) {
            return div;
        }

        /*
         * Normal Java division rounds towards 0, consistently with RoundingMode.DOWN. We just have
         * to deal with the cases where rounding towards 0 is wrong, which typically depends on
         * the sign of p / q.
         *
         * signum is 1 if p and q are both nonnegative or both negative, and -1 otherwise.
         */
        int signum = 1 | ((p ^ q) >> (Integer.SIZE - 1));
        // When set, div moves one unit away from zero (div + signum), e.g. p = -7, q = 2, UP: -3
        // becomes -4.
        boolean increment;
        switch (mode) {
            case UNNECESSARY:
                // Always true here because exact results returned earlier, so UNNECESSARY always
                // throws at this point.
                if (rem != 0) {
                    throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
                }
                // fall through
            case DOWN:
                increment = false;
                break;
            case UP:
                increment = true;
                break;
            case CEILING:
                // Truncation already rounds negative quotients up, so only positive ones need the
                // step; e.g. 7 / 2 gives 3, then 4.
                increment = signum > 0;
                break;
            case FLOOR:
                // e.g. p = -7, q = 2: div = -3, signum = -1, so FLOOR gives -4.
                increment = signum < 0;
                break;
            case HALF_EVEN:
            case HALF_DOWN:
            case HALF_UP:
                int absRem = Math.abs(rem);
                // e.g. p = 7, q = 2: absRem = 1, 1 - (2 - 1) = 0, a tie; HALF_EVEN sees odd div 3
                // and gives 4, HALF_DOWN keeps 3.
                int cmpRemToHalfDivisor = absRem - (Math.abs(q) - absRem);
                // subtracting two nonnegative ints can't overflow
                // cmpRemToHalfDivisor has the same sign as compare(abs(rem), abs(q) / 2).
                if (cmpRemToHalfDivisor == 0) { // exactly on the half mark
                    increment = (mode == RoundingMode.HALF_UP
                            || (mode == RoundingMode.HALF_EVEN & (div & 1) != 0));
                } else {
                    increment = cmpRemToHalfDivisor > 0; // closer to the UP value
                }
                break;
            default:
                // Unreachable for the RoundingMode constants handled above.
                throw new AssertionError();
        }
        return increment ? div + signum : div;
    }

    /**
     * Returns the base-2 logarithm of {@code x}, rounded according to the specified rounding mode.
     *
     * @throws IllegalArgumentException if {@code x <= 0}
     * @throws ArithmeticException      if {@code mode} is {@link RoundingMode#UNNECESSARY} and {@code x}
     *                                  is not a power of two
     */
    public static int log2(int x, RoundingMode mode) {
        // Rules out 0 and negatives, so x - 1 below cannot wrap and numberOfLeadingZeros(x) is at
        // most 31.
        if (x <= 0) {
            throw new IllegalArgumentException("x (" + x + ") must be > 0");
        }
        switch (mode) {
            case UNNECESSARY:
                // x & (x - 1) clears the lowest set bit, so it is 0 only for a power of two; e.g.
                // 8 & 7 == 0.
                if (!(x > 0 & (x & (x - 1)) == 0)) {
                    throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
                }
                // fall through
            case DOWN:
            case FLOOR:
                // e.g. x = 10: 28 leading zeros, 31 - 28 = 3.
                return (Integer.SIZE - 1) - Integer.numberOfLeadingZeros(x);

            case UP:
            case CEILING:
                // Using x - 1 keeps exact powers from rounding up: x = 8 gives 32 - 29 = 3, x = 10
                // gives 32 - 28 = 4, x = 1 gives 0.
                return Integer.SIZE - Integer.numberOfLeadingZeros(x - 1);

            case HALF_DOWN:
            case HALF_UP:
            case HALF_EVEN:
                // Since sqrt(2) is irrational, log2(x) - logFloor cannot be exactly 0.5
                int leadingZeros = Integer.numberOfLeadingZeros(x);
                // floor(2^(logFloor + 0.5))
                int cmp = -1257966797 >>> leadingZeros;
                int logFloor = (Integer.SIZE - 1) - leadingZeros;
                // adds 1 when cmp < x, without branching
                return logFloor + (~~(cmp - x) >>> 31);

            // Unreachable for the RoundingMode constants handled above.
            default:
                throw new AssertionError();
        }
    }

    /**
     * Returns {@code x} modulo 65536 as a value in the range [0, 65536).
     */
    public static int mod(int x) {
        // Java's % keeps the dividend's sign, so negatives are shifted up; e.g. -1 gives -1, then
        // 65535.
        int result = x % 65536;
        return result < 0 ? result + 65536 : result;
    }
}
