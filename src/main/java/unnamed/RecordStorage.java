/*
 * Wraps a MIDP record store that keeps strings as UTF-8 bytes in numbered records. If opening
 * fails the store stays null; writes and closes then do nothing, and reads return null.
 */
package unnamed;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class RecordStorage {

    private RecordStore store;
    public int recordCount;

    private RecordStorage(RecordStore store) {
        this.store = store;
    }

    /**
     * Creates the store if needed and pads it with empty records up to minRecordCount. recordCount
     * keeps the count from before padding.
     */
    public static RecordStorage openStore(String storeName, int minRecordCount) {
        int recordCount = 0;
        RecordStore store = null;
        try {
            store = RecordStore.openRecordStore(storeName, true);
            recordCount = store.getNumRecords();
            if (recordCount < minRecordCount) {
                for (int i = 0; i < minRecordCount - recordCount; i++) {
                    store.addRecord(null, 0, 0);
                }
            }
        } catch (RecordStoreException e) {
        }
        RecordStorage result = new RecordStorage(store);
        result.recordCount = recordCount;
        return result;
    }

    public final void writeRecord(int index, String value) {
        if (store == null) {
            return;
        }
        byte[] data = Label.encodeUtf8(value);
        try {
            store.setRecord(index, data, 0, data.length);
        } catch (RecordStoreException e) {
        }
    }

    public final String readRecord(int index) {
        if (store == null) {
            return null;
        }
        byte[] data = readBytes(index);
        if (data == null) {
            return null;
        }
        return Label.decodeUtf8(data);
    }

    /**
     * getRecord gives null for an empty record. That null becomes an empty array, so only a failed
     * read returns null.
     */
    private byte[] readBytes(int index) {
        byte[] result = null;
        try {
            result = store.getRecord(index);
            if (result == null) {
                result = new byte[0];
            }
        } catch (RecordStoreException e) {
        }
        return result;
    }

    public final void closeStore() {
        if (store == null) {
            return;
        }
        try {
            store.closeRecordStore();
        } catch (RecordStoreException e) {
        }
    }
}
