/*
 * Holds the application's shared constants and static helpers: icon file names, user interface
 * texts, message fragments and INI section names, plus settings read from system properties when
 * the class loads. The lock helpers guard a directory with the marker files lock.gui and lock.aut.
 * A serialized table of locked directories is kept in lock.hsh, and loadLockedDirectoryTable must
 * read it before the add, remove and query methods are used. readGatewaysList, saveGatewaysList,
 * setCurrentContactPoint, createRequestFile and the three .trg lookups resolve files in the
 * console's server directory, so setConsole must run first; getSettingsFile needs it only for a
 * non-blank name. isSourceHost, isManagedNode and osName each scan the comma-separated rows of a
 * .trg file named from REN_RGN, matching a host name in a row's first two fields.
 */
package com.syrerio.mcc;

import java.awt.Font;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.net.URL;
import java.util.Collections;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

/**
 * Every member is static and there is no instance state; the public non-final fields are shared
 * settings that any caller can overwrite at any time.
 */
public class Utilities {

	// Icon names
	public static final String ACTION_CHOOSESVR_ICON				= "server.gif";
	public static final String ACTION_INSTALLSW_ICON				= "install.gif";
	public static final String ACTION_DISCOVER_ICON					= "discover.gif";
	public static final String ACTION_MIGRATE_ICON					= "migrate.gif";
	public static final String ACTION_PROPERTIES_ICON				= "properties.gif";
	public static final String ACTION_CODE_LOCATION_ICON			= "codelocation.gif";
	public static final String ACTION_RELOAD_ICON					= "reload.gif";
	public static final String ACTION_DELETE_ICON					= "delete.gif";
	public static final String ACTION_FIND_ICON						= "find.gif";
	public static final String ACTION_HELP_ICON						= "help.gif";
	
	public static final String CONSOLE_ICON							= "console.gif";
	
	/**
	 * Icon constants hold bare file names that getImageIcon looks up under gif/ on the class path.
	 * Several share a file: TAB_TARGETS_ICON, TARGET_UI_ICON and TARGET_CLIENT_ICON all name
	 * client.gif, and TAB_HISTORY_ICON is the same image as MIGRATION_NOT_ALLOWED_ICON, so
	 * replacing one of those images changes every place that uses it.
	 */
	public static final String TAB_TARGETS_ICON						= "client.gif";
	public static final String TAB_HISTORY_ICON						= "redlight.gif";
	public static final String TAB_OBJECTS_ICON						= "object.gif";
	public static final String TAB_PROFILES_ICON					= "profile.gif";
	public static final String TAB_TOKENS_ICON						= "token.gif";
	public static final String TAB_USERS_ICON						= "user.gif";
	public static final String TAB_AUTHPROF_ICON					= "authprof.gif";
	public static final String TAB_GROUPS_ICON						= "group.gif";
	
	public static final String LOGO_ICON							= "logo.gif";						
	public static final String STATUS_BAR_LOGO_ICON					= "tivolismall.gif";
	
	public static final String MIGRATION_ALLOWED_ICON				= "greenlight.gif";
	public static final String MIGRATION_NOT_ALLOWED_ICON			= "redlight.gif";
	
	public static final String SORTED_ASC_ICON						= "sortedasc.gif";
	public static final String SORTED_DESC_ICON						= "sorteddesc.gif";
	public static final String UNSORTED_ICON						= "unsorted.gif";
	
	public static final String TARGET_UI_ICON						= "client.gif";
	public static final String TARGET_CLIENT_ICON					= "client.gif";
	
	public static final String TARGET_SERVER_ICON					= "server.gif";
	public static final String TARGET_SERVER_NOTDISC_ICON			= "servernotdiscovered.gif";

	/**
	 * ACTION_CHOOSESVR_ICON, TARGET_SERVER_ICON and this constant also point at one file,
	 * server.gif.
	 */
	public static final String TARGET_MIDDLE_MANAGER_ICON 			= "server.gif";
	public static final String TARGET_FOCAL_POINT_ICON				= "focal.gif";
	
	public static final String SEARCHING_ANIMATED					= "bookanimated.gif";
	public static final String SEARCHING_STOPPED					= "bookstopped.gif";
	
	public static final String TARGET_UNKNOWN_ICON					= "unknown.gif";
	
	public static final String ABOUT_TIVOLI_ICON					= "tivoli_logo.gif";

	// Common strings and chars
	public static final String ACTION_ABOUT_LONG_NAME				= "Displays program information";
	/**
	 * Actions are described by a short name, a long name and a shortcut char; the MENU_ constants
	 * carry only a name and a char.
	 */
	public static final String ACTION_ABOUT_SHORT_NAME				= "About";
	public static final char ACTION_ABOUT_SHORTCUT 					= 'A';
	public static final String MENU_FILE_SHORT_NAME 				= "File";
	public static final char MENU_FILE_SHORTCUT 					= 'F';
	public static final String MENU_EDIT_SHORT_NAME 				= "Edit";
	public static final char MENU_EDIT_SHORTCUT						= 'E';
	public static final String MENU_SELECTED_SHORT_NAME 			= "Actions";
	public static final char MENU_SELECTED_SHORTCUT 				= 'A';
	public static final String MENU_HELP_SHORT_NAME 				= "Help";
	public static final char MENU_HELP_SHORTCUT 					= 'H';
	public static final String MENU_OPTION_SHORT_NAME				= "Options";
	public static final char MENU_OPTION_SHORTCUT					= 'O';
	
	
	public static final String ACTION_SELECT_ALL_SHORT_NAME 		= "Select All";
	public static final String ACTION_SELECT_ALL_LONG_NAME 		= "Selects all elements";
	public static final char ACTION_SELECT_ALL_SHORTCUT 			= 'S';
	public static final String ACTION_DESELECT_ALL_SHORT_NAME		= "Deselect All";
	public static final String ACTION_DESELECT_ALL_LONG_NAME		= "Deselects all elements";
	public static final char ACTION_DESELECT_ALL_SHORTCUT			= 'D';
	public static final String ACTION_EXIT_SHORT_NAME 				= "Exit";
	public static final String ACTION_EXIT_LONG_NAME 				= "Exits Migration Control Center";
	public static final char ACTION_EXIT_SHORTCUT 					= 'X';
	
	public static final String ACTION_CODE_LOCATION_SHORT_NAME 	= "TMA Code";
	public static final String ACTION_CODE_LOCATION_LONG_NAME 		= "Chooses the location of the Tivoli Management Agent images";
	public static final char ACTION_CODE_LOCATION_SHORTCUT 			= 'O';
	
	public static final String ACTION_RELOAD_SHORT_NAME 			= "Reload";
	public static final String ACTION_RELOAD_LONG_NAME 				= "Reloads data for selected target";
	public static final char ACTION_RELOAD_SHORTCUT 				= 'R';
	
	public static final String ACTION_CHOOSE_SERVER_SHORT_NAME 		= "Choose Server";
	public static final String ACTION_CHOOSE_SERVER_LONG_NAME 		= "Chooses the server to connect to";
	public static final char ACTION_CHOOSE_SERVER_SHORTCUT 			= 'C';
	
	public static final String ACTION_DISCOVER_SHORT_NAME 			= "Discover";
	public static final String ACTION_DISCOVER_LONG_NAME 			= "Discovers information of the selected node(s)";
	public static final char ACTION_DISCOVER_SHORTCUT 				= 'D';
	
	public static final String ACTION_FINDCMINFO_SHORT_NAME 		= "Migrate C.M. Status";
	public static final String ACTION_FINDCMINFO_LONG_NAME 		= "Finds Change Management Info related to the selected objects";
	public static final char ACTION_FINDCMINFO_SHORTCUT 			= 'g';
	
	public static final String ACTION_FINDTOKENS_SHORT_NAME 		= "Migrate Tokens";
	public static final char ACTION_FINDTOKENS_SHORTCUT 			= 'T';
	public static final String ACTION_FINDTOKENS_LONG_NAME 			= "Finds Tokens defined for the selected targets";
	
	public static final String ACTION_MIGRATE_SHORT_NAME 			= "Migrate";
	public static final String ACTION_MIGRATE_LONG_NAME 			= "Migrates the selected item(s) to Tivoli SD 4.1";
	public static final char ACTION_MIGRATE_SHORTCUT 				= 'M';
	
	public static final String ACTION_DELETE_SHORT_NAME 			= "Delete";
	public static final String ACTION_DELETE_LONG_NAME 				= "Deletes the selected item(s) from the Database";
	public static final char ACTION_DELETE_SHORTCUT 				= 'D';
	
	public static final String ACTION_RETRIEVE_SHORT_NAME 			= "Retrieve";
	public static final String ACTION_RETRIEVE_LONG_NAME 			= "Retrieves the selected object(s) from the server";
	public static final char ACTION_RETRIEVE_SHORTCUT 				= 'R';
	
	public static final String ACTION_PROPERTIES_SHORT_NAME 		= "Properties";
	public static final String ACTION_PROPERTIES_LONG_NAME 			= "Displays properties of the selected item";
	public static final char ACTION_PROPERTIES_SHORTCUT 			= 'P';
	
	public static final String ACTION_INSTALLSW_SHORT_NAME 		= "Install TMA";
	public static final String ACTION_INSTALLSW_LONG_NAME 			= "Installs Tivoli Management Agent on selected target(s)";
	public static final char ACTION_INSTALLSW_SHORTCUT 				= 'I';
	
