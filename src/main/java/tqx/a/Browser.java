/*
 * Has only a static cleanup method, and that method does nothing.
 */
package tqx.a;

public final class Browser {
	static public void cleanup() {
	}
}
