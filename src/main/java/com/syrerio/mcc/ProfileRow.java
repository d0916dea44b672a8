/*
 * Holds one profile entry as a table row: its path name, type id, optional subtype text, migration
 * status and id. The type id indexes two static arrays filled by the static initializer, which
 * give the display name and the icon. getType appends the subtype to the name when there is one.
 */
package com.syrerio.mcc;

import javax.swing.ImageIcon;

public class ProfileRow
    extends TableRow {

    public static final int    CHANGE_FILE_PROFILE = 0;
    public static final int    PLAN_PROFILE        = 1;
    public static final int    UNKNOWN             = 2;
    /**
     * Equal to UNKNOWN, so arrays of NUM_OF_CATEGORIES + 1 slots reach index 2.
     */
    public static final int    NUM_OF_CATEGORIES   = 2;

    /**
     * subType must not be null, because getType() calls equals on it. Pass "" when there is no
     * subtype.
     */
    public ProfileRow(String profileName, int type, String subType,
                      String migrated, int id) {
        ivPathName = profileName;
        ivType = type;
        ivSubType = subType;
        ivMigrated = migrated;
        ivId = id;

    } // ProfileRow(String,int,String,String,int)


    public String toString() {
        return ivPathName;

    } // toString()


    public String getMigrationStatus() {
        return ivMigrated;

    } // getMigrationStatus()


    public String getIniSection()
    {
        // UNKNOWN and any other unlisted id give an empty section name.
        switch( ivType )
        {
            case CHANGE_FILE_PROFILE:
                return "CF Profiles";

            case PLAN_PROFILE:
                return "Plan Profiles";

            default:
                return "";

        } // switch
    } // getIniSection()


    public String getType()
    {
        // For example, type PLAN_PROFILE with subtype "Win" gives "Plan Profile - Win", and with
        // no subtype it gives "Plan Profile". A type outside 0 to 2 throws
        // ArrayIndexOutOfBoundsException.
        if( ivSubType.equals( "" ) )
        {
            return ivProfileTypes[ivType];
        }
        else
        {
            return ivProfileTypes[ivType] + " - " + ivSubType;
        } // else
    } // getType()


    public int getTypeId() {
        return ivType;

    } // getTypeId()


    public int getId() {
        return ivId;

    } // getId()


    public ImageIcon getFileIcon() {
        return ivIcons[ivType];

    } // getFileIcon()


    private int      ivId;
    private int      ivType;
    private String   ivPathName;
    private String   ivMigrated;
    private String   ivSubType;

    private final static ImageIcon[] ivIcons = new ImageIcon[NUM_OF_CATEGORIES + 1];
    private static String[] ivProfileTypes = new String[NUM_OF_CATEGORIES + 1];

    static {
        ivProfileTypes[CHANGE_FILE_PROFILE] = "C.F. Profile";
        ivProfileTypes[PLAN_PROFILE] = "Plan Profile";
        ivProfileTypes[UNKNOWN] = "Unknown";

        // All three types share profile.gif.
        ivIcons[CHANGE_FILE_PROFILE] = Utilities.getImageIcon("profile.gif");
        ivIcons[PLAN_PROFILE] = Utilities.getImageIcon("profile.gif");
        ivIcons[UNKNOWN] = Utilities.getImageIcon("profile.gif");

    } // static


} // ProfileRow
