/*
 * Holds one object's attributes as a table row and maps its integer type id to a display name, an
 * icon and a section name. The constructor only stores values. The static initializer fills two
 * lookup arrays indexed by type id, and getType and getFileIcon read from them. Type ids run from
 * 0 to 7, with UNKNOWN sharing the value of NUM_OF_CATEGORIES.
 */
package com.syrerio.mcc;

import javax.swing.ImageIcon;

public class ObjectRow
    extends TableRow {


    /**
     * Type ids index the name and icon arrays below, so each must stay within 0 to
     * NUM_OF_CATEGORIES.
     */
    public static final int    GENERIC        = 0;
    public static final int    OS2CID         = 1;
    public static final int    WINCID         = 2;
    public static final int    NDM2           = 3;
    public static final int    AIX_INSTALLP   = 4;
    public static final int    PROCEDURE      = 5;
    public static final int    PLAN           = 6;
    public static final int    NUM_OF_CATEGORIES = 7;
    /**
     * UNKNOWN equals NUM_OF_CATEGORIES, so the arrays get NUM_OF_CATEGORIES + 1 slots to hold it
     * at index 7.
     */
    public static final int    UNKNOWN           = 7;


    /**
     * The type id is stored unchecked. A value outside 0 to 7 makes getType and getFileIcon throw
     * ArrayIndexOutOfBoundsException, while getIniSection returns an empty string for it.
     */
    public ObjectRow(String globalName, int type, long size, 
                     String description, String migrated, String retrieved, int id) {
        ivGlobalName = globalName;
        ivType = type;
        // The size is kept boxed, so getSize returns the same Long object on every call.
        ivSize = new Long(size);
        ivDescription = description;
        ivMigrated = migrated;
        ivRetrieved = retrieved;
        ivId = id;

    } // ObjectRow(String,int,long,String,String,String,int)


    public String toString() {
        return ivGlobalName;

    } // toString()


    public String getDescription() {
        return ivDescription;
    } // getDescription()


    public String getMigrationStatus() {
        return ivMigrated;

    } // getMigrationStatus()


    public String getRetrieveStatus() {
        return ivRetrieved;

    } // getRetrieveStatus()


    public Long getSize() {
        return ivSize;

    } // getSize()


    public int getId() {
        return ivId;

    } // getId()


    public String getType() {
        return ivObjectTypes[ivType];

    } // getType()


    public int getTypeId() {
        return ivType;

    } // getTypeId()


    public ImageIcon getFileIcon() {
        return ivIcons[ivType];

    } // getFileIcon()

    public String getIniSection() {
        // UNKNOWN has no case of its own and, like any id outside 0 to 6, falls through to the
        // empty string.
        switch(ivType) {
        case GENERIC:
            return "GEN";
        case OS2CID:
            return "OS2CID";
        case WINCID:
            return "WINCID";
        case NDM2:
            return "NDM2";
        case AIX_INSTALLP:
            return "AIXINSTP";
        case PROCEDURE:
            return "Procedure";
        case PLAN:
            return "Plan";
        default:
            return "";
        } // switch
    } // getIniSection()


    private String   ivGlobalName;
    private Long     ivSize;
    private String   ivDescription;
    private String   ivMigrated;
    private String   ivRetrieved;
    private int      ivId;
    private int      ivType;


    /**
     * Sized to hold index UNKNOWN, and shared by every row.
     */
    private final static ImageIcon[] ivIcons = new ImageIcon[NUM_OF_CATEGORIES + 1];

    private static String[] ivObjectTypes = new String[NUM_OF_CATEGORIES + 1];


    static {

        ivObjectTypes[GENERIC] = "Generic C.F.";
        ivObjectTypes[OS2CID] = "OS/2 CID";
        ivObjectTypes[WINCID] = "Win CID";
        ivObjectTypes[NDM2] = "NDM2 C.F.";
        ivObjectTypes[AIX_INSTALLP] = "InstallP";
        ivObjectTypes[PROCEDURE] = "Procedure";
        ivObjectTypes[PLAN] = "Plan";
        ivObjectTypes[UNKNOWN] = "Unknown";

        // Each slot gets the same image file, object.gif, so every type shows the same icon.
        ivIcons[GENERIC] = Utilities.getImageIcon("object.gif");
        ivIcons[OS2CID] = Utilities.getImageIcon("object.gif");
        ivIcons[WINCID] = Utilities.getImageIcon("object.gif");
        ivIcons[NDM2] = Utilities.getImageIcon("object.gif");
        ivIcons[AIX_INSTALLP] = Utilities.getImageIcon("object.gif");
        ivIcons[PROCEDURE] = Utilities.getImageIcon("object.gif");
        ivIcons[PLAN] = Utilities.getImageIcon("object.gif");
        ivIcons[UNKNOWN] = Utilities.getImageIcon("object.gif");

    } // static


} // ObjectRow
