package com.e.a.precision;

public class DoubleBitPredictor {

    final static int EXPONENT_OFFSET = 52;
    final static int MANTISSA_OFFSET = 0;

    /**
     * Returns the sign and exponent bits of a "double-format" bit pattern.
     *
     * @param val a double value as a bit pattern
     * @return the bits above the mantissa
     */
    public static long exponentOf(long val)
    {
        // Arithmetic shift, so a value with the sign bit set gives a negative result. Equal
        // results mean equal sign and equal 11 exponent bits.
        return (val >> EXPONENT_OFFSET);
    }

    /**
     * Counts the equal bits of the two patterns, starting at bit 52 and going down.
     * Returns 52 when all of them match.
     */
    public static int commonPrefixLength(long first, long second)
    {
        int len = 0;

        // Walks 53 bits: bit 52 is the lowest exponent bit, and bits 51..0 are the mantissa.
        for (int i = EXPONENT_OFFSET; i >= MANTISSA_OFFSET; i--) {
            if (getBit(first, i) != getBit(second, i)) { return len; }
            else len += 1;
        }
        return EXPONENT_OFFSET;
    }

    public static long truncateBits(long val, int bits)
    {
        // Mask of the low bits to clear, valid for bits 0..63. For example, bits = 3 gives 0b111.
        long delta = (1L << bits) - 1;
        return val & (~delta);
    }

    public static int getBit(long x, int i) {
        return ((x & (1L << i)) != 0) ? 1 : 0;
    }

    private boolean isFirst = true;
    private long lastExponent;

    /**
     * Holds the last common prefix length and is written only when exponents match.
     */
    private int matchedBits = 53;
    private long bits = 0;

    public void addValue(double value)
    {
        long longBits = Double.doubleToLongBits(value);
        // The first value is taken whole; later values can only narrow it.
        if (isFirst) {
            bits = longBits;
            lastExponent = exponentOf(bits);
            isFirst = false;
        }
        else {
            long exp = exponentOf(longBits);
            if (exp != lastExponent) {
                // A change of sign or exponent drops the prediction to all-zero bits, which is
                // 0.0. lastExponent is left as it was.
                bits = 0;
            }
            else {
                matchedBits = commonPrefixLength(bits, longBits);
                // Keeps sign, exponent and matched mantissa bits and zeroes the rest. For example,
                // matchedBits 10 clears the 64 - 22 = 42 lowest bits.
                bits = truncateBits(bits, (64 - (matchedBits + 12)));
            }
        }
    }

    public double getValue()
    {
        return Double.longBitsToDouble(bits);
    }
}
