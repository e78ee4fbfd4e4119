import javax.microedition.lcdui.Graphics;

/**
 * What the match's figures share: position, state, animation frame and timer. Position is the
 * point the figure stands on.
 */
class Actor {

    boolean active;

    int state;

    int frameIndex;

    int timer;

    private int x;

    private int y;

    int getX() {
        return x;
    }

    int getY() {
        return y;
    }

    void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    int getState() {
        return state;
    }

    int getFrame() {
        return frameIndex;
    }

    /** A new state starts its animation from the first frame. */
    void setState(int state) {
        this.state = state;
        frameIndex = 0;
    }

    void update() {
    }

    void paint(Graphics g) {
    }
}
