import javax.microedition.rms.RecordStore;

/**
 * Keeps the top score record in the phone's record store, as its single record.
 */
final class ScoreStore {
    static void saveRecord(String record) {
        try {
            RecordStore store = RecordStore.openRecordStore("BasketBall", true);
            byte[] data = record.getBytes("UTF-8");
            if (store.getNumRecords() == 0) {
                store.addRecord(data, 0, data.length);
            } else {
                store.setRecord(1, data, 0, data.length);
            }
            store.closeRecordStore();
        } catch (Exception ex) {
            System.out.println("Error in saving record" + ex);
        }
    }
}
