/*
 * Holds one user's display fields for a table row and derives a summary string from two yes/no
 * flags when it is built. toString returns the name, which the properties dialog uses for its
 * title and its target section.
 */
package com.syrerio.mcc;

import javax.swing.ImageIcon;

public class UserRow extends TableRow
{
    private String ivName;
    private String ivProfile;
    private String ivDescription;
    private String ivTargetAllowed;
    private String ivSectionPresent;
    private String ivLogin;
    private String ivMigrated;
    private int ivId;

    public UserRow(String aName, String aProfile, String aDescription,
              String aTargetAllowed, String aSectionPresent, String aMigrated, int anId)
    {
        ivName = aName;
        ivProfile = aProfile;
        ivDescription = aDescription;
        ivTargetAllowed = aTargetAllowed;
        ivSectionPresent = aSectionPresent;
        ivMigrated = aMigrated;
        ivId = anId;
        // Both flags are compared to "YES" without regard to case: ("yes", "NO") gives "All", and
        // ("no", "YES") gives "Only". A null flag throws NullPointerException, because each branch
        // calls equalsIgnoreCase on it.
        if (aTargetAllowed.equalsIgnoreCase("YES"))
        {
            if (aSectionPresent.equalsIgnoreCase("YES"))
            {
                ivLogin = "All except";
            }
            else
            {
                ivLogin = "All";
            }
        }
        else
        {
            if (aSectionPresent.equalsIgnoreCase("YES"))
            {
                ivLogin = "Only";
            }
            else
            {
                ivLogin = "None";
            }
        }
    }

    public String toString()
    {
        return ivName;
    }

    public String getProfile()
    {
        return ivProfile;
    }

    public String getDescription()
    {
        return ivDescription;
    }

    public String getMigrationStatus()
    {
        return ivMigrated;
    }

    public String getTargetAllowed()
    {
        return ivTargetAllowed;
    }

    public String getSectionPresent()
    {
        return ivSectionPresent;
    }

    public String getLogin()
    {
        return ivLogin;
    }

    public int getId()
    {
        return ivId;
    }

    public ImageIcon getFileIcon()
    {
        return ivIcon;
    }

    /**
     * Loaded once when the class is initialized and shared by every row.
     */
    private static ImageIcon ivIcon = Utilities.getImageIcon("user.gif");
}
