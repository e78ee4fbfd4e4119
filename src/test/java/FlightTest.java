/*
 * Checks the fixed-point sine and cosine against Java's double-precision functions, then checks
 * the shape of Trajectory's results: the flight's direction and arc, and how horizontal speed
 * depends on angle and power.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import fixedpoint.Fixed;
import org.junit.Test;

/** The fixed-point trigonometry and the ball's flight that the match rests on. */
public class FlightTest {

    @Test
    public void sineAndCosineFollowTheCircleInEveryQuadrant() {
        // Steps of 15 degrees from -360 to 720 cover every quadrant and angles beyond a full turn.
        // Values are compared in thousandths, with a tolerance of one.
        for (int degrees = -360; degrees <= 720; degrees += 15) {
            Fixed angle = Fixed.toAngle(new Fixed(degrees));
            double radians = Math.toRadians(degrees);
            assertEquals("sin " + degrees, Math.round(1000 * Math.sin(radians)), Fixed.sine(angle).scale(1000).value(), 1);
            assertEquals("cos " + degrees, Math.round(1000 * Math.cos(radians)), Fixed.cosine(angle).scale(1000).value(), 1);
        }
    }

    @Test
    public void theBowledBallRisesLeftAndComesBackDownThroughItsOrigin() {
        Trajectory ball = new Trajectory();
        ball.setOrigin(100, 252);
        // 140 degrees has a negative cosine, so the speed is negative and the ball moves left.
        ball.setTarget(140, 32);
        ball.compute();
        assertTrue("toward the striker", ball.speed < 0);
        int highest = 252;
        int steps = 0;
        // Runs until the ball is more than 21 pixels below its start at 252, and checks that x
        // moves by exactly speed on each step.
        while (ball.y <= 273) {
            ball.step();
            highest = Math.min(highest, ball.y);
            steps++;
            assertEquals(100 + steps * ball.speed, ball.x);
        }
        assertTrue("it rose", highest < 200);
        assertTrue("it came down past the origin", ball.y > 252);
    }

    @Test
    public void aShotsSpeedGrowsWithPowerAndFallsAwayFromFortyFiveDegrees() {
        assertTrue(speed(48, 33) >= 9 && speed(48, 33) <= 12);
        assertTrue(speed(45, 52) > speed(45, 15));
        assertTrue(speed(25, 52) > speed(72, 52));
        // 320 degrees has a positive cosine, so the ball moves right even though its negative sine
        // starts it downward.
        assertTrue("the parrot's drop goes right", speed(360 - 40, 20) > 0);
        assertTrue("a spent ball barely moves", speed(30, 4) <= 2);
    }

    private static int speed(int range, int height) {
        Trajectory t = new Trajectory();
        t.setOrigin(0, 274);
        t.setTarget(range, height);
        t.compute();
        return t.speed;
    }
}
