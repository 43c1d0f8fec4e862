/*
 * Has only a static cleanup method, and that method does nothing.
 */
package tqx.a;

public final class J {
	static public void cleanup() {
	}
}
