/*
 * Holds only a static cleanup hook whose body is empty.
 */
package tqx.a;

public final class Resources {
	static public void cleanup() {
	}
}
