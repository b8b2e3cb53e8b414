package com.dorvania.android.phone.util;

import java.util.Random;

/**
 * Static float wrappers around java.lang.Math plus one shared Random. Results computed in double
 * are narrowed to float.
 */
public class MathUtils {

    /**
     * A value for radians-to-degrees conversion, which is 180 / Pi.
     */
    private static final float RAD_TO_DEG = 57.295784F;

    /**
     * A value for degrees-to-radians conversion, which is Pi / 180.
     */
    private static final float DEG_TO_RAD = 0.017453292F;

    /**
     * Shared instance of <code>Random</code>.
     */
    private static final Random RANDOM = new Random();

    /**
     * Constructor. Prevent instantiating of this class.
     */
    private MathUtils() {
    }

    /**
     * @param value Value to find the absolute value for.
     * @return The absolute value of input value.
     */
    public static float abs(float value) {
        // Both zeros fall through to negation, so -0.0f comes back as 0.0f. NaN stays NaN.
        if (value > 0) {
            return value;
        }
        return -value;
    }



    /**
     * @param value Input value.
     * @param min   Minimum range.
     * @param max   Maximum range.
     * @return The clamped <code>value</code> between (inclusive) <code>min</code> and <code>max</code>.
     */
    public static int clamp(int value, int min, int max) {
        // Assumes min <= max. Otherwise a value below min returns min and every other value
        // returns max; for example, clamp(7, 10, 5) gives 10 and clamp(12, 10, 5) gives 5.
        if (value < min) {
            return min;
        }
        if (value > max) {
            return max;
        }
        return value;
    }

    /**
     * @param value Input value.
     * @param min   Minimum range.
     * @param max   Maximum range.
     * @return The clamped <code>value</code> between (inclusive) <code>min</code> and <code>max</code>.
     */
    public static long clamp(long value, long min, long max) {
        if (value < min) {
            return min;
        }
        if (value > max) {
            return max;
        }
        return value;
    }

    /**
     * @param value Input value.
     * @param min   Minimum range.
     * @param max   Maximum range.
     * @return The clamped <code>value</code> between (inclusive) <code>min</code> and <code>max</code>.
     */
    public static float clamp(float value, float min, float max) {
        // NaN fails both comparisons and is returned unchanged.
        if (value < min) {
            return min;
        }
        if (value > max) {
            return max;
        }
        return value;
    }

    /**
     * @param x Value to take natural logarithm of.
     * @return The natural logarithm (base <i>e</i>) of the value.
     */
    public static float ln(float x) {
        // Negative input gives NaN, and 0 gives negative infinity.
        return (float) Math.log(x);
    }

    /**
     * @param x Value to perform exponential on.
     * @return The exponential value of the input value. (<i>ln<sup>-1</sup></i>)
     */
    public static float exp(float x) {
        return (float) Math.exp(x);
    }

    /**
     * @param base     Base of the exponential.
     * @param exponent Exponent of the exponential.
     * @return The numeric result of raising <code>base</code> by <code>exponent</code>.
     */
    public static float pow(float base, float exponent) {
        // Results beyond float range, such as pow(10, 39), become Infinity after the narrowing
        // cast.
        return (float) Math.pow(base, exponent);
    }

    /**
     * @param value1 Value to compare.
     * @param value2 Value to compare.
     * @return Which ever value is greater.
     */
    public static float max(float value1, float value2) {
        // On a tie, or when either argument is NaN, value2 is returned.
        if (value1 > value2) {
            return value1;
        }
        return value2;
    }

    /**
     * @param value1 Value to compare.
     * @param value2 Value to compare.
     * @return Which ever value is greater.
     */
    public static float max(int value1, int value2) {
        // The int result is widened to float, so values above 2^24 lose precision: 16777217 comes
        // back as 16777216.0.
        if (value1 > value2) {
            return value1;
        }
        return value2;
    }

    /**
     * @param value1 Value to compare.
     * @param value2 Value to compare.
     * @param value3 Value to compare.
     * @return Whichever value is greatest.
     */
    public static float max(float value1, float value2, float value3) {
        // Ties resolve to the later argument.
        if (value1 > value2) {
            if (value1 > value3) {
                return value1;
            }
            return value3;
        }
        if (value2 > value3) {
            return value2;
        }
        return value3;
    }

    /**
     * @param value1 Value to compare.
     * @param value2 Value to compare.
     * @param value3 Value to compare.
     * @return Whichever value is greatest.
     */
    public static float max(int value1, int value2, int value3) {
        // Same float widening as the two-argument int version; magnitudes above 2^24 are rounded.
        if (value1 > value2) {
            if (value1 > value3) {
                return value1;
            }
            return value3;
        }
        if (value2 > value3) {
            return value2;
        }
        return value3;
    }


