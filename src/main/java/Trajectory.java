import fixedpoint.Fixed;

/**
 * The ball's flight from an origin: range is the launch angle in degrees (0 to the right, 90 up)
 * and height the launch power. compute() turns them into a horizontal speed in pixels a step and a
 * vertical speed; step() moves the ball along the arc under gravity, back down through the origin's
 * y and on.
 */
final class Trajectory {

    /** Vertical speeds and gravity are kept in 1/256 pixel. */
    private static final int UNIT = 256;

    /** Half the power becomes speed: a middling shot moves about 10 pixels a step. */
    private static final int POWER_TO_SPEED = UNIT / 2;

    private static final int GRAVITY = 115;

    int x;

    int y;

    int speed;

    int range;

    int height;

    /** 0 for a throw, 1 for a rebound. */
    int mode;

    private int originY;

    private int lift;

    private int steps;

    void setOrigin(int x, int y) {
        this.x = x;
        this.y = y;
        originY = y;
        steps = 0;
    }

    void setTarget(int range, int height) {
        this.range = range;
        this.height = height;
    }

    void compute() {
        Fixed angle = Fixed.toAngle(new Fixed(range));
        speed = Fixed.cosine(angle).scale(height * POWER_TO_SPEED).value() / UNIT;
        lift = Fixed.sine(angle).scale(height * POWER_TO_SPEED).value();
    }

    void step() {
        steps++;
        x += speed;
        y = originY - (lift * steps - GRAVITY * steps * steps / 2) / UNIT;
    }
}
