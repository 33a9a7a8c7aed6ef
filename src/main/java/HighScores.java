import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * The local top scores, kept in one record of an RMS record store. Five entries are shown; the
 * sixth is the slot a new score enters before the arrays are sorted.
 */
final class HighScores {

	static final String STORE_NAME	=	"HighScores";

	/**
	 * All six entries are saved and loaded, the sixth included.
	 */
	static String[] names			=	{"", "", "", "", "", ""};
	static int[] scores				=	new int[6];

	private HighScores() {
	}

	/** Fills the arrays from the record store, and leaves them as they are where none exists yet. */
	static void load(String[] names, int[] scores) {
		RecordStore store = null;
		try {
			// false opens without creating, so a first run throws here and leaves the arrays as
			// they were.
			store = RecordStore.openRecordStore(STORE_NAME, false);
			// The scores always live in record 1, the first record added. A short record throws
			// partway, leaving the entries already read replaced and the rest unchanged.
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
			for (int i = 0; i < names.length; i++) {
				names[i] = in.readUTF();
				scores[i] = in.readInt();
			}
		}
		catch (Exception e) {
			System.out.println("No saved scores " + e);
		}
		finally {
			close(store);
		}
	}

	static void save(String[] names, int[] scores) {
		RecordStore store = null;
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			for (int i = 0; i < names.length; i++) {
				out.writeUTF(names[i]);
				out.writeInt(scores[i]);
			}
			byte[] record = bytes.toByteArray();
			store = RecordStore.openRecordStore(STORE_NAME, true);
			// The first save adds record 1; every later save overwrites it.
			if (store.getNumRecords() == 0) {
				store.addRecord(record, 0, record.length);
			}
			else {
				store.setRecord(1, record, 0, record.length);
			}
		}
		catch (Exception e) {
			System.out.println("Scores not saved " + e);
		}
		finally {
			close(store);
		}
	}

	/** Orders both arrays by score, highest first; each name moves with its score. */
	static void sort(String[] names, int[] scores) {
		for (int i = 1; i < scores.length; i++) {
			int score = scores[i];
			String name = names[i];
			int j = i - 1;
			// Strict < keeps equal scores in their order, so a new score that ties an old one goes
			// below it.
			while (j >= 0 && scores[j] < score) {
				scores[j + 1] = scores[j];
				names[j + 1] = names[j];
				j--;
			}
			scores[j + 1] = score;
			names[j + 1] = name;
		}
	}

	private static void close(RecordStore store) {
		if (store != null) {
			try {
				store.closeRecordStore();
			}
			catch (Exception dummy) {}
		}
	}
}
