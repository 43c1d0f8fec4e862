/*
 * Drives SettingsStore through MicroEmulator's in-memory record stores. setUp gives each test
 * empty stores via Host.start, then clears static state with cleanup and restores defaults with
 * resetSettings. Tests save values, alter them in memory and load them back, and read raw records
 * through RecordStore to check counts, truncation and which record a save replaces. The store
 * names asserted show where data goes: settings in "A", blobs in "B" and "E", keyed entries in
 * "G".
 */
package bhma.a;

import static org.junit.Assert.*;

import java.util.Hashtable;

import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;

import app.Host;

public class SettingsStoreTest {

    @Before
    public void setUp() throws Exception {
        Host.start();
        // Static fields outlive the fresh stores from Host.start, so they are cleared here before
        // defaults are set.
        SettingsStore.cleanup();
        SettingsStore.resetSettings();
    }

    /**
     * Reads the short at index 1 of the short[] held as element 1 of the level's Object[] in
     * ProgressTable.
     */
    private static short progress(int level) {
        return ((short[]) ((Object[]) ProgressTable.getPercentages()[level])[1])[1];
    }

    /**
     * Writes the same slot that progress reads; the cast keeps only the low 16 bits.
     */
    private static void setProgress(int level, int value) {
        ((short[]) ((Object[]) ProgressTable.getPercentages()[level])[1])[1] = (short) value;
    }

    /**
     * Gives every field a distinct value so a round trip can check each one; stamp pairs text with
     * a Long.
     */
    private static Entry entry(String name, byte type, byte data[]) {
        Entry entry = new Entry();
        entry.name = name;
        entry.description = "about " + name;
        entry.stamp = new Object[] { "today", new Long(42) };
        entry.version = 2;
        entry.type = type;
        entry.enabled = true;
        entry.status = 5;
        entry.data = data;
        return entry;
    }

    @Test
    public void savesAndLoadsSettings() {
        SettingsStore.setDifficulty((byte) 7);
        SettingsStore.setTutorial(false);
        SettingsStore.setRumble((byte) 4);
        Account.setUserName("ann");
        Account.setNote("hi");
        setProgress(9, 300);
        GameState.setStep((byte) 5);
        assertTrue(SettingsStore.saveAll());
        // saveAll leaves the step at 0, whereas saveCopy keeps it at 5.
        assertEquals(0, GameState.step);
        SettingsStore.setDifficulty((byte) 1);
        SettingsStore.setTutorial(true);
        SettingsStore.setRumble((byte) 0);
        Account.setUserName("bob");
        Account.setNote("");
        setProgress(9, 0);
        // Every value was changed after saving, so each assertion proves the load overwrote it.
        assertTrue(SettingsStore.loadAll());
        assertEquals(7, SettingsStore.getDifficulty());
        assertFalse(SettingsStore.getTutorial());
        assertEquals(4, SettingsStore.getRumble());
        assertEquals("ann", Account.getUserName());
        assertEquals("hi", Account.getNote());
        assertEquals(300, progress(9));
    }

    @Test
    public void copyAndBackupUseTheSettingsStore() {
        GameState.setStep((byte) 5);
        SettingsStore.setLives((byte) 3);
        assertTrue(SettingsStore.saveCopy());
        assertEquals(5, GameState.step);
        SettingsStore.setLives((byte) 0);
        // Getting the copied 3 back shows saveCopy writes the record that loadAll reads.
        assertTrue(SettingsStore.loadAll());
        assertEquals(3, SettingsStore.getLives());
        SettingsStore.setLives((byte) 8);
        assertTrue(SettingsStore.saveBackup());
        SettingsStore.setLives((byte) 0);
        assertTrue(SettingsStore.loadCopy());
        assertEquals(8, SettingsStore.getLives());
        // Both saves leave a single record in "A", so a save replaces the record instead of adding
        // one.
        assertEquals(1, SettingsStore.getRecordCount("A"));
    }

    @Test
    public void aRecordCutBeforeTheProgressValuesDoesNotLoad() throws Exception {
        // Store "A" has no record yet, so loadAll reports false.
        assertFalse(SettingsStore.loadAll());
        assertTrue(SettingsStore.saveAll());
        RecordStore store = RecordStore.openRecordStore("A", false);
        // The store holds one record after saveAll, so the first id found is that record.
        int id = store.enumerateRecords(null, null, false).nextRecordId();
        byte data[] = store.getRecord(id);
        // two empty names, 18 bytes, 4 booleans, the count, then one of the ten shorts
        store.setRecord(id, data, 0, 26 + 4 + 2);
        store.closeRecordStore();
        // 32 bytes are kept: 26 is 4 for the two empty names plus 18 bytes and 4 booleans, 4 is
        // the count and 2 one short, so nine shorts are missing and the load fails.
        assertFalse(SettingsStore.loadAll());
    }

    @Test
    public void resetRestoresTheDefaultsInMemoryOnly() {
        SettingsStore.setDifficulty((byte) 7);
        SettingsStore.setMaxLevel((byte) 2);
        Account.setNickName("nick");
        setProgress(0, 12);
        assertTrue(SettingsStore.saveAll());
        SettingsStore.resetSettings();
        // 3, 9, "" and 0 are the defaults resetSettings restores without touching the store.
        assertEquals(3, SettingsStore.getDifficulty());
        assertEquals(9, SettingsStore.getMaxLevel());
        assertEquals("", Account.getNickName());
        assertEquals(0, progress(0));
        assertTrue(SettingsStore.loadAll());
        assertEquals(7, SettingsStore.getDifficulty());
        assertEquals("nick", Account.getNickName());
    }

