package app;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.cldc.file.FileSystem;
import org.microemu.util.MemoryRecordStoreManager;

/**
 * Sets MicroEmulator up once as the tests' host: record stores in memory, and the file API rooted
 * in a temporary folder. Every call starts with empty record stores.
 */
public final class Host {
	private static Common emulator;
	public static File fsRoot;
	public static synchronized void start() throws Exception {
		if (emulator == null) {
			emulator = new Common(null);
			MIDletBridge.setMicroEmulator(emulator);
			fsRoot = Files.createTempDirectory("fs").toFile();
			Map config = new HashMap();
			config.put(FileSystem.fsRootConfigProperty, fsRoot.getPath());
			new FileSystem().registerImplementation(config);
		}
		emulator.setRecordStoreManager(new MemoryRecordStoreManager());
	}
}
