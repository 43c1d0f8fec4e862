package bhma.core;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Vector;

public abstract class FileConnection {
	abstract boolean exists();
	abstract String[] list();
	abstract boolean isOpen();
	abstract long getSize();
	abstract InputStream openInputStream();
	abstract OutputStream openOutputStream();
	abstract OutputStream openAppendStream(long pos);
	abstract void delete();
	abstract void mkdir();
	abstract void truncate();
	abstract boolean canWrite();
	abstract boolean canRead();
	abstract boolean isDirectory();
	abstract boolean isHidden();
	abstract long getLastModified();
	abstract void rename(String name);
	abstract String[] getChildNames();
	abstract long getAvailableSize();
	/**
	 * Returns the chosen name. The loop repeats only after a failed attempt: failures 1 and 2 use
	 * a "name_" name, failure 3 uses a bare unknown name, and failure 4 stops the loop.
	 */
	public static String openUniqueFile(String folder, String file, boolean truncate,
			boolean uniqueness, Object holder) {
		try {
			FileConnection fc = null;
			boolean exist = false;
			boolean cont = false;
			int failures = 0;
			String filename = file;
			String baseName = file;
			do {
				try {
					fc = open(folder + baseName, 3);
					if ((fc != null) && fc.isOpen()) {
						if (uniqueness) {
							int suffix = 1;
							// Append [n] before the extension until a free name is found.
							while (true) {
								fc = null;
								// For example, baseName "song.mp3" with suffix 1 gives
								// "song[1].mp3".
								filename = insertBeforeExtension(baseName, "[" + (suffix++) + "]");
								fc = open(folder + filename, 3);
								if (fc.isOpen() == false) {
									break;
								}
							}
							if (truncate) {
								fc.truncate();
							}
						} else {
							exist = true;
						}
					}
					cont = true;
				} catch (Exception e) {
					failures++;
					cont = false;
					if (failures > 3) {
						cont = true;
					}
					if (failures < 3) {
						String newName = generateNameFor(baseName);
						baseName = newName;
						filename = newName;
					} else {
						String newName = generateUnknownName();
						String extension = extractExtension(baseName);
						// A .jad or .jar extension becomes part of the name: for "app.jar",
						// replacement is "_jar", the cut point is 3, and the new name is
						// "app_jar".
						if ((extension != null) && (extension.length() > 0)
								&& ((extension.toLowerCase().equals(".jad")) || (extension.toLowerCase()
										.equals(".jar")))) {
							final String replacement = '_' + extension.substring(1, extension.length());
							final int extCutPoint = baseName.indexOf(extension);
							newName = baseName.substring(0, extCutPoint) + replacement;
						}
						baseName = newName;
						filename = newName;
					}
				}
				try {
					// A handle to a file that does not exist yet goes to a ConnectionHolder if one
					// is given; otherwise it is deleted and dropped.
					if ((fc != null) && (fc.exists() == false)) {
						if ((holder != null) && (holder instanceof ConnectionHolder)) {
							((ConnectionHolder) holder).connection = fc;
						} else {
							fc.delete();
							fc = null;
						}
					}
				} catch (Exception e) {
					fc = null;
				}
			} while ((exist == false) && (cont == false));
			if (exist == true) {
				// This is thrown inside the outer try, so it leaves through sneakyThrow as the
				// same checked Exception.
				throw new Exception("exist");
			}
			return filename;
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}
	public final static String generateUnknownName() {
		final String prefix = "unknow_file_[";
		final byte lowByte = (byte) System.currentTimeMillis();
		// lowByte is the clock's low 8 bits as a signed value from -128 to 127, so i falls between
		// 0 and 254. For example, -1 gives 254 and 0 gives 0.
		final int i = ((lowByte + 0xFF) % 0xFF);
		return prefix + i + ']';
	}
	public final static String generateNameFor(String filename) {
		// For a name with no dot, extractExtension returns the whole name, so "readme" gives
		// "name_unknow_file_[n]readme".
		return ("name_" + generateUnknownName() + extractExtension(filename));
	}
	private final static String insertBeforeExtension(String source, String insertion) {
		if (source.indexOf('.') == -1) {
			return source + insertion;
		}
		// The search uses the last dot, so "a.b.txt" with "[1]" gives "a.b[1].txt".
		for (int i = source.length() - 1; i >= 0; i--) {
			if (source.charAt(i) == '.') {
				return source.substring(0, i) + insertion
						+ source.substring(i, source.length());
			}
		}
		return source + insertion;
	}
	public static FileConnection open(String name, int mode) {
		final StringBuffer tmp = new StringBuffer();
		final String uri = "file://";
		String filepath = name;
		FileConnection fc = null;
		if (name != null) {
			tmp.append(uri);
			if (filepath.startsWith("/") == false) {
				tmp.append('/');
			}
			tmp.append(name);
			filepath = tmp.toString();
		}
		switch (Settings.getFileApiType()) {
			case 0: {
				if (filepath != null) {
					fc = new StreamFileConnection(filepath, mode);
				} else {
					fc = new StreamFileConnection();
				}
				break;
			}
			case 1: {
				if (filepath != null) {
					fc = new BufferedFileConnection(filepath, mode);
				} else {
					fc = new BufferedFileConnection();
				}
				break;
			}
			case 2: {
				if (filepath != null) {
					fc = new DirectFileConnection(filepath, mode);
				} else {
					fc = new DirectFileConnection();
				}
				break;
			}
		}
		return fc;
	}
	public static String[] toArray(Enumeration enumeration) {
		final Vector vector = new Vector();
		while (enumeration.hasMoreElements()) {
			vector.addElement(enumeration.nextElement());
		}
		final String elements[] = new String[vector.size()];
		// Every element must be a String, or copyInto throws ArrayStoreException.
		vector.copyInto(elements);
		return elements;
	}
	private static String extractExtension(String filename) {
		String extension = filename;
		if (filename == null) {
			return "unknowed";
		}
		int dotIndex;
		// A dot at index 0 does not count, so ".profile" is handled as a name with no extension.
		if (((dotIndex = filename.lastIndexOf('.')) > 0) && (dotIndex < filename.length())) {
			try {
				extension = filename.substring(dotIndex, filename.length());
			} catch (Exception e) {
			}
		}
		int cutPoint = 0;
		// cutPoint ends at the last character that is not a letter or digit. For example, ".mp3?x"
		// is cut at index 4 to ".mp3", while the leading dot alone leaves cutPoint at 0 and cuts
		// nothing.
		for (int i = 0; i < extension.length(); i++) {
			if (((extension.charAt(i) < '0') || (extension.charAt(i) > '9'))
					&& ((extension.charAt(i) < 'A') || (extension.charAt(i) > 'Z'))
					&& ((extension.charAt(i) < 'a') || (extension.charAt(i) > 'z'))) {
				cutPoint = i;
			}
		}
		if (cutPoint > 0) {
			extension = extension.substring(0, cutPoint);
		}
		return extension;
	}
	// Rethrows any throwable without declaring it.
	@SuppressWarnings("unchecked")
	static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
