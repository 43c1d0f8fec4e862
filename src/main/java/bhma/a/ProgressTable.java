package bhma.a;

/**
 * The progress of each level: one entry per level, each {level, short[2]}. SettingsStore saves and
 * loads index 1 of the short[].
 */
public final class ProgressTable {

    private static Object percentages[];

    private ProgressTable() {
    }

    // null until create()
    public static Object[] getPercentages() {
        return percentages;
    }

    public static void create() {
        Object levels[] = LevelTable.getLevels();
        Object table[] = new Object[levels.length];
        for (int j = 0; j < levels.length; j++) {
            table[j] = new Object[] {
                levels[j], new short[2]
            };
        }
        percentages = table;
    }

    // puts a fresh zeroed table in place
    public static void reset() {
        create();
    }

}