	public static final String ACTION_CHANGE_STATUS_SHORT_NAME 		= "Change Status";
	public static final String ACTION_CHANGE_STATUS_LONG_NAME 		= "Changes manually the installed software status of selected target(s)";
	public static final char ACTION_CHANGE_STATUS_SHORTCUT			= 'C';
	
	public static final String ACTION_FIND_SHORT_NAME 				= "Find";
	public static final String ACTION_FIND_LONG_NAME 				= "Finds an item";
	public static final char ACTION_FIND_SHORTCUT 					= 'F';
	
	public static final String ACTION_FIND_NEXT_SHORT_NAME 			= "Find Next";
	public static final String ACTION_FIND_NEXT_LONG_NAME 			= "Repeats the last action";
	public static final char ACTION_FIND_NEXT_SHORTCUT 				= 'N';
	
	public static final String ACTION_REQUESTS_STATUS_SHORT_NAME 	= "Request Status";
	public static final String ACTION_REQUESTS_STATUS_LONG_NAME 	= "Displays the Status of the requests submitted by the Migration Control Center";
	public static final char ACTION_REQUEST_STATUS_SHORTCUT 		= 'R';
	
	public static final String ACTION_SETTINGS_SHORT_NAME 			= "Settings";
	public static final String ACTION_SETTINGS_LONG_NAME 			= "Displays/Modifies settings for migration";
	public static final char ACTION_SETTINGS_SHORTCUT 				= 'S';
	
	public static final String ACTION_HELP_SHORT_NAME 				= "Help";
	public static final String ACTION_HELP_LONG_NAME 				= "Displays the Migration Control Center Help";
	public static final char ACTION_HELP_SHORTCUT 					= 'H';
	
	public static final String CHANGE_STATUS_DLG_TITLE				= "Change Status";
	
	public static final String CHANGE_STATUS_DLG_INSTALLEDSW_BORDER	= "Tivoli Software";	
	public static final String TIVOLI_SOFTWARE_TMSERVER				= "Tivoli Management Server";
	public static final String TIVOLI_SOFTWARE_TMGATEWAY			= "Tivoli Management Gateway";
	public static final String TIVOLI_SOFTWARE_TMAGENT				= "Tivoli Management Agent";
	public static final String TIVOLI_MANAGED_NODE					= "Tivoli Managed Node";
	public static final String TIVOLI_SOFTWARE_SIS					= "Software Installation Service";	
	public static final String TIVOLI_SOFTWARE_SDSERVER				= "Tivoli Software Distribution Server";
	public static final String TIVOLI_SOFTWARE_SDGATEWAY			= "Tivoli Software Distribution Gateway";
	public static final String TIVOLI_SOFTWARE_SD_SOURCE_HOST		= "Tivoli Software Distribution Source Host";	
	
	public static final String FIND_DLG_TITLE						= "Find"; 
	public static final String FIND_DLG_NORTH_BORDER				= "Name & Location";
	public static final String FIND_DLG_RESULT_BORDER				= "Search Result";
	public static final String FIND_DLG_RADIO_BUTTON_BORDER			= "Items Type";
	public static final String FIND_DLG_TARGET_SERVER_LABEL			= "Start from: ";
	public static final String FIND_DLG_SEARCH_STRING_LABEL			= "Search: ";
	public static final String FIND_DLG_NAME_COLUMN					= "Name";
	public static final String FIND_DLG_LOCATION_COLUMN				= "Location";
	public static final String FIND_DLG_ROW_COUNTER_LABEL			= " item(s) found";
	
	public static final String CODE_LOCATION_DLG_TITLE				= "TMA Code Location";
	public static final String CODE_LOCATION_DLG_SERVER_BORDER		= "Server";
	public static final String CODE_LOCATION_DLG_LOCATION_BORDER	= "TMA code location for PC installation";
	public static final String CODE_LOCATION_DLG_GATEWAY_BORDER		= "TMA code for AIX installation";
	public static final String CODE_LOCATION_DLG_GATEWAY_LABEL		= "Gateway: ";
	public static final String CODE_LOCATION_DLG_NODE_LABEL			= "Computer Name: ";
	public static final String CODE_LOCATION_DLG_SHARENAME_LABEL	= "Share Name: ";
	public static final String CODE_LOCATION_DLG_DIRECTORY_LABEL	= "Code Directory: ";	
	public static final String CODE_LOCATION_DLG_TARGET_SERVER_LABEL	= "Applying to server: ";
	
	public static final String CHOOSE_SERVER_DLG_TITLE             	= "Choose Server";
	public static final String CHOOSE_SERVER_DLG_LOGIN_INFO_BORDER 	= "Login Information"; 
	public static final String CHOOSE_SERVER_DLG_LOCAL_INFO_BORDER 	= "Local Information";
	public static final String CHOOSE_SERVER_DLG_AVAIL_SRVR_BORDER	= "Available Servers";
	public static final String CHOOSE_SERVER_DLG_USERID_LABEL      	= "User ID: ";
	public static final String CHOOSE_SERVER_DLG_PASSWD_LABEL      	= "Password: ";
	public static final String CHOOSE_SERVER_DLG_TARGET_NAME_LABEL	= "Target Name:  ";
	public static final String CHOOSE_SERVER_DLG_NET_INFO_LABEL   	= "Network Info:  ";
	public static final String CHOOSE_SERVER_DLG_UNKNOWN_LABEL     	= "Unknown";
	
	public static final String CONSOLE_FRM_TITLE                   	= "Migration Control Center";
	public static final String CONSOLE_DEFAULT_LINE_STATUS_MSG		= "Migration Control Center";
	public static final String TAB_TARGETS_NAME						= "Targets";
	public static final char TARGETS_RADIOBUTTON_SHORTCUT			= 'T';
	public static final String TAB_HISTORY_NAME						= "CM Status";
	public static final char HISTORY_RADIOBUTTON_SHORTCUT			= 'M';
	public static final String TAB_OBJECTS_NAME						= "Objects";
	public static final char OBJECTS_RADIOBUTTON_SHORTCUT			= 'O';
	public static final String TAB_PROFILES_NAME					= "Profiles";
	public static final char PROFILES_RADIOBUTTON_SHORTCUT			= 'P';
	public static final String TAB_TOKENS_NAME						= "Tokens";
	public static final char TOKENS_RADIOBUTTON_SHORTCUT			= 'T';
	public static final String TAB_USERS_NAME						= "Users";
	public static final char USERS_RADIOBUTTON_SHORTCUT				= 'U';	
	public static final String TAB_AUTHPROF_NAME					= "Auth. Profiles";
	public static final char AUTHPROF_RADIOBUTTON_SHORTCUT			= 'A';	
	public static final String TAB_GROUPS_NAME						= "Groups";
	public static final char GROUPS_RADIOBUTTON_SHORTCUT			= 'G';	
	public static final String CONSOLE_ITEM_COUNTER_TOTAL			= "Total item(s): ";
	public static final String CONSOLE_ITEM_COUNTER_SELECTED		= "Selected item(s): ";
	
	public static final String PROFILE_DISCOVER_DLG_TITLE			= "Profile Discovery";
	public static final String PROFILE_DISCOVER_DLG_CF_CHECKBOX		= "Retrieve unknown files";
	
	public static final String MIGR_HST_DLG_TITLE                 	= "Migrate CM Status";
	public static final String MIGR_HST_DLG_SELECTED_OBJ_BORDER   	= "Selected Objects";  
	public static final String MIGR_HST_DLG_SEARCH_IN_RB_BORDER		= "Search in";
	public static final String MIGR_HST_DLG_CM_FOUND_BORDER        	= "CM Entries";
	public static final String MIGR_HST_DLG_CBX_FILTER_BORDER      	= "Filter";
	public static final String MIGR_HST_DLG_MIGRATE_BUTTON         	= "Migrate";
	public static final char MIGR_HST_DLG_MIGRATE_BUTTON_SHORTCUT  	= 'M';
	public static final String MIGR_HST_DLG_INVERT_BUTTON          	= "Invert Selection";
	public static final char MIGR_HST_DLG_INVERT_BUTTON_SHORTCUT	= 'I';
	public static final String MIGR_HST_DLG_LOCAL_DOM_RB         	= "Local Domain";
	public static final char MIGR_HST_DLG_LOCAL_DOM_RB_SHORTCUT		= 'L';
	public static final String MIGR_HST_DLG_SUB_DOM_RB         		= "Sub-Domain";
	public static final char MIGR_HST_DLG_SUB_DOM_RB_SHORTCUT		= 'u';
	public static final String MIGR_HST_DLG_ENTIRE_NET_RB         	= "Entire Network";
	public static final char MIGR_HST_DLG_ENTIRE_NET_RB_SHORTCUT	= 'N';	
	public static final String MIGR_HST_DLG_NOT_MIGR_CBX 			= "Show not migratable entries";
	public static final char MIGR_HST_DLG_NOT_MIGR_CBX_SHORTCUT 	= 'h';
	public static final String MIGR_HST_DLG_NOT_INST_CBX 			= "Show not installed targets";
	public static final char MIGR_HST_DLG_NOT_INST_CBX_SHORTCUT 	= 'o';
	
