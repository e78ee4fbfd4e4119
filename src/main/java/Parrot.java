import javax.microedition.lcdui.Graphics;

/**
 * The parrot that crosses the sky. 0 flies free, 1 carries the ball, which it then draws.
 */
final class Parrot extends Actor {

    /** Pixels a frame. */
    int speed = 6;

    Parrot(GameScreen game, int state) {
        setState(state);
    }

    void setTimer(int timer) {
        this.timer = timer;
    }

    /** The wings beat every 4 frames. */
    void paint(Graphics g) {
        timer++;
        g.drawImage(GameScreen.parrotFrames[timer / 4 % 2], getX(), getY(), Graphics.TOP | Graphics.LEFT);
        if (state == 1) {
            g.drawImage(GameScreen.ballFrames[0], getX() + 10, getY() + 34, Graphics.BOTTOM | Graphics.HCENTER);
        }
    }
}
