import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs the real MIDlet in the headless emulator, as the device runs it, and reaches its classes
 * through the emulator's MIDlet class loader.
 */
final class Emulator {

    static final int LEFT_SOFT = -6, RIGHT_SOFT = -7, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, STAR = 42;

    static final String[] ARGS = {"--rms", "memory", "--propertiesjad", "src/main/jad/cricket.jad",
        "--appclasspath", "target/classes", "CricketMIDlet"};

    final Object midlet;

    private Emulator(Object midlet) {
        this.midlet = midlet;
    }

    static Emulator start() throws Exception {
        Headless.main(ARGS);
        return attach();
    }

    static Emulator startAtMainMenu() throws Exception {
        Emulator emulator = start();
        emulator.toMainMenu();
        return emulator;
    }

    private static Emulator attach() throws Exception {
        for (int i = 0; i < 100; i++) {
            Object m = MIDletBridge.getCurrentMIDlet();
            if (m != null && m.getClass().getName().equals("CricketMIDlet")) {
                Emulator emulator = new Emulator(m);
                emulator.waitFor("the frame loop", () -> emulator.get("GameCanvas", "midlet") == m);
                return emulator;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("the MIDlet did not start");
    }

    /** Starts the MIDlet again in the same emulator, as a phone does, with the same record stores. */
    Emulator restart() throws Exception {
        Method getInstance = Class.forName("org.microemu.app.Common").getDeclaredMethod("getInstance");
        getInstance.setAccessible(true);
        Object common = getInstance.invoke(null);
        common.getClass().getMethod("initMIDlet", boolean.class).invoke(common, true);
        return attach();
    }

    Class<?> type(String name) throws ClassNotFoundException {
        return Class.forName(name, true, midlet.getClass().getClassLoader());
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** A static field of a MIDlet class, or a field of the object it holds: "IntroMenu", "highsc", "level". */
    Object get(String className, String... path) {
        try {
            Object value = null;
            Class<?> type = type(className);
            for (String name : path) {
                Field f = field(type, name);
                value = f.get(value);
                if (value == null) {
                    return null;
                }
                type = value.getClass();
            }
            return value;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    int getInt(String className, String... path) {
        return ((Number) get(className, path)).intValue();
    }

    /** Sets the last field of the path. */
    void set(Object value, String className, String... path) {
        try {
            Object owner = null;
            Class<?> type = type(className);
            for (int i = 0; i < path.length - 1; i++) {
                owner = field(type, path[i]).get(owner);
                type = owner.getClass();
            }
            field(type, path[path.length - 1]).set(owner, value);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    int menuState() {
        return getInt("IntroMenu", "gameState");
    }

    int gameState() {
        return getInt("GameCanvas", "gameScreen", "state");
    }

    /** Presses and releases a key as the device delivers it, then lets two frames pass. */
    void press(int keyCode) throws InterruptedException {
        hold(keyCode, 60);
    }

    void hold(int keyCode, long millis) throws InterruptedException {
        DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
        display.keyPressed(keyCode);
        Thread.sleep(millis);
        display.keyReleased(keyCode);
        Thread.sleep(120);
    }

    interface Condition {
        boolean holds() throws Exception;
    }

    void waitFor(String what, Condition condition) throws Exception {
        waitFor(what, condition, 20000);
    }

    void waitFor(String what, Condition condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(5);
        }
    }

    /** Calls a method of the object a static field path leads to. */
    Object call(String className, String field, String method, Object... args) {
        return invoke(get(className, field), method, args);
    }

    Object invoke(Object target, String method, Object... args) {
        try {
            for (Method m : target.getClass().getDeclaredMethods()) {
                if (m.getName().equals(method) && m.getParameterTypes().length == args.length) {
                    m.setAccessible(true);
                    return m.invoke(target, args);
                }
            }
            throw new NoSuchMethodException(method);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Moves the main menu's selection down to a button and presses fire on it. */
    void select(int button) throws Exception {
        while (getInt("IntroMenu", "buttonToUse") != button) {
            press(DOWN);
        }
        press(FIRE);
    }

    /** From the main menu's START through the level list and the first level's card into play. */
    void startMatch() throws Exception {
        select(0);
        waitFor("the level list", () -> gameState() == 1, 30000);
        press(FIRE);
        waitFor("the level card", () -> gameState() == 2);
        press(FIRE);
        waitFor("play", () -> gameState() == 3);
    }

    int match(String... path) {
        String[] full = new String[path.length + 1];
        full[0] = "gameScreen";
        System.arraycopy(path, 0, full, 1, path.length);
        return getInt("GameCanvas", full);
    }

    /** Waits for the dial, then presses fire just after a frame in which the condition held. */
    void pressOnDial(Condition condition) throws Exception {
        waitFor("the dial", () -> match("aimTimer") > 0, 30000);
        while (true) {
            int frame = getInt("GameScreen", "frameCount");
            waitFor("a frame", () -> getInt("GameScreen", "frameCount") != frame);
            if (condition.holds()) {
                press(FIRE);
                return;
            }
        }
    }

    /** |needle angle| is on a dot, or will be after the next frame's sweep. */
    boolean needleNearDot() {
        int angle = match("aimAngle");
        int next = angle > -55 ? angle - 5 : 55;
        return Math.abs(angle) == match("targetAngle") || Math.abs(next) == match("targetAngle");
    }

    /** From the sound prompt, through loading, to the main menu. */
    void toMainMenu() throws Exception {
        waitFor("the sound prompt", () -> menuState() == 14);
        press(LEFT_SOFT);
        waitFor("the press-key screen", () -> menuState() == 1);
        press(FIRE);
        waitFor("the main menu", () -> menuState() == 2);
    }
}
