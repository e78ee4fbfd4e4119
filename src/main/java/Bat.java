import javax.microedition.lcdui.Graphics;

/**
 * The striker. 5 waits for the ball, 0 is ready while the dial runs, 3 swings through its frames
 * and 4 is beaten: only there does the timer count.
 */
final class Bat extends Actor {

    Bat(GameScreen game) {
        state = 5;
    }

    void update() {
        if (state == 3 && frameIndex < GameScreen.bowlerFrames.length - 1) {
            frameIndex++;
        } else if (state == 4) {
            timer++;
        }
    }

    void paint(Graphics g) {
        g.drawImage(GameScreen.bowlerFrames[frameIndex], getX(), getY(), Graphics.BOTTOM | Graphics.RIGHT);
    }
}
