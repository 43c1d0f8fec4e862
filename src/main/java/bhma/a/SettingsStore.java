/*
 * Keeps the game's settings in static fields and saves them, along with raw byte blobs and a keyed
 * table of Entry objects, in MIDP record stores named by tableNames. The settings are written as
 * one record by buildSettingsBytes and read back field by field in the same order by loadSettings;
 * writeTable and readTable keep that kind of table to the record with the highest id. Only the
 * store named by tableNames[2] holds entries, one record per key, written by encodeEntry and read
 * back by decodeEntry, and isOtherTable keeps the two formats apart. The store methods and the
 * accessors begin with initClass, which runs staticInit once to set the table names and defaults,
 * while cleanup zeroes everything and resets initState so that the next call runs staticInit
 * again. Record-store and stream failures are mostly caught and reported through a false, -1 or
 * null result rather than thrown.
 */
package bhma.a;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotOpenException;

import app.Platform;

/**
 * All members are static and the private constructor blocks instances, so the settings form one
 * shared set per class state, and the synchronized methods lock on the class.
 */
public final class SettingsStore {

    private SettingsStore() {
    }

    /**
     * With overwrite true, writeTable deletes the whole store first and then adds the bytes as a
     * single fresh record; if buildSettingsBytes returned null, writeTable returns false without
     * touching the store.
     */
    private static synchronized boolean saveSettings() {
        return writeTable(tableNames[0], buildSettingsBytes(), true);
    }

    /**
     * Returns false when no record exists or the record breaks off before the progress block ends;
     * fields assigned before such a break keep their new values, and the rest keep their current
     * ones.
     */
    private static synchronized boolean loadSettings() {
        byte data[] = readTable(tableNames[0]);
        boolean loaded = false;
        // The progress table is created before the empty-record check, so it exists afterwards
        // even on a first run where nothing has been stored yet.
        if (ProgressTable.getPercentages() == null) {
            ProgressTable.create();
        }
        if (data == null) {
            return loaded;
        }
        ByteArrayInputStream byteIn = new ByteArrayInputStream(data);
        DataInputStream in = new DataInputStream(byteIn);
        try {
            // The read order must match buildSettingsBytes exactly; a field added, removed or
            // moved in one must change in the other, or every later value is read from the wrong
            // bytes.
            Account.setUserName(in.readUTF());
            Account.setNickName(in.readUTF());
            mode = in.readByte();
            difficulty = in.readByte();
            sound = in.readByte();
            pace = in.readByte();
            vibration = in.readByte();
            music = in.readByte();
            speed = in.readByte();
            lives = in.readByte();
            level = in.readByte();
            maxLevel = in.readByte();
            brightness = in.readByte();
            contrast = in.readByte();
            language = in.readByte();
            region = in.readByte();
            controls = in.readByte();
            checksum = in.readByte();
            fog = in.readByte();
            hints = in.readByte();
            autoSave = in.readBoolean();
            fullScreen = in.readBoolean();
            showFps = in.readBoolean();
            tutorial = in.readBoolean();
            // The count is the length of the progress table at save time; each pass writes one
            // short into element 1 of the short[] found at index 1 of the j-th Object[], so a
            // count of 3 reads three shorts in table order.
            int count = in.readInt();
            for (int j = 0; j < count; j++) {
                ((short[]) ((Object[]) ProgressTable.getPercentages()[j])[1])[1] = in.readShort();
            }

            // the record counts as loaded even if the fields below are missing
            loaded = true;
            // Any exception from here on, such as an older record that ends after the progress
            // block, is swallowed by the catch below with loaded already true, leaving the
            // remaining fields as they were.
            Account.setSignature(in.readUTF());
            Account.setTeamName(in.readUTF());
            Account.setNote(in.readUTF());
            firstRun = in.readBoolean();
            Account.setAvatar(in.readByte());
            rumble = in.readByte();
            ping = in.readByte();
            volume = in.readByte();
            quality = in.readByte();
        } catch (Exception ex) {
        } finally {
            try {
                in.close();
            } catch (IOException ex) {
            }
            try {
                byteIn.close();
            } catch (IOException ex) {
            }
        }
        return loaded;
    }

