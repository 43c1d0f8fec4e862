package tqx.a;

import javax.microedition.midlet.MIDlet;

import bhma.a.SettingsStore;

/**
 * The MIDlet that the phone starts. It loads the stored settings and saves them when it ends.
 */
public class Startup extends MIDlet {
	protected void startApp() {
		// A first run finds no stored settings: the defaults are stored, so later runs load them.
		if (SettingsStore.loadAll() == false) {
			SettingsStore.resetSettings();
			SettingsStore.saveAll();
		}
	}
	protected void pauseApp() {
	}
	protected void destroyApp(boolean unconditional) {
		SettingsStore.saveAll();
	}
	static public void cleanup() {
	}
}
