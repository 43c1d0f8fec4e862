package bhma.core;

// Receives the connection that FileConnection.openUniqueFile opens to a file not made yet.
public class ConnectionHolder {
	public FileConnection connection;
}
