/*
 * Holds only a static cleanup hook whose body is empty.
 */
package bhma.core;

public final class Tasks {
	static public void cleanup() {
	}
}
