/*
 * Keeps the five best scores, the level reached and the sound flag in memory, and stores them as a
 * single record of an RMS record store. load() fills the fields from record 1 if the store has
 * one, and save() writes them back in the same order. Both calls open and close the store each
 * time, and a failure is only printed.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * The top-score table, the level reached and the sound flag, kept in one record of an RMS record
 * store so that they survive a restart.
 */
final class HighScoreStore {

    private static final int ENTRIES = 5;

    private final String storeName;

    /** Highest first. */
    String[] names = new String[ENTRIES];

    int[] scores = new int[ENTRIES];

    /** 0 or less: nothing stored. */
    int level;

    boolean soundOn = true;

    HighScoreStore(String storeName) {
        this.storeName = storeName;
        // Until load finds a record, every name reads "empty" and every score is 0.
        for (int i = 0; i < ENTRIES; i++) {
            names[i] = "empty";
        }
    }

    void load() {
        try {
            RecordStore store = RecordStore.openRecordStore(storeName, true);
            try {
                // The read order must match save(): level, sound flag, then five name and score
                // pairs.
                if (store.getNumRecords() > 0) {
                    DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
                    level = in.readInt();
                    soundOn = in.readBoolean();
                    for (int i = 0; i < ENTRIES; i++) {
                        names[i] = in.readUTF();
                        scores[i] = in.readInt();
                    }
                }
            } finally {
                store.closeRecordStore();
            }
        } catch (Exception e) {
            System.out.println("Cannot load " + storeName + " " + e);
        }
    }

    void save() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeInt(level);
            out.writeBoolean(soundOn);
            for (int i = 0; i < ENTRIES; i++) {
                out.writeUTF(names[i]);
                out.writeInt(scores[i]);
            }
            byte[] data = bytes.toByteArray();
            RecordStore store = RecordStore.openRecordStore(storeName, true);
            try {
                // A new store has no records, so the first save adds one, and it gets id 1.
                if (store.getNumRecords() > 0) {
                    store.setRecord(1, data, 0, data.length);
                } else {
                    store.addRecord(data, 0, data.length);
                }
            } finally {
                store.closeRecordStore();
            }
        } catch (Exception e) {
            System.out.println("Cannot save " + storeName + " " + e);
        }
    }

    /** Inserts the entry at rank, moving the lower ones down and dropping the last, and saves. */
    void addScore(int rank, int score, String name) {
        // rank must be 0 to 4. Counting down moves each entry into the slot below before that
        // entry is overwritten. For rank 1, slots 4, 3 and 2 take the old 3, 2 and 1, and the old
        // 4 is lost. Rank 4 moves nothing.
        for (int i = ENTRIES - 1; i > rank; i--) {
            names[i] = names[i - 1];
            scores[i] = scores[i - 1];
        }
        names[rank] = name;
        scores[rank] = score;
        save();
    }
}
