/*
 * Exercises FileConnection against real files in a "files" folder under Host.fsRoot. One test
 * checks that the factory picks a subclass from Settings.fileApiType. That test then drives a
 * connection through write, append, read, list, mkdir, rename and delete. The others cover how
 * openUniqueFile numbers names and fills a holder, and how names are made up. setUp starts the
 * host and empties the folder before each test, and tearDown calls Settings.cleanup after it.
 */
package bhma.core;

import static org.junit.Assert.*;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import app.Host;

public class FileConnectionTest {
	private File folder;
	@Before
	public void setUp() throws Exception {
		Host.start();
		folder = new File(Host.fsRoot, "files");
		// mkdir does nothing if the folder exists, so stale files are deleted to give each test
		// the same starting listing.
		folder.mkdir();
		for (File file : folder.listFiles()) {
			file.delete();
		}
	}
	@After
	public void tearDown() {
		Settings.cleanup();
	}
	/**
	 * Writes the text's bytes in the default charset and closes the stream.
	 */
	private static void write(FileConnection fc, String text) throws Exception {
		OutputStream out = fc.openOutputStream();
		out.write(text.getBytes());
		out.close();
	}
	@Test
	public void opensAFileThroughTheApiThatSettingsNames() throws Exception {
		Settings.fileApiType = 1;
		FileConnection fc = FileConnection.open("files/a.txt", 3);
		assertTrue(fc instanceof BufferedFileConnection);
		// Opening a connection does not mark it open; it reports open only after the write.
		assertFalse(fc.isOpen());
		fc.truncate();
		write(fc, "hello");
		assertTrue(fc.isOpen());
		assertEquals(5, fc.getSize());
		// Appending at offset 5, the current size, makes the read return all 11 bytes.
		OutputStream out = fc.openAppendStream(5);
		out.write(" world".getBytes());
		out.close();
		InputStream in = fc.openInputStream();
		byte data[] = new byte[11];
		assertEquals(11, in.read(data));
		in.close();
		assertEquals("hello world", new String(data));
		// A trailing slash names a directory, and list reports it with its slash.
		FileConnection.open("files/sub/", 3).mkdir();
		FileConnection dir = FileConnection.open("files/", 3);
		String names[] = dir.list();
		Arrays.sort(names);
		assertEquals(Arrays.asList("a.txt", "sub/"), Arrays.asList(names));
		// rename takes a bare name, and the file stays in the same folder.
		fc.rename("b.txt");
		assertTrue(new File(folder, "b.txt").isFile());
		FileConnection.open("files/b.txt", 3).delete();
		assertFalse(new File(folder, "b.txt").exists());
		Settings.fileApiType = 2;
		assertTrue(FileConnection.open("files/a.txt", 3) instanceof DirectFileConnection);
		Settings.fileApiType = 0;
		// The exact class is compared, so a subclass of StreamFileConnection would not pass.
		assertEquals(StreamFileConnection.class, FileConnection.open("files/a.txt", 3).getClass());
	}
	@Test
	public void picksAFreeFileName() throws Exception {
		// A free name comes back unchanged, and with the third argument false no file is created.
		assertEquals("a.txt", FileConnection.openUniqueFile("files/", "a.txt", false, true, null));
		assertFalse(new File(folder, "a.txt").exists());
		new File(folder, "a.txt").createNewFile();
		// Once a.txt exists, a number in brackets goes before the extension, and true creates
		// a[1].txt empty.
		assertEquals("a[1].txt", FileConnection.openUniqueFile("files/", "a.txt", true, true, null));
		File chosen = new File(folder, "a[1].txt");
		assertTrue(chosen.isFile());
		assertEquals(0, chosen.length());
		// a[1].txt is taken, so the count moves on to a[2].txt.
		assertEquals("a[2].txt", FileConnection.openUniqueFile("files/", "a.txt", false, true, null));
		assertTrue(chosen.isFile());
		try {
			// With the fourth argument false, a taken name throws with the message "exist".
			FileConnection.openUniqueFile("files/", "a.txt", false, false, null);
			fail();
		} catch (Exception e) {
			assertEquals("exist", e.getMessage());
		}
		ConnectionHolder holder = new ConnectionHolder();
		// The holder gets a connection for the chosen name before any file exists, and writing
		// through it creates c.txt.
		assertEquals("c.txt", FileConnection.openUniqueFile("files/", "c.txt", false, false, holder));
		assertFalse(holder.connection.exists());
		write(holder.connection, "x");
		assertTrue(new File(folder, "c.txt").isFile());
	}
	@Test
	public void makesUpNames() {
		assertTrue(FileConnection.generateUnknownName().matches("unknow_file_\\[\\d+\\]"));
		assertTrue(FileConnection.generateNameFor("song.mp3").matches("name_unknow_file_\\[\\d+\\]\\.mp3"));
		Vector vector = new Vector();
		vector.addElement("x");
		vector.addElement("y");
		// toArray keeps the enumeration's order.
		assertArrayEquals(new String[] { "x", "y" }, FileConnection.toArray(vector.elements()));
	}
}