    /**
     * @param value1 Value to compare.
     * @param value2 Value to compare.
     * @return Lesser of the two.
     */
    public static float min(float value1, float value2) {
        // On a tie, or when either argument is NaN, value2 is returned.
        if (value1 < value2) {
            return value1;
        }
        return value2;
    }

    /**
     * @param value1 Value to compare.
     * @param value2 Value to compare.
     * @return Lesser of the two.
     */
    public static float min(int value1, int value2) {
        // The int result is widened to float, so magnitudes above 2^24 are rounded.
        if (value1 < value2) {
            return value1;
        }
        return value2;
    }

    /**
     * @param value1 One of the three values to compare.
     * @param value2 One of the three values to compare.
     * @param value3 One of the three values to compare.
     * @return Whichever is the smaller of the three values.
     */
    public static float min(float value1, float value2, float value3) {
        if (value1 < value2) {
            if (value1 < value3) {
                return value1;
            }
            return value3;
        }
        if (value2 < value3) {
            return value2;
        }
        return value3;
    }

    /**
     * @param value1 One of the three values to compare.
     * @param value2 One of the three values to compare.
     * @param value3 One of the three values to compare.
     * @return Whichever is the smaller of the three values.
     */
    public static float min(int value1, int value2, int value3) {
        if (value1 < value2) {
            if (value1 < value3) {
                return value1;
            }
            return value3;
        }
        if (value2 < value3) {
            return value2;
        }
        return value3;
    }



    /**
     * @param x1 X point 1.
     * @param y1 Y point 1.
     * @param x2 X point 2.
     * @param y2 Y point 2.
     * @return The distance between Point(x1, y1) and Point(x2, y2) in a 2D plain.
     */
    public static float distance2D(float x1, float y1, float x2, float y2) {
        float diffX = x2 - x1;
        float diffY = y2 - y1;
        // The squares are taken in float, so coordinate differences above about 1.8e19 overflow to
        // Infinity before the square root.
        float distanceSquared = diffX * diffX + diffY * diffY;
        return (float) Math.sqrt(distanceSquared);
    }

    /**
     * @param x1 X point 1.
     * @param y1 Y point 1.
     * @param z1 Z point 1.
     * @param x2 X point 2.
     * @param y2 Y point 2.
     * @param z2 Z point 2.
     * @return The distance between Point(x1, y1, z1) and Point(x2, y2, z2) in a 3D plain.
     */
    public static float distance3D(float x1, float y1, float z1, float x2, float y2, float z2) {
        float diffX = x2 - x1;
        float diffY = y2 - y1;
        float diffZ = z2 - z1;
        float distanceSquared = diffX * diffX + diffY * diffY + diffZ * diffZ;
        return (float) Math.sqrt(distanceSquared);
    }

