/*
 * Holds only a static cleanup hook whose body is empty.
 */
package bhma.core;

public final class Buffers {
	static public void cleanup() {
	}
}
