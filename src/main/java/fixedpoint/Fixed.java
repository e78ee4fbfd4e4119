package fixedpoint;

/**
 * A signed fixed-point number with 16 fractional bits, with the trigonometry the match needs.
 */
public final class Fixed {

    private static final int FRACTION_BITS = 16;

    private static final long PI = 205887L;

    private int raw;

    public Fixed(int integer) {
        raw = integer << FRACTION_BITS;
    }

    private static Fixed ofRaw(long rawValue) {
        Fixed f = new Fixed(0);
        f.raw = (int) rawValue;
        return f;
    }

    /** Degrees to radians. */
    public static Fixed toAngle(Fixed degrees) {
        return ofRaw(degrees.raw * PI / (180L << FRACTION_BITS));
    }

    /** Sine of an angle in radians, by its Taylor series on the angle folded into -pi/2..pi/2. */
    public static Fixed sine(Fixed radians) {
        long x = radians.raw % (2 * PI);
        if (x > PI) {
            x -= 2 * PI;
        } else if (x < -PI) {
            x += 2 * PI;
        }
        if (x > PI / 2) {
            x = PI - x;
        } else if (x < -PI / 2) {
            x = -PI - x;
        }
        long xSquared = (x * x) >> FRACTION_BITS;
        long term = x;
        long sum = x;
        for (int n = 2; n <= 10; n += 2) {
            term = -((term * xSquared) >> FRACTION_BITS) / (n * (n + 1));
            sum += term;
        }
        return ofRaw(sum);
    }

    public static Fixed cosine(Fixed radians) {
        return sine(ofRaw(radians.raw + PI / 2));
    }

    /** This number times an integer. */
    public Fixed scale(int factor) {
        return ofRaw((long) raw * factor);
    }

    /** The integer part, rounded toward zero. */
    public int value() {
        return raw / (1 << FRACTION_BITS);
    }
}
