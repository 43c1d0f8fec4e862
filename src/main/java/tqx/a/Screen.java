/*
 * Offers a static cleanup hook with an empty body; it resets nothing.
 */
package tqx.a;

public final class Screen {
	static public void cleanup() {
	}
}