    /**
     * Returns null when any write throws; writeUTF throws on a null string or one longer than
     * 65535 encoded bytes, so a null name from Account makes the whole save fail. The initial
     * 200-byte capacity only sizes the buffer, which grows as needed.
     */
    private static byte[] buildSettingsBytes() {
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream(200);
        DataOutputStream out = new DataOutputStream(byteOut);
        byte data[] = null;
        try {
            out.writeUTF(Account.getUserName());
            out.writeUTF(Account.getNickName());
            out.writeByte(mode);
            out.writeByte(difficulty);
            out.writeByte(sound);
            out.writeByte(pace);
            out.writeByte(vibration);
            out.writeByte(music);
            out.writeByte(speed);
            out.writeByte(lives);
            out.writeByte(level);
            out.writeByte(maxLevel);
            out.writeByte(brightness);
            out.writeByte(contrast);
            out.writeByte(language);
            out.writeByte(region);
            out.writeByte(controls);
            out.writeByte(checksum);
            out.writeByte(fog);
            out.writeByte(hints);
            out.writeBoolean(autoSave);
            out.writeBoolean(fullScreen);
            out.writeBoolean(showFps);
            out.writeBoolean(tutorial);
            // The length goes in as an int ahead of the shorts so that loadSettings knows how many
            // shorts to read back.
            int count = ProgressTable.getPercentages().length;
            out.writeInt(count);
            for (int j = 0; j < count; j++) {
                out.writeShort(((short[]) ((Object[]) ProgressTable.getPercentages()[j])[1])[1]);
            }

            // Everything after the progress block is read by loadSettings only after it has marked
            // the record loaded, so new fields belong at the end, after these.
            out.writeUTF(Account.getSignature());
            out.writeUTF(Account.getTeamName());
            out.writeUTF(Account.getNote());
            out.writeBoolean(firstRun);
            out.writeByte(Account.getAvatar());
            out.writeByte(rumble);
            out.writeByte(ping);
            out.writeByte(volume);
            out.writeByte(quality);
            // Taken before the streams close in the finally block; data stays null if any write
            // above failed.
            data = byteOut.toByteArray();
        } catch (Exception ex) {
            return data;
        } finally {
            try {
                out.close();
            } catch (IOException ex) {
            }
            try {
                byteOut.close();
            } catch (IOException ex) {
            }
        }
        return data;
    }

    public static synchronized boolean saveAll() {
        initClass();
        // The game-state step is reset to 0 before saving; this is the only difference from
        // saveCopy and saveBackup, which write the same bytes to the same table.
        GameState.setStep((byte) 0);
        return saveSettings();
    }

    public static synchronized boolean loadAll() {
        initClass();
        // Same path as loadCopy: both read the settings record from tableNames[0].
        return loadSettings();
    }

    public static synchronized boolean saveCopy() {
        initClass();
        return saveSettings();
    }

    public static synchronized boolean loadCopy() {
        initClass();
        return loadSettings();
    }

    public static synchronized boolean saveBackup() {
        initClass();
        return saveSettings();
    }

    /**
     * Always overwrites, so any earlier content of tableNames[1] is deleted before the new bytes
     * are added as the only record; null data returns false.
     */
    public static synchronized boolean saveBlob(byte data[]) {
        initClass();
        return writeTable(tableNames[1], data, true);
    }

    public static synchronized byte[] loadBlob() {
        initClass();
        return readTable(tableNames[1]);
    }

    /**
     * With overwrite false the store is not deleted: the record with the highest id gets the new
     * bytes, or one is added if the store is empty.
     */
    public static synchronized boolean saveFlaggedBlob(byte data[], boolean overwrite) {
        initClass();
        return writeTable(tableNames[3], data, overwrite);
    }

    public static synchronized byte[] loadFlaggedBlob() {
        initClass();
        return readTable(tableNames[3]);
    }

    /**
     * Same behaviour as saveFlaggedBlob, but for tableNames[4].
     */
    public static synchronized boolean saveBlobAlt(byte data[], boolean overwrite) {
        initClass();
        return writeTable(tableNames[4], data, overwrite);
    }

    public static synchronized byte[] loadBlobAlt() {
        initClass();
        return readTable(tableNames[4]);
    }

    /**
     * Same behaviour as saveFlaggedBlob, but for tableNames[5].
     */
    public static synchronized boolean saveBlobThird(byte data[], boolean overwrite) {
        initClass();
        return writeTable(tableNames[5], data, overwrite);
    }

    public static synchronized byte[] loadBlobThird() {
        initClass();
        return readTable(tableNames[5]);
    }

    public static synchronized void resetSettings() {
        initClass();
        // Only changes values in memory; callers must save afterwards to make the reset persist.
        resetValues();
    }

    /**
     * Sets most fields to the same values staticInit uses, but leaves vibration, firstRun,
     * lastSaveTime, saveInterval, flags and timeout untouched, and also clears the Account strings
     * and the tool and progress tables.
     */
    private static synchronized void resetValues() {
        Account.setUserName("");
        Account.setNickName("");
        Account.setTeamName("");
        Account.setTitle("");
        Account.setMessage("");
        Account.setAvatar((byte) 0);
        mode = 0;
        difficulty = 3;
        volume = 3;
        sound = 0;
        quality = 1;
        pace = 4;
        level = 0;
        hints = 1;
        music = 1;
        autoSave = true;
        fullScreen = false;
        brightness = 1;
        showFps = true;
        tutorial = true;
        contrast = 1;
        language = 0;
        region = 1;
        speed = 2;
        lives = 0;
        // Set to the last level index rather than staticInit's -1: with 10 levels this is 9. The
        // byte cast keeps only the low eight bits, so the value matches the count only up to 128
        // levels.
        maxLevel = (byte) (LevelTable.getLevels().length - 1);
        checksum = 0;
        controls = 0;
        fog = 0;
        rumble = 0;
        ping = 0;
        Tools.reset();
        ProgressTable.reset();
        GameState.setStep((byte) 0);
    }

