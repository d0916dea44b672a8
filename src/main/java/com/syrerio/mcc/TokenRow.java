/*
 * Holds one token's key, type code, value and migration status for the token table. It returns the
 * key as its text and one shared token icon for every row, and the type code selects both its
 * display name and the ini section it belongs to.
 */
package com.syrerio.mcc;

import javax.swing.ImageIcon;

public class TokenRow extends TableRow
{
   private String ivKey;
   private String ivMigrated;
   private String ivValue;
   private int ivType;
   
   public static final int INSTALLATION_TOKEN = 0;
   public static final int DISCOVERED_HW      = 1;
   public static final int USER_DEFINED_HW    = 2;
   public static final int SHARED_TOKEN       = 3;
   public static final int UNKNOWN            = 4;

   /**
    * Equals the number of type codes before UNKNOWN, that is 0 to 3.
    */
   public static final int NUM_OF_CATEGORIES	= 4;

   private static final ImageIcon icon = Utilities.getImageIcon("token.gif");
   private static String[] ivTokenTypes = new String[5];
   
   static
   {
      ivTokenTypes[INSTALLATION_TOKEN] = "Installation Token";
      ivTokenTypes[DISCOVERED_HW]      = "Discovered HW";
      ivTokenTypes[USER_DEFINED_HW]    = "User Defined HW";
      ivTokenTypes[SHARED_TOKEN]       = "Shared Token";
      ivTokenTypes[UNKNOWN]            = "Unknown";
   }

public TokenRow(String aKey, int aType, String aValue, String aMigrated)
{
   super();
   this.ivKey      = aKey;
   this.ivType     = aType;
   this.ivValue    = aValue;
   this.ivMigrated = aMigrated;
}

public String toString()
{
   return ivKey;
}

public String getIniSection()
{
   String iniSection = "";
   
   // Section names differ from the display names, for example Installation Tokens versus
   // Installation Token. UNKNOWN and any other code give an empty string.
   switch (ivType)
   {
      case INSTALLATION_TOKEN:
         iniSection = "Installation Tokens";
         break;
      case DISCOVERED_HW:
         iniSection = "Discovered HW";
         break;
      case SHARED_TOKEN:
         iniSection = "Shared Tokens";
         break;
      case USER_DEFINED_HW:
         iniSection = "User Defined HW";
         break;
      default:
         break;
   }
   
   return iniSection;
}

public String getValue()
{
   return ivValue;
}

public String getType()
{
   // Throws for a type code outside 0 to 4.
   return ivTokenTypes[ivType];
}

public int getTypeId()
{
   return ivType;
}

public String getMigrationStatus()
{
   return ivMigrated;
}

public ImageIcon getFileIcon()
{
   return icon;
}

}