	public static final String MIGR_TOK_DLG_TITLE                 	= "Migrate Tokens";
	public static final String MIGR_TOK_DLG_INVERT_BUTTON          	= "Invert Selection";
	public static final char MIGR_TOK_DLG_INVERT_BUTTON_SHORTCUT	= 'I';
	public static final String MIGR_TOK_DLG_MIGRATE_BUTTON         	= "Migrate";
	public static final char MIGR_TOK_DLG_MIGRATE_BUTTON_SHORTCUT  	= 'M';
	public static final String MIGR_TOK_DLG_CBX_FILTER_BORDER		= "Filter";
	public static final String MIGR_TOK_DLG_NOT_MIGR_CBX 			= "Show non migratable tokens";
	public static final char MIGR_TOK_DLG_NOT_MIGR_CBX_SHORTCUT		= 'N';
	public static final String MIGR_TOK_DLG_NOT_INST_CBX 			= "Show non installed targets";
	public static final char MIGR_TOK_DLG_NOT_INST_CBX_SHORTCUT		= 'T';
	public static final String MIGR_TOK_DLG_GET_FROM_SRV_CBX 		= "Get values from server";	
	public static final char MIGR_TOK_DLG_GET_FROM_SRV_CBX_SHORTCUT= 'V';
	public static final String MIGR_TOK_DLG_ALL_INST_TOK_CBX 		= "All Installation Tokens";
	public static final char MIGR_TOK_DLG_ALL_INST_TOK_CBX_SHORTCUT	= 'K';
	public static final String MIGR_TOK_DLG_ALL_DEFHW_TOK_CBX 		= "All Defined HW Tokens";
	public static final char MIGR_TOK_DLG_ALL_DEFHW_TOK_CBX_SHORTCUT= 'W';
	public static final String MIGR_TOK_DLG_ALL_SHARED_TOK_CBX 		= "All Shared Tokens";
	public static final char MIGR_TOK_DLG_ALL_SHARED_TOK_CBX_SHORTCUT= 'h';
	public static final String MIGR_TOK_DLG_TOK_FOUND_BORDER       	= "Tokens";
	public static final String MIGR_TOK_DLG_SELECTED_TRG_BORDER    	= "Selected Targets";
	
	public static final String DISCOVER_DLG_TITLE					= "Discovery";
	public static final String DISCOVER_DLG_SERVER_BORDER			= "Server";
	public static final String DISCOVER_DLG_TARGET_SERVER_LABEL		= "Applying the discovery tools to server: ";
	public static final String DISCOVER_DLG_PARAMETERS_BORDER		= "Discovery Parameters";
	public static final String DISCOVER_DLG_TOPOLOGY_CHECKBOX		= "Topology";
	public static final String DISCOVER_DLG_TOPOLOGY_RB_GLOBAL 		= "Global";
	public static final String DISCOVER_DLG_TOPOLOGY_RB_LOCAL  		= "Local";
	public static final String DISCOVER_DLG_CM_STATUS_CHECKBOX		= "C.M. Status";	
	public static final String DISCOVER_DLG_HISTORY_RB_GLOBAL 		= "Global";	
	public static final String DISCOVER_DLG_HISTORY_RB_LOCAL  		= "Local";	
	public static final String DISCOVER_DLG_OBJECTS_CHECKBOX		= "Objects";
	public static final String DISCOVER_DLG_PROFILES_CHECKBOX		= "Profiles";
	public static final String DISCOVER_DLG_TOKENS_CHECKBOX			= "Tokens";
	public static final String DISCOVER_DLG_USERS_CHECKBOX			= "Users";
	public static final String DISCOVER_DLG_AUTHPROF_CHECKBOX		= "Auth. Profiles";
	public static final String DISCOVER_DLG_GROUPS_CHECKBOX			= "Groups";
	public static final String DISCOVER_DLG_IMPORT_ONLY_CHECKBOX	= "Import from file: ";
	public static final String DISCOVER_DLG_PROFILES_BUTTON			= "Options";
	public static final char DISCOVER_DLG_PROFILES_BUTTON_SHORTCUT	= 't';
	
	public static final String FWAGENT_PARAM_DLG_AGENTPORTNUM_LABEL	= "TMA Port Number: ";
	public static final String FWAGENT_PARAM_DLG_GWAYPORTNUM_LABEL	= "Gateway Port Number: ";
	public static final String FWAGENT_PARAM_DLG_IP_ADDR_LABEL		= "Gateway Host Name: ";
	public static final String FWAGENT_PARAM_DLG_TRG_NAME_LABEL		= "TMA Target(s): ";
	public static final String FWAGENT_PARAM_DLG_INST_PATH_LABEL	= "TMA Installation Path: ";
	
	public static final String FWGATEWAY_PARAM_DLG_PORT_NUM_LABEL	= "Gateway Port Number: ";
	public static final String FWGATEWAY_PARAM_DLG_TMA_CODE_CBX		= "Is Code Server for AIX TMA";
	public static final String FWGATEWAY_PARAM_DLG_CONTACT_POINT_CBX= "Is TME Contact Point";
	
	public static final String REQ_STATUS_DLG_TITLE					= "Request Status";  
	public static final String REQ_STATUS_DLG_SERVER_DATA_BORDER 	= "Topology Root";                     
	public static final String REQ_STATUS_DLG_REQUESTS_BORDER 		= "Requests";
	public static final String REQ_STATUS_DLG_NAME_LABEL			= "Requests relative to server: "; 
	
	public static final String SETTINGS_DLG_TITLE					= "Settings";
	public static final String SETTINGS_DLG_NAME_LABEL				= "NetViewDM Name: ";	                 
	
	/**
	 * The long descriptions, the short forms and the INI section names further down use the same
	 * letter codes: IRA_SHORT_DESCRIPTION and IRA_INI_SECTION are both IRA, and the same holds for
	 * all eight codes.
	 */
	public static final String IRA_DESCRIPTION						= "Installed - Removable - Active";
	public static final String IRI_DESCRIPTION						= "Installed - Removable - Inactive";
	public static final String INRA_DESCRIPTION						= "Installed - Not Removable - Active";
	public static final String INRI_DESCRIPTION						= "Installed - Not Removable - Inactive";
	public static final String NAIRA_DESCRIPTION					= "Not Authorized - Installed - Removable - Active";
	public static final String NAIRI_DESCRIPTION					= "Not Authorized - Installed - Removable - Inactive";
	public static final String NAINRA_DESCRIPTION					= "Not Authorized - Installed - Not Removable - Active";
	public static final String NAINRI_DESCRIPTION					= "Not Authorized - Installed - Not Removable - Inactive";	
	public static final String IRA_SHORT_DESCRIPTION				= "IRA";
	public static final String IRI_SHORT_DESCRIPTION				= "IRI";
	public static final String INRA_SHORT_DESCRIPTION				= "INRA";
	public static final String INRI_SHORT_DESCRIPTION				= "INRI";
	public static final String NAIRA_SHORT_DESCRIPTION				= "NAIRA";
	public static final String NAIRI_SHORT_DESCRIPTION				= "NAIRI";
	public static final String NAINRA_SHORT_DESCRIPTION				= "NAINRA";
	public static final String NAINRI_SHORT_DESCRIPTION				= "NAINRI";
	
	public static final String INSTALLATION_PARAMETER_DLG_TITLE		= "Installation Parameters";
	public static final String INST_PARM_DLG_INST_SETTINGS_BORDER	= "Installation Settings";
	
	public static final String INSTALL_SW_DLG_TITLE					= "Install TMA";
	public static final String INSTALL_SW_DLG_SERVER_BORDER			= "TMA code location for PC installation";
	public static final String INSTALL_SW_DLG_NODE_LABEL			= "Computer Name: ";
	public static final String INSTALL_SW_DLG_SHARENAME_LABEL		= "Share Name: ";
	public static final String INSTALL_SW_DLG_DIRECTORY_LABEL		= "Code Directory: ";
	
	public static final String GENERIC_CF_TYPE_DESCRIPTION			= "Generic C.F.";
	public static final String FOCAL_POINT_TYPE_DESCRIPTION			= "Focal Point";
	public static final String MIDDLE_MANAGER_TYPE_DESCRIPTION		= "Middle Manager";
	public static final String SERVER_TYPE_DESCRIPTION				= "Server";
	public static final String CLIENT_TYPE_DESCRIPTION				= "Client";
	public static final String INSTALLATION_TOKEN_TYPE_DESCRIPTION	= "Installation Token";
	public static final String DISCOVERED_HW_TYPE_DESCRIPTION		= "Discovered HW";
	public static final String USER_DEFINED_HW_TYPE_DESCRIPTION		= "User Defined HW";
	public static final String SHARED_TOKEN_TYPE_DESCRIPTION		= "Shared Token";
	public static final String UI_TYPE_DESCRIPTION					= "User Interface";
	public static final String OS2_CID_TYPE_DESCRIPTION				= "OS/2 CID";
	public static final String WIN_CID_TYPE_DESCRIPTION				= "Win CID";
	public static final String NDM2_CF_TYPE_DESCRIPTION				= "NDM2 C.F.";
	public static final String INSTALLP_TYPE_DESCRIPTION			= "InstallP";
	public static final String PROCEDURE_TYPE_DESCRIPTION			= "Procedure";
	public static final String PLAN_TYPE_DESCRIPTION				= "Plan";
	public static final String CF_PROFILE_TYPE_DESCRIPTION			= "C.F. Profile";
	public static final String PLAN_PROFILE_TYPE_DESCRIPTION		= "Plan Profile";

