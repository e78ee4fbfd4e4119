import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A set of stumps standing on its position: 0 standing, 1 and 2 the two fallen pictures.
 */
final class Stumps extends Actor {

    private final Image standing;

    Stumps(GameScreen game, Image standing) {
        this.standing = standing;
    }

    void paint(Graphics g) {
        Image image = state == 0 ? standing : GameScreen.stumpFallFrames[state - 1];
        g.drawImage(image, getX(), getY(), Graphics.BOTTOM | Graphics.HCENTER);
    }
}
