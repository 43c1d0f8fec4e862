package bhma.core;

public final class Settings {
	// The file API that FileConnection.open uses: 0 Stream, 1 Buffered, 2 Direct.
	public static int fileApiType;
	static public int getFileApiType() {
		return fileApiType;
	}
	static public void cleanup() {
		fileApiType = 0;
	}
}