    @Test
    public void savesAndLoadsBlobs() throws Exception {
        assertTrue(SettingsStore.saveBlob(new byte[] { 1 }));
        // The second blob replaces the first, so "B" keeps one record; a null blob is refused.
        assertTrue(SettingsStore.saveBlob(new byte[] { 2 }));
        assertEquals(1, SettingsStore.getRecordCount("B"));
        assertArrayEquals(new byte[] { 2 }, SettingsStore.loadBlob());
        assertTrue(SettingsStore.saveFlaggedBlob(new byte[] { 3 }, false));
        assertArrayEquals(new byte[] { 3 }, SettingsStore.loadFlaggedBlob());
        assertTrue(SettingsStore.saveBlobThird(new byte[] { 6 }, true));
        assertArrayEquals(new byte[] { 6 }, SettingsStore.loadBlobThird());
        assertFalse(SettingsStore.saveBlob(null));
    }

    @Test
    public void aBlobWithoutOverwriteReplacesTheHighestRecord() throws Exception {
        RecordStore store = RecordStore.openRecordStore("E", true);
        int first = store.addRecord(new byte[] { 1 }, 0, 1);
        store.addRecord(new byte[] { 2 }, 0, 1);
        store.closeRecordStore();
        // Only the record with the higher id is replaced, so the count stays 2 and the first
        // record keeps {1}.
        assertTrue(SettingsStore.saveBlobAlt(new byte[] { 4 }, false));
        assertEquals(2, SettingsStore.getRecordCount("E"));
        assertArrayEquals(new byte[] { 4 }, SettingsStore.loadBlobAlt());
        store = RecordStore.openRecordStore("E", false);
        assertArrayEquals(new byte[] { 1 }, store.getRecord(first));
        store.closeRecordStore();
    }

    @Test
    public void blobsRefuseTheEntryStore() {
        // Naming table 1 "G", the entry store, makes saveBlob fail and loadBlob return null.
        SettingsStore.getTableNames()[1] = "G";
        assertFalse(SettingsStore.saveBlob(new byte[] { 1 }));
        assertNull(SettingsStore.loadBlob());
    }

    @Test
    public void savesAndLoadsKeyedEntries() {
        Hashtable entries = new Hashtable();
        entries.put("one", entry("first", (byte) 0, new byte[] { 1, 2 }));
        entries.put("two", entry("second", (byte) 0, new byte[] { 3 }));
        assertTrue(SettingsStore.saveHashtable(entries));
        // Each key becomes its own record in "G".
        assertEquals(2, SettingsStore.getRecordCount("G"));
        Entry found = SettingsStore.loadEntry("one");
        assertEquals("first", found.name);
        assertEquals("about first", found.description);
        assertEquals("today", found.stamp[0]);
        assertEquals(new Long(42), found.stamp[1]);
        assertEquals(2, found.version);
        assertTrue(found.enabled);
        assertEquals(5, found.status);
        assertArrayEquals(new byte[] { 1, 2 }, (byte[]) found.data);
        // An empty or unknown key finds nothing.
        assertNull(SettingsStore.loadEntry(""));
        assertNull(SettingsStore.loadEntry("three"));
        entries.remove("two");
        // Saving again drops the record of the removed key, and an empty table is refused.
        assertTrue(SettingsStore.saveHashtable(entries));
        assertNull(SettingsStore.loadEntry("two"));
        assertFalse(SettingsStore.saveHashtable(new Hashtable()));
    }

    @Test
    public void loadingEntriesMergesIntoTheTable() {
        Hashtable entries = new Hashtable();
        entries.put("one", entry("first", (byte) 0, new byte[] { 1 }));
        entries.put("two", entry("second", (byte) 0, new byte[] { 2 }));
        assertTrue(SettingsStore.saveHashtable(entries));
        Hashtable table = new Hashtable();
        Entry kept = entry("mine", (byte) 0, new byte[] { 9 });
        table.put("one", kept);
        assertTrue(SettingsStore.loadAllEntries(table));
        // A key already in the table keeps its Entry object and name but takes the stored data; a
        // missing key gets a new Entry, and a null table is refused.
        assertSame(kept, table.get("one"));
        assertEquals("mine", kept.name);
        assertArrayEquals(new byte[] { 1 }, (byte[]) kept.data);
        assertEquals("second", ((Entry) table.get("two")).name);
        assertFalse(SettingsStore.loadAllEntries(null));
    }

    @Test
    public void anEntryOfTypeOneKeepsNoData() {
        Hashtable entries = new Hashtable();
        Entry entry = entry("icon", (byte) 1, new byte[] { 7 });
        entries.put("one", entry);
        assertTrue(SettingsStore.saveHashtable(entries));
        // Saving a type-1 entry sets data to null on the caller's object, and loading gives back a
        // single zero byte.
        assertNull(entry.data);
        assertArrayEquals(new byte[1], (byte[]) SettingsStore.loadEntry("one").data);
    }

    @Test
    public void administersStores() {
        assertTrue(SettingsStore.saveBlob(new byte[] { 1 }));
        assertEquals(1, SettingsStore.getRecordCount("B"));
        assertTrue(SettingsStore.getStoreFreeSize("B") > 0);
        // deleteStore(null) fails, and a deleted store then counts 0 records.
        assertFalse(SettingsStore.deleteStore(null));
        assertTrue(SettingsStore.deleteStore("B"));
        assertEquals(0, SettingsStore.getRecordCount("B"));
        Hashtable entries = new Hashtable();
        entries.put("one", entry("first", (byte) 0, new byte[] { 1 }));
        assertTrue(SettingsStore.saveHashtable(entries));
        // clearPrimaryStore empties the entry store "G".
        assertTrue(SettingsStore.clearPrimaryStore());
        assertEquals(0, SettingsStore.getRecordCount("G"));
    }

}
