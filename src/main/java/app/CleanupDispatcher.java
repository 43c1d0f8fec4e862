package app;

import bhma.core.WebClient;
import bhma.core.Connections;
import bhma.core.StepPercentages;
import bhma.core.Requests;
import bhma.core.Responses;
import bhma.core.Transfers;
import bhma.core.Cookies;
import bhma.core.Headers;
import bhma.core.Settings;
import bhma.core.Buffers;

import tqx.a.Browser;
import tqx.a.Code;
import tqx.a.J;
import tqx.a.Fonts;

abstract public class CleanupDispatcher {
	/**
	 * Runs the cleanup() of one class chosen by the three codes: the group, a subgroup that must be
	 * 0, and the index of a class within the group. Any other combination matches no case and does
	 * nothing.
	 */
	static public void dispatchCleanup(int group, int subgroup, int index) {
		switch (group) {
			// Group 0x33E3 covers the tqx.a classes, with index from 0 to 6.
			case 0x33E3: {
				switch (subgroup) {
					case 0: {
						switch (index) {
							case 0: {
								tqx.a.Startup.cleanup();
								break;
							}
							case 1: {
								Browser.cleanup();
								break;
							}
							case 2: {
								tqx.a.Screen.cleanup();
								break;
							}
							case 3: {
								J.cleanup();
								break;
							}
							case 4: {
								Code.cleanup();
								break;
							}
							case 5: {
								tqx.a.Resources.cleanup();
								break;
							}
							case 6: {
								Fonts.cleanup();
								break;
							}
						}
						break;
					}
				}
				break;
			}
			// Group 0x585C covers the bhma.core classes, with index from 0 to 15.
			case 0x585C: {
				switch (subgroup) {
					case 0: {
						switch (index) {
							case 0: {
								bhma.core.Downloader.cleanup();
								break;
							}
							case 1: {
								bhma.core.Storage.cleanup();
								break;
							}
							case 2: {
								// StepPercentages.cleanup() also resets its init state, so its next
								// use reruns initialize().
								StepPercentages.cleanup();
								break;
							}
							case 3: {
								Requests.cleanup();
								break;
							}
							case 4: {
								Responses.cleanup();
								break;
							}
							case 5: {
								Cookies.cleanup();
								break;
							}
							case 6: {
								Headers.cleanup();
								break;
							}
							case 7: {
								bhma.core.Urls.cleanup();
								break;
							}
							case 8: {
								WebClient.cleanup();
								break;
							}
							case 9: {
								Connections.cleanup();
								break;
							}
							case 10: {
								Transfers.cleanup();
								break;
							}
							case 11: {
								Settings.cleanup();
								break;
							}
							case 12: {
								bhma.core.Texts.cleanup();
								break;
							}
							case 13: {
								bhma.a.SettingsStore.cleanup();
								break;
							}
							case 14: {
								bhma.core.Tasks.cleanup();
								break;
							}
							case 15: {
								Buffers.cleanup();
								break;
							}
						}
						break;
					}
				}
				break;
			}
		}
	}
}
