/*
 * A Swing tree node for one entry of a target topology, built from a comma-separated entry line
 * and tied to a directory on disk. A server node gets its own subdirectory, named from the
 * lowercased first field, and a child list; a client node shares the directory it was given. Each
 * load method opens an ini file named after that field in the node's directory (.inf, or .trg for
 * targets), parses one or more sections into row objects, and stores them in a fresh Vector that
 * the matching getter returns; each getter returns null until its load method has run. loadTargets
 * also rebuilds this node's children, one node for each entry after the first.
 */
package com.syrerio.mcc;

import java.io.File;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;

   // Subclass TreeNode for a Topology
public class NetViewTreeNode extends DefaultMutableTreeNode
 {

   /**
    * False for a server node whose directory Utilities.isLockedDirectory reports as locked;
    * otherwise true unless setSelectable changes it.
    */
   private boolean ivSelectable = true;
   private boolean ivListed;
   /**
    * Code from TargetRow.convertType; getFileIcon uses it directly as an index into
    * TargetRow.ivIcons.
    */
   private int ivTargetType;
   /**
    * Position of this node's entry in its parent's Targets section when loadTargets created it.
    */
   private int ivFileId;
   /**
    * Directory holding the .inf and .trg files that every load method reads.
    */
   private File ivDirectory;
   /**
    * First entry field. Lowercased, it names the server subdirectory and the ini files, and
    * getTopologyPath joins it up the tree.
    */
   private String ivRenRgn;
   private String ivTargetName;
   private String ivOS;
   private boolean ivIsClient;
   /**
    * Parsed from the last entry field, 0 when that field is missing or not an integer; on the
    * root, loadTargets overwrites it from the first Targets entry.
    */
   private int ivDiscoveryStatus;
   private int ivInstalledSoftware;
   /**
    * Always derived from ivInstalledSoftware through TargetRow.computeInstalledSoftwareString;
    * setInstalledSoftwareID keeps the two in step.
    */
   private String ivInstalledSoftwareString;
   private Vector ivTargets;
   private Vector ivHistory;
   private Vector ivObjects;
   private Vector ivProfiles;
   private Vector ivTokens;
   private Vector ivUsers;
   private Vector ivAuthProf;
   private Vector ivGroups;

   /**
    * Each constant is a distinct single bit, so several can be combined in one int mask.
    */
   public static final int TOPOLOGY    = 0x0001;
   public static final int HISTORY     = 0x0002;
   public static final int OBJECTS     = 0x0004;
   public static final int PROFILES    = 0x0008;
   public static final int USERS       = 0x0010;
   public static final int AUTHPROFS   = 0x0020;
   public static final int GROUPS      = 0x0040;

   /**
    * Leaves every parsed field unset; the name is a run of spaces, so toString gives a blank label
    * rather than null.
    */
   public NetViewTreeNode() {
       ivTargetName = "                              ";
   }

  /**
   * Expected layout: region, name, type, OS, quoted description, managed-by, installed software,
   * discovery status. For example, RGN1, host1, server, aix, "web, db", mgr, 3, 127 gives region
   * RGN1, installed software 3 and status 127; the comma inside the quotes does not shift the
   * later fields. A missing field before installed software throws TreeNodeCreationException.
   * StringTokenizer skips empty fields, so ",," shifts every later field left by one.
   */
  public NetViewTreeNode(File aDirectory,String aEntry,int aFileID) throws TreeNodeCreationException {
      StringTokenizer st = new StringTokenizer(aEntry,",");
      ivFileId = aFileID;
      try {
         ivRenRgn = st.nextToken().trim();
         ivTargetName = st.nextToken().trim();
         String field = st.nextToken().trim();
         ivTargetType=TargetRow.convertType(field);
         // Every type except TargetRow.SERVER counts as a client.
         ivIsClient = ivTargetType != TargetRow.SERVER;

         ivOS = st.nextToken().trim();
         // nextToken(String) changes the delimiter for all later calls. With the quote as
         // delimiter, this call swallows the text up to the opening quote, so the next call
         // returns the whole description, commas included; switching back to comma then swallows
         // the closing quote.
         st.nextToken("\""); // read to the next quote
         st.nextToken().trim(); // description
         st.nextToken(","); // read to the next comma
         st.nextToken().trim(); // managed by
         try {
           // A missing token also lands in this catch, so a short entry gets software 0 instead of
           // failing creation.
           field = st.nextToken().trim();
           ivInstalledSoftware = Integer.parseInt(field);
         } catch (Exception e) {
            e.printStackTrace();
            ivInstalledSoftware = 0;
         }
         ivInstalledSoftwareString=TargetRow.computeInstalledSoftwareString(ivInstalledSoftware);
         try {
	         field = st.nextToken().trim();
	         ivDiscoveryStatus = Integer.parseInt(field);
         } catch (Exception e) {
            ivDiscoveryStatus = 0;
         }
      } catch (NoSuchElementException e) {
         throw new TreeNodeCreationException();
      }
      ivSelectable = true;
      if(ivIsClient) {
	    ivDirectory = aDirectory;
            ivSelectable = true;
      } else {
	    // Server nodes read their files from a subdirectory, e.g. region RGN1 under /data gives
	    // /data/rgn1.
	    ivDirectory = new File(aDirectory,ivRenRgn.toLowerCase());
              // new child vector
            children = new Vector(20,200);
            // A locked server directory makes the node unselectable; clients stay selectable.
            ivSelectable = !Utilities.isLockedDirectory(ivDirectory);
         }
         ivListed = false;
  }

  public File getDirectory() {
    return(ivDirectory);
  }
  /**
   * Walks from this node up to the root and prepends each lowercased region followed by a
   * separator, so root NET with child Srv1 gives net/srv1/ on Unix, with a trailing separator.
   * Every ancestor must be a NetViewTreeNode, or the cast throws ClassCastException.
   */
  public String getTopologyPath() {
    String path = "";
    NetViewTreeNode node = this;
    do {
        path = new StringBuffer(String.valueOf(node.getRenRgn().toLowerCase())).append(File.separator).append(path).toString();
    } while((node = (NetViewTreeNode)node.getParent()) != null);

    return(path);
  }

  public String getOS() {
     return ivOS;
  }
  public String getType() {
     return TargetRow.getType(ivTargetType);
  }
  public String getRenRgn() {
     return ivRenRgn;
  }
  /**
   * A server whose discovery status is below 0x7f uses the icon one slot after its type's icon;
   * servers at or above it, and all clients, use the type's own slot. A server of type t with
   * status 0 therefore gets ivIcons[t+1].
   */
  public ImageIcon getFileIcon() {
	  ImageIcon icon = null;
	  if(ivDiscoveryStatus < 0x7f && !isClient()) {
		  icon = TargetRow.ivIcons[ivTargetType+1];
	  } else {
		  icon = TargetRow.ivIcons[ivTargetType];
	  }
	  return icon;
  }
  public String toString() {
	  return(ivTargetName);
  }
    public int getDiscoveryStatus() {
        return(ivDiscoveryStatus);
    }

  public int getInstalledSoftwareID() {
	 return(ivInstalledSoftware);
   }
  public String getInstalledSoftware() {
      return(ivInstalledSoftwareString);
    }
  /**
   * Recomputes the display string so getInstalledSoftware never returns text for an older id.
   */
  public void setInstalledSoftwareID(int installedsoftware) {
	  ivInstalledSoftware= installedsoftware;
	  ivInstalledSoftwareString= TargetRow.computeInstalledSoftwareString(ivInstalledSoftware);

  }

  public Vector getHistory() {
    return(ivHistory);
  }

  /**
   * Reads the GN entries of eight sections from the .inf file, e.g. srv1.inf for region Srv1, and
   * appends them in the fixed order IRA to NAINRI. The rows go into one new Vector, so a repeat
   * call replaces the earlier list.
   */
  public void loadHistory() {
     System.out.println("Loading History");
     IniFile inf = new IniFile(ivDirectory.getPath(),new StringBuffer(String.valueOf(ivRenRgn.toLowerCase())).append(".inf").toString());

     // array of HistoryRow
     ivHistory = new Vector();

     // IRA - In Revision Alert
     addArrayToHistory(inf.getEntries("IRA","GN"),HistoryRow.IRA,ivHistory);
     // IRI - In Revision Info
     addArrayToHistory(inf.getEntries("IRI","GN"),HistoryRow.IRI,ivHistory);
     // INRA - Not In Revision Alert
     addArrayToHistory(inf.getEntries("INRA","GN"),HistoryRow.INRA,ivHistory);
     // INRI - Not In Revision Info
     addArrayToHistory(inf.getEntries("INRI","GN"),HistoryRow.INRI,ivHistory);
     // NAIRA - New, Alert, In Revision Alert
     addArrayToHistory(inf.getEntries("NAIRA","GN"),HistoryRow.NAIRA,ivHistory);
     // NAIRI - New, Alert, In Revision Info
     addArrayToHistory(inf.getEntries("NAIRI","GN"),HistoryRow.NAIRI,ivHistory);
     // NAINRA -New, Alert, Not In Revision Alert
     addArrayToHistory(inf.getEntries("NAINRA","GN"),HistoryRow.NAINRA,ivHistory);
     // NAINRI -New, Alert, Not In Revision Info
     addArrayToHistory(inf.getEntries("NAINRI","GN"),HistoryRow.NAINRI,ivHistory);

  }

  /**
   * Each non-null entry yields filename and timestamp, with "Unknown" when the timestamp is
   * absent, so "pkg.zip" gives timestamp "Unknown". An entry with no tokens at all is skipped. The
   * index passed to the row is the array slot, so null slots still advance it.
   */
  private void addArrayToHistory(String[] anArray,int aType,Vector aVector) {
     for(int i=0;i<anArray.length;i++) {
        if(anArray[i]!=null) {
           StringTokenizer st = new StringTokenizer(anArray[i],",");
           try {
             String filename = st.nextToken().trim();
             String timestamp;
              try {
                timestamp = st.nextToken().trim();
              } catch (NoSuchElementException e) {
                timestamp = "Unknown";
                System.out.println(e.getMessage());
              }
              aVector.addElement(new HistoryRow(filename,aType,timestamp,i));
           } catch (NoSuchElementException e) {
              System.out.println(e.getMessage());
           }
        }
     }
  }

  public Vector getObjects() {
    return(ivObjects);
  }

  /**
   * Appends the OBJ entries of seven sections, in the order listed, into a new Vector that
   * replaces any earlier list.
   */
  public void loadObjects() {
     System.out.println("Loading Objects");
     IniFile inf = new IniFile(ivDirectory.getPath(),new StringBuffer(String.valueOf(ivRenRgn.toLowerCase())).append(".inf").toString());

     ivObjects = new Vector();

     // array of ObjectRow
     // GEN  = General
     addArrayToObjects(inf.getEntries("GEN","OBJ"),ObjectRow.GENERIC,ivObjects);
     // OS2CID - OS/2 Client Image
     addArrayToObjects(inf.getEntries("OS2CID","OBJ"),ObjectRow.OS2CID,ivObjects);
     // WINCID - Windows Client Image
     addArrayToObjects(inf.getEntries("WINCID","OBJ"),ObjectRow.WINCID,ivObjects);
     // NDM2
     addArrayToObjects(inf.getEntries("NDM2","OBJ"),ObjectRow.NDM2,ivObjects);
     // AIXINSTP - AIX Installp
     addArrayToObjects(inf.getEntries("AIXINSTP","OBJ"),ObjectRow.AIX_INSTALLP,ivObjects);
     // Procedure - Procedure
     addArrayToObjects(inf.getEntries("Procedure","OBJ"),ObjectRow.PROCEDURE,ivObjects);
     // Plan - Plan
     addArrayToObjects(inf.getEntries("Plan","OBJ"),ObjectRow.PLAN,ivObjects);
  }
  /**
   * Layout: filename, size, quoted description, type, migration status. app.exe, 1024, "Main,
   * tool", binary, done gives size 1024, description "Main, tool", type "binary" and status
   * "done". A missing or non-numeric size gives -1. Without the quoted description, the
   * description is "" and type and status are "Unknown". An entry without even a filename is
   * dropped.
   */
  private void addArrayToObjects(String[] anArray,int aType,Vector aVector) {
     for(int i=0;i<anArray.length;i++) {
        if(anArray[i]!=null) {
           StringTokenizer st = new StringTokenizer(anArray[i],",");
           long size;
           try {
             String filename = st.nextToken().trim();
             try {
                size = Long.parseLong(st.nextToken().trim());
             } catch (NoSuchElementException e) {
                System.out.println(e.getMessage());
                size = -1;
             } catch (NumberFormatException e) {
                System.out.println(e.getMessage());
                size = -1;
             }
             String description,type,migrationstatus;
             try {
                st.nextToken("\""); // read to the next quote
                description = st.nextToken().trim();
                try {
                   st.nextToken(","); // read to the next comma
                   type = st.nextToken().trim();
                   try {
                      migrationstatus = st.nextToken().trim();
                   } catch (NoSuchElementException e) {
                      System.out.println(e.getMessage());
                      migrationstatus = "Unknown";
                   }
                } catch (NoSuchElementException e) {
                   System.out.println(e.getMessage());
                   type = "Unknown";
                   migrationstatus = "Unknown";
                }
             } catch (NoSuchElementException e) {
                System.out.println(e.getMessage());
                description = "";
                type = "Unknown";
                migrationstatus = "Unknown";
             }
              aVector.addElement(new ObjectRow(filename,aType,size,description,type,migrationstatus,i));
           } catch (NoSuchElementException e) {
              System.out.println(e.getMessage());
           }
        }
     }
     return;
  }




  public Vector getProfiles() {
    return(ivProfiles);
  }

  /**
   * Combines the two profile sections into one new Vector, change-file profiles first.
   */
  public void loadProfiles() {
     System.out.println("Loading Profiles");
     IniFile inf = new IniFile(ivDirectory.getPath(),new StringBuffer(String.valueOf(ivRenRgn.toLowerCase())).append(".inf").toString());

     ivProfiles = new Vector();

     // array of ProfileRow
     // CF profiles
     addArrayToProfiles(inf.getEntries("CF Profiles","PRO"),ProfileRow.CHANGE_FILE_PROFILE,ivProfiles);
     // Plan profiles
     addArrayToProfiles(inf.getEntries("Plan Profiles","PRO"),ProfileRow.PLAN_PROFILE,ivProfiles);

  }
  /**
   * Fields are profile, version and timestamp; each missing trailing field becomes "Unknown", and
   * only an entry with no tokens is dropped.
   */
  private void addArrayToProfiles(String[] anArray,int aType,Vector aVector) {
     for(int i=0;i<anArray.length;i++) {
        if(anArray[i]!=null) {
           StringTokenizer st = new StringTokenizer(anArray[i],",");
           try {
              String profile = st.nextToken().trim();
              String version;
              String timestamp;
              try {
                 version = st.nextToken().trim();
                 try {
                    timestamp = st.nextToken().trim();
                 } catch (NoSuchElementException e) {
                    System.out.println(e.getMessage());
                    timestamp = "Unknown";
                 }
              } catch (NoSuchElementException e) {
                 System.out.println(e.getMessage());
                 version = "Unknown";
                 timestamp = "Unknown";
              }
              aVector.addElement(new ProfileRow(profile,aType,version,timestamp,i));
           } catch (NoSuchElementException e) {
              System.out.println(e.getMessage());
           }
        }
     }
     return;
  }



    public Vector getTokens() {
	return(ivTokens);
    }

    /**
     * Works on key/value IniEntry pairs from whole sections, not on comma entry strings, and
     * appends the four sections in the order shown.
     */
    public void loadTokens() {
	System.out.println("Loading Tokens");
	IniFile inf = new IniFile(ivDirectory.getPath(),new StringBuffer(String.valueOf(ivRenRgn.toLowerCase())).append(".inf").toString());
	ivTokens = new Vector();
	addArrayToTokens(inf.getSection("Installation Tokens"),TokenRow.INSTALLATION_TOKEN,ivTokens);
	addArrayToTokens(inf.getSection("Discovered HW"),TokenRow.DISCOVERED_HW,ivTokens);
	addArrayToTokens(inf.getSection("User Defined HW"),TokenRow.USER_DEFINED_HW,ivTokens);
	addArrayToTokens(inf.getSection("Shared Tokens"),TokenRow.SHARED_TOKEN,ivTokens);
    }

    /**
     * No entry is dropped for malformed text, and no row index is passed to TokenRow.
     */
    private void addArrayToTokens(IniEntry[] anArray,int aType,Vector aVector) {
	for(int i=0;i<anArray.length;i++) {
	    if(anArray[i]!=null) {
		String token=anArray[i].getKey();
		String value=anArray[i].getValue();
		// Splits at the last comma, so the description may contain commas. "Disk, primary, string"
		// gives description "Disk, primary" and type "string". A value without a comma is all
		// description, and its type is "Unknown".
		int lastComma=value.lastIndexOf(',');
		String description=value.substring(0,lastComma<0?value.length():lastComma).trim();
		// Lowercasing means "String" and "string" yield the same type.
		String tokentype=lastComma<0?"Unknown":value.substring(lastComma+1).trim().toLowerCase();
		aVector.addElement(new TokenRow(token,aType,description,tokentype));
	    }
	}
	return;
    }


  public Vector getTargets() {
    return ivTargets;
  }
  /**
   * Reads the Targets section of the .trg file. Entry 0 describes this node itself: its row points
   * to this node, and only the root takes its discovery status from it. Each later entry becomes a
   * new child node, built by the parsing constructor from this node's directory with its slot as
   * file id, plus a row pointing to that child. If the constructor throws, that entry gets neither
   * a child nor a row.
   */
  public void loadTargets() {
     System.out.println("Loading Targets");
     IniFile inf = new IniFile(ivDirectory.getPath(),new StringBuffer(String.valueOf(ivRenRgn.toLowerCase())).append(".trg").toString());
     ivTargets = new Vector();
     // Clearing first makes a reload replace the children rather than append duplicates.
     removeAllChildren();

     String targetname;
     String description;
     int targettype;
     String type=null;

     // array of TargetRow
     String[] targets = inf.getEntries("Targets","TRG");
     for(int i=0;i<targets.length;i++) {
        if(targets[i]!=null) {
           StringTokenizer st = new StringTokenizer(targets[i],",");
           try {
              // Renegade Region
              st.nextToken().trim();
              // Client
              st.nextToken().trim();
              try {
                 // Type
                 type = st.nextToken().trim();
              } catch (NoSuchElementException e) {
                 e.printStackTrace();
                 type = "Unknown";
              }
              try {
                 // OS
                 st.nextToken().trim();
              } catch (NoSuchElementException e) {
                 e.printStackTrace();
              }
              try {
                 // TargetName
                 st.nextToken("\""); // read to the next quote
                 targetname = st.nextToken().trim();
              } catch (NoSuchElementException e) {
                 e.printStackTrace();
                 targetname = "Unknown";
              }
              try {
                 // Description
                 st.nextToken(","); // read to the next comma
                 description = st.nextToken().trim();
              } catch (NoSuchElementException e) {
                 e.printStackTrace();
                 description = "Unknown";
              }
              try {
                 // InstalledSoftware
                 Integer.parseInt(st.nextToken().trim());
              } catch (NoSuchElementException e) {
                 e.printStackTrace();
              } catch (NumberFormatException e) {
                 e.printStackTrace();
              }
              int discoverystatus;
              try {
                 discoverystatus=Integer.parseInt(st.nextToken().trim());
              } catch (NoSuchElementException e) {
                 discoverystatus=0;
              } catch (NumberFormatException e) {
                 discoverystatus=0;
              }
              targettype = TargetRow.convertType(type);
              if(i!=0) {
                 try {
                    NetViewTreeNode treenode = new NetViewTreeNode(ivDirectory,targets[i],i);
                    add(treenode);
                    ivTargets.addElement(new TargetRow(treenode,targettype,targetname,description,i));
                 } catch (TreeNodeCreationException e) {
                    e.printStackTrace();
                 }
              } else {
                 ivTargets.addElement(new TargetRow(this,targettype,targetname,description,i));
                 // Non-root nodes keep the status parsed from their own entry by the constructor.
                 if (isRoot()) {
                	 ivDiscoveryStatus = discoverystatus;
                 }
              }
           } catch (NoSuchElementException e) {
              e.printStackTrace();
           }
        }
     }
     return;
  }
  public Vector getUsers() {
    return(ivUsers);
  }

  /**
   * Layout: user id, OS type, quoted description, then two runs each made of a count followed by
   * that many space-delimited tokens, then groups, domain and last-modified. The delimiter
   * switches between quote, comma and space; each switch holds for all later calls, so reordering
   * these calls misreads every later field.
   */
  public void loadUsers() {
     System.out.println("Loading Users");
     IniFile inf = new IniFile(ivDirectory.getPath(),new StringBuffer(String.valueOf(ivRenRgn.toLowerCase())).append(".inf").toString());


     // groups and domain are reset to "" for each entry
     String groups="";
     String windomain="";
     ivUsers = new Vector();

     // array of UserRow
     String[] users = inf.getEntries("Users","USR");
     for(int i=0;i<users.length;i++) {
        if(users[i]!=null) {
           // Without this reset, an entry that fails before its groups field would carry over the
           // previous user's groups and domain.
           groups="";
           windomain="";
           StringTokenizer st = new StringTokenizer(users[i],",");
           try {
              String userid = st.nextToken().trim();
              String ostype = st.nextToken().trim();
              // Description is enclosed in quotes
              String description;
              String lastmodified;
              try {
                st.nextToken("\"");
                description = st.nextToken().trim();

                int annotationlength,profilelength;

                // profiles: a count followed by that many space separated ids
                try {
                        st.nextToken(","); // Profiles:
                        // A non-numeric count throws NumberFormatException, caught at the outer
                        // Exception handler; the user keeps its description, with groups and
                        // domain "" and last-modified "Unknown".
                        annotationlength=Integer.parseInt(st.nextToken().trim());
                        st.nextToken(" "); // (
                        for(;annotationlength>0;annotationlength--) {
                                st.nextToken();
                        }
                        st.nextToken(","); // Authorization Profiles:
                        profilelength= Integer.parseInt(st.nextToken().trim());
                        st.nextToken(" ");
                        for(;profilelength>0;profilelength--) {
                                st.nextToken();
                        }

                        st.nextToken(","); // Groups:
                        try {
                           // Groups
                           groups=st.nextToken().trim();
                           // Domains
                           windomain = st.nextToken().trim();
                           try {
                              // last modified date
                              lastmodified = st.nextToken().trim();
                           } catch (NoSuchElementException eb) {
                              eb.printStackTrace();
                              lastmodified = "Unknown";
                           }
                        } catch  (NoSuchElementException e) {
                           e.printStackTrace();
                           lastmodified = "Unknown";
                        }
                 } catch (Exception e){
                     e.printStackTrace();
                     lastmodified = "Unknown";
                 }

              } catch (NoSuchElementException e) {
                 e.printStackTrace();
                 description = new String("");
                 lastmodified = "Unknown";
              }
              // groups and windomain stay "" when this entry lacks them.
              ivUsers.addElement(new UserRow(userid,ostype,description,groups,windomain,lastmodified,i));
           } catch (NoSuchElementException e) {
              e.printStackTrace();
           }
        }
     }
     return;
  }


  public Vector getAuthProf() {
    return(ivAuthProf);
  }

  /**
   * Keeps only the profile name and the fifteenth comma-separated field as annotation.
   */
  public void loadAuthProf() {
     System.out.println("Loading Authorization Profiles");
     IniFile inf = new IniFile(ivDirectory.getPath(),new StringBuffer(String.valueOf(ivRenRgn.toLowerCase())).append(".inf").toString());
     String annotation;

     ivAuthProf = new Vector();

     // array of AuthProfRow
     String[] authprofs = inf.getEntries("Auth Profiles","PRF");
     for(int i=0;i<authprofs.length;i++) {
        if(authprofs[i]!=null) {
           StringTokenizer st = new StringTokenizer(authprofs[i],",");
           try {
              String profilename = st.nextToken().trim();
              // An entry with fewer than fifteen fields keeps its name with annotation "Unknown";
              // one with no tokens at all is dropped.
              try {
                 // skip the thirteen fields before the annotation
                 st.nextToken();
                 st.nextToken();
                 st.nextToken();
                 st.nextToken();
                 st.nextToken();
                 st.nextToken();
                 st.nextToken();
                 st.nextToken();
                 st.nextToken();
                 st.nextToken();
                 st.nextToken();
                 st.nextToken();
                 st.nextToken();
                 annotation = st.nextToken().trim();
              } catch (NoSuchElementException e) {
                 e.printStackTrace();
                 annotation = "Unknown";
              }
              ivAuthProf.addElement(new AuthProfRow(profilename,annotation,i));
           } catch (NoSuchElementException e) {
              e.printStackTrace();
           }
        }
     }   // End of authprofs[]
     return;
  }

  public Vector getGroups() {
      return(ivGroups);
  }

  /**
   * Layout: name, owner, managers, quoted members, description. g1, o1, m1, "u1, u2", Team gives
   * members "u1, u2" and description "Team". Name, owner and managers are required, or the entry
   * is skipped.
   */
  public void loadGroups() {
     System.out.println("Loading Groups");
     IniFile inf = new IniFile(ivDirectory.getPath(),new StringBuffer(String.valueOf(ivRenRgn.toLowerCase())).append(".inf").toString());

     String groupname,owner,members,managers,description;
     ivGroups= new Vector();
     // array of GroupRow
     String[] groups = inf.getEntries("Groups","GRP");
     for(int i=0;i<groups.length;i++) {
        if(groups[i]!=null) {
           StringTokenizer st = new StringTokenizer(groups[i],",");
           try {
              groupname = st.nextToken().trim();
              owner = st.nextToken().trim();
              managers = st.nextToken().trim();
              try {
                 st.nextToken("\""); // read to the next quote
                 members = st.nextToken().trim();
                 try {
                    st.nextToken(","); // read to the next comma
                    description = st.nextToken().trim();
                 } catch (NoSuchElementException e) {
                    e.printStackTrace();
                    description = "Unknown";
                 }
              } catch (NoSuchElementException e) {
                 e.printStackTrace();
                 members = new String("");
                 description = "Unknown";
              }
              ivGroups.addElement(new GroupRow(groupname,owner,managers,members,description,i));

           } catch (NoSuchElementException e) {
              e.printStackTrace();
              // Skip entry if not formed properly
           }
        }
     }
     return;
  }

  /**
   * Only setListed changes this flag; construction leaves it false.
   */
  public boolean isListed() {
    return(ivListed);
  }
  public void setListed(boolean aBoolean) {
    ivListed = aBoolean;
  }
  public boolean isClient() {
	  return(ivIsClient);
  }
  /**
   * Position of this node's entry in its parent's .trg Targets section.
   */
  public int getFileId() {
     return (ivFileId);
  }
  public boolean isSelectable() {
    return(ivSelectable);
  }
  /**
   * Overrides the value the constructor derived from the directory lock.
   */
  public void setSelectable(boolean aBoolean) {
    ivSelectable = aBoolean;
  }

}
