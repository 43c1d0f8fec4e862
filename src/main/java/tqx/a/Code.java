/*
 * Holds only a static cleanup hook whose body is empty.
 */
package tqx.a;

public final class Code {
	static public void cleanup() {
	}
}
