/*
 * Holds one shared step byte, which SettingsStore's saveAll and resetValues zero.
 */
package bhma.a;

public final class GameState {

    public static byte step;

    private GameState() {
    }

    public static void setStep(byte aStep) {
        step = aStep;
    }

}
