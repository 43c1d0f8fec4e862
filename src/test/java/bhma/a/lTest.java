package bhma.a;

import static org.junit.Assert.*;

import java.util.Hashtable;

import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;

import app.Host;

public class lTest {

    @Before
    public void setUp() throws Exception {
        Host.start();
        l.cleanup();
        l.resetSettings();
    }

    private static short progress(int level) {
        return ((short[]) ((Object[]) ProgressTable.getPercentages()[level])[1])[1];
    }

    private static void setProgress(int level, int value) {
        ((short[]) ((Object[]) ProgressTable.getPercentages()[level])[1])[1] = (short) value;
    }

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
        l.setDifficulty((byte) 7);
        l.setTutorial(false);
        l.setRumble((byte) 4);
        Account.setUserName("ann");
        Account.setNote("hi");
        setProgress(9, 300);
        GameState.setStep((byte) 5);
        assertTrue(l.saveAll());
        assertEquals(0, GameState.step);
        l.setDifficulty((byte) 1);
        l.setTutorial(true);
        l.setRumble((byte) 0);
        Account.setUserName("bob");
        Account.setNote("");
        setProgress(9, 0);
        assertTrue(l.loadAll());
        assertEquals(7, l.getDifficulty());
        assertFalse(l.getTutorial());
        assertEquals(4, l.getRumble());
        assertEquals("ann", Account.getUserName());
        assertEquals("hi", Account.getNote());
        assertEquals(300, progress(9));
    }

    @Test
    public void copyAndBackupUseTheSettingsStore() {
        GameState.setStep((byte) 5);
        l.setLives((byte) 3);
        assertTrue(l.saveCopy());
        assertEquals(5, GameState.step);
        l.setLives((byte) 0);
        assertTrue(l.loadAll());
        assertEquals(3, l.getLives());
        l.setLives((byte) 8);
        assertTrue(l.saveBackup());
        l.setLives((byte) 0);
        assertTrue(l.loadCopy());
        assertEquals(8, l.getLives());
        assertEquals(1, l.getRecordCount("A"));
    }

    @Test
    public void aRecordCutBeforeTheProgressValuesDoesNotLoad() throws Exception {
        assertFalse(l.loadAll());
        assertTrue(l.saveAll());
        RecordStore store = RecordStore.openRecordStore("A", false);
        int id = store.enumerateRecords(null, null, false).nextRecordId();
        byte data[] = store.getRecord(id);
        // two empty names, 18 bytes, 4 booleans, the count, then one of the ten shorts
        store.setRecord(id, data, 0, 26 + 4 + 2);
        store.closeRecordStore();
        assertFalse(l.loadAll());
    }

    @Test
    public void resetRestoresTheDefaultsInMemoryOnly() {
        l.setDifficulty((byte) 7);
        l.setMaxLevel((byte) 2);
        Account.setNickName("nick");
        setProgress(0, 12);
        assertTrue(l.saveAll());
        l.resetSettings();
        assertEquals(3, l.getDifficulty());
        assertEquals(9, l.getMaxLevel());
        assertEquals("", Account.getNickName());
        assertEquals(0, progress(0));
        assertTrue(l.loadAll());
        assertEquals(7, l.getDifficulty());
        assertEquals("nick", Account.getNickName());
    }

    @Test
    public void savesAndLoadsBlobs() throws Exception {
        assertTrue(l.saveBlob(new byte[] { 1 }));
        assertTrue(l.saveBlob(new byte[] { 2 }));
        assertEquals(1, l.getRecordCount("B"));
        assertArrayEquals(new byte[] { 2 }, l.loadBlob());
        assertTrue(l.saveFlaggedBlob(new byte[] { 3 }, false));
        assertArrayEquals(new byte[] { 3 }, l.loadFlaggedBlob());
        assertTrue(l.saveBlobThird(new byte[] { 6 }, true));
        assertArrayEquals(new byte[] { 6 }, l.loadBlobThird());
        assertFalse(l.saveBlob(null));
    }

    @Test
    public void aBlobWithoutOverwriteReplacesTheHighestRecord() throws Exception {
        RecordStore store = RecordStore.openRecordStore("E", true);
        int first = store.addRecord(new byte[] { 1 }, 0, 1);
        store.addRecord(new byte[] { 2 }, 0, 1);
        store.closeRecordStore();
        assertTrue(l.saveBlobAlt(new byte[] { 4 }, false));
        assertEquals(2, l.getRecordCount("E"));
        assertArrayEquals(new byte[] { 4 }, l.loadBlobAlt());
        store = RecordStore.openRecordStore("E", false);
        assertArrayEquals(new byte[] { 1 }, store.getRecord(first));
        store.closeRecordStore();
    }

    @Test
    public void blobsRefuseTheEntryStore() {
        l.getTableNames()[1] = "G";
        assertFalse(l.saveBlob(new byte[] { 1 }));
        assertNull(l.loadBlob());
    }

    @Test
    public void savesAndLoadsKeyedEntries() {
        Hashtable entries = new Hashtable();
        entries.put("one", entry("first", (byte) 0, new byte[] { 1, 2 }));
        entries.put("two", entry("second", (byte) 0, new byte[] { 3 }));
        assertTrue(l.saveHashtable(entries));
        assertEquals(2, l.getRecordCount("G"));
        Entry found = l.loadEntry("one");
        assertEquals("first", found.name);
        assertEquals("about first", found.description);
        assertEquals("today", found.stamp[0]);
        assertEquals(new Long(42), found.stamp[1]);
        assertEquals(2, found.version);
        assertTrue(found.enabled);
        assertEquals(5, found.status);
        assertArrayEquals(new byte[] { 1, 2 }, (byte[]) found.data);
        assertNull(l.loadEntry(""));
        assertNull(l.loadEntry("three"));
        entries.remove("two");
        assertTrue(l.saveHashtable(entries));
        assertNull(l.loadEntry("two"));
        assertFalse(l.saveHashtable(new Hashtable()));
    }

    @Test
    public void loadingEntriesMergesIntoTheTable() {
        Hashtable entries = new Hashtable();
        entries.put("one", entry("first", (byte) 0, new byte[] { 1 }));
        entries.put("two", entry("second", (byte) 0, new byte[] { 2 }));
        assertTrue(l.saveHashtable(entries));
        Hashtable table = new Hashtable();
        Entry kept = entry("mine", (byte) 0, new byte[] { 9 });
        table.put("one", kept);
        assertTrue(l.loadAllEntries(table));
        assertSame(kept, table.get("one"));
        assertEquals("mine", kept.name);
        assertArrayEquals(new byte[] { 1 }, (byte[]) kept.data);
        assertEquals("second", ((Entry) table.get("two")).name);
        assertFalse(l.loadAllEntries(null));
    }

    @Test
    public void anEntryOfTypeOneKeepsNoData() {
        Hashtable entries = new Hashtable();
        Entry entry = entry("icon", (byte) 1, new byte[] { 7 });
        entries.put("one", entry);
        assertTrue(l.saveHashtable(entries));
        assertNull(entry.data);
        assertArrayEquals(new byte[1], (byte[]) l.loadEntry("one").data);
    }

    @Test
    public void administersStores() {
        assertTrue(l.saveBlob(new byte[] { 1 }));
        assertEquals(1, l.getRecordCount("B"));
        assertTrue(l.getStoreFreeSize("B") > 0);
        assertFalse(l.deleteStore(null));
        assertTrue(l.deleteStore("B"));
        assertEquals(0, l.getRecordCount("B"));
        Hashtable entries = new Hashtable();
        entries.put("one", entry("first", (byte) 0, new byte[] { 1 }));
        assertTrue(l.saveHashtable(entries));
        assertTrue(l.clearPrimaryStore());
        assertEquals(0, l.getRecordCount("G"));
    }

}
