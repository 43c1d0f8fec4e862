/*
 * Offers a static cleanup hook with an empty body; it resets nothing.
 */
package bhma.core;

public final class WebClient {
	static public void cleanup() {
	}
}
