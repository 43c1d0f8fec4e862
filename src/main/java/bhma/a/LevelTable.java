/*
 * Holds ten level labels whose count sizes ProgressTable and SettingsStore's maxLevel default.
 */
package bhma.a;

public final class LevelTable {

    private static final String levels[] = {
        "1", "2", "3", "4", "5", "6", "7", "8", "9", "10"
    };

    private LevelTable() {
    }

    public static Object[] getLevels() {
        return levels;
    }

}
