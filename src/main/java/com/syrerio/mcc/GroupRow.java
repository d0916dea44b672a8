package com.syrerio.mcc;

import javax.swing.ImageIcon;

/**
* This class corresponds to all the data associated with a given row in
* the string table showing all the Groups.
*/

public class GroupRow extends TableRow
{
	/**
	 * One icon is shared by all group rows and loaded once, when the class initializes.
	 */
	private static ImageIcon ivIcon = Utilities.getImageIcon("group.gif");
	private String ivName;
        private String ivShortName;
	private String ivDescription;
	private String ivMigrated;
        private String ivMode;
	private int ivId;
	
	/**
	* Construtor.
	*/
	public GroupRow(String name, String shortName, String mode, String description, String migrated, int id)
	{
		ivName = name;
          ivShortName = shortName;
          ivMode = mode;
		ivDescription = description;
		ivMigrated = migrated;
		ivId = id;
	}
	
	/**
	* Returns the String that this node represents.
	* @return A String name the group name to use in the BaseRightListView string table.
	*/
	public String toString()
	{
		return ivName;
	}

      public String getShortName()
	{
	   return(ivShortName);
	}

	public String getDescription()
	{
	   return(ivDescription);
	}

	public String getMigrationStatus()
	{
	   return(ivMigrated);
	}

      public String getMode()
	{
	   return(ivMode);
	}

	/**
	 * The id is kept with the row but shown in no table column.
	 */
	public int getId()
	{
	   return(ivId);
	}

	public ImageIcon getFileIcon()
	{
		return ivIcon;
	}
}
