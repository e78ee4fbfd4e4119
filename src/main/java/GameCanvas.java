import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * Full-screen canvas that runs the frame loop. Each frame updates the current screen (0 the menu,
 * 1 the match) and paints it. Keys are gathered as bits: keyPressed holds the keys pressed since
 * the last frame, keyHeld the keys held down.
 */
public final class GameCanvas extends Canvas implements Runnable {

    static int keyPressed;

    static int keyHeld;

    /** Set once the menu has created a game. */
    static boolean gameCreated;

    static GameScreen gameScreen;

    static int currentScreen;

    static int optionAlignFlag;

    static boolean resourcesLoaded;

    static MIDlet midlet;

    private static GameCanvas canvas;

    private static final int FRAME_MILLIS = 50;

    final IntroMenu menu;

    private int pressedSinceFrame;

    private volatile boolean running;

    GameCanvas(MIDlet parMidlet) {
        setFullScreenMode(true);
        midlet = parMidlet;
        canvas = this;
        menu = new IntroMenu(this);
    }

    void start() {
        running = true;
        new Thread(this).start();
    }

    void stop() {
        running = false;
    }

    public void run() {
        while (running) {
            long frameStart = System.currentTimeMillis();
            synchronized (this) {
                keyPressed = pressedSinceFrame;
                pressedSinceFrame = 0;
            }
            if (currentScreen == 0) {
                menu.update();
            } else {
                gameScreen.update();
            }
            repaint();
            serviceRepaints();
            // GameScreen state 10 hands control back to the menu.
            if (currentScreen == 1 && gameScreen.state == 10) {
                currentScreen = 0;
            }
            long rest = FRAME_MILLIS - (System.currentTimeMillis() - frameStart);
            try {
                Thread.sleep(rest > 0 ? rest : 1);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    protected void paint(Graphics g) {
        if (currentScreen == 0) {
            menu.paint(g);
        } else {
            gameScreen.paint(g);
        }
    }

    protected synchronized void keyPressed(int keyCode) {
        int bit = keyBit(keyCode);
        pressedSinceFrame |= bit;
        keyHeld |= bit;
    }

    protected synchronized void keyReleased(int keyCode) {
        keyHeld &= ~keyBit(keyCode);
    }

    /** Digits set their digit bit alone; other keys set the bit of their game action. */
    private int keyBit(int keyCode) {
        if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9) {
            return 1 << (keyCode - KEY_NUM0);
        }
        switch (keyCode) {
            case KEY_STAR:
                return 0x40000;
            case -6:
                return 0x8000;
            case -7:
                return 0x10000;
            default:
                break;
        }
        switch (getGameAction(keyCode)) {
            case UP:
                return 0x400;
            case DOWN:
                return 0x800;
            case LEFT:
                return 0x1000;
            case RIGHT:
                return 0x2000;
            case FIRE:
                return 0x4000;
            default:
                return 0;
        }
    }

    /** Saves the store, into which the menu has just copied the level and sound flag, and ends the MIDlet. */
    static void exitGame() {
        IntroMenu.highsc.save();
        canvas.stop();
        midlet.notifyDestroyed();
    }
}
