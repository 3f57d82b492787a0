package fp;

/**
 * The lists of saved bills the server sent last (as JSON), kept for the screens that show them:
 * the saved bills with their groups and settings, and the bank, service and account lists.
 */
public class ConfigLists {
    public static String myBuilds;
    public static String myBuildGroups;
    public static String myBuildSettings;
    public static String bankList;
    public static String serviceList;
    public static String accountList;
    public static String firstList;
    public static String secondList;
    public static String thirdList;
}
