import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The ball. 0 in the bowler's hand, 1 bounced in the hand, 4 bowled, 2 at the bat, 3 struck, 5 at
 * rest and recorded: only there does the timer count. A ground contact shows one bounce frame.
 */
final class Ball extends Actor {

    boolean airborne = true;

    Ball(GameScreen game) {
    }

    void update() {
        frameIndex++;
        if (state == 5) {
            timer++;
        }
    }

    void paint(Graphics g) {
        Image[] frames = state == 1 || !airborne ? GameScreen.ballBounceFrames : GameScreen.ballFrames;
        g.drawImage(frames[frameIndex % frames.length], getX(), getY(), Graphics.BOTTOM | Graphics.HCENTER);
        airborne = true;
    }
}