    public static synchronized boolean clearPrimaryStore() {
        initClass();
        // Calls deleteStore directly, so unlike the entry methods there is no isOtherTable check;
        // it removes the keyed-entry table along with all its records.
        return deleteStore(tableNames[2]);
    }

    /**
     * Returns -1 when the store cannot be opened. Unlike the other methods, an exception while
     * closing is passed to the caller unchecked through rethrow.
     */
    public static synchronized int getStoreFreeSize(String table) {
        initClass();
        int size = -1;
        RecordStore store = null;
        try {
            store = openStore(table);
            if (store != null) {
                size = store.getSizeAvailable();
            }
        } catch (Exception ex) {
            return size;
        } finally {
            if (store != null) {
                try {
                    closeStore(store);
                } catch (RecordStoreException ex) {
                    // failures while closing are passed on to the caller
                    throw rethrow(ex);
                }
            }

        }
        return size;
    }

    /**
     * Returns -1 when the store cannot be opened; errors while closing are ignored, and the count
     * taken before them is returned.
     */
    public static synchronized int getRecordCount(String table) {
        initClass();
        int count = -1;
        RecordStore store = null;
        try {
            store = openStore(table);
            if (store != null) {
                count = store.getNumRecords();
            }
        } catch (Exception exception) {
            return count;
        } finally {
            if (store != null) {
                try {
                    closeStore(store);
                } catch (RecordStoreNotOpenException ignored) {
                } catch (RecordStoreException ignored) {
                } catch (IllegalArgumentException ignored) {
                }
            }
        }
        return count;
    }

    /**
     * True for every name except tableNames[2], including null. writeTable and readTable require
     * true and the entry methods require false, which keeps the settings/blob format and the
     * per-key format in separate stores.
     */
    private static boolean isOtherTable(String table) {
        return !tableNames[2].equals(table);
    }

    /**
     * Any failure from Platform is rethrown as a plain Exception whose message holds the table
     * name and the original exception text; callers still null-check the store they get back.
     */
    private static synchronized RecordStore openStore(String table) throws Exception {
        if (table == null) {
            new IllegalArgumentException("openRMSStore(null)");
        }
        RecordStore store = null;
        String error = null;
        try {
            store = Platform.openRecordStore(table, true,  0, false,  92,  0);
        } catch (Exception ex) {
            error = ex.toString();
        }
        if (error != null) {
            throw new Exception("openRecordStore[table:" + table + "] fail>>" + error);
        } else {
            return store;
        }
    }

    /**
     * A null store throws IllegalArgumentException, which is why callers catch that type alongside
     * the record-store exceptions when closing.
     */
    private static synchronized void closeStore(RecordStore store) throws RecordStoreException {
        if (store == null) {
            throw new IllegalArgumentException("closeRMS(null)");
        } else {
            store.closeRecordStore();
            return;
        }
    }

    // keeps a reserve of 3072 bytes free in the store
    private static synchronized boolean hasRoom(RecordStore store, int size) throws RecordStoreNotOpenException {
        if (store == null) {
            throw new IllegalArgumentException("checkRMSAvailableSize(aRS=null)");
        }
        // Succeeds only if the free space is strictly greater than size plus the reserve: with
        // 4000 bytes available, size 927 passes (3999 < 4000) and size 928 fails (4000 <= 4000).
        if (store.getSizeAvailable() <= size + 3072) {
            return false;
        } else {
            return true;
        }
    }

    private static synchronized byte[] readRecord(RecordStore store, int recordId) throws Exception {
        return store.getRecord(recordId);
    }

    private static synchronized void addRecord(RecordStore store, byte data[]) throws Exception {
        // The whole array is stored as one new record; the store assigns the id.
        store.addRecord(data, 0, data.length);
    }

    private static synchronized void replaceRecord(RecordStore store, byte data[], int recordId) throws Exception {
        // Replaces the content of the existing record with this id; the id itself stays the same.
        store.setRecord(recordId, data, 0, data.length);
    }

