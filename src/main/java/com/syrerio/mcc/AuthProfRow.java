package com.syrerio.mcc;

import javax.swing.ImageIcon;

/**
 * One authorization profile: its display name, migration status text, and the numeric id used to
 * build its .inf key.
 */
public class AuthProfRow extends TableRow {

  // ------------
  // Constructors
  // ------------
  // Constructor.
  public AuthProfRow(String name, String migrationStatus, int id) {
    ivName      = name;
    ivMigrated  = migrationStatus;
    ivId = id;
  }

  // ----------------------------------------------
  // Overrides the inherited method toString() of
  // Object. It provides a meaningful string
  // representation of the object.
  // ----------------------------------------------
  public String toString() {
    // The name returned here becomes the properties dialog title and its Name label.
    return ivName;
  }

  public String getMigrationStatus() {
    return ivMigrated;
  }
  
  public int getId() {
    return ivId;
  }

  /**
   * The icon is static, loaded once when the class initialises, and every row returns the same
   * instance.
   */
  public ImageIcon getFileIcon() {
  	return ivIcon;
  }

  // Class fields.
  private static final ImageIcon ivIcon = 
    com.syrerio.mcc.Utilities.getImageIcon("authprof.gif");
  private String                 ivName;          
  private String                 ivMigrated;
  private int                    ivId;           
}