    /**
     * @param x x value in plain.
     * @param y y value in plain.
     * @return The vector length of the 2D plain.
     */
    public static float hypot2D(float x, float y) {
        // Same float overflow as distance2D: components above about 1.8e19 give Infinity.
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * @param x x value in plain.
     * @param y y value in plain.
     * @param z z value in plain.
     * @return The vector length of the 3D plain.
     */
    public static float hypot3D(float x, float y, float z) {
        return (float) Math.sqrt(x * x + y * y + z * z);
    }

    /**
     * @param x Value to be squared.
     * @return The squared result of <code>x</code>.
     */
    public static float square(float x) {
        return x * x;
    }

    /**
     * @param degrees Input degree measure.
     * @return The conversion of <b>degrees</b> to <b>radians</b>.
     */
    public static float degToRad(float degrees) {
        // 180 degrees gives about 3.1415927.
        return DEG_TO_RAD * degrees;
    }

    /**
     * @param radians Input radian measure.
     * @return The conversion of <b>radians</b> to <b>degrees</b>.
     */
    public static float radToDeg(float radians) {
        return RAD_TO_DEG * radians;
    }



    /**
     * @param x Cosine value.
     * @return The arc cosine of x, in radians.
     */
    public static float acos(float x) {
        // Inputs outside [-1, 1] give NaN.
        return (float) Math.acos(x);
    }

    /**
     * @param x Sine value.
     * @return The arc sine of x, in radians.
     */
    public static float asin(float x) {
        return (float) Math.asin(x);
    }

    /**
     * @param x Tangent value.
     * @return The arc tangent of x, in radians.
     */
    public static float atan(float x) {
        return (float) Math.atan(x);
    }

    /**
     * @param y Coordinate.
     * @param x Coordinate.
     * @return The angle of the point (x, y), in radians.
     */
    public static float atan2(float y, float x) {
        // The y coordinate comes first. The result lies in [-pi, pi].
        return (float) Math.atan2(y, x);
    }

    /**
     * @param x Radians
     * @return The tangent of x
     */
    public static float tan(float x) {
        return (float) Math.tan(x);
    }



    /**
     * @param start     Beginning value.
     * @param end       Ending value.
     * @param amount     Amount to interpolate between the two values (0.0f - 1.0f).
     * @return The interpolated result between <code>start</code> and <code>end</code>
     * by an <code>amount</code>.
     * <p/>
     * Compute linear interpolation of the argument.
     */
    public static float lerp(float start, float end, float amount) {
        // Amounts outside 0..1 extrapolate: lerp(10, 20, 1.5) gives 25.
        return start + amount * (end - start);
    }

    /**
     * @param start Beginning value.
     * @param end   Ending value.
     * @param value Current amount used to determine ratio between <code>start</code> and <code>end</code>.
     * @return Inverse of <code>lerp()</code>. It will return the progress percent (0.0-1.0) of
     * a given <code>value</code> through the range <code>start</code>-<code>end</code>.
     * If <code>value</code> is outside of the range (smaller than <code>start</code> or greater than
     * <code>end</code>), the result will return accordingly.
     */
    public static float inverseLerp(float start, float end, float value) {
        // inverseLerp(0, 10, 2.5) gives 0.25. Equal start and end divide by zero, giving Infinity
        // or NaN.
        return (value - start) / (end - start);
    }

    /**
     * @param inMin    Lowest end of the input range. Place it at the same position you
     *                 would put <b>outMin</b> if you want a reversing range.
     * @param inMax    Highest end of the input range.
     * @param outMin   Lower end of the output range You can put a higher value than </b>outMax</b>,
     *                 for a reversing range.
     * @param outMax   Higher end of the output range.
     * @param value    The value to map.
     * @return The result (mapping) of the value from one range to another.
     * mapRange(0, 100, 0, 100, 90) => 90
     * mapRange(0, 100, 100, 0, 90) => 10
     * mapRange(0, 30, 0, 100, 25) => 83.3
     */
    public static float mapRange(float inMin, float inMax, float outMin, float outMax, float value) {
        // Values outside the input range extrapolate: mapRange(0, 10, 0, 100, 15) gives 150. Equal
        // inMin and inMax divide by zero.
        return ((value - inMin) / (inMax - inMin)) * (outMax - outMin) + outMin;
    }



    /**
     * @param maxRange (Exclusive) Range of the random number. 0 is assumed and included by default.
     *                 Note that the maxRange may also be negative, so result could lie between -maxRange
     *                 and zero.
     * @return A random integer within 0 and <code>maxRange</code>.
     */
    public static int randomInt(int maxRange) {
        // nextFloat has only 2^24 distinct values, so for large ranges some integers can never be
        // produced. The cast truncates toward zero.
        return (int) (RANDOM.nextFloat() * maxRange);
    }

    /**
     * @param minRange (Inclusive) Lower bound of range.
     * @param maxRange (Exclusive) Upper bound of range.
     * @return A random integer between <code>minRange</code> and (exclusive) <code>maxRange</code>.
     */
    public static int randomInt(int minRange, int maxRange) {
        // An empty or inverted range returns minRange instead of throwing. maxRange - minRange
        // must fit in an int.
        if (minRange >= maxRange) {
            return minRange;
        }
        // The cast applies only to the non-negative offset, so it rounds down and every integer in
        // the range is equally likely.
        return minRange + (int) (RANDOM.nextFloat() * (maxRange - minRange));
    }

    /**
     * @param maxRange (Exclusive) Range of the random number. 0 is assumed and included by default.
     *                 Note that the maxRange parameter may also be negative, so the result could lie between -maxRange
     *                 and zero.
     * @return A random float between 0.0f and <code>maxRange</code>.
     */
    public static float randomFloat(float maxRange) {
        return RANDOM.nextFloat() * maxRange;
    }

    /**
     * @param minRange (Inclusive) Lower bound of range.
     * @param maxRange (Exclusive) Upper bound of range.
     * @return A random float between <code>minRange</code> and <code>maxRange</code>.
     */
    public static float randomFloat(float minRange, float maxRange) {
        if (minRange >= maxRange) {
            return minRange;
        }
        return minRange + RANDOM.nextFloat() * (maxRange - minRange);
    }

    /**
     * @param seed New seed to initialize the generator.
     */
    public static void setSeed(long seed) {
        // Reseeds the single shared generator, affecting every caller in the process. The same
        // seed repeats the same sequence.
        RANDOM.setSeed(seed);
    }



}