    /**
     * Deletes every record, then the store itself. Returns true only if deleteRecordStore
     * succeeds, so a failure while removing records does not by itself make the result false; a
     * null name returns false without opening anything.
     */
    public static synchronized boolean deleteStore(String table) {
        initClass();
        if (table == null) {
            return false;
        }
        int count = 0;
        RecordStore store = null;
        try {
            store = openStore(table);
            if (store != null) {
                // No filter or comparator is used and the enumeration is not kept updated;
                // numRecords is read once, and the ids are then taken one at a time.
                RecordEnumeration records = store.enumerateRecords(null, null, false);
                if (records != null) {
                    count = records.numRecords();
                    for (int j = 0; j < count; j++) {
                        store.deleteRecord(records.nextRecordId());
                    }

                }
            }
        } catch (Exception exception) {
        } finally {
            if (store != null) {
                try {
                    closeStore(store);
                } catch (RecordStoreNotOpenException ignored) {
                } catch (RecordStoreException ignored) {
                } catch (IllegalArgumentException ignored) {
                }
            }
        }
        // This sits outside the first try, so the store is still deleted even when opening it or
        // removing its records threw.
        try {
            Platform.deleteRecordStore(table,  92,  0);
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    // stores the data in the record with the highest id, or adds one to an empty store
    private static synchronized boolean writeTable(String table, byte data[], boolean overwrite) {
        // Refuses the entry table and null data, so blobs can never overwrite the per-key records.
        if (!isOtherTable(table) || data == null) {
            return false;
        }
        boolean saved = false;
        boolean cleared = false;
        // An overwrite removes the whole store, so the reopened store is empty and the data goes
        // in as a new record; if that deletion fails, nothing is written and false is returned.
        if (overwrite) {
            cleared = deleteStore(table);
        }
        if (overwrite && !cleared) {
            return saved;
        }
        RecordStore store = null;
        RecordEnumeration records = null;
        int recordId = 0;
        try {
            store = openStore(table);
            // When there is not enough room, nothing is written and saved stays false.
            if (store != null && hasRoom(store, data.length)) {
                records = store.enumerateRecords(null, null, false);
                if (records != null) {
                    // Record ids start at 1, so starting from 0 still finds the largest: with ids
                    // 2, 5 and 3, record 5 is replaced and the others are left unchanged.
                    int lastId = 0;
                    int count = records.numRecords();
                    if (count == 0) {
                        addRecord(store, data);
                    } else {
                        for (int j = 0; j < count; j++) {
                            recordId = records.nextRecordId();
                            lastId = Math.max(lastId, recordId);
                        }

                        replaceRecord(store, data, lastId);
                    }
                }
                saved = true;
            }
        } catch (Exception ex) {
            return saved;
        } finally {
            if (store != null) {
                try {
                    closeStore(store);
                } catch (RecordStoreNotOpenException ignored) {
                } catch (RecordStoreException ignored) {
                } catch (IllegalArgumentException ignored) {
                }
            }
        }
        return saved;
    }

    // returns the record with the highest id
    private static synchronized byte[] readTable(String table) {
        // The entry table holds per-key records, not one blob, so it is refused here.
        if (!isOtherTable(table)) {
            return null;
        }
        byte data[] = null;
        RecordStore store = null;
        // Stays -1 when the store has no records, so an empty store yields null; otherwise only
        // the record with the highest id is read.
        int lastId = -1;
        try {
            store = openStore(table);
            if (store != null) {
                RecordEnumeration records = store.enumerateRecords(null, null, false);
                if (records != null) {
                    int count = records.numRecords();
                    for (int i = 0; i < count; i++) {
                        int recordId = records.nextRecordId();
                        lastId = Math.max(lastId, recordId);
                    }

                    if (lastId != -1) {
                        data = readRecord(store, lastId);
                    }
                }
            }
        } catch (Exception ex) {
            return data;
        } finally {
            if (store != null) {
                try {
                    closeStore(store);
                } catch (RecordStoreNotOpenException ignored) {
                } catch (RecordStoreException ignored) {
                } catch (IllegalArgumentException ignored) {
                }
            }
        }
        return data;
    }

    public static synchronized boolean saveHashtable(Hashtable entries) {
        initClass();
        // Expects String keys and Entry values; any other value type fails the cast in
        // writeHashtable, which then returns false.
        return writeHashtable(tableNames[2], entries);
    }

    private static synchronized boolean writeHashtable(String table, Hashtable entries) {
        // A null or empty table returns false before the store is touched, so existing records
        // survive an attempt to save nothing.
        if (isOtherTable(table) || (entries == null || entries.size() == 0)) {
            return false;
        }
        boolean saved = false;
        // The old store is deleted before anything new is written, so any failure after this point
        // leaves the table empty or only partly written.
        if (!deleteStore(table)) {
            return saved;
        }
        RecordStore store = null;
        int totalSize;
        try {
            store = openStore(table);
            if (store == null) {
                return saved;
            }
            // Only the byte[] payload lengths are added up for the room check; keys, names,
            // headers and one-byte placeholders are not counted.
            Enumeration values = entries.elements();
            totalSize = 0;
            if (values != null) {
                while (values.hasMoreElements()) {
                    Entry entry = (Entry) values.nextElement();
                    if (entry.data instanceof byte[]) {
                        byte payload[] = (byte[]) entry.data;
                        totalSize += payload.length;
                    }
                }
            }
            if (!hasRoom(store, totalSize)) {
                return saved;
            }
            Enumeration keys = entries.keys();
            if (keys != null) {
                // Writes one record per key, in the order the Hashtable enumerates them; the loop
                // stops at the break once no keys are left.
                do {
                    if (!keys.hasMoreElements()) {
                        break;
                    }
                    String key = (String) keys.nextElement();
                    Entry entry = (Entry) entries.get(key);
                    // encodeEntry returns null on failure, and addRecord then throws on
                    // data.length, which the catch turns into a false result with some records
                    // possibly already written.
                    byte record[] = encodeEntry(entry, key);
                    addRecord(store, record);
                } while (true);
                saved = true;
            }
        } catch (Exception ex) {
            return saved;
        } finally {
            if (store != null) {
                try {
                    closeStore(store);
                } catch (RecordStoreNotOpenException ignored) {
                } catch (RecordStoreException ignored) {
                } catch (IllegalArgumentException ignored) {
                }
            }
        }
        return saved;
    }

    /**
     * Record layout: key, name, description and stamp text as UTF strings, then stamp time as a
     * long, version as an int, type as a byte, enabled as a boolean, status as a byte, then
     * payload length as an int and the payload bytes. decodeEntry reads in this same order.
     */
    private static byte[] encodeEntry(Entry entry, String key) {
        byte result[] = null;
        ByteArrayOutputStream byteOut = null;
        DataOutputStream out = null;
        byte payload[] = null;
        try {
            byteOut = new ByteArrayOutputStream();
            out = new DataOutputStream(byteOut);
            out.writeUTF(key);
            out.writeUTF(entry.name);
            out.writeUTF(entry.description);
            // The stamp must be an Object[] holding a String at index 0 and a Long at index 1;
            // anything else fails the cast, and null is returned.
            out.writeUTF((String) entry.stamp[0]);
            out.writeLong(((Long) entry.stamp[1]).longValue());
            out.writeInt(entry.version);
            out.writeByte(entry.type);
            out.writeBoolean(entry.enabled);
            out.writeByte(entry.status);
            // entries of type 1 keep no data; a one-byte placeholder is written instead
            if (entry.data != null && (entry.data instanceof byte[]) && entry.type != 1) {
                payload = (byte[]) entry.data;
            } else {
                // This changes the caller's entry: its data is cleared, and the record stores the
                // length 1 followed by one zero byte, so decoding returns a one-byte array rather
                // than null.
                entry.data = null;
                payload = new byte[1];
            }
            // The length is written ahead of the bytes so that decodeEntry can size its buffer: a
            // 10-byte payload is stored as the int 10 followed by the 10 bytes.
            out.writeInt(payload.length);
            out.write(payload, 0, payload.length);
            result = byteOut.toByteArray();
        } catch (Exception exception) {
            return result;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            if (byteOut != null) {
                try {
                    byteOut.close();
                } catch (IOException ignored) {
                }
            }
        }
        return result;
    }

    public static synchronized Entry loadEntry(String key) {
        initClass();
        // Returns null for an empty key, a key with no record, or any failure while reading.
        return findEntry(tableNames[2], key);
    }

    private static synchronized Entry findEntry(String table, String key) {
        // Tools.isEmpty guards the key before any store is opened, so a call that is bound to fail
        // never touches the store.
        if (isOtherTable(table) || Tools.isEmpty(key)) {
            return null;
        }
        Entry entry = null;
        RecordStore store = null;
        RecordEnumeration records = null;
        try {
            store = openStore(table);
            if (store != null) {
                records = store.enumerateRecords(null, null, false);
                if (records != null) {
                    // Every record is scanned even after a match, so if several records share the
                    // key, the last one read is returned.
                    while (records.hasNextElement()) {
                        byte data[] = records.nextRecord();
                        // Element 0 of what Tools.readFields returns is compared with the key, and
                        // only a matching record is fully decoded.
                        Object fields[] = Tools.readFields(data, 0);
                        String storedKey = (String) fields[0];
                        if (key.equals(storedKey)) {
                            // A null table is passed, so a new Entry is built from the record, and
                            // no Hashtable is changed.
                            entry = decodeEntry(data, null);
                        }
                    }
                }
            }
        } catch (Exception exception) {
            return entry;
        } finally {
            if (store != null) {
                try {
                    closeStore(store);
                } catch (RecordStoreNotOpenException ignored) {
                } catch (RecordStoreException ignored) {
                } catch (IllegalArgumentException ignored) {
                }
            }
        }
        return entry;
    }

    public static synchronized boolean loadAllEntries(Hashtable entries) {
        initClass();
        // Merges into the caller's table: known keys get new data, unknown keys are added.
        return readEntries(tableNames[2], entries);
    }

    /**
     * Returns true once every record has been visited; decodeEntry swallows its own errors, so a
     * bad record is skipped and the loop goes on, while an error from the enumeration itself ends
     * the call with false.
     */
    private static synchronized boolean readEntries(String table, Hashtable entries) {
        if (isOtherTable(table) || entries == null) {
            return false;
        }
        RecordStore store = null;
        RecordEnumeration records = null;
        boolean loaded = false;
        try {
            store = openStore(table);
            if (store != null) {
                records = store.enumerateRecords(null, null, false);
                if (records != null) {
                    while (records.hasNextElement()) {
                        byte data[] = records.nextRecord();
                        decodeEntry(data, entries);
                    }
                    loaded = true;
                }
            }
        } catch (Exception exception) {
            return loaded;
        } finally {
            if (store != null) {
                try {
                    closeStore(store);
                } catch (RecordStoreNotOpenException ignored) {
                } catch (RecordStoreException ignored) {
                } catch (IllegalArgumentException ignored) {
                }
            }
        }
        return loaded;
    }

    // an entry already in the table only gets its data replaced
    private static Entry decodeEntry(byte data[], Hashtable entries) {
        ByteArrayInputStream byteIn = null;
        DataInputStream in = null;
        Entry entry = null;
        try {
            byteIn = new ByteArrayInputStream(data);
            in = new DataInputStream(byteIn);
            // Fields are read in the order encodeEntry writes them; a record that ends early
            // throws, and null or the entry built so far is returned.
            String key = in.readUTF();
            String name = in.readUTF();
            String description = in.readUTF();
            String stampText = in.readUTF();
            long stampTime = in.readLong();
            int version = in.readInt();
            byte type = in.readByte();
            boolean enabled = in.readBoolean();
            byte status = in.readByte();
            // The payload length comes from the record; records written for type 1 entries, or
            // with data that is not a byte[], hold 1 here.
            int length = in.readInt();
            byte payload[] = new byte[length];
            in.read(payload);
            // For a key already in the table, only the data is replaced; that entry keeps its
            // name, description, stamp, version, type, flags and status, and it is the object
            // returned.
            if (entries != null && entries.containsKey(key)) {
                entry = (Entry) entries.get(key);
                entry.data = payload;
            } else {
                entry = new Entry();
                entry.name = name;
                entry.description = description;
                entry.stamp = new Object[]{
                    stampText, new Long(stampTime)
                };
                entry.version = version;
                entry.type = type;
                entry.enabled = enabled;
                entry.status = status;
                entry.data = payload;
                // Only added when a table was given; findEntry passes null and just receives the
                // decoded Entry.
                if (entries != null) {
                    entries.put(key, entry);
                }
            }
        } catch (Exception exception) {
            return entry;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
            if (byteIn != null) {
                try {
                    byteIn.close();
                } catch (IOException ignored) {
                }
            }
        }
        return entry;
    }
    
    public static final String[] getTableNames() {
        initClass();
        // Returns the array itself, so changes made by the caller alter the names that every store
        // method uses.
        return tableNames;
    }

    public static final void setTableNames(String[] aTableNames) {
        initClass();
        // Replaces every name; index 0 is then used for settings, 1 for plain blobs, 2 for keyed
        // entries, and 3 to 5 for the blob methods that take an overwrite flag.
        tableNames = aTableNames;
    }

    /**
     * Like every accessor below, it calls initClass first, so the first access after startup or
     * cleanup sees staticInit's defaults rather than zeros.
     */
    public static final byte getMode() {
        initClass();
        return mode;
    }

    public static final void setMode(byte aMode) {
        initClass();
        // Setters change memory only; a value reaches storage only when saveSettings next runs.
        mode = aMode;
    }

    public static final byte getDifficulty() {
        initClass();
        return difficulty;
    }

    public static final void setDifficulty(byte aDifficulty) {
        initClass();
        difficulty = aDifficulty;
    }

    public static final byte getVolume() {
        initClass();
        return volume;
    }

    public static final void setVolume(byte aVolume) {
        initClass();
        volume = aVolume;
    }

    public static final byte getSound() {
        initClass();
        return sound;
    }

    public static final void setSound(byte aSound) {
        initClass();
        sound = aSound;
    }

    public static final byte getQuality() {
        initClass();
        return quality;
    }

    public static final void setQuality(byte aQuality) {
        initClass();
        quality = aQuality;
    }

    public static final byte getPace() {
        initClass();
        return pace;
    }

    public static final void setPace(byte aPace) {
        initClass();
        pace = aPace;
    }

    public static final byte getVibration() {
        initClass();
        return vibration;
    }

    public static final void setVibration(byte aVibration) {
        initClass();
        vibration = aVibration;
    }

    public static final byte getHints() {
        initClass();
        return hints;
    }

    public static final void setHints(byte aHints) {
        initClass();
        hints = aHints;
    }

    public static final byte getMusic() {
        initClass();
        return music;
    }

    public static final void setMusic(byte aMusic) {
        initClass();
        music = aMusic;
    }

    public static final byte getFog() {
        initClass();
        return fog;
    }

    public static final void setFog(byte aFog) {
        initClass();
        fog = aFog;
    }

    public static final boolean getAutoSave() {
        initClass();
        return autoSave;
    }

    public static final void setAutoSave(boolean aAutoSave) {
        initClass();
        autoSave = aAutoSave;
    }

    public static final boolean getFullScreen() {
        initClass();
        return fullScreen;
    }

    public static final void setFullScreen(boolean aFullScreen) {
        initClass();
        fullScreen = aFullScreen;
    }

    public static final byte getSpeed() {
        initClass();
        return speed;
    }

    public static final void setSpeed(byte aSpeed) {
        initClass();
        speed = aSpeed;
    }

    public static final byte getLives() {
        initClass();
        return lives;
    }

    public static final void setLives(byte aLives) {
        initClass();
        lives = aLives;
    }

    public static final byte getLevel() {
        initClass();
        return level;
    }

    public static final void setLevel(byte aLevel) {
        initClass();
        level = aLevel;
    }

    public static final byte getMaxLevel() {
        initClass();
        return maxLevel;
    }

    public static final void setMaxLevel(byte aMaxLevel) {
        initClass();
        maxLevel = aMaxLevel;
    }

    public static final byte getBrightness() {
        initClass();
        return brightness;
    }

    public static final void setBrightness(byte aBrightness) {
        initClass();
        brightness = aBrightness;
    }

    public static final byte getContrast() {
        initClass();
        return contrast;
    }

    public static final void setContrast(byte aContrast) {
        initClass();
        contrast = aContrast;
    }

    public static final boolean getShowFps() {
        initClass();
        return showFps;
    }

    public static final void setShowFps(boolean aShowFps) {
        initClass();
        showFps = aShowFps;
    }

    public static final boolean getTutorial() {
        initClass();
        return tutorial;
    }

    public static final void setTutorial(boolean aTutorial) {
        initClass();
        tutorial = aTutorial;
    }

    public static final byte getLanguage() {
        initClass();
        return language;
    }

    public static final void setLanguage(byte aLanguage) {
        initClass();
        language = aLanguage;
    }

    public static final byte getRegion() {
        initClass();
        return region;
    }

    public static final void setRegion(byte aRegion) {
        initClass();
        region = aRegion;
    }

    public static final byte getControls() {
        initClass();
        return controls;
    }

    public static final void setControls(byte aControls) {
        initClass();
        controls = aControls;
    }

    public static final boolean getFirstRun() {
        initClass();
        return firstRun;
    }

    public static final void setFirstRun(boolean aFirstRun) {
        initClass();
        firstRun = aFirstRun;
    }

    public static final byte getChecksum() {
        initClass();
        return checksum;
    }

    public static final void setChecksum(byte aChecksum) {
        initClass();
        checksum = aChecksum;
    }

    /**
     * lastSaveTime, saveInterval, flags and timeout are not part of the settings record, so they
     * return to staticInit's values after a restart.
     */
    public static final long getLastSaveTime() {
        initClass();
        return lastSaveTime;
    }

    public static final void setLastSaveTime(long aLastSaveTime) {
        initClass();
        lastSaveTime = aLastSaveTime;
    }

    public static final long getSaveInterval() {
        initClass();
        return saveInterval;
    }

    public static final void setSaveInterval(long aSaveInterval) {
        initClass();
        saveInterval = aSaveInterval;
    }

    public static final boolean[] getFlags() {
        initClass();
        return flags;
    }

    public static final void setFlags(boolean[] aFlags) {
        initClass();
        flags = aFlags;
    }

    public static final short getTimeout() {
        initClass();
        return timeout;
    }

    public static final void setTimeout(short aTimeout) {
        initClass();
        timeout = aTimeout;
    }

    public static final byte getRumble() {
        initClass();
        return rumble;
    }

    public static final void setRumble(byte aRumble) {
        initClass();
        rumble = aRumble;
    }

    public static final byte getPing() {
        initClass();
        return ping;
    }

    public static final void setPing(byte aPing) {
        initClass();
        ping = aPing;
    }

    /**
     * Six names are set by staticInit; which index a method uses decides the store it opens and,
     * for index 2, the record format.
     */
    public static String tableNames[];

    public static byte mode;

    public static byte difficulty;

    public static byte volume;

    public static byte sound;

    public static byte quality;

    public static byte pace;

    public static byte vibration;

    public static byte hints;

    public static byte music;

    public static byte fog;

    public static boolean autoSave;

    public static boolean fullScreen;

    public static byte speed;

    public static byte lives;

    public static byte level;

    public static byte maxLevel;

    public static byte brightness;

    public static byte contrast;

    public static boolean showFps;

    public static boolean tutorial;

    public static byte language;

    public static byte region;

    public static byte controls;

    public static boolean firstRun;

    /**
     * Written to and read from the settings record like the other bytes, but reachable from
     * outside only through its accessors.
     */
    private static byte checksum;

    public static long lastSaveTime;

    public static long saveInterval;

    public static boolean flags[];

    public static short timeout;

    public static byte rumble;

    public static byte ping;

    // 0 = not initialised, 1 = initialising, 2 = ready, 3 = failed
    public static int initState;

    /**
     * The thread that is running staticInit; while it is set, that thread's calls to initClass
     * return at once instead of waiting on themselves.
     */
    public static Thread initThread;

    /**
     * Sets the table names and defaults. maxLevel starts at -1 here, while resetValues derives it
     * from the level count, and firstRun starts true.
     */
    public static void staticInit() {
        tableNames = new String[] {
            "A", "B", "G", "D", "E", "F"
        };
        mode = 0;
        difficulty = 3;
        volume = 3;
        sound = 0;
        quality = 1;
        pace = 4;
        vibration = 0;
        hints = 1;
        music = 1;
        fog = 0;
        autoSave = true;
        fullScreen = false;
        speed = 2;
        lives = 0;
        level = 0;
        maxLevel = -1;
        brightness = 1;
        contrast = 1;
        showFps = true;
        tutorial = true;
        language = 0;
        region = 1;
        controls = 0;
        firstRun = true;
        checksum = 0;
        lastSaveTime = 0L;
        saveInterval = 0x5265c00L;
        flags = new boolean[] {
            true, true, true, false, false
        };
        timeout = 30;
        rumble = 0;
        ping = 0;
    }

    // runs staticInit once; other threads wait until it has finished
    public static void initClass() {
        try {
            // Fast path without the lock once initialisation has finished.
            if (initState == 2) {
                return;
            }
            if (initThread == Thread.currentThread()) {
                return;
            }
            // The object returned by Platform.classFor is both the lock and the monitor that wait
            // and notifyAll use, so every thread must go through the same object.
            Class cls = Platform.classFor("bhma.a.SettingsStore",  92,  0);
            synchronized (cls) {
                // Threads that arrive while another is running staticInit wait here until it sets
                // state 2 or 3 and calls notifyAll.
                while (initState == 1) {
                    try {
                        cls.wait();
                    } catch (InterruptedException ignored) {
                    }
                }
                // The first thread out of the wait claims the run, so the others keep waiting.
                if (initState == 0) {
                    initState = 1;
                }
            }
            if (initState == 2) {
                return;
            }
            // An earlier failure is not retried; the Exception is passed on unchanged by the outer
            // catch through rethrow.
            if (initState == 3) {
                throw new Exception();
            }
            initState = 1;
            initThread = Thread.currentThread();
            // staticInit runs outside the lock, so other threads stay blocked only through the
            // initState value set above, not by holding the monitor.
            try {
                staticInit();
            } catch (Exception e) {
                initState = 3;
                e.printStackTrace();
            }
            // On failure the waiting threads are woken, so they leave the loop, find state 3 and
            // throw as well.
            if (initState == 3) {
                synchronized (cls) {
                    initThread = null;
                    cls.notifyAll();
                }
                throw new RuntimeException();
            }
            // State 2 is set under the lock before notifyAll, so woken threads see it and return
            // without running staticInit again.
            synchronized (cls) {
                initState = 2;
                cls.notifyAll();
            }
            Platform.classInitialized(13,  92,  0);
            initThread = null;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Fields are set to zero, false or null rather than to their defaults; initState 0 makes the
     * next initClass call run staticInit again. Account, ProgressTable and the record stores are
     * left unchanged.
     */
    public static void cleanup() {
        tableNames = null;
        mode = 0;
        difficulty = 0;
        volume = 0;
        sound = 0;
        quality = 0;
        pace = 0;
        vibration = 0;
        hints = 0;
        music = 0;
        fog = 0;
        autoSave = false;
        fullScreen = false;
        speed = 0;
        lives = 0;
        level = 0;
        maxLevel = 0;
        brightness = 0;
        contrast = 0;
        showFps = false;
        tutorial = false;
        language = 0;
        region = 0;
        controls = 0;
        firstRun = false;
        checksum = 0;
        lastSaveTime = 0L;
        saveInterval = 0L;
        flags = null;
        timeout = 0;
        rumble = 0;
        ping = 0;
        initState = 0;
        initThread = null;
    }

    // rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so any throwable, checked ones included, leaves
        // unchanged; the RuntimeException return type exists only so that callers can write throw
        // rethrow(x) and the compiler sees the path end.
        throw (T) thrown;
    }

}
