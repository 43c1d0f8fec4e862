/*
 * Holds only a static cleanup hook whose body is empty.
 */
package bhma.core;

public final class Responses {
	static public void cleanup() {
	}
}
