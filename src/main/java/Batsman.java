import javax.microedition.lcdui.Graphics;

/**
 * The bowler. 7 stands with the ball, 2 runs up, 3 bowls through frames 0-7 (GameScreen releases
 * the ball at frame 6), 4 follows through; 5 caught the ball and 6 stopped it, and only there does
 * the timer count.
 */
final class Batsman extends Actor {

    private static final int STAND_TICKS = 20;

    private static final int RUN_UP_TICKS = 36;

    /** Paces the standing and the run-up. */
    int ticks;

    Batsman(GameScreen game) {
    }

    void update() {
        switch (state) {
            case 7:
                if (++ticks > STAND_TICKS) {
                    ticks = 0;
                    setState(2);
                }
                break;
            case 2:
                frameIndex = 8 + ticks / 3 % 2;
                if (++ticks > RUN_UP_TICKS) {
                    setState(3);
                }
                break;
            case 3:
                if (frameIndex < 7) {
                    frameIndex++;
                } else {
                    setState(4);
                }
                break;
            case 5:
            case 6:
                timer++;
                break;
            default:
                break;
        }
    }

    void paint(Graphics g) {
        int image = state == 2 || state == 3 ? frameIndex : state == 4 ? 7 : 10;
        g.drawImage(GameScreen.batsmanFrames[image], getX(), getY(), Graphics.BOTTOM | Graphics.HCENTER);
    }
}
