import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Sends the player's name and score to the leaderboard whose address the JAD gives as
 * Leaderboard-URL, and hands the table it answers with to IntroMenu.parseHighScores.
 */
final class ScoreSubmitter extends Thread {

    /** What the leaderboard is asked to do: 1 submits the score, as screen 12 does. */
    private final int mode;

    ScoreSubmitter(int mode) {
        this.mode = mode;
    }

    public void run() {
        HttpConnection connection = null;
        InputStream in = null;
        try {
            String url = GameCanvas.midlet.getAppProperty("Leaderboard-URL") + "?mode=" + mode
                    + "&name=" + encode(IntroMenu.playerName) + "&score=" + IntroMenu.score;
            connection = (HttpConnection) Connector.open(url);
            in = connection.openInputStream();
            StringBuffer reply = new StringBuffer();
            for (int c = in.read(); c != -1; c = in.read()) {
                reply.append((char) c);
            }
            IntroMenu.parseHighScores(reply.toString());
        } catch (Exception e) {
            System.out.println("Cannot submit the score " + e);
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (connection != null) {
                    connection.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /** Percent-encodes all but letters and digits. */
    private static String encode(String text) {
        StringBuffer out = new StringBuffer();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z' || c >= '0' && c <= '9') {
                out.append(c);
            } else {
                out.append('%').append(Integer.toHexString(0x100 | (c & 0xff)).substring(1));
            }
        }
        return out.toString();
    }
}