	public static final String TRG_PROPERTIES_DLG_TITLE            	= "Properties";
	public static final String TRG_PROPERTIES_DLG_SERVER_DATA_BORDER	= "Identification";
	public static final String TRG_PROPERTIES_DLG_RADIO_CXB_BORDER 	= "Discovery Status";
	public static final String TRG_PROPERTIES_DLG_PROPERTIES_BORDER	= "Properties";
	public static final String TRG_PROPERTIES_DLG_NAME_LABEL       	= "Name: ";
	public static final String TRG_PROPERTIES_DLG_DESCRIPTION_LABEL	= "Description: ";
	public static final String TRG_PROPERTIES_DLG_TYPE_LABEL       	= "Type: ";
	public static final String TRG_PROPERTIES_DLG_OS_LABEL         	= "Operating System: ";
	public static final String TRG_PROPERTIES_DLG_INSTALLEDSW_LABEL	= "Tivoli Software: ";
	public static final String TRG_PROPERTIES_DLG_PROTOCOL_LABEL   	= "Protocol: ";
	
	public static final String GRP_PROPERTIES_DLG_TITLE          	= "Properties";
	public static final String GRP_PROPERTIES_DLG_GRP_DATA_BORDER	= "Identification";
	public static final String GRP_PROPERTIES_DLG_NAME_LABEL      	= "Name: ";
	public static final String GRP_PROPERTIES_DLG_SHORT_LABEL		= "Short Name: ";
	public static final String GRP_PROPERTIES_DLG_MODE_LABEL		= "Mode: ";
	public static final String GRP_PROPERTIES_DLG_DESCRIPTION_LABEL	= "Description: ";
	
	public static final String USR_PROPERTIES_DLG_TITLE          	= "Properties";
	public static final String USR_PROPERTIES_DLG_USER_DATA_BORDER	= "Identification";
	public static final String USR_PROPERTIES_DLG_NAME_LABEL      	= "Name: ";
	public static final String USR_PROPERTIES_DLG_DESCRIPTION_LABEL	= "Description: ";
	public static final String USR_PROPERTIES_DLG_PROF_LABEL      	= "Profile: ";
	public static final String USR_PROPERTIES_DLG_TRG_COLUMN_NAME_1= "Exclude Targets";
	public static final String USR_PROPERTIES_DLG_TRG_COLUMN_NAME_2= "Only Targets";
	public static final String USR_PROPERTIES_DLG_TAK_COLUMN_NAME	= "TAK";
	public static final String USR_PROPERTIES_DLG_DAK_COLUMN_NAME	= "DAK";
	public static final String USR_PROPERTIES_DLG_PROPERTIES_BORDER	= "Properties";
	
	public static final String AUT_PROPERTIES_DLG_TITLE          	= "Properties";
	public static final String AUT_PROPERTIES_DLG_PROF_DATA_BORDER	= "Identification";
	public static final String AUT_PROPERTIES_DLG_NAME_LABEL      	= "Name: ";
	
	/**
	 * Each acronym ends with a space, so several can be appended one after another into a
	 * space-separated list, which then ends with a trailing space.
	 */
	public static final String TIVOLI_MGMT_SERVER_ACRONYM			= "TMS ";
	public static final String TIVOLI_MGMT_GATEWAY_ACRONYM			= "TMG ";
	public static final String TIVOLI_MGMT_AGENT_ACRONYM			= "TMA ";
	public static final String SIS_ACRONYM							= "SIS ";
	public static final String TIVOLI_SD_SERVER_ACRONYM				= "SDS ";
	public static final String TIVOLI_SD_GATEWAY_ACRONYM			= "SDG ";
	public static final String TIVOLI_SD_SOURCEHOST_ACRONYM			= "SDSH ";
	public static final String TIVOLI_MANAGED_NODE_ACRONYM			= "TMN ";
		
	public static final String NONE									= "None";
	
	/**
	 * The four dialog titles share one text, so every message box shows the same caption whatever
	 * its kind.
	 */
	public static final String INFORMATION_DLG_TITLE        		= "Migration Control Center";
	public static final String ERROR_DLG_TITLE        	    		= "Migration Control Center";
	public static final String QUESTION_DLG_TITLE       	    	= "Migration Control Center";
	public static final String WARNING_DLG_TITLE           			= "Migration Control Center";
	public static final String OK_BUTTON             				= "OK";
	public static final String YES_BUTTON            				= "Yes";
	public static final String YES_TO_ALL_BUTTON					= "Yes to All";
	public static final String SKIP_BUTTON							= "Skip";
	public static final String SKIP_TO_ALL_BUTTON					= "Skip to All";
	public static final String NO_BUTTON             				= "No";
	public static final String CANCEL_BUTTON         				= "Cancel";
	public static final String ADD_BUTTON            				= "Add";
	public static final String REMOVE_BUTTON         				= "Remove";
	public static final String BROWSE_BUTTON         				= "Browse";
	public static final String HELP_BUTTON         					= "Help";
	public static final String OPTION_BUTTON						= "Options";
	public static final String SEARCH_BUTTON						= "Search";
	public static final char SEARCH_BUTTON_SHORTCUT					= 'S';
	public static final String STOP_BUTTON							= "Stop";
	public static final char STOP_BUTTON_SHORTCUT					= 'S';
	public static final String CLOSE_BUTTON							= "Close";
	public static final char CLOSE_BUTTON_SHORTCUT					= 'C';
	public static final String SELECT_ALL_BUTTON					= "Select All";
	public static final char SELECT_ALL_BUTTON_SHORTCUT				= 'A';
	
	public static final String TARGET_NAME_COLUMN_NAME				= "Name";
	public static final String TARGET_TYPE_COLUMN_NAME				= "Type";
	public static final String TARGET_OS_COLUMN_NAME				= "O.S.";
	public static final String TARGET_DESCRIPTION_COLUMN_NAME		= "Description";
	public static final String TARGET_INSTALLED_SW_COLUMN_NAME		= "Tivoli SW";
	public static final String TARGET_PROTOCOL_COLUMN_NAME			= "Protocol";	
	
	public static final String HISTORY_GLOBAL_NAME_COLUMN_NAME		= "Global Name";
	public static final String HISTORY_STATUS_COLUMN_NAME			= "Status";
	public static final String HISTORY_MIGRATED_COLUMN_NAME			= "Migrated";
	
	public static final String OBJECT_GLOBAL_NAME_COLUMN_NAME		= "Global Name";
	public static final String OBJECT_DESCRIPTION_COLUMN_NAME		= "Description";
	public static final String OBJECT_TYPE_COLUMN_NAME				= "Type";
	public static final String OBJECT_SIZE_COLUMN_NAME				= "Size";
	public static final String OBJECT_MIGRATED_COLUMN_NAME			= "Migrated";
	public static final String OBJECT_IMPORTED_COLUMN_NAME			= "Imported";
	public static final String OBJECT_RETRIEVED_COLUMN_NAME			= "Retrieved";
	
	public static final String PROFILE_PATH_NAME_COLUMN_NAME		= "Path Name";
	public static final String PROFILE_TYPE_COLUMN_NAME				= "Type";
	public static final String PROFILE_MIGRATED_COLUMN_NAME			= "Migrated";
	public static final String PROFILE_RETRIEVED_COLUMN_NAME		= "Retrieved";
	
	public static final String TOKEN_KEY_COLUMN_NAME				= "Key";
	public static final String TOKEN_VALUE_COLUMN_NAME				= "Value";
	public static final String TOKEN_TYPE_COLUMN_NAME				= "Type";
	public static final String TOKEN_MIGRATED_COLUMN_NAME			= "Migrated";	
	
	public static final String USER_NAME_COLUMN_NAME				= "Name";
	public static final String USER_PROFILE_COLUMN_NAME				= "Auth. Profile";
	public static final String USER_DESCRIPTION_COLUMN_NAME			= "Description";
	public static final String USER_TARGET_ALLOWED_COLUMN_NAME		= "Login";
	public static final String USER_MIGRATED_COLUMN_NAME			= "Migrated";
	
	public static final String AUTHPROF_NAME_COLUMN_NAME			= "Name";
	public static final String AUTHPROF_MIGRATED_COLUMN_NAME		= "Migrated";
	
	public static final String GROUP_NAME_COLUMN_NAME				= "Name";
	public static final String GROUP_SHORTNAME_COLUMN_NAME			= "Short Name";
	public static final String GROUP_MODE_COLUMN_NAME				= "Mode";
	public static final String GROUP_DESCRIPTION_COLUMN_NAME		= "Description";
	public static final String GROUP_MIGRATED_COLUMN_NAME			= "Migrated";
	
	public static final String TRG_PROPERTIES_DLG_KEY_COLUMN_NAME  	= "Name";
	public static final String TRG_PROPERTIES_DLG_VALUE_COLUMN_NAME	= "Value";
	
	/**
	 * The _1 and _2 strings are built to be joined around a name: each first part ends with a
	 * colon and space or a line break, and each second part starts with a line break, so the name
	 * sits on its own line.
	 */
	public static final String INFO_MSG_DISCOVERY_SUCCESFULL_1		= "Discovery of server: "; 
	public static final String INFO_MSG_DISCOVERY_SUCCESFULL_2		= "\nended succesfully.";
	public static final String ERROR_MSG_DISCOVERY_FAILED_1			= "Discovery of server: ";
	public static final String ERROR_MSG_DISCOVERY_FAILED_2			= "\nended with errors.";
	
