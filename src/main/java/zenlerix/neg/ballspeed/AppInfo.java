package zenlerix.neg.ballspeed;

public class AppInfo {

    //must increment DB_VERSION whenever the structure changes
    public static final int DB_VERSION = 1;
    /**
     * Both file names are fixed, so changing them orphans existing data.
     */
    public static final String DB_NAME = "ballspeed.db";
    public static final String DB_NAME_BACKUP = "ballspeed_backup.db";

}
