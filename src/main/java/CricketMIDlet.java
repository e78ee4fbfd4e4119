import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The start: makes the GameCanvas, shows it full-screen and starts its frame loop.
 */
public final class CricketMIDlet extends MIDlet {

    private GameCanvas canvas;

    protected void startApp() {
        if (canvas == null) {
            canvas = new GameCanvas(this);
            Display.getDisplay(this).setCurrent(canvas);
            canvas.start();
        }
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        if (canvas != null) {
            canvas.stop();
        }
    }
}