	public static final String INFO_MSG_TOK_MIGR_SUCCESFULL_1		= "The migration of tokens for domain\n";
	public static final String INFO_MSG_TOK_MIGR_SUCCESFULL_2		= "\nended succesfully.";	
	public static final String ERROR_MSG_TOK_MIGR_FAILED_1			= "The migration of tokens for domain\n";
	public static final String ERROR_MSG_TOK_MIGR_FAILED_2      	= "\nended with errors.";
	public static final String ERROR_MSG_NO_TIVOLI_SW_INSTALLED	= "Cannot migrate Change Management Status entries\nof this target because there is no Tivoli Software installed yet.";
	
	/**
	 * Three pieces for one message: the section name goes between the first and second, and the
	 * file name between the second and third.
	 */
	public static final String ERROR_MSG_MISSING_COUNT_ENTRY_1		= "Missing key \"Count\" for section [";
	public static final String ERROR_MSG_MISSING_COUNT_ENTRY_2		= "]\nin file ";
	public static final String ERROR_MSG_MISSING_COUNT_ENTRY_3		= "\nThe key \"Count\" must be the first line after the section header.";
	
	public static final String ERROR_MSG_DELETEACT_CANNOT_DELETE	= "Cannot delete the target from this display.\nSelect parent node in the tree view and try again.";
	public static final String ERROR_MSG_INVALID_IPADDRESS			= "Invalid IP Address for target. Unable to perform rsh command.\nYou may need to perform again topology discovery or check your SD 3.1.x configuration.";

	public static final String ERROR_MSG_MISSING_CODE_LOCATION		= "Missing Code Location. You must specify the server,\nthe share name and the directory where the code is located\nor you can specify the default in one of the servers of this target.";
	public static final String ERROR_MSG_MISSING_CODE_GATEWAY		= "Missing Gateway. You must specify the gateway where to install the TMA for AIX from,\nor you can specify the default in one of the servers of this target.";

	// These message require Yes/No reply
	public static final String QUESTION_MSG_APPLICATION_QUITTING 	= "Are you sure you want to quit ?";
	public static final String QUESTION_MSG_DELETE					= "Are you sure you want to delete\nitem";
	
	public static final String QUESTION_MSG_HISTMIGR_OBJ_NOTFOUND_1	= "The Change Management Status entry \n\"";
	public static final String QUESTION_MSG_HISTMIGR_OBJ_NOTFOUND_2	= "\"\nrefers to a Change File that has been deleted from the\nMCC database. The migration will lose some information.\nContinue the migration of this entry ?";

	public static final String QUESTION_MSG_HISTMIGR_OBJ_NOTMIGR_1	= "The Change Management Status entry \n\"";
	public static final String QUESTION_MSG_HISTMIGR_OBJ_NOTMIGR_2	= "\"\nrefers to a Change File that has not been migrated to Software Package 4.1.\nThe CM status entry will refer to a Software Package Block.\nContinue the migration of this entry ?";;

	/**
	 * It starts with a closing quote and a line break, so it fits after one of the first halves
	 * above that end with an opening quote.
	 */
	public static final String QUESTION_MSG_HISTMIGR_OBJ_NOTIMP		= "\"\nrefers to a Change File that has not been imported into the Tivoli Environment.\nContinue the migration of this entry ?";
	
	public static final String QUESTION_MSG_HISTMIGR_OBJ_MIGRATED_1= "The Change Management Status entry \n\"";
	public static final String QUESTION_MSG_HISTMIGR_OBJ_MIGRATED_2= "\nhas been already migrated. Do you want\nto skip the migration of this item ?";
	public static final String QUESTION_MSG_AUTHPROF_MIGRATED_1	= "The profile\n";
	public static final String QUESTION_MSG_AUTHPROF_MIGRATED_2	= "\nhas been already migrated. Do you want\nto skip the migration of this item ?";
	public static final String QUESTION_MSG_GROUP_MIGRATED_1		= "The group\n";
	public static final String QUESTION_MSG_GROUP_MIGRATED_2		= "\nhas been already migrated. Do you want\nto skip the migration of this item ?";
	public static final String QUESTION_MSG_USER_MIGRATED_1			= "The user\n";
	public static final String QUESTION_MSG_USER_MIGRATED_2			= "\nhas been already migrated. Do you want\nto skip the migration of this item ?";

	/**
	 * As with the question halves, the first part ends with an opening quote and the second starts
	 * with the closing one, so the inserted entry name appears quoted.
	 */
	public static final String WARNING_MSG_HISTMIGR_NOTALLOWED_1 	= "The migration of the Change Management Status entry \n\"";
	public static final String WARNING_MSG_HISTMIGR_NOTALLOWED_2 	= "\"\nis not allowed. Possible causes are:\n- The CM entry is not in a final state;\n- The target doesn't have the required Tivoli software.\nDo you want to skip this entry ?";	
	public static final String WARNING_MSG_TOKMIGR_NO_DISC_HW_1	= "The migration of token\n";
	public static final String WARNING_MSG_TOKMIGR_NO_DISC_HW_2 	= "\nis not allowed because\nitstype is \"Discovered HW\".";	
	public static final String WARNING_MSG_TOKMIGR_NO_SW_INSTALLED_1 = "The token\n";
	public static final String WARNING_MSG_TOKMIGR_NO_SW_INSTALLED_2 = "\nrefers to a target with no Tivoli SW installed.\nDo you want to continue with the migration of this entry ?";
	public static final String WARNING_MSG_TOKMIGR_NO_SW_INSTALLED_A = "The target\n";
	public static final String WARNING_MSG_TOKMIGR_NO_SW_INSTALLED_B = "\nhas no Tivoli SW installed.\nDo you want to continue with the migration of its tokens ?";

	public static final String WARNING_MSG_TOKMIGR_NOTALLOWED_1 		= "The migration of tokens of server\n";
	public static final String WARNING_MSG_TOKMIGR_NOTALLOWED_2 		= "\nis not allowed.\nThey refer to another domain.";
	public static final String WARNING_MSG_CF_MULTI_MIGR_NOTALLOWED 	= "The migration of Change Management Status\nstored on different locations is not allowed.";
	public static final String WARNING_MSG_PROFILE_INVALID			 	= "The selected profiles are not valid.";
	
	/**
	 * Plain section names with no brackets; any file section they address must be spelled
	 * identically, spaces and letter case included.
	 */
	public static final String GENERIC_CF_INI_SECTION			= "GEN";
	public static final String OS2CID_INI_SECTION				= "OS2CID";
	public static final String WINCID_INI_SECTION				= "WINCID";
	public static final String NDM2_INI_SECTION				= "NDM2";
	public static final String AIX_INSTALLP_INI_SECTION		= "AIXINSTP";
	public static final String PROCEDURE_INI_SECTION			= "Procedure";
	public static final String PLAN_INI_SECTION				= "Plan";
	public static final String CF_PROFILES_INI_SECTION			= "CF Profiles";
	public static final String PLAN_PROFILES_INI_SECTION		= "Plan Profiles";
	public static final String IRA_INI_SECTION				= "IRA";
	public static final String IRI_INI_SECTION				= "IRI";
	public static final String INRA_INI_SECTION				= "INRA";
	public static final String INRI_INI_SECTION				= "INRI";
	public static final String NAIRA_INI_SECTION				= "NAIRA";
	public static final String NAIRI_INI_SECTION				= "NAIRI";
	public static final String NAINRA_INI_SECTION				= "NAINRA";
	public static final String NAINRI_INI_SECTION				= "NAINRI";
	public static final String INSTALL_TOK_INI_SECTION			= "Installation Tokens";
	public static final String DISCOVEREDHW_INI_SECTION		= "Discovered HW";
	public static final String USERDEF_HW_INI_SECTION			= "User Defined HW";
	public static final String SHARED_TOK_INI_SECTION			= "Shared Tokens";
	public static final String USERS_INI_SECTION				= "Users";
	public static final String AUTHPROF_INI_SECTION			= "Auth Profiles";
	public static final String GROUPS_INI_SECTION				= "Groups";
	public static final String HISTORY_INI_SECTION				= "CMStatus";
	
	/**
	 * Font is immutable, so this one shared instance can be handed to any number of components;
	 * Dialog is a Java logical font name, shown bold at 12 points.
	 */
	public static final Font BOLD_FONT 	= new Font("Dialog", Font.BOLD, 12);
	
	/**
	 * These fields start as null and nothing in this class assigns them; createRequestFile reads
	 * REQUESTS_PATH, GUI_SEPARATOR and MCA_SEPARATOR, so those must be set before it runs.
	 */
	public static File REQUESTS_PATH	= null; 
	
	public static String CONSOLE_NAME 	= null;
	
	public static String GUI_SEPARATOR 	= null;
	public static String MCA_SEPARATOR 	= null;
	
	public static String TOK_SGFN 		= null;
	public static String TOK_TGFN       = null;
	
	public static String USER_SGFN		= null;
	
	public static String AUTHPROF_SGFN	= null;
	public static String AUTHPROFUSERS_RESGFN = null;
	
	public static String CMSTATUS_RESGFN = null;
	public static String CMSTATUS_SGFN	= null;
	
