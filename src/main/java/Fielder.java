import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A figure the ball can hit: states 0 and 1 are the drummer (1 once hit), 2 and 3 the bull (3 once
 * hit).
 */
final class Fielder extends Actor {

    Fielder(GameScreen game) {
    }

    void paint(Graphics g) {
        Image image = state < 2 ? GameScreen.drummerFrames[state]
                : state == 2 ? GameScreen.bullImage1 : GameScreen.bullImage2;
        g.drawImage(image, getX(), getY(), Graphics.BOTTOM | Graphics.LEFT);
    }
}
