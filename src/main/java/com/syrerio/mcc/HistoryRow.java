package com.syrerio.mcc;

import javax.swing.ImageIcon;

/**
* This class corresponds to all the data associated with a given row in
* the string table.
*/

public class HistoryRow extends TableRow
{
    /**
     * Two icons, indexed by MIGRATION_ALLOWED and MIGRATION_NOT_ALLOWED, are filled once in the
     * static block below.
     */
    private static final ImageIcon[] ivIcons = new ImageIcon[2];
    private static final int MIGRATION_ALLOWED = 0;
    private static final int MIGRATION_NOT_ALLOWED = 1;
    private String ivGlobalName;
    private int ivTypeId;
    private int ivId;
    private String ivMigrated;

    static
    {
        ivIcons[MIGRATION_ALLOWED] = Utilities.getImageIcon("greenlight.gif");
        ivIcons[MIGRATION_NOT_ALLOWED] = Utilities.getImageIcon("redlight.gif");
    }

    /**
     * Each id names a combination of authorization, installed, removable and active states;
     * HistoryListViewRightModel turns ids 0 to 7 into text.
     */
    public static final int IRA = 0;
    public static final int IRI = 1;
    public static final int INRA = 2;
    public static final int INRI = 3;
    public static final int NAIRA = 4;
    public static final int NAIRI = 5;
    public static final int NAINRA = 6;
    public static final int NAINRI = 7;
    public static final int UNKNOWN = 8;

    /**
     * NUM_OF_CATEGORIES equals UNKNOWN, that is 8, so it counts the known ids 0 to 7 and leaves
     * UNKNOWN out.
     */
    public static final int NUM_OF_CATEGORIES = UNKNOWN;

    public HistoryRow(String name, int typeId, String migrated, int id)
    {
        ivGlobalName = name;
        ivTypeId = typeId;
        ivMigrated = migrated;
        ivId = id;
    }

    public String getGlobalName()
    {
        return ivGlobalName;
    }

    /**
    * Returns the String that this node represents.
    * @return A String corresponding to the global resource in the list view string table.
    */

    public String toString()
    {
        return ivGlobalName;
    }

    public int getTypeId()
    {
        return ivTypeId;
    }

    public String getMigrationStatus()
    {
        return ivMigrated;
    }

    public int getId()
    {
        return ivId;
    }

    /**
     * determines if this resource is currently allowed to migrate
     * Only installed, not removable, active resources and
     * not authorized, installed, not removable, active resources may be migrated.
     * @return true = migration is allowed, false = migration is not allowed
     */
    public boolean migrationAllowed()
    {
        // Only ids 2 and 6 pass. Removable, inactive and UNKNOWN types never migrate.
        if ((ivTypeId == INRA) || (ivTypeId == NAINRA))
        {
            return true;
        }
        return false;
    }

    /**
     * Gives the icon that corresponds to the current resource migration allowance
     * @return An existing icon specific for each migration allowance mode (allowed, not allowed)
     */
    public ImageIcon getFileIcon()
    {
        // The icon depends only on the type id: green when migration is allowed, red otherwise.
        if (migrationAllowed())
        {
            return ivIcons[MIGRATION_ALLOWED];
        }
        return ivIcons[MIGRATION_NOT_ALLOWED];
    }
}