	public static String GROUP_RESGFN	= null;
	public static String GROUP_SGFN		= null;
	
	public static String DBIMPORT_SGFN	= null;
	
	public static String TMAINST_SGFN  	= null;
	public static String TMA_AIX_OPEN_SGFN  	= null;
	public static String TMA_AIX_CLOSE_SGFN 	= null;
	public static String TMAINST_AIX_SGFN  		= null;
	public static String USER_IDENTIFICATION 	= "";
	/**
	 * Read once when the class loads; each is null when its system property is not set.
	 */
	public static String FNDUSER 		= System.getProperties().getProperty("FNDUSER");
	public static String NVDMVERSION	= System.getProperties().getProperty("NVDMVERSION");
	/**
	 * Computed during class initialization through translatePath; an unset MCCBASE property makes
	 * that call throw NullPointerException, and the class then fails to initialize.
	 */
	public static final String INSTALL_PATH = translatePath(System.getProperties().getProperty("MCCBASE"));
	/**
	 * Kept when the NVDMTYPE property is absent or holds anything other than exactly NVDM2;
	 * createRequestFile tests this value to choose its file name prefix.
	 */
	public static String NVDMTYPE = "NVDM6000";
	static {
		// Static initializers run in source order, so this block runs after INSTALL_PATH is set
		// and before NVDMBASE is read.
		String temp = System.getProperties().getProperty("NVDMTYPE");
		// The comparison is exact and case-sensitive: a value such as nvdm2 keeps the default.
		if(temp != null && temp.equals("NVDM2")) {
			NVDMTYPE = "NVDM2";
		}
		System.out.println("MCC is working with: " + NVDMTYPE);		
	}
	
	public static final String NVDMBASE = System.getProperties().getProperty("NVDMBASE");
	public static final String OSNAME = System.getProperties().getProperty("os.name");
	/**
	 * Built from INSTALL_PATH, which is already set because it is declared above; creating the
	 * File does not check that the folder exists.
	 */
	public static final File BIN_DIR = new File(INSTALL_PATH, "bin");
	/**
	 * setCurrentContactPoint sets these two together; CONTACT_POINT_INITIALIZED is true only when
	 * that contact point's settings file has Migrated = Yes.
	 */
	public static String CURRENT_CONTACT_POINT = null;
	public static boolean CONTACT_POINT_INITIALIZED = false;
	/**
	 * isSourceHost, isManagedNode and osName lowercase this value and add .trg to name the file
	 * they read, so it must hold the right name before those calls.
	 */
	public static String REN_RGN = "";
	public static boolean isProfileDiscover = false;	
	public static boolean settingsCodeAIX = false;
	private static final String ivResourcePath = INSTALL_PATH + File.separator + "gif";
	
	
	private static Runtime rt					= null;
	/**
	 * Holds the process from the latest run call that started one; each such call replaces it.
	 */
	private static Process pr					= null;
	/**
	 * Null until loadLockedDirectoryTable runs; isLockedDirectory, addLockedDirectory and
	 * removeLockedDirectory all dereference it.
	 */
	private static Hashtable lockedDirectories	= null;
	
	private static Hashtable codeServersGateways= null;
	
	/**
	 * Set by loadLockedDirectoryTable to lock.hsh in the given server directory;
	 * addLockedDirectory and removeLockedDirectory rewrite the table there.
	 */
	private static File lockedDirectoryFile		= null;
	/**
	 * Set through setConsole; every helper that needs the server directory reads it through this
	 * field.
	 */
	private static ConsoleFrame ivConsole			= null;
	
	static {
		// Filled once at class load with the Runtime of the running JVM.
		rt = Runtime.getRuntime();
	}
	
	//
	// Converts both '/' and '\' to the platform file separator
	//
	private static String translatePath(String path) {

		
		// Only the first char of the file.separator property is used, which is the whole separator
		// on the usual platforms.
		char slash = System.getProperty("file.separator").charAt(0);
		
		// Both replacements run on every call, so mixed separators end up uniform: C:/mcc\base
		// becomes C:\mcc\base on Windows and C:/mcc/base on a platform whose separator is a slash.
		return path.replace('/', slash).replace('\\', slash);
	}	
	
	// Sets the main console frame
	public static final void setConsole(ConsoleFrame console) {
		// Must run before any helper that calls ivConsole.getServerDirectory(); until then
		// ivConsole is null and those helpers throw NullPointerException.
		ivConsole = console;
	}
	
	//
	// Get console
	//
	public static ConsoleFrame getConsole() {
		// Returns whatever setConsole stored last, or null if it was never called.
		return ivConsole;
	}
	
	//
	// Returns an ImageIcon component
	//
	public static final ImageIcon getImageIcon(String gifName) {
		// The URL stays null for a null or empty name, and also when the system class loader finds
		// no resource gif/<name>.
		URL classPathGif = null;
		
		if(gifName != null && gifName.equals("") == false) {
			// Resolved by the system class loader relative to the class path root; the install
			// directory plays no part in this lookup.
			classPathGif = ClassLoader.getSystemResource("gif/" + gifName);
		}
		return new ImageIcon(classPathGif);	
	}
	
	//
	// Unlock a directory
	//
	public static final boolean unlockDirectory(File dir) {
		boolean unlocked = false;
		
		// Only this side's marker lock.gui is removed; lock.aut, the marker that lockDirectory
		// checks, is left alone.
		File lockFile = new File(dir, "lock.gui");
		// File.delete returns false both when the marker is absent and when it cannot be removed,
		// so a false result does not tell the two cases apart.
		unlocked = lockFile.delete();
		if(unlocked) {
			System.out.println("Directory: " + dir.getAbsolutePath() + " unlocked succesfully");			
		} else {
			System.out.println("Directory: " + dir.getAbsolutePath() + " unlock failed");			
		}		
		return unlocked;		
	}
	
	//
	// Locks a directory
	//
	public static final boolean lockDirectory(File dir, boolean retry) {
		// locked becomes true only once lock.gui exists and lock.aut does not; again ends the loop
		// when retry is false or an exception occurs.
		boolean locked = false;
		boolean again = true;
		
		File autLock = new File(dir, "lock.aut");
		File guiLock = new File(dir, "lock.gui");
		
		// With retry true and lock.aut never removed, this loop polls once a second with no limit;
		// with retry false it runs at most once.
		while(!locked && again) {
			try {			
				// Opening in rw mode creates lock.gui if it is absent and leaves an existing one
				// as it is; the stream is closed at once because only the file's existence
				// matters.
				RandomAccessFile raf = new RandomAccessFile(guiLock, "rw");
				raf.close();
			
				// lock.aut is tested only after lock.gui exists, so at the moment of the test this
				// side's claim is already visible to anyone checking for lock.gui.
				locked = !autLock.exists();
				if(!locked) {
					// The marker is removed after a failed attempt, so a failed attempt leaves no
					// lock.gui on disk whether or not another try follows.
					guiLock.delete();
					if(!retry) {
						again = false;
					} else {
						System.out.println("Directory: " + dir.getAbsolutePath() + " lock failed");
						System.out.println("Sleeping 1000 ms before trying again");
						// sleep is static, so this pauses the current thread for one second; an
						// interruption lands in the catch below and ends the attempts with locked
						// still false.
						Thread.currentThread().sleep(1000);
						System.out.println("Retrying to lock directory: " + dir.getAbsolutePath());
					}
				}
			} catch(Exception e) {
				e.printStackTrace();
				again = false;
			}
		}//while
		
		if(locked) {
			System.out.println("Directory: " + dir.getAbsolutePath() + " locked succesfully");
		} else {
			System.out.println("Directory: " + dir.getAbsolutePath() + " lock failed");
		}
		return locked;
	}
	
	//
	// Runs a command
	//
	public static final int run(final String command, boolean wait) throws IOException {
		// The caller gets 9999 when wait is false, since no exit code is read then; with wait true
		// it is replaced by the process exit value.
		int ret = 9999;
		
		System.out.println("Command to be executed is ->" + command + "<-");
	
		// pr is a shared static and refers only to the most recently started process. The command
		// is split at white space as Runtime.exec does; no caller reads the output, so it is
		// discarded rather than left to fill a pipe and block the process.
		pr = new ProcessBuilder(Collections.list(new StringTokenizer(command)).toArray(new String[0]))
				.redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		
		// Reached only if start succeeded: a program that cannot be launched has already thrown
		// IOException to the caller, and an empty or all-blank command gives an empty list, for
		// which start throws IndexOutOfBoundsException.
		try {
			// Without wait the method returns at once while the process keeps running; pr still
			// refers to it until the next call replaces it.
			if(wait) {
				// waitFor blocks the calling thread until the command ends, so called from the
				// Swing event thread the window stops repainting for that time.
				pr.waitFor();				
				ret = pr.exitValue();
				System.out.println("ret is " + ret);
				// The exit value is read before destroy, which here only releases the already
				// finished process.
				pr.destroy();
			}
		} catch (InterruptedException e) {
			// An interrupted wait shows the exception in an error dialog and then ends the whole
			// application with status 0, so callers never see the interruption.
			JOptionPane.showMessageDialog(null, e, Utilities.ERROR_DLG_TITLE, JOptionPane.ERROR_MESSAGE);
			System.exit(0);
		}	
		
		return ret;		
	}	
	
