package lib.engine.core.sound;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

/**
 * Plays one of a fixed list of clips at a time. A clip that cannot be played (no sound device)
 * counts as playing until it is stopped, so the game carries on silently.
 */
public final class SoundPlayer implements PlayerListener {

    public boolean enabled;

    /** Percent; 1 marks muted. */
    public int volume = 100;

    private final String[] paths;

    private final String[] mimeTypes;

    private Player player;

    private int playing = -1;

    public SoundPlayer(String[] paths, String[] mimeTypes) {
        this.paths = paths;
        this.mimeTypes = mimeTypes;
    }

    /** Starts clip i unless it is already playing; any other clip stops. */
    public void play(int i) {
        if (playing == i) {
            return;
        }
        stop();
        playing = i;
        try {
            player = Manager.createPlayer(getClass().getResourceAsStream(paths[i]), mimeTypes[i]);
            player.addPlayerListener(this);
            player.realize();
            applyVolume();
            player.start();
        } catch (Exception e) {
            System.out.println("Cannot play " + paths[i] + " " + e);
        }
    }

    public void stop() {
        playing = -1;
        if (player != null) {
            try {
                player.stop();
            } catch (Exception e) {
            }
            player.close();
            player = null;
        }
    }

    public void applyVolume() {
        if (player != null) {
            VolumeControl control = (VolumeControl) player.getControl("VolumeControl");
            if (control != null) {
                control.setLevel(volume == 1 ? 0 : volume);
            }
        }
    }

    public void playerUpdate(Player p, String event, Object data) {
        if (p == player && (END_OF_MEDIA.equals(event) || STOPPED.equals(event))) {
            playing = -1;
        }
    }
}
