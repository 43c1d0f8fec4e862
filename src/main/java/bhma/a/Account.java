/*
 * Holds the player's account fields as static state shared by the whole program. SettingsStore
 * writes userName and nickName at the start of the settings record. It writes signature, teamName,
 * note and avatar after the progress values, and reads them all back in the same order through
 * these setters. title and message are only set, by resetValues.
 */
package bhma.a;

/**
 * The player's account details, saved by SettingsStore with the settings. The strings start as ""
 * so that a first save can write them.
 */
public final class Account {

    private static String userName = "";

    private static String nickName = "";

    /**
     * resetValues leaves signature and note untouched, so they survive a settings reset while the
     * other strings go back to empty.
     */
    private static String signature = "";

    private static String teamName = "";

    private static String note = "";

    private static String title = "";

    private static String message = "";

    private static byte avatar;

    private Account() {
    }

    public static String getUserName() {
        return userName;
    }

    public static void setUserName(String aUserName) {
        userName = aUserName;
    }

    public static String getNickName() {
        return nickName;
    }

    public static void setNickName(String aNickName) {
        nickName = aNickName;
    }

    public static String getSignature() {
        return signature;
    }

    public static void setSignature(String aSignature) {
        signature = aSignature;
    }

    public static String getTeamName() {
        return teamName;
    }

    public static void setTeamName(String aTeamName) {
        teamName = aTeamName;
    }

    public static String getNote() {
        return note;
    }

    public static void setNote(String aNote) {
        note = aNote;
    }

    public static void setTitle(String aTitle) {
        title = aTitle;
    }

    public static void setMessage(String aMessage) {
        message = aMessage;
    }

    public static byte getAvatar() {
        return avatar;
    }

    public static void setAvatar(byte aAvatar) {
        avatar = aAvatar;
    }

}