	//
	// Adds a locked directory into the table
	//
	public static final void addLockedDirectory(File directory) {
		// Requires loadLockedDirectoryTable to have run, since that call creates the table and
		// sets lockedDirectoryFile. The directory is both key and value, so adding the same File
		// twice keeps one entry.
		lockedDirectories.put(directory, directory);
		try {
			// The whole table is rewritten to lock.hsh on each change, replacing what the file
			// held; if the write fails, the in-memory entry is kept and only a stack trace is
			// printed.
			FileOutputStream out = new FileOutputStream(lockedDirectoryFile);
			ObjectOutputStream oos = new ObjectOutputStream(out);	
			oos.writeObject(lockedDirectories);
			out.close();
		} catch(IOException ioe) {
			ioe.printStackTrace();
		}		
	}

	//
	// Removes a locked directory from the table
	//
	public static final void removeLockedDirectory(File directory) {
		// Removing a directory that is not in the table changes nothing in memory but still
		// rewrites lock.hsh.
		lockedDirectories.remove(directory);
		
		try {
			FileOutputStream out = new FileOutputStream(lockedDirectoryFile);
			ObjectOutputStream oos = new ObjectOutputStream(out);	
			oos.writeObject(lockedDirectories);
			out.close();
		} catch(IOException ioe) {
			ioe.printStackTrace();
		}
	}
	
	//
	// Loads the table of locked directories
	//
	public static final void loadLockedDirectoryTable(File serverDir)
	{
		try {
			// lockedDirectoryFile is set before the read, so later add and remove calls write to
			// this server's lock.hsh even when reading it fails below.
			lockedDirectoryFile = new File(serverDir, "lock.hsh");
			FileInputStream in = new FileInputStream(lockedDirectoryFile);
			ObjectInputStream ois = new ObjectInputStream(in);	
			// The file holds a serialized Hashtable as written by addLockedDirectory and
			// removeLockedDirectory; other content fails the read or the cast and falls to the
			// generic catch.
			lockedDirectories = (Hashtable)ois.readObject();
			in.close();	
		} catch(FileNotFoundException fe) {
			// A missing file is the normal first-use case and yields an empty table without a
			// stack trace.
			lockedDirectories = new Hashtable();	
		} catch(Exception e) {
			e.printStackTrace();
			// Other failures also start from an empty table, so previously saved entries are
			// dropped from memory, and the next add or remove then overwrites lock.hsh with that
			// smaller table.
			lockedDirectories = new Hashtable();	
		}		
	}
	
	//
	// Answers if a directory is locked
	//
	public static final boolean isLockedDirectory(File directory)
	{
		// Needs loadLockedDirectoryTable first. Keys are File objects, and File equality compares
		// abstract path names, so a relative and an absolute path to the same directory count as
		// different entries.
		return lockedDirectories.containsKey(directory);
	}
	
	//
	// Method to read the Hashtable of gateways from file
	//
	public static final Hashtable readGatewaysList() {
		Hashtable ret = null;
		
		// gateways.hsh lives in the console's server directory, the same file that
		// saveGatewaysList writes.
		File listFile = new File(ivConsole.getServerDirectory(), "gateways.hsh");
		
		try {
			FileInputStream in = new FileInputStream(listFile);
			ObjectInputStream ois = new ObjectInputStream(in);
			// The file holds whatever Hashtable saveGatewaysList was last given, so its keys and
			// values are of the types that caller stored.
			ret = (Hashtable)ois.readObject();
			in.close();
		} catch (FileNotFoundException fe) {
			// No file yet means no gateways: the result is an empty table rather than null, so
			// callers can use it directly.
			ret = new Hashtable();	
		} catch (Exception e) {
			// A corrupt or unreadable file is treated like a missing one, after the error is
			// printed.
			ret = new Hashtable();
			e.printStackTrace();
		}
		
		return ret;		
	}
	
	//
	// Method to write the Hashtable of gateways to file
	//
	public static final void saveGatewaysList(Hashtable dirGtw) {
		// Replaces gateways.hsh in full with dirGtw; every key and value must be serializable,
		// since otherwise writeObject throws NotSerializableException, an IOException that is only
		// printed here.
		File listFile = new File(ivConsole.getServerDirectory(), "gateways.hsh");
		
		try {
			FileOutputStream out = new FileOutputStream(listFile);
			ObjectOutputStream oos = new ObjectOutputStream(out);		
			oos.writeObject(dirGtw);
			out.close();
		} catch(IOException ioe) {
			ioe.printStackTrace();
		}		
	}
	
	//
	// Method to write as current contact point
	//
	public static final void setCurrentContactPoint(String currentTivoliEnvironment) {	
		// The chosen name is stored in mcc.dat under section MCC, key CurrentContactPoint, before
		// the settings are looked up, so it is saved even when that lookup returns null.
		IniFile file = new IniFile(ivConsole.getServerDirectory(), "mcc.dat");
		file.setEntry("MCC", "CurrentContactPoint", currentTivoliEnvironment);
		
		// getSettingsFile creates the default settings file when it is missing, so a new contact
		// point starts with Migrated = No and CONTACT_POINT_INITIALIZED false.
		IniFile settings = getSettingsFile(currentTivoliEnvironment);
		if(settings == null) {
			CONTACT_POINT_INITIALIZED = false;
		} else {		
			// Only a Migrated value equal to Yes in any letter case sets the flag; a missing key
			// falls back to No.
			CONTACT_POINT_INITIALIZED = settings.getEntry("Base", "Migrated", "No").equalsIgnoreCase("Yes");
		}
		// Both statics are updated before the status line is asked to refresh, so the refresh sees
		// the new values.
		CURRENT_CONTACT_POINT = currentTivoliEnvironment;
		// getLineStatus is called statically on ConsoleFrame, so this refresh does not go through
		// ivConsole.
		ConsoleFrame.getLineStatus().updateContactPoint();
	}
	
	//
	// Method to get settings for current contact point
	//
	public static final IniFile getSettingsFile(final String currentTivoliEnvironment) {
		IniFile settings = null;
		
		// A name that is blank after trimming yields null and creates nothing; a null name throws
		// NullPointerException here.
		if(!currentTivoliEnvironment.trim().equals("")) {
			// IniFile is used here only as a directory path, the server directory plus dbpop; it
			// is passed below to createSettingsFile, which takes a File, so IniFile is a File
			// subtype.
			IniFile dir = new IniFile(ivConsole.getServerDirectory(), "dbpop");
			// A name such as srv1 maps to <server directory>/dbpop/srv1.ini.
			settings = new IniFile(dir, currentTivoliEnvironment + ".ini");
			
			// createSettingsFile checks again for itself, so calling it on an existing file would
			// leave that file untouched.
			if(!settings.exists()) {
				Utilities.createSettingsFile(settings);
			}
		}
		
		return settings;
	}
		
	//
	// Creates settings file
	//
	public static final void createSettingsFile(File settingsFile) {
		
		// An existing file is never overwritten; only a missing one gets the default template.
		if(!settingsFile.exists()) {
			try {
				// FileWriter creates the file but not its folder; if dbpop does not exist, the
				// constructor throws IOException and the catch below ends the program.
				PrintWriter write = new PrintWriter(new FileWriter(settingsFile));
				// These Base keys are the defaults; setCurrentContactPoint reads only Migrated
				// from this section.
				write.println("[Base]");
				write.println("Administrator = default-root");
				write.println("PolicyRegion = NvDM");
				write.println("CFProfileManager = NvDM_Packages");
				write.println("TaskLibrary = NvDM_Procedures");
				write.println("EPProfileManager = NvDM_Endpoints");
				write.println("Res1 = ProfileManager");
				write.println("Res2 = SoftwarePackage");
				write.println("Res3 = TaskLibrary");
				write.println("Migrated = No");
				write.println();	
				write.println("[AdditionalResources]");
				// Each list section gets Count = 0 directly after its header, which keeps the rule
				// in ERROR_MSG_MISSING_COUNT_ENTRY_3 that Count must be the first line after a
				// section header.
				write.println("Count = 0");
				write.println();				
				write.println("[Change File]");
				write.println("Count = 0");
				write.println();
				write.println("[Procedure]");
				write.println("Count = 0");
				write.println();	
				write.println("[Group]");
				write.println("Count = 0");
				write.println();
				write.println("[CM Status]");
				write.println("Count = 0");
				write.println();
				write.println("[Auth. Profile]");
				write.println("Count = 0");
				write.println();				
				write.println("[CF Profile]");
				write.println("Count = 0");
				write.println();	
				write.println("[Plan]");
				write.println("Count = 0");
				write.println();
				write.println("[User]");
				write.println("Count = 0");
				write.println();
				write.println("[TMA]");
				write.println("Count = 0");
				write.println();
				write.println("[Options]");
				write.println("UpdateRepeaterHierarchy = N");
				write.println();
				// close flushes the buffered lines; PrintWriter records write errors instead of
				// throwing them, so only failures to open the file reach the catch.
				write.close();
			} catch(IOException e) {
				e.printStackTrace();
				// A settings file that cannot be created ends the application with status 0, right
				// after the stack trace.
				System.exit(0);
			}
		}
	}
	
