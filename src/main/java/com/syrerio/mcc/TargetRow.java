/*
 * Represents one target in the list table, wrapping a tree node together with a type code,
 * description, protocol and id fixed at construction. Name, OS, installed software, region,
 * directory and icon are all read from the tree node, so it must be set before those getters run,
 * and setTreeNode changes what they report. Static tables filled once when the class loads turn
 * type codes into display names and icons. Two static helpers convert a type string to a code and
 * an installed-software bit mask to a string of abbreviations.
 */
package com.syrerio.mcc;

import java.io.File;

import javax.swing.ImageIcon;

public class TargetRow extends TableRow
{
   private NetViewTreeNode ivTreeNode;
   private String ivDescription;
   private String ivProtocol;
   private int ivTargetType;
   private int ivId;
   private String ivTargetName;
   
   public static final int SERVER       = 0;
   public static final int FOCAL_POINT  = 2;
   public static final int MIDDLE_MANAGER = 3;
   public static final int CLIENT       = 4;
   public static final int UI           = 5;
   public static final int MOBILE       = 6;
   public static final int UNKNOWN      = 7;
   
   /**
    * Icons are indexed separately from the type names: slot 1 holds an icon with no matching type
    * constant, and slot 1 of the name table is never filled.
    */
   public static final ImageIcon[] ivIcons = new ImageIcon[8];

   private static String[] ivTargetTypes = new String[8];

   // Installed software bit flags
   public static final int FW_SERVER = 1;
   /**
    * Each flag is a distinct power of two, in the same order that computeInstalledSoftwareString
    * tests them, from 1 for TMS up to 128 for TMN.
    */
   public static final int FW_GATEWAY = 2;
   public static final int FW_AGENT = 4;
   public static final int SIS = 8;
   public static final int SD_SERVER = 16;
   public static final int SD_GATEWAY = 32;
   public static final int SD_SRC_HOST = 64;
   public static final int TM_NODE = 128;

   static
   {
      ivTargetTypes[SERVER]         = "Server";
      ivTargetTypes[FOCAL_POINT]    = "Focal Point";
      ivTargetTypes[MIDDLE_MANAGER] = "Middle Manager";
      ivTargetTypes[CLIENT]         = "Client";
      ivTargetTypes[UI]             = "User Interface";
      ivTargetTypes[MOBILE]         = "Mobile";
      ivTargetTypes[UNKNOWN]        = "Unknown";
      
      ivIcons[0] = Utilities.getImageIcon("server.gif");
      ivIcons[1] = Utilities.getImageIcon("servernotdiscovered.gif");
      ivIcons[2] = Utilities.getImageIcon("focal.gif");
      ivIcons[3] = Utilities.getImageIcon("server.gif");
      ivIcons[4] = Utilities.getImageIcon("client.gif");
      ivIcons[5] = Utilities.getImageIcon("client.gif");
      ivIcons[6] = Utilities.getImageIcon("client.gif");
      ivIcons[7] = Utilities.getImageIcon("unknown.gif");
   }
   
public TargetRow(NetViewTreeNode aTreeNode, int aTargetType, String aDescription, String aProtocol, int aId)
{
   super();
   ivTreeNode = aTreeNode;
   ivTargetType = aTargetType;
   ivDescription = aDescription;
   ivProtocol = aProtocol;
   ivId = aId;
}
/**
 * Matching ignores case but not spacing, so focal point gives 2 while Focal_Point falls through to
 * UNKNOWN (7). The SERVER default is always overwritten by a branch, and a null string throws.
 */
public static int convertType(String aType)
{
   int type = TargetRow.SERVER;
   
   if (aType.equalsIgnoreCase("SERVER"))
      type = TargetRow.SERVER;
   else if (aType.equalsIgnoreCase("FOCAL POINT"))
      type = TargetRow.FOCAL_POINT;
   else if (aType.equalsIgnoreCase("MIDDLE MANAGER"))
      type = TargetRow.MIDDLE_MANAGER;
   else if (aType.equalsIgnoreCase("CLIENT"))
      type = TargetRow.CLIENT;
   else if (aType.equalsIgnoreCase("UI"))
      type = TargetRow.UI;
   else if (aType.equalsIgnoreCase("MOBILE"))
      type = TargetRow.MOBILE;
   else
      type = TargetRow.UNKNOWN;
      
   return type;
}
public String toString()
{
   return ivTreeNode.toString();
}
/**
 * Returns the ivTargetType converted into a human-readable String.
 */
public String getType()
{
   // Returns null for code 1, whose name slot is empty, and throws for codes outside 0 to 7.
   return ivTargetTypes[ivTargetType];
}
/**
 * Returns the targetType passed, converted into a human-readable String.
 */
public static String getType(int aTargetType)
{
   return ivTargetTypes[aTargetType];
}
public String getOS()
{
   return ivTreeNode.getOS();
}

public String getDescription()
{
   return ivDescription;
}

public String getProtocol()
{
   return ivProtocol;
}
public String getInstalledSoftware()
{
   return ivTreeNode.getInstalledSoftware();
}
/**
 * TargetPropertiesDialog lowercases this value to name the .inf file it reads.
 */
public String getRenRgn()
{
   return ivTreeNode.getRenRgn();
}
public File getDirectory()
{
   return ivTreeNode.getDirectory();
}

public int getInstalledSoftwareID()
{
   return ivTreeNode.getInstalledSoftwareID();
}
public void setInstalledSoftwareID(int aInstalledSoftwareId)
{
   ivTreeNode.setInstalledSoftwareID(aInstalledSoftwareId);
}

public int getId()
{
   return ivId;
}
public NetViewTreeNode getTreeNode()
{
   return ivTreeNode;
}
/**
 * Sets the treeNode value.
 * @param aTreeNode The treeNode to set
 */
public void setTreeNode(NetViewTreeNode aTreeNode)
{
   ivTreeNode = aTreeNode;
}
/**
 * @return true if the row represents a client, false otherwise
 */
public boolean isClient()
{
   return ivTreeNode.isClient();
}
   
public String getTargetName()
{
   return ivTreeNode.toString();
}
public ImageIcon getFileIcon()
{
   return ivTreeNode.getFileIcon();
}  
// convert installed Software integer to human readable string
public static String computeInstalledSoftwareString(int installedSoftwareValue)
{
   String result = "";
   
   if (installedSoftwareValue % 2 == 1)
      result = "TMS ";
   if (installedSoftwareValue / 2 % 2 == 1)
      result += "TMG ";
   if (installedSoftwareValue / 4 % 2 == 1)
      result += "TMA ";
   if (installedSoftwareValue / 8 % 2 == 1)
      result += "SIS ";
   if (installedSoftwareValue / 16 % 2 == 1)
      result += "SDS ";
   if (installedSoftwareValue / 32 % 2 == 1)
      result += "SDG ";
   if (installedSoftwareValue / 64 % 2 == 1)
      result += "SDSH ";
   if (installedSoftwareValue / 128 % 2 == 1)
      result += "TMN ";

   if (result.equals(""))
      result = "None";
   
   return result;
}

}
