package app;

import java.util.Hashtable;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * The runtime that the classes call for their class objects, record stores and reports. The two
 * trailing ints of every call are the caller's class code and site; nothing here needs them.
 */
public final class Platform {
	// The latest value posted under each key, keyed and held as Integer.
	public static final Hashtable postedValues = new Hashtable();
	static public Class classFor(String name, int code, int site) throws ClassNotFoundException {
		return Class.forName(name);
	}
	static public RecordStore openRecordStore(String name, boolean create, int authmode, boolean writable,
			int code, int site) throws RecordStoreException {
		return RecordStore.openRecordStore(name, create, authmode, writable);
	}
	static public void deleteRecordStore(String name, int code, int site) throws RecordStoreException {
		RecordStore.deleteRecordStore(name);
	}
	// Told when the static init of the class at index of CleanupDispatcher's group is done.
	// Nothing listens in this program.
	static public void classInitialized(int index, int code, int site) {
	}
	static public void postValue(int key, int value, int code, int site) {
		postedValues.put(new Integer(key), new Integer(value));
	}
}