	//
	// Creates a request file into Request directory
	//
	public static final File createRequestFile(String userName, String requestString)
	{
		int num = 0;
		// mcc.dat in the server directory holds the request counter under section MCC, key
		// RequestNumber.
		IniFile file = new IniFile(ivConsole.getServerDirectory(), "mcc.dat");
		
		try {
			// A missing key reads as 0 and a non-numeric value is reset to 0, so numbering then
			// restarts at 1.
			num = Integer.parseInt(file.getEntry("MCC", "RequestNumber", "0"));
		} catch(Exception e) {
			e.printStackTrace();
			num = 0;
		}
		// The counter is incremented and saved back before the name is built, so the first request
		// gets 1 and every call uses up a number, even if the returned File is never written.
		num++;
		
		// Write MCC requests number
		file.setEntry("MCC", "RequestNumber", String.valueOf(num));
		
		// The prefix is S when NVDMTYPE is NVDM6000, the default, and N for any other value, which
		// the static block sets only to NVDM2.
		String nvdmType = "N";
		
		if(Utilities.NVDMTYPE.equals("NVDM6000")) {
			nvdmType = "S";
		}
		
		// Only a File path is returned; nothing is created on disk. With request number 5, user
		// adm and request DISC under the default type, the name is S, adm, GUI_SEPARATOR, DISC,
		// GUI_SEPARATOR, 5, MCA_SEPARATOR, None, MCA_SEPARATOR, 0, MCA_SEPARATOR, submitted,
		// placed in REQUESTS_PATH.
		File ret = new File(REQUESTS_PATH, nvdmType + userName +
				Utilities.GUI_SEPARATOR + requestString + Utilities.GUI_SEPARATOR +
				num + Utilities.MCA_SEPARATOR + "None" + Utilities.MCA_SEPARATOR +
				0 + Utilities.MCA_SEPARATOR + "submitted");
		
		return ret;
	}
	
	/**
	 * Returns the first OBJ entry of section that has targetName, compared ignoring case, in any
	 * of its comma-separated fields, or an empty string when none matches. An entry p1,HostA,3
	 * searched with hosta is returned whole. The lowercase count key bounds the scan: a count
	 * above the number of entries raises ArrayIndexOutOfBoundsException, and a non-numeric count
	 * throws NumberFormatException.
	 */
	public static String getInfo(String targetName, String section, IniFile trg) {
		String ret = "";
		int count = 0;
		count = Integer.parseInt(trg.getEntry(section, "count", String.valueOf(0)));
		String[] entries = trg.getEntries(section, "OBJ");
		for(int i=0;i<count; i++) {
			String entry = entries[i];
			int pos = 0;
			// Only the comma delimits, so spaces around a field stay part of it and a field
			// written as space plus hostA does not match hostA.
			StringTokenizer token = new StringTokenizer(entry, ",");			
			while(token.hasMoreTokens()) {
				if(token.nextToken().equalsIgnoreCase(targetName) == true) {
					System.out.println("Found string: " + entry);
					return entry;	
				}
				pos++;
			}
		}
		System.out.println("No string found for target: " + targetName);
		return ret;
	} // getInfo
	
	
	/**
	 * Returns true when the mask of the target has the source host bit or the server bit set. The
	 * mask comes from the last row of the .trg file that names hostname in its first or second
	 * field.
	 */
	public static boolean isSourceHost(String hostname) {
		String field	= "";
		int count 		= 0;
		int pos 		= 0;
		int mask		= 0;
		boolean SH		= false;  // Source Host 
		boolean SDS		= false;  // Software Distribution Server
		
		// The file name is REN_RGN in lower case plus .trg, inside the console's server directory,
		// so REN_RGN and setConsole must both be set before this call.
		IniFile trg = new IniFile(ivConsole.getServerDirectory(), Utilities.REN_RGN.toLowerCase() + ".trg");
		// The count key bounds the loop, not the number of trg entries, so count must not exceed
		// the entries read below or rows[i] goes out of range. A missing count reads as 0 and
		// no role is reported. A non-numeric count throws NumberFormatException.
		count = Integer.parseInt(trg.getEntry("targets", "count", String.valueOf(0)));
		String gateway = "";
		String[] rows = trg.getEntries("targets", "trg");				
		for(int i=0;i<count; i++) {
			pos = 0;
			// StringTokenizer skips empty fields, so a row with two adjacent commas shifts the
			// later fields left, and the seventh token is then a different column.
			StringTokenizer st = new StringTokenizer(rows[i], ",");
			while(st.hasMoreTokens()) {
				field = st.nextToken();
				// Only the first two fields are compared with hostname; a match in any later field
				// is ignored.
				if(pos < 2 ) {
					if(field.equalsIgnoreCase(hostname)) {
						/* Skip ahead to the mask field (7th token) */					
						while(pos < 6) {
							// Whether the name matched at pos 0 or pos 1, this loop stops with field
							// holding the value at index 6, so the mask is always the seventh
							// field. A row with fewer than seven fields makes nextToken throw
							// NoSuchElementException. After the skip, the outer loop goes on
							// through the rest of the row.
							pos++;
							field = st.nextToken();							
						}
						// Each matching row overwrites mask, so the last matching row decides;
						// with no matching row mask stays 0, which reports neither role. A
						// non-numeric seventh field throws NumberFormatException.
						mask = Integer.parseInt(field);						
					}
				}
				// After a match pos is already 6, so this makes it 7, and the rest of the row is
				// read without further comparison.
				pos++;				
			}
		}
		
		// 0x40 ---> Source Host 
		if((mask/64)%2 == 1) {
			SH = true;
			System.out.println("Target " + hostname + " is a SourceHost");			
		} else {
			SH = false;
			System.out.println("Target " + hostname + " isn't a SourceHost");			
		}
		
		// 0x10 ---> Tivoli SDS 
		if((mask/16%2) == 1) {
			SDS = true;
			System.out.println("Target " + hostname + " is a SDServer");			
		} else {
			SDS = false;
			System.out.println("Target " + hostname + " isn't a SDServer");			
		}
		
		// true when either bit is set; the two flags serve only this test and the console
		// messages.
		if(!SH && !SDS) {
			return false;
		} else {
			return true;
		}
	}
	
	
	/**
	 * Searches like isSourceHost, in the same .trg file, with the same match on the first two
	 * fields and with the last match winning, but tests only the managed node bit of the seventh
	 * field.
	 */
	public static boolean isManagedNode(String hostname) {
		String field	= "";
		int count 		= 0;
		int pos 		= 0;
		int mask		= 0;
		boolean TMN		= false;
		
		IniFile trg = new IniFile(ivConsole.getServerDirectory(), Utilities.REN_RGN.toLowerCase() + ".trg");
		// A missing count reads as 0, so no row is scanned, mask stays 0 and the result is false.
		count = Integer.parseInt(trg.getEntry("targets", "count", String.valueOf(0)));
		String gateway = "";
		String[] rows = trg.getEntries("targets", "trg");				
		for(int i=0;i<count; i++) {
			pos = 0;
			StringTokenizer st = new StringTokenizer(rows[i], ",");
			while(st.hasMoreTokens()) {
				field = st.nextToken();
				if(pos < 2 ) {
					if(field.equalsIgnoreCase(hostname)) {
						/* Skip ahead to the mask field (7th token) */					
						while(pos < 6) {
							pos++;
							field = st.nextToken();							
						}
						// Overwritten by each matching row, so the last match decides; a
						// non-numeric value throws NumberFormatException.
						mask = Integer.parseInt(field);						
					}
				}
				pos++;				
			}
		}
		
		// 0x80 ---> Tivoli Managed Node
		if((mask/128)%2 == 1) {
			TMN = true;
			System.out.println("Target " + hostname + " is a ManageNode");			
		} else {
			TMN = false;
			System.out.println("Target " + hostname + " isn't a ManageNode");			
		}
		
		return TMN;
	}//isManagedNode
	
	
	/**
	 * Returns the fourth comma-separated field of the last .trg row that names hostname in its
	 * first or second field, or an empty string when no row matches.
	 */
	public static String osName(String hostname) {
		String field	= "";
		int count 		= 0;
		int pos 		= 0;
		String osValue	= "";
		
		IniFile trg = new IniFile(ivConsole.getServerDirectory(), Utilities.REN_RGN.toLowerCase() + ".trg");
		// count must not exceed the number of trg entries, or rows[i] goes out of range.
		count = Integer.parseInt(trg.getEntry("targets", "count", String.valueOf(0)));
		String gateway = "";
		String[] rows = trg.getEntries("targets", "trg");				
		for(int i=0;i<count; i++) {
			pos = 0;
			StringTokenizer st = new StringTokenizer(rows[i], ",");
			while(st.hasMoreTokens()) {
				field = st.nextToken();
				if(pos < 2 ) {
					if(field.equalsIgnoreCase(hostname)) {
						/* Skip ahead to the OS field (4th token) */					
						while(pos < 3) {
							pos++;
							// If the name matched at index 0, this reads three more tokens; if it
							// matched at index 1, two. Either way field ends at index 3, and a row
							// that ends earlier makes nextToken throw NoSuchElementException.
							field = st.nextToken();							
						}
						// Kept as read, including any spaces around it, since only commas split
						// the row.
						osValue = field;						
					}
				}
				// After a match pos is 3 and becomes 4, so the remaining fields of the row are
				// passed over without comparison.
				pos++;				
			}
		}
		
		System.out.println("OS for target " + hostname + " is " + osValue);			

		return osValue;
	}//osName()
	
		
	
	
} // Class Utilities
