/*
 * Builds the shared Swing actions of the migration console and keeps their enabled state in step
 * with what the user is working on. Focus gains, change events and list-selection changes call
 * updateActionsEnabling, which records the focus owner in ivFocusOwner and switches actions on or
 * off for the tree or for the kind of list table. When a tabbed pane has focus, the active table
 * is recorded instead. Each nested action holds this object as owner and, when fired, branches on
 * that saved owner and on the tree's selection or popup target. The actions open dialogs, delete
 * entries from a node's .trg or .inf INI files and correct their Count keys, or mark records In
 * Progress, write request files and run jlib.exe with /REQUEST; a migrate run that is cancelled
 * puts back the records it marked.
 */
package com.syrerio.mcc;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.table.TableModel;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Actions for Migration Control Center.
 */

public class Actions implements
         ChangeListener,
         FocusListener,
         ListSelectionListener
{
    // References to shared actions

    public ChooseServerAction CHOOSE_SERVER;
    /**
     * Each of these fields is assigned once in the constructor. Calling setEnabled on one of them,
     * as updateActionsEnabling does, changes every menu item or button bound to that same Action
     * object.
     */
    public DiscoverAction DISCOVER;
    public ReloadAction RELOAD;
    public PropertyAction PROPERTIES;
    public CodeLocationAction CODE_LOCATION;
    public ExitAction EXIT;
    public FindAction FIND;
    public SelectAllAction SELECT_ALL;
    public DeselectAllAction DESELECT_ALL;
    public ChangeStatusAction CHANGE_STATUS;
    public RetrieveAction RETRIEVE;
    public InstallSoftwareAction INSTALL_SOFTWARE;
    public MigrateAction MIGRATE;
    public FindCMInfoAction FINDCMINFO;
    public FindTokensAction FINDTOKENS;
    public DeleteAction DELETE;
    public RequestsStatusAction REQUESTS_STATUS;
    public SettingsAction SETTINGS;
    /**
     * ABOUT is built by its field initializer, which runs before the constructor body assigns
     * ivConsole. AboutAction therefore reads owner.ivConsole only later, in actionPerformed, never
     * in its constructor.
     */
    public final AboutAction ABOUT = new AboutAction(this);

    /**
     * The frame that owns the tree view, the list tables and the focus. Every action reaches the
     * views, the server directory and the cursor through this reference.
     */
    private ConsoleFrame ivConsole;
    /**
     * Not assigned in this class's constructor body but by FindAction's constructor. One dialog is
     * kept and reused for every Find.
     */
    private FindDialog ivFindDlg;
    /**
     * Focus owner saved by the last updateActionsEnabling call, replaced by the active table when
     * a tabbed pane had focus. Most actionPerformed methods branch on its type; until the first
     * update it is null, and those type tests match no branch.
     */
    private Component ivFocusOwner;

    /**
     * The console must be stored before any action is built, because FindAction's constructor
     * reads actions.ivConsole to create the find dialog.
     */
    public Actions(ConsoleFrame console)
    {
        System.out.println("Creating Action Objects");
        ivConsole = console;

        CHOOSE_SERVER  = new ChooseServerAction(this);
        DISCOVER       = new DiscoverAction(this);
        RELOAD         = new ReloadAction(this);
        PROPERTIES     = new PropertyAction(this);
        CODE_LOCATION  = new CodeLocationAction(this);
        EXIT           = new ExitAction(this);
        // FindAction's constructor also sets ivFindDlg on this object, which works only because
        // ivConsole was assigned a few statements earlier.
        FIND           = new FindAction(this);
        SELECT_ALL     = new SelectAllAction(this);
        DESELECT_ALL   = new DeselectAllAction(this);
        CHANGE_STATUS  = new ChangeStatusAction(this);
        RETRIEVE       = new RetrieveAction(this);
        INSTALL_SOFTWARE = new InstallSoftwareAction(this);
        MIGRATE          = new MigrateAction(this);
        FINDCMINFO       = new FindCMInfoAction(this);
        FINDTOKENS       = new FindTokensAction(this);
        DELETE           = new DeleteAction(this);
        REQUESTS_STATUS   = new RequestsStatusAction(this);
        SETTINGS         = new SettingsAction(this);
    }

    // Action listeners

    /**
     * Handles focus gained.
     * 
     * @param e focus event
     */
    public void focusGained(FocusEvent e)
    {
        // Each focus gain in a component that has this listener recomputes which actions are
        // enabled for the new focus owner.
        updateActionsEnabling();
    }

    /**
     * Handles focus lost.
     * 
     * @param e focus event
     */
    public void focusLost(FocusEvent e)
    {
        // Nothing is recomputed: focus leaves for a menu, a popup or a dialog, and the actions
        // still act on the last owner. Focus that reaches the tree or a table is handled in
        // focusGained.
    }

    /**
     * Handles state changed.
     * 
     * @param e change event
     */
    public void stateChanged(ChangeEvent e)
    {
        // Any ChangeEvent delivered here re-runs the enabling. When the focus owner is a tabbed
        // pane, updateActionsEnabling then uses the console's active table.
        updateActionsEnabling();
    }

    /**
     * Handles value changed.
     * 
     * @param e list selection event
     */
    public void valueChanged(ListSelectionEvent e)
    {
        // No check of getValueIsAdjusting is made, so every step of a drag selection also re-runs
        // updateActionsEnabling and the row counts it reads stay current.
        updateActionsEnabling();
    }

    /**
     * Gets long action description from action name.
     * 
     * @param name action name
     * @return long action description
     */
    public String getDescription(String name)
    {
        // Names not listed here, such as "About" and "Help", give an empty string. The keys must
        // match the names the action constructors pass to super, for example "TMA Code" for
        // CodeLocationAction. name must not be null.
        String description = "";
        // Names are compared with equals, so matching is case-sensitive: "select all" gives the
        // empty string. Each name appears once in the chain, so the order of the tests does not
        // change any result.
        if (name.equals("Select All"))
            description = "Selects all elements";
        else
        if (name.equals("TMA Code"))
            description = "Chooses the location of the Tivoli Management Agent images";
        else
        if (name.equals("Exit"))
            description = "Exits Migration Control Center";
        else
        if (name.equals("Deselect All"))
            description = "Deselects all elements";
        else
        if (name.equals("Find"))
            description = "Finds an item";
        else
        if (name.equals("Reload"))
            description = "Reloads data for selected target";
        else
        if (name.equals("Choose Server"))
            description = "Chooses the server to connect to";
        else
        if (name.equals("Discover"))
            description = "Discovers information of the selected node(s)";
        else
        if (name.equals("Migrate C.M. Status"))
            description = "Finds Change Management Info related to the selected objects";
        else
        if (name.equals("Migrate Tokens"))
            description = "Finds Tokens defined for the selected targets";
        else
        if (name.equals("Migrate"))
            description = "Migrates the selected item(s) to Tivoli SD 4.1";
        else
        if (name.equals("Delete"))
            description = "Deletes the selected item(s) from the Database";
        else
        if (name.equals("Retrieve"))
            description = "Deletes the selected item(s) from the Database";
        else
        if (name.equals("Properties"))
            description = "Displays properties of the selected item";
        else
        if (name.equals("Install TMA"))
            description = "Installs Tivoli Management Agent on selected target(s)";
        else
        if (name.equals("Change Status"))
            description = "Changes manually the installed software status of selected target(s)";
        else
        if (name.equals("Request Status"))
            description = "Displays the Status of the requests submitted by the Migration Control Center";
	else
	if (name.equals("Settings"))
            description = "Displays/Modifies settings for migration";
        // The empty default is returned unchanged when no branch matched.
        return description;
    }
    
    /**
    * Reloads the data of the node selected in the tree view.
    */
    public void handleReloadActionPerformed()
    {
    
        // Uses the tree's own selection path, not a popup target. ReloadAction repeats these steps
        // but gets its path through getTreePathActionTarget.
        JTree tree = ivConsole.getTreeView();
        TreePath path = tree.getSelectionPath();
        if (path != null)
        {
            NetViewTreeNode node = (NetViewTreeNode) path.getLastPathComponent();
            // DiscoverAction calls tree.setSelectable(node, false) after sending a discovery
            // request. A node that reports isSelectable() false is left as it is here.
            if (!node.isSelectable())
                return;
            // setListed(false) comes before the synthetic selection event, so the console's
            // valueChanged sees the node as not listed when it handles that event.
            node.setListed(false);
            // A TreeSelectionEvent whose old and new lead paths are both this path goes straight
            // to the console's valueChanged, as if the node had just been selected, without
            // touching the tree's selection model.
            ivConsole.valueChanged(new TreeSelectionEvent(tree, path, true, path, path));
            ((DefaultTreeModel) tree.getModel()).nodeStructureChanged(node);

            // The path is selected again after nodeStructureChanged, so the reloaded node ends up
            // as the tree's selection.
            tree.setSelectionPath(path);
            System.out.println("Tree Node (Reload): " + node.toString());
            System.out.println("Discovery Status (Reload): " + node.getDiscoveryStatus());

        }
    
    }


    /**
     * Gets the target node of the action represented by the specified event.
     * 
     * @param e action event
     * @return target tree node, <code>null</code> if none
     */
    private NetViewTreeNode getTreeNodeActionTarget(ActionEvent e)
    {
        // A null path gives null. The actions that call this use the node at once, so they expect
        // the tree to have a popup target or a selection.
        TreePath path = getTreePathActionTarget(e);
        if (path == null)
            return null;
        else
            return (NetViewTreeNode) path.getLastPathComponent();
    }

    /**
     * Gets the target tree path of the action represented by the specified event.
     * 
     * @param e action event
     * @return target tree path, <code>null</code> if none
     */
    private TreePath getTreePathActionTarget(ActionEvent e)
    {
        NetViewTree tree = ivConsole.getTreeView();
        // A menu item whose parent is a TreePopupMenu uses the tree's recorded action target,
        // which can differ from the selection. Any other source, such as a menu-bar item or a
        // toolbar button, uses the current selection path, which can be null.
        return (e.getSource() instanceof JMenuItem) && ((JMenuItem) e.getSource()).getParent() instanceof TreePopupMenu ? tree.getActionTarget() : tree.getSelectionPath();
    }


    /**
     * Ensures that menu items are enabled/disabled as needed.
     */

    public void updateActionsEnabling()
    {
        // The owner is captured here and kept, so the actions later read this value even after
        // focus has moved to a menu or a dialog.
        ivFocusOwner = ivConsole.getFocusOwner();

	System.out.println("Enabling munus.");

        // These eight item actions start off and only a matching branch below turns them on; any
        // owner that is neither the tree, a tabbed pane nor a list table leaves them all off.
        // Discover, Reload, Find and the other general actions are never touched here.
        CHANGE_STATUS.setEnabled(false);
        RETRIEVE.setEnabled(false);
        INSTALL_SOFTWARE.setEnabled(false);
        MIGRATE.setEnabled(false);
        FINDCMINFO.setEnabled(false);
        FINDTOKENS.setEnabled(false);
        DELETE.setEnabled(false);
        PROPERTIES.setEnabled(false);


        // With the tree as owner only Properties and TMA Code are turned on, and the method
        // returns before the table branch runs.
        if (ivFocusOwner instanceof NetViewTree)
        {
           PROPERTIES.setEnabled(true);
           CODE_LOCATION.setEnabled(true);
           return;
        }
        else
        if (ivFocusOwner instanceof JTabbedPane || ivFocusOwner instanceof BaseListViewRightTable) {
            boolean oneRowSelected;
            boolean anyRowSelected;
            // A tabbed pane stands for its active table: ivFocusOwner is replaced, so the saved
            // owner that the actions later test is the table, not the pane.
            if (ivFocusOwner instanceof JTabbedPane)
                ivFocusOwner = ivConsole.getActiveTable();
            // anyRowSelected means at least one row is selected; oneRowSelected means exactly one.
            // Selecting rows 2 and 5 gives anyRowSelected true and oneRowSelected false, so
            // single-item actions such as Properties and Change Status stay off.
            anyRowSelected = ((BaseListViewRightTable)ivFocusOwner).getSelectedRow() >= 0;
            oneRowSelected = ((BaseListViewRightTable)ivFocusOwner).getSelectedRowCount() == 1;
	    if (ivFocusOwner instanceof BaseListViewRightTable) 
	    {
		// Delete works on any number of rows, so it needs only anyRowSelected. TMA Code is turned
		// off whenever a list table is the owner, and only the tree branch turns it back on.
		DELETE.setEnabled(anyRowSelected);
                CODE_LOCATION.setEnabled(false);
	    }
            else
               DELETE.setEnabled(false);

            // From here each table type enables its own actions. CONTACT_POINT_INITIALIZED gates
            // Install TMA, Migrate, Migrate C.M. Status and Migrate Tokens, while Properties and
            // Change Status need exactly one selected row.
            if (ivFocusOwner instanceof TargetListViewRightTable)
            {
                CHANGE_STATUS.setEnabled(oneRowSelected);
                INSTALL_SOFTWARE.setEnabled(anyRowSelected && Utilities.CONTACT_POINT_INITIALIZED);
                PROPERTIES.setEnabled(oneRowSelected);
		// Migrate Tokens needs no selected row here, only an initialized contact point.
		// FindTokensAction itself filters the selected rows it receives.
		FINDTOKENS.setEnabled(Utilities.CONTACT_POINT_INITIALIZED);
            }
            else
            if (ivFocusOwner instanceof HistoryListViewRightTable)
            {
                // History rows allow Migrate for any selection. Rows whose migration is not
                // allowed are handled inside MigrateAction with Skip prompts rather than here.
                MIGRATE.setEnabled(anyRowSelected && Utilities.CONTACT_POINT_INITIALIZED);
                PROPERTIES.setEnabled(false);
            }

            else if (ivFocusOwner instanceof ObjectListViewRightTable) {
                // Object tables are the only place where Migrate C.M. Status can be enabled;
                // Retrieve needs a selection but no contact point.
                RETRIEVE.setEnabled(anyRowSelected);
                PROPERTIES.setEnabled(false);
                MIGRATE.setEnabled(anyRowSelected && Utilities.CONTACT_POINT_INITIALIZED);
                FINDCMINFO.setEnabled(anyRowSelected && Utilities.CONTACT_POINT_INITIALIZED);
            }
            else if (ivFocusOwner instanceof ProfileListViewRightTable) {
                // Profile tables get Retrieve and Migrate for any selection, and Properties stays
                // off because PropertyAction has no profile branch.
                RETRIEVE.setEnabled(anyRowSelected);
                PROPERTIES.setEnabled(false);
                MIGRATE.setEnabled(anyRowSelected && Utilities.CONTACT_POINT_INITIALIZED);
            }
            else if (ivFocusOwner instanceof TokenListViewRightTable) {
                PROPERTIES.setEnabled(false);
                MIGRATE.setEnabled(anyRowSelected && Utilities.CONTACT_POINT_INITIALIZED);
            }
            else if (ivFocusOwner instanceof UserListViewRightTable) {
                // Users, authorization profiles and groups have property dialogs, so Properties
                // needs exactly one row; selecting rows 1 and 4 turns it off while Migrate stays
                // on.
                PROPERTIES.setEnabled(oneRowSelected);
                MIGRATE.setEnabled(anyRowSelected && Utilities.CONTACT_POINT_INITIALIZED);
            }
            else if (ivFocusOwner instanceof AuthProfListViewRightTable) {
                PROPERTIES.setEnabled(oneRowSelected);
                MIGRATE.setEnabled(anyRowSelected && Utilities.CONTACT_POINT_INITIALIZED);
            }
            else if (ivFocusOwner instanceof GroupListViewRightTable) {
                PROPERTIES.setEnabled(oneRowSelected);
                MIGRATE.setEnabled(anyRowSelected && Utilities.CONTACT_POINT_INITIALIZED);
            }

        }


    }



   /**
    * Opens the server chooser on the console frame. updateActionsEnabling never disables it.
    */
   static class ChooseServerAction extends AbstractAction
   {

       private Actions owner;

       public ChooseServerAction(Actions actions)
       {
           super("Choose Server", Utilities.getImageIcon("server.gif"));
           // Both sides of this assignment name the same field, so it simply stores the
           // back-reference used by actionPerformed.
           owner = this.owner = actions;
       }

       public void actionPerformed(ActionEvent e)
       {
           new ChooseServerDialog(owner.ivConsole).show();
       }
   }

    /**
     * Writes a discovery request for the target node. A temp file gets header lines, a setup line
     * for the OS tool directory, an optional sendprofile line and the export and import commands;
     * it is then renamed to a request file, the node is made unselectable and jlib.exe is run.
     */
    static class DiscoverAction extends AbstractAction
    {

private Actions owner;

        public DiscoverAction(Actions actions)
        {
            super("Discover", Utilities.getImageIcon("discover.gif"));
            owner = this.owner = actions;
        }

        public void actionPerformed(ActionEvent e)
        {
            NetViewTree tree = owner.ivConsole.getTreeView();
            // rootDir is the tree root's directory. The profile prompt files are taken from there,
            // not from the target's own directory.
            NetViewTreeNode treeNode = (NetViewTreeNode)tree.getModel().getRoot();
            File rootDir = treeNode.getDirectory();
            DiscoverDialog dialog = null;
            String tools = "";
            NetViewTreeNode node = owner.getTreeNodeActionTarget(e);
            // Client nodes are not discovered, and neither are nodes that report isSelectable()
            // false, which includes a node after its own discovery request was sent below.
            if (node.isClient())
                return;
            if (!node.isSelectable())
                return;

            File dir = node.getDirectory();
            String renRgn = node.getRenRgn();
	    renRgn = renRgn.toLowerCase();
            // For the root the .trg file is in its own directory under its own lowercased RenRgn.
            // For any other node it is the parent's: a child of a parent with RenRgn "ABC" uses
            // the parent directory plus "abc.trg".
            File trgFile = null;
            if (node.isRoot())
            {trgFile = new File(dir, renRgn + ".trg");}
            else
            {
                treeNode = (NetViewTreeNode)node.getParent();
                trgFile = new File(treeNode.getDirectory(), treeNode.getRenRgn().toLowerCase() + ".trg");
            }
            String nodeName = node.toString();
            // The OS of the node's first target row chooses the tool directory, so getTargets()
            // must hold at least one row.
            String targetOS = ((TargetRow)node.getTargets().elementAt(0)).getOS();
            // A null dialog result ends the action before any file is created or deleted.
            dialog = DiscoverDialog.showDiscoverDialog(owner.ivConsole, node);
            if (dialog == null)
                return;
            // The request is assembled in newreq.tmp and renamed at the end. A leftover temp file
            // from an earlier run is deleted first, so the writer starts from an empty file.
            File tempFile = new File(Utilities.REQUESTS_PATH, "newreq.tmp");
            tempFile.delete();
            PrintWriter writer = null;
            try
            {
                writer = new PrintWriter(new FileOutputStream(tempFile));
                // Lines starting with ';' are header fields of the request: PATH, RENRGN, TRGFILE
                // and TYPE, followed later by TOOLS.
                writer.println(";PATH " + node.getTopologyPath());
                writer.println(";RENRGN " + node.getRenRgn());
                writer.println(";TRGFILE " + trgFile.getPath());
                writer.println(";TYPE DISCOVERY");
                String toolDir = null;
                // Only AIX, OS/2 and WINDOWS_NT, compared ignoring case, map to a tool
                // subdirectory under INSTALL_PATH/tools.
                if (targetOS.equalsIgnoreCase("AIX"))
                    toolDir = "aix";
                else
                if (targetOS.equalsIgnoreCase("OS/2"))
                    toolDir = "os2";
                else
                if (targetOS.equalsIgnoreCase("WINDOWS_NT"))
                    toolDir = "win";
                // Example: toolDir "aix" and node "srv1" give "setup mcc.tools.aix.ref.1 "
                // followed by INSTALL_PATH, then tools/aix/mig.pro, then " srv1", with the
                // platform separator between the path parts.
                writer.println("setup mcc.tools." + toolDir + ".ref.1 " + Utilities.INSTALL_PATH + File.separator + "tools" + File.separator + toolDir + File.separator + "mig.pro " + nodeName);
                // noToolChosen stays true until the first tool is added, so '_' goes only between
                // names. A choice value of 2 adds a tool, and the order follows choice indexes 0 to
                // 6, not the order of selection. For example, choices 0, 3 and 6 give
                // "topology_objects_group".
                boolean noToolChosen = true;
                if (dialog.getChoice(DiscoverDialog.TOPOLOGY) == DiscoverDialog.EXPORT_IMPORT)
                {
                    if(noToolChosen)
                        noToolChosen = false;
                    else
                        tools += '_';
                    tools += "topology";
                }
                if (dialog.getChoice(DiscoverDialog.HISTORY) == DiscoverDialog.EXPORT_IMPORT)
                {
                    if(noToolChosen)
                        noToolChosen = false;
                    else
                        tools += '_';
                    tools += "history";
                }
                // The OBJECTS choice adds the tool name "catalog" and the PROFILES choice adds
                // "objects"; the tool names do not follow the choice constant names.
                if (dialog.getChoice(DiscoverDialog.OBJECTS) == DiscoverDialog.EXPORT_IMPORT)
                {
                    if(noToolChosen)
                        noToolChosen = false;
                    else
                        tools += '_';
                    tools += "catalog";
                }
                if (dialog.getChoice(DiscoverDialog.PROFILES) == DiscoverDialog.EXPORT_IMPORT)
                {
                    if(noToolChosen)
                        noToolChosen = false;
                    else
                        tools += '_';
                    tools += "objects";
                }
                // USERS adds "user", AUTHPROF adds "profile" and GROUPS adds "group", each after a
                // '_' unless it is the first tool chosen.
                if (dialog.getChoice(DiscoverDialog.USERS) == DiscoverDialog.EXPORT_IMPORT)
                {
                    if(noToolChosen)
                        noToolChosen = false;
                    else
                        tools += '_';
                    tools += "user";
                }
                if (dialog.getChoice(DiscoverDialog.AUTHPROF) == DiscoverDialog.EXPORT_IMPORT)
                {
                    if(noToolChosen)
                        noToolChosen = false;
                    else
                        tools += '_';
                    tools += "profile";
                }
                if (dialog.getChoice(DiscoverDialog.GROUPS) == DiscoverDialog.EXPORT_IMPORT)
                {
                    if(noToolChosen)
                        noToolChosen = false;
                    else
                        tools += '_';
                    tools += "group";
                }


                // With no tool chosen the temp file is closed and removed and no request is made.
                // The finally block then closes the writer again, which PrintWriter allows.
                if(noToolChosen)
                {
                    writer.close();
                    tempFile.delete();
                    return;
                }
                writer.println(";TOOLS " + tools);
                // Example: node "srv1" with tools "topology_history" gives "export mcc.mcexport
                // srv1 -tool topology_history -ini mcetop.out -log 0 -trc 0".
                String exportCommand = "export mcc.mcexport " + nodeName + " -tool " + tools + " -ini mcetop.out -log 0 -trc 0";
                File file;
                String importCommand;
                // Only when profiles are chosen are -obj and a prompt file name appended, with a
                // sendprofile line that names the file's directory, the file and the node.
                if (dialog.getChoice(DiscoverDialog.PROFILES) == DiscoverDialog.EXPORT_IMPORT)
                {
                    exportCommand = exportCommand + " -obj ";
                    // This test uses the node's own OS, not the first target row's OS that chose
                    // the tool directory: AIX picks prf_prmt.aix, any other OS prf_prmt.386.
                    if (node.getOS().equalsIgnoreCase("AIX"))
                    {
                        file = new File(rootDir, "prf_prmt.aix");
                        exportCommand = exportCommand + file.getName() ;
                        writer.println("sendprofile " + file.getParent() + " " + file.getName() + " " + nodeName);
                    } else
                    {
                        file = new File(rootDir, "prf_prmt.386");
                        writer.println("sendprofile " + file.getParent() + " " + file.getName() + " " + nodeName);
                        exportCommand = exportCommand + file.getName() ;
                    }
                }
                // The -top directory of the import comes from the tree's current selection, not
                // from the action target, so from a popup on another node the two nodes can
                // differ.
                treeNode = (NetViewTreeNode)owner.ivConsole.getTreeView().getSelectionPath().getLastPathComponent();
                System.out.println("path=" + treeNode.getDirectory());
                // Example: tools "history" gives "import mcimport -tool history -ini", then
                // NVDMBASE/migr/mcetop.out, then "-top", the selected node's directory and "-log 0
                // -trc 0".
                importCommand = "import mcimport -tool " + tools + " -ini " + Utilities.NVDMBASE + File.separator + "migr" + File.separator + "mcetop.out" + " -top " + treeNode.getDirectory() + " -log 0 -trc 0";
                // Global topology and global history flags go on both commands, so export and
                // import see the same options: -gt first, then -gh.
                if (dialog.isTopologyGlobal())
                {
                    exportCommand = exportCommand + " -gt";
                    importCommand = importCommand + " -gt";
                }
                if (dialog.isHistoryGlobal())
                {
                    exportCommand = exportCommand + " -gh";
                    importCommand = importCommand + " -gh";
                }
                // The export command is written before the import command, and both follow the
                // header, setup and sendprofile lines.
                writer.println(exportCommand);
                writer.println(importCommand);
                writer.close();
                // createRequestFile supplies the final request name from the node name and the
                // kind "Discover"; renameTo moves the finished temp file to it.
                file = Utilities.createRequestFile(nodeName, "Discover");
                tempFile.renameTo(file);
                // Called only after the request file exists. Actions that test
                // node.isSelectable(), such as Reload, Find, Properties and Discover, return early
                // for a node that reports false.
                tree.setSelectable(node, false);
                // USER_IDENTIFICATION is appended directly after the request path, with no space
                // added here.
                String command = Utilities.BIN_DIR + File.separator + "jlib.exe /REQUEST " + file.getPath() + Utilities.USER_IDENTIFICATION;
                Utilities.run(command, false);
            }
            catch(IOException ioe)
            {
                // An IOException only prints its trace; a temp file left behind is deleted at the
                // start of the next Discover.
                ioe.printStackTrace();
            }
            finally
            {
                if(writer != null)
                    writer.close();
            }
        }
    }


    /**
     * With NVDMVERSION equal to NVDM2 it opens NVDM2ParametersDialog for the action target node;
     * otherwise it opens CodeLocationDialog, and only when the tree was the saved focus owner.
     */
    static class CodeLocationAction extends AbstractAction
    {
        private Actions owner;

        public CodeLocationAction(Actions actions)
        {
            super("TMA Code", Utilities.getImageIcon("codelocation.gif"));
            owner = this.owner = actions;
        }

        public void actionPerformed(ActionEvent e)
        {
            // NVDMVERSION is compared ignoring case, and a null version takes the else branch like
            // any other value.
            if(Utilities.NVDMVERSION != null && Utilities.NVDMVERSION.equalsIgnoreCase("NVDM2"))
            {
                // The NVDM2 path does no client or selectable test, unlike the CodeLocationDialog
                // path below.
                NetViewTreeNode node = owner.getTreeNodeActionTarget(e);
                NVDM2ParametersDialog dialog = new NVDM2ParametersDialog(owner.ivConsole, node);
                dialog.show();
            }
            else
            {
                if (owner.ivFocusOwner instanceof NetViewTree)
                {
                    NetViewTreeNode node = owner.getTreeNodeActionTarget(e);
                    // Clients and unselectable nodes get no dialog in the CodeLocationDialog path.
                    if(node.isClient())
                        return;
                    if(!node.isSelectable())
                        return;
                    File dir = node.getDirectory();
                    TargetRow targetRow;
                    // The root uses its own first target row; any other node uses the parent's
                    // target row at its file id, so file id 3 picks
                    // parent.getTargets().elementAt(3).
                    if(node.isRoot())
                        targetRow = (TargetRow)node.getTargets().elementAt(0);
                    else
                    {
                        NetViewTreeNode parent = (NetViewTreeNode)node.getParent();
                        targetRow = (TargetRow)parent.getTargets().elementAt(node.getFileId());
                    }
                    CodeLocationDialog dialog = new CodeLocationDialog(owner.ivConsole, dir, targetRow);
                    dialog.show();
                } else
                {
                    Component component = owner.ivFocusOwner;
                }
            }
        }
    }

    /**
     * Opens a properties dialog for the tree node, or for the single selected row of a target,
     * user, authorization profile or group table. Each dialog is only constructed here, with no
     * show() call in this class.
     */
    static class PropertyAction extends AbstractAction
    {
        private Actions owner;

        public PropertyAction(Actions actions)
        {
            super("Properties", Utilities.getImageIcon("properties.gif"));
            owner = this.owner = actions;
        }

        public void actionPerformed(ActionEvent e)
        {
            if (owner.ivFocusOwner instanceof NetViewTree)
            {
		 NetViewTreeNode node = owner.getTreeNodeActionTarget(e);
                 // The directory is read before the selectable test, and an unselectable node
                 // returns without a dialog.
                 File dir = node.getDirectory();
                 if(!node.isSelectable())
                     return;
                    TargetRow targetRow;
                    // The target row is chosen as in CodeLocationAction: the root's own row 0, or
                    // the parent's row at this node's file id.
                    if(node.isRoot())
                        targetRow = (TargetRow)node.getTargets().elementAt(0);
                    else
                    {
                        NetViewTreeNode parent = (NetViewTreeNode)node.getParent();
                        targetRow = (TargetRow)parent.getTargets().elementAt(node.getFileId());
                    }
                 TargetPropertiesDialog dialog = new TargetPropertiesDialog(owner.ivConsole, dir, targetRow);
            } else
            if (owner.ivFocusOwner instanceof TargetListViewRightTable)
            {
                JTree tree = owner.ivConsole.getTreeView();
                // Properties is enabled only with exactly one selected row, so getSelectedRow
                // gives that row; column 0 of the model holds the row object.
                int row = ((TargetListViewRightTable)owner.ivFocusOwner).getSelectedRow();
                TargetRow targetRow = (TargetRow)((TargetListViewRightTable)owner.ivFocusOwner).getModel().getValueAt(row, 0);
                NetViewTreeNode selectedNode = (NetViewTreeNode)tree.getSelectionPath().getLastPathComponent();
                File dir = selectedNode.getDirectory();
                String rowRenRgn = targetRow.getRenRgn();
                // A server row with another RenRgn lives in a subdirectory named by its lowercased
                // RenRgn. Example: node RenRgn "A" and row RenRgn "B" give the node directory plus
                // "b"; a client row or a row with the node's own RenRgn keeps the node directory.
                if(!targetRow.isClient() && !selectedNode.getRenRgn().equals(rowRenRgn))
                    dir = new File(dir, rowRenRgn.toLowerCase());

                TargetPropertiesDialog dialog = new TargetPropertiesDialog(owner.ivConsole, dir, targetRow);
            }
            else
            if (owner.ivFocusOwner instanceof UserListViewRightTable)
            {
                JTree tree = owner.ivConsole.getTreeView();
                int row = ((UserListViewRightTable)owner.ivFocusOwner).getSelectedRow();
                UserRow userRow = (UserRow)((UserListViewRightTable)owner.ivFocusOwner).getModel().getValueAt(row, 0);
                NetViewTreeNode selectedNode = (NetViewTreeNode)tree.getSelectionPath().getLastPathComponent();
                // Users, authorization profiles and groups take the selected tree node's directory
                // and RenRgn as they are, without the subdirectory step used for targets.
                File dir = selectedNode.getDirectory();
                String renRgn = selectedNode.getRenRgn();
                UserPropertiesDialog dialog = new UserPropertiesDialog(owner.ivConsole, dir, userRow, renRgn);
            }
            else
            if (owner.ivFocusOwner instanceof AuthProfListViewRightTable)
            {
                JTree tree = owner.ivConsole.getTreeView();
                int row = ((AuthProfListViewRightTable)owner.ivFocusOwner).getSelectedRow();
                AuthProfRow authProfRow = (AuthProfRow)((AuthProfListViewRightTable)owner.ivFocusOwner).getModel().getValueAt(row, 0);
                NetViewTreeNode selectedNode = (NetViewTreeNode)tree.getSelectionPath().getLastPathComponent();
                File dir = selectedNode.getDirectory();
                String renRgn = selectedNode.getRenRgn();
                AuthProfPropertiesDialog dialog = new AuthProfPropertiesDialog(owner.ivConsole, dir, authProfRow, renRgn);
            }
            else
            if (owner.ivFocusOwner instanceof GroupListViewRightTable)
            {
                JTree tree = owner.ivConsole.getTreeView();
                int row = ((GroupListViewRightTable)owner.ivFocusOwner).getSelectedRow();
                GroupRow groupRow = (GroupRow)((GroupListViewRightTable)owner.ivFocusOwner).getModel().getValueAt(row, 0);
                NetViewTreeNode selectedNode = (NetViewTreeNode)tree.getSelectionPath().getLastPathComponent();
                File dir = selectedNode.getDirectory();
                String renRgn = selectedNode.getRenRgn();
                GroupPropertiesDialog dialog = new GroupPropertiesDialog(owner.ivConsole, dir, groupRow, renRgn);
            }

        }
    }

    /**
     * Reloads the data of the target node of the action.
     */
    static class ReloadAction extends AbstractAction
    {

        private Actions owner;

        public ReloadAction(Actions actions)
        {
            super("Reload", Utilities.getImageIcon("reload.gif"));
            owner = this.owner = actions;
        }

        public void actionPerformed(ActionEvent e)
        {
            // Same steps as handleReloadActionPerformed, except that the path comes from
            // getTreePathActionTarget, so a popup menu reloads its own target node.
            JTree tree = owner.ivConsole.getTreeView();
            TreePath path = owner.getTreePathActionTarget(e);
            if (path != null)
            {
                NetViewTreeNode node = (NetViewTreeNode) path.getLastPathComponent();
                // An unselectable node, such as one with a pending discovery request, is not
                // reloaded.
                if (!node.isSelectable())
                    return;
                node.setListed(false);
                // The node is marked not listed before the synthetic event reaches the console's
                // valueChanged, as in handleReloadActionPerformed.
                owner.ivConsole.valueChanged(new TreeSelectionEvent(tree, path, true, path, path));
                ((DefaultTreeModel) tree.getModel()).nodeStructureChanged(node);
                tree.setSelectionPath(path);
                System.out.println("Tree Node (Reload): " + node.toString());
                System.out.println("Discovery Status (Reload): " + node.getDiscoveryStatus());
            }
        }
    }

    /**
     * Handles delete selected items.
     */
    static class DeleteAction extends AbstractAction
    {

        private Actions owner;

        public DeleteAction(Actions actions)
        {
            super("Delete", Utilities.getImageIcon("delete.gif"));
            owner = this.owner = actions;
        }

        /**
         * Deletes the selected rows of the focused list table from the selected tree node's INI
         * file, lowers each touched section's Count by the number removed, and reloads the node.
         * The reload index per table is 0 targets, 1 history, 2 objects, 3 profiles, 4 tokens, 5
         * users, 6 authorization profiles and 7 groups.
         */
        public void actionPerformed(ActionEvent e)
        {
            JTree tree = owner.ivConsole.getTreeView();
           // With the tree as saved owner nothing is deleted and the cursor is not changed.
           if (owner.ivFocusOwner instanceof NetViewTree)
                return;
           // The selected tree node names the files: its directory plus the lowercased RenRgn with
           // ".trg" for targets and ".inf" for every other table.
           NetViewTreeNode selectedNode = (NetViewTreeNode)tree.getSelectionPath().getLastPathComponent();
           File dir = selectedNode.getDirectory();
           String renRgn = selectedNode.getRenRgn();
           if (owner.ivFocusOwner instanceof TargetListViewRightTable)
           {
               // deleteEntries takes one array of ids and one of names per section, so targets,
               // with the single section "Targets", use a one-row layout.
               int selectedRows[][] = new int[1][];
               selectedRows[0] = ((TargetListViewRightTable)owner.ivFocusOwner).getSelectedRows();
               int ids[][] = new int[1][selectedRows[0].length];
               String names[][] = new String[1][selectedRows[0].length];
               // Rows are read from last to first, and a row with id 0 stops the whole delete with
               // an error before any file is opened. Example: rows with ids 4, 0 and 7 delete
               // nothing.
               for(int i = selectedRows[0].length - 1; i >= 0; i--)
               {
                   TargetRow targetRow = (TargetRow)((JTable)owner.ivFocusOwner).getModel().getValueAt(selectedRows[0][i], 0);
                   names[0][i] = targetRow.toString();
                   if((ids[0][i] = targetRow.getId()) == 0) {
                       JOptionPane.showMessageDialog(owner.ivConsole, "Cannot delete the target from this display.\nSelect parent node in the tree view and try again.", "Migration Control Center", JOptionPane.ERROR_MESSAGE);
                       return;
                   }
               }

               // The wait cursor is shown here; the default cursor is restored at the end of the
               // method.
               owner.ivConsole.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
               IniFile iniFile = new IniFile(dir, renRgn.toLowerCase() + ".trg");

               // The result holds one count per section, here only for "Targets" with key prefix
               // "TRG"; a count above zero triggers the Count update.
               int removed[] = iniFile.deleteEntries(new String[] {
                   "Targets"
               }, new String[] {
                   "TRG"
               }, ids, names, true);
               if(removed[0] > 0)
               {
                   // Example: Count "12" with 3 entries removed is rewritten as "9". A missing
                   // Count key is read as "0".
                   int count = Integer.parseInt(iniFile.getEntry("Targets", "Count", "0"));
                   iniFile.setEntry("Targets", "Count", Integer.toString(count - removed[0]));
                   // Only the target branch also signals a structure change for the node and
                   // selects it again in the tree; the other tables only call reload.
                   owner.ivConsole.reload(selectedNode, 0);
                   ((DefaultTreeModel)owner.ivConsole.getTreeView().getModel()).nodeStructureChanged(selectedNode);
                   owner.ivConsole.getTreeView().setSelectionPath(new TreePath(selectedNode.getPath()));
               }
            }
            else
            if (owner.ivFocusOwner instanceof ProfileListViewRightTable)
            {
                // Selected profiles are grouped by getTypeId(), which must be 0 or 1. The first
                // pass sizes each group, the counts are reset, and the second pass fills ids and
                // names; type ids 1, 0, 1 give ids[0] of length 1 and ids[1] of length 2.
                int ids[][] = new int[2][];
                String names[][] = new String[2][];
                int counts[] = new int[2];
                for(int i = 0; i < 2; i++)
                    counts[i] = 0;

                int selectedRows[] = ((ProfileListViewRightTable)owner.ivFocusOwner).getSelectedRows();
                for(int i = 0; i < selectedRows.length; i++)
                {
                    ProfileRow row = (ProfileRow)((JTable)owner.ivFocusOwner).getModel().getValueAt(selectedRows[i], 0);
                    counts[row.getTypeId()]++;
                }

                for(int i = 0; i < 2; i++)
                {
                    ids[i] = new int[counts[i]];
                    names[i] = new String[counts[i]];
                }

                for(int i = 0; i < 2; i++)
                    counts[i] = 0;

                for(int i = 0; i < selectedRows.length; i++)
                {
                    ProfileRow row = (ProfileRow)((JTable)owner.ivFocusOwner).getModel().getValueAt(selectedRows[i], 0);
                    names[row.getTypeId()][counts[row.getTypeId()]] = row.toString();
                    ids[row.getTypeId()][counts[row.getTypeId()]] = row.getId();
                    counts[row.getTypeId()]++;
                }

                owner.ivConsole.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                IniFile iniFile = new IniFile(dir, renRgn.toLowerCase() + ".inf");
                // Type 0 goes to section "CF Profiles" and type 1 to "Plan Profiles", both with
                // key prefix "PRO".
                String sections[] = {
                    "CF Profiles", "Plan Profiles"
                };
                String keyPrefixes[] = {
                    "PRO", "PRO"
                };
                int removed[] = iniFile.deleteEntries(sections, keyPrefixes, ids, names, true);
                boolean changed = false;
                for(int i = 0; i < 2; i++)
                    if(removed[i] > 0)
                    {
                        changed = true;
                        int count = Integer.parseInt(iniFile.getEntry(sections[i], "Count", "0"));
                        iniFile.setEntry(sections[i], "Count", Integer.toString(count - removed[i]));
                    }

                // reload runs only when at least one section lost an entry.
                if(changed)
                    owner.ivConsole.reload(selectedNode, 3);
            } else
            if (owner.ivFocusOwner instanceof ObjectListViewRightTable)
            {

                // Same two-pass grouping with seven type ids 0 to 6, matched by position to the
                // seven sections below, all keyed with prefix "OBJ".
                int ids[][] = new int[7][];
                String names[][] = new String[7][];
                int counts[] = new int[7];
                for(int i = 0; i < 7; i++)
                    counts[i] = 0;

                int selectedRows[] = ((ObjectListViewRightTable)owner.ivFocusOwner).getSelectedRows();
                for(int i = 0; i < selectedRows.length; i++)
                {
                    ObjectRow row = (ObjectRow)((JTable)owner.ivFocusOwner).getModel().getValueAt(selectedRows[i], 0);
                    counts[row.getTypeId()]++;
                }

                for(int i = 0; i < 7; i++)
                {
                    ids[i] = new int[counts[i]];
                    names[i] = new String[counts[i]];
                }

                for(int i = 0; i < 7; i++)
                    counts[i] = 0;

                for(int i = 0; i < selectedRows.length; i++)
                {
                    ObjectRow row = (ObjectRow)((JTable)owner.ivFocusOwner).getModel().getValueAt(selectedRows[i], 0);
                    names[row.getTypeId()][counts[row.getTypeId()]] = row.toString();
                    ids[row.getTypeId()][counts[row.getTypeId()]] = row.getId();
                    counts[row.getTypeId()]++;
                }

                owner.ivConsole.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                IniFile iniFile = new IniFile(dir, renRgn.toLowerCase() + ".inf");
                String sections[] = {
                    "GEN", "OS2CID", "WINCID", "NDM2", "AIXINSTP", "Procedure", "Plan"
                };
                String keyPrefixes[] = {
                    "OBJ", "OBJ", "OBJ", "OBJ", "OBJ", "OBJ", "OBJ"
                };
                int removed[] = iniFile.deleteEntries(sections, keyPrefixes, ids, names, true);
                boolean changed = false;
                for(int i = 0; i < 7; i++)
                    if(removed[i] > 0)
                    {
                        changed = true;
                        int count = Integer.parseInt(iniFile.getEntry(sections[i], "Count", "0"));
                        iniFile.setEntry(sections[i], "Count", Integer.toString(count - removed[i]));
                    }

                if(changed)
                    owner.ivConsole.reload(selectedNode, 2);
            } else if (owner.ivFocusOwner instanceof UserListViewRightTable) {
                // Users need no grouping: the first loop only counts the selection, so
                // selectedCount ends equal to selectedRows.length.
                int ids[][] = new int[1][];
                String names[][] = new String[1][];
                int selectedCount = 0;

                int selectedRows[] = ((UserListViewRightTable)owner.ivFocusOwner).getSelectedRows();
                for(int i = 0; i < selectedRows.length; i++) {
                    selectedCount++;
                }

                ids[0] = new int[selectedCount];
                names[0] = new String[selectedCount];

                int next = 0;
                for(int i = 0; i < selectedRows.length; i++) {
                    UserRow ur = (UserRow)((JTable)owner.ivFocusOwner).getModel().getValueAt(selectedRows[i],0);
                    names[0][next] = ur.toString();
                    ids[0][next] = ur.getId();
                    next++;
                }
                owner.ivConsole.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                // Users are removed from section "Users" with key prefix "USR" and then reload
                // with index 5.
                IniFile iniFile = new IniFile(dir, renRgn.toLowerCase() + ".inf");
                String sections[] = {
                    "Users"
                };
                String keyPrefixes[] = {
                    "USR"
                };
                int removed[] = iniFile.deleteEntries(sections, keyPrefixes, ids, names, true);
                boolean changed = false;
                if(removed[0] > 0) {
                        changed = true;
                        int count = Integer.parseInt(iniFile.getEntry(sections[0], "Count", "0"));
                        iniFile.setEntry(sections[0], "Count", Integer.toString(count - removed[0]));
                }
                if(changed)
                    owner.ivConsole.reload(selectedNode, 5);
            } else if (owner.ivFocusOwner instanceof AuthProfListViewRightTable) {
                // Authorization profiles follow the user pattern with section "Auth Profiles" and
                // key prefix "PRF".
                int ids[][] = new int[1][];
                String names[][] = new String[1][];
                int selectedCount = 0;

                int selectedRows[] = ((AuthProfListViewRightTable)owner.ivFocusOwner).getSelectedRows();
                for(int i = 0; i < selectedRows.length; i++) {
                    selectedCount++;
                }

                ids[0] = new int[selectedCount];
                names[0] = new String[selectedCount];

                int next = 0;
                for(int i = 0; i < selectedRows.length; i++) {
                    AuthProfRow ap = (AuthProfRow)((JTable)owner.ivFocusOwner).getModel().getValueAt(selectedRows[i],0);
                    names[0][next] = ap.toString();
                    ids[0][next] = ap.getId();
                    next++;
                }
                owner.ivConsole.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                IniFile iniFile = new IniFile(dir, renRgn.toLowerCase() + ".inf");
                String sections[] = {
                    "Auth Profiles"
                };
                String keyPrefixes[] = {
                    "PRF"
                };
                int removed[] = iniFile.deleteEntries(sections, keyPrefixes, ids, names, true);
                boolean changed = false;
                if(removed[0] > 0) {
                        changed = true;
                        int count = Integer.parseInt(iniFile.getEntry(sections[0], "Count", "0"));
                        iniFile.setEntry(sections[0], "Count", Integer.toString(count - removed[0]));
                }
                if(changed)
                    owner.ivConsole.reload(selectedNode, 6);
            } else
            if (owner.ivFocusOwner instanceof HistoryListViewRightTable)
            {

                // History rows use eight type ids 0 to 7 with the same two-pass grouping.
                int ids[][] = new int[8][];
                String names[][] = new String[8][];
                int counts[] = new int[8];
                for(int i = 0; i < 8; i++)
                    counts[i] = 0;

                int selectedRows[] = ((HistoryListViewRightTable)owner.ivFocusOwner).getSelectedRows();
                for(int i = 0; i < selectedRows.length; i++)
                {
                    HistoryRow row = (HistoryRow)((JTable)owner.ivFocusOwner).getModel().getValueAt(selectedRows[i], 0);
                    counts[row.getTypeId()]++;
                }

                for(int i = 0; i < 8; i++)
                {
                    ids[i] = new int[counts[i]];
                    names[i] = new String[counts[i]];
                }

                for(int i = 0; i < 8; i++)
                    counts[i] = 0;

                for(int i = 0; i < selectedRows.length; i++)
                {
                    HistoryRow row = (HistoryRow)((JTable)owner.ivFocusOwner).getModel().getValueAt(selectedRows[i], 0);
                    names[row.getTypeId()][counts[row.getTypeId()]] = row.toString();
                    ids[row.getTypeId()][counts[row.getTypeId()]] = row.getId();
                    counts[row.getTypeId()]++;
                }

                owner.ivConsole.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		System.out.println("Wait");
                IniFile iniFile = new IniFile(dir, renRgn.toLowerCase() + ".inf");
                // Type ids 0 to 7 map in order to these eight sections, all keyed with prefix
                // "GN".
                String sections[] = {
                    "IRA", "IRI", "INRA", "INRI", "NAIRA", "NAIRI", "NAINRA", "NAINRI"
                };
                String keyPrefixes[] = {
                    "GN", "GN", "GN", "GN", "GN", "GN", "GN", "GN"
                };
                int removed[] = iniFile.deleteEntries(sections, keyPrefixes, ids, names, true);
                boolean changed = false;
                for(int i = 0; i < 8; i++)
                    if(removed[i] > 0)
                    {
                        changed = true;
                        int count = Integer.parseInt(iniFile.getEntry(sections[i], "Count", "0"));
                        iniFile.setEntry(sections[i], "Count", Integer.toString(count - removed[i]));
                    }

                if(changed)
                    owner.ivConsole.reload(selectedNode, 1);
            } else
            if (owner.ivFocusOwner instanceof TokenListViewRightTable)
            {

                // Tokens have no numeric ids: entries holds each row's string, the same text as
                // its name, and the overload of deleteEntries without key prefixes is used.
                String entries[][] = new String[4][];
                String names[][] = new String[4][];
                int counts[] = new int[4];
                for(int i = 0; i < 4; i++)
                    counts[i] = 0;

                int selectedRows[] = ((TokenListViewRightTable)owner.ivFocusOwner).getSelectedRows();
                for(int i = 0; i < selectedRows.length; i++)
                {
                    TokenRow row = (TokenRow)((JTable)owner.ivFocusOwner).getModel().getValueAt(selectedRows[i], 0);
                    counts[row.getTypeId()]++;
                }

                for(int i = 0; i < 4; i++)
                {
                    entries[i] = new String[counts[i]];
                    names[i] = new String[counts[i]];
                }

                for(int i = 0; i < 4; i++)
                    counts[i] = 0;

                for(int i = 0; i < selectedRows.length; i++)
                {
                    TokenRow row = (TokenRow)((JTable)owner.ivFocusOwner).getModel().getValueAt(selectedRows[i], 0);
                    names[row.getTypeId()][counts[row.getTypeId()]] = row.toString();
                    entries[row.getTypeId()][counts[row.getTypeId()]] = row.toString();
                    counts[row.getTypeId()]++;
                }

                owner.ivConsole.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		System.out.println("Wait");
                IniFile iniFile = new IniFile(dir, renRgn.toLowerCase() + ".inf");
                // Type ids 0 to 3 map in order to these four token sections.
                String sections[] = {
                    "Installation Tokens", "Discovered HW", "User Defined HW", "Shared Tokens"
                };
                int removed[] = iniFile.deleteEntries(sections, entries, names, true);
                boolean changed = false;
                for(int i = 0; i < 4; i++)
                    if(removed[i] > 0)
                    {
                        changed = true;
                        int count = Integer.parseInt(iniFile.getEntry(sections[i], "Count", "0"));
                        iniFile.setEntry(sections[i], "Count", Integer.toString(count - removed[i]));
                    }

                if(changed)
                    owner.ivConsole.reload(selectedNode, 4);
            } else if (owner.ivFocusOwner instanceof GroupListViewRightTable) {
                // Groups follow the user pattern with section "Groups" and key prefix "GRP", then
                // reload with index 7.
                int ids[][] = new int[1][];
                String names[][] = new String[1][];
                int selectedCount = 0;

                int selectedRows[] = ((GroupListViewRightTable)owner.ivFocusOwner).getSelectedRows();
                for(int i = 0; i < selectedRows.length; i++) {
                    selectedCount++;
                }

                ids[0] = new int[selectedCount];
                names[0] = new String[selectedCount];

                int next = 0;
                for(int i = 0; i < selectedRows.length; i++) {
                    GroupRow gr = (GroupRow)((JTable)owner.ivFocusOwner).getModel().getValueAt(selectedRows[i],0);
                    names[0][next] = gr.toString();
                    ids[0][next] = gr.getId();
                    next++;
                }
                owner.ivConsole.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                IniFile iniFile = new IniFile(dir, renRgn.toLowerCase() + ".inf");
                String sections[] = {
                    "Groups"
                };
                String keyPrefixes[] = {
                    "GRP"
                };
                int removed[] = iniFile.deleteEntries(sections, keyPrefixes, ids, names, true);
                boolean changed = false;
                if(removed[0] > 0) {
                        changed = true;
                        int count = Integer.parseInt(iniFile.getEntry(sections[0], "Count", "0"));
                        iniFile.setEntry(sections[0], "Count", Integer.toString(count - removed[0]));
                }
                if(changed)
                    owner.ivConsole.reload(selectedNode, 7);
            }
            // The default cursor is restored at the end of every branch, and also when no branch
            // matched. Both early returns, for the tree and for a target with id 0, happen before
            // the wait cursor is set.
            owner.ivConsole.setCursor(Cursor.getDefaultCursor());
	    System.out.println("Default");
        }
    }

    /**
     * Exit is built with a name only, so components made from it show text without an icon.
     */
    static class ExitAction extends AbstractAction
    {

        private Actions owner;

        public ExitAction(Actions actions)
        {
            super("Exit");
            owner = this.owner = actions;
        }

        public void actionPerformed(ActionEvent event)
        {
            // Sends WINDOW_CLOSING, so exit goes through the frame's window listeners
            // just like closing the window.
            owner.ivConsole.dispatchEvent(new WindowEvent(owner.ivConsole, WindowEvent.WINDOW_CLOSING));
        }
    }

    static class FindAction extends AbstractAction
    {

        private Actions owner;

        public FindAction(Actions actions)
        {
            super("Find", Utilities.getImageIcon("find.gif"));
            owner = this.owner = actions;
            // The single FindDialog is created here, while Actions is still being constructed, and
            // stored on the owner so that each Find reuses it.
            actions.ivFindDlg = new FindDialog(actions.ivConsole);
        }

        public void actionPerformed(ActionEvent event)
        {
            NetViewTreeNode node = owner.getTreeNodeActionTarget(event);
            // An unselectable node opens nothing; otherwise the dialog is shown with that node as
            // its starting point.
            if(!node.isSelectable())
                return;
            owner.ivFindDlg.show(node);
        }
    }


    static class HelpAction extends AbstractAction
    {

        private Actions owner;

        public HelpAction(Actions actions)
        {
            super("Help", Utilities.getImageIcon("help.gif"));
            owner = this.owner = actions;
            setEnabled(false);
        }

        public void actionPerformed(ActionEvent event)
        {
        }
    }

    static class AboutAction extends AbstractAction 
    {
        private Actions owner;

        public AboutAction(Actions actions) 
	{
            super("About");
            owner = this.owner = actions;
            // About stays enabled, because updateActionsEnabling never changes it.
            setEnabled(true);
        }

        public void actionPerformed(ActionEvent event) 
	{

	   // A new AboutDialog is built and shown on each use.
	   AboutDialog dialog = new AboutDialog(owner.ivConsole);
	   dialog.show();	
        }
    }


    static class SelectAllAction extends AbstractAction
    {

        private Actions owner;

        public SelectAllAction(Actions actions)
        {
            super("Select All");
            owner = this.owner = actions;
        }

        public void actionPerformed(ActionEvent event)
        {
            BaseListViewRightTable table = owner.ivConsole.getActiveTable();
            // An empty table is skipped because setRowSelectionInterval(0, -1) is out of range; a
            // table with 5 rows selects rows 0 to 4.
            if(table.getRowCount() > 0)
                table.setRowSelectionInterval(0, table.getRowCount() - 1);
            // Focus goes back to the table, so the focus gain re-runs updateActionsEnabling with
            // the table as owner.
            table.requestFocus();
        }
    }

    static class DeselectAllAction extends AbstractAction
    {

        private Actions owner;

        public DeselectAllAction(Actions actions)
        {
            super("Deselect All");
            owner = this.owner = actions;
        }

        public void actionPerformed(ActionEvent event)
        {
            BaseListViewRightTable table = owner.ivConsole.getActiveTable();
            // Works on the console's active table whatever the saved owner is; the cleared
            // selection produces a selection event of its own.
            table.clearSelection();
        }
    }

    static class ChangeStatusAction extends AbstractAction
    {

        private Actions owner;

        public ChangeStatusAction(Actions actions)
        {
            super("Change Status");
            owner = this.owner = actions;
        }

        public void actionPerformed(ActionEvent event)
        {
            // Only a target table opens the dialog, with its single selected row and the selected
            // tree node's directory and RenRgn.
            if (owner.ivFocusOwner instanceof NetViewTree)
                return;
           if (owner.ivFocusOwner instanceof TargetListViewRightTable)
           {
               int row;
               TargetRow selected_target;
               File db_directory;
               String renRgn;

               row = ((TargetListViewRightTable)owner.ivFocusOwner).getSelectedRow();
               // Change Status is enabled only with exactly one row selected, so getSelectedRow is
               // that row.
               selected_target = (TargetRow)((JTable)owner.ivFocusOwner).getModel().getValueAt(row, 0);
               NetViewTreeNode node = (NetViewTreeNode)owner.ivConsole.getTreeView().getSelectionPath().getLastPathComponent();
               db_directory = node.getDirectory();
               renRgn = node.getRenRgn();

	       new ChangeStatusDialog(owner.ivConsole, selected_target, db_directory, renRgn).show();
            } 
        }
    }

    static class RetrieveAction extends AbstractAction
    {

        private Actions owner;

        public RetrieveAction(Actions actions)
        {
            super("Retrieve");
            owner = this.owner = actions;
        }

        public void actionPerformed(ActionEvent event){}
    }

    static class InstallSoftwareAction extends AbstractAction
    {

        private Actions owner;

        public InstallSoftwareAction(Actions actions)
        {
            super("Install TMA", Utilities.getImageIcon("install.gif"));
            owner = this.owner = actions;
        }

        public void actionPerformed(ActionEvent event)
        {
            if (owner.ivFocusOwner instanceof NetViewTree)
                return;
            if (owner.ivFocusOwner instanceof TargetListViewRightTable)
            {

                // The selected tree node, not the action target, is passed on to the install
                // dialogs.
                NetViewTreeNode node = (NetViewTreeNode)owner.ivConsole.getTreeView().getSelectionPath().getLastPathComponent();
                File db_path = node.getDirectory();
                String selected_targ = node.getRenRgn();

		// The rows and the model are read from the console's active table rather than from
		// ivFocusOwner.
		int selectedRows[] = owner.ivConsole.getActiveTable().getSelectedRows();
		TableModel model = owner.ivConsole.getActiveTable().getModel();
		int keptCount = 0;
		boolean skipall = false;
		// The first pass counts the rows to keep in keptCount, and the second fills an array of
		// exactly that size. Both passes must use the same test.
		for (int i=0; i<selectedRows.length; i++)
		{
		    TargetRow target = (TargetRow) model.getValueAt(selectedRows[i], 0);
                    // Clients and rows with id 0 are kept. A server row is dropped; it prompts
                    // only when NVDMVERSION is not NVDM2 and Skip to All was not chosen.
                    if (target.isClient() || target.getId()==0){keptCount++;continue;}
	    	    if ((Utilities.NVDMVERSION==null || !Utilities.NVDMVERSION.equalsIgnoreCase("NVDM2")) && !skipall)
		    {
                        Object[] options = { "Skip", "Skip to All", "Cancel" };
                        int choice = JOptionPane.showOptionDialog(Utilities.getConsole(),"The installation of TMA on the target\n" + target.toString() + "\nis not allowed from this view because\nit's a server. You must select the server\nin the tree view. Do you want to skip this target ?","Migration Control Center",JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE,null,options,options[0]);
                  	// With DEFAULT_OPTION the returned index is compared with YES_OPTION (0) and
                  	// NO_OPTION (1): Skip is 0, Skip to All is 1, and Cancel or closing the dialog
                  	// ends the action before anything is sent.
                  	switch(choice)
                  	{
                      	    case JOptionPane.YES_OPTION:
                      	      break;
		      	    case JOptionPane.NO_OPTION:
			      skipall = true;
			      break;
		            default:
			      return;
                    	}
		    }
		}
		TargetRow keptTargets[] = new TargetRow[keptCount];
		keptCount = 0;
		for (int i=0; i<selectedRows.length; i++)
		{
		    TargetRow target = (TargetRow) model.getValueAt(selectedRows[i], 0);
                    if (target.isClient() || target.getId()==0)
		    {
			keptTargets[keptCount] = target;
			keptCount++;
		    } 
		}

                // With NVDM2 the kept targets go straight to
                // NVDM2ParametersDialog.sendRequestTarget without showing that dialog here;
                // otherwise InstallSoftwareDialog is shown for them. Selected rows client, server,
                // client give two kept targets.
                if(Utilities.NVDMVERSION != null && Utilities.NVDMVERSION.equalsIgnoreCase("NVDM2"))
               	{
		        NVDM2ParametersDialog nvdm2Dialog = new NVDM2ParametersDialog(owner.ivConsole, node);
    		        nvdm2Dialog.sendRequestTarget(keptTargets);
            	}
		else
		{
                    new InstallSoftwareDialog(owner.ivConsole, keptTargets, node).show();
		}
            }

        }
    }

    /**
     * Migrates the items selected in the active table.
     */
    static class MigrateAction extends AbstractAction
    {
	
	/**
	 * The shared Actions object, used for the saved focus owner, the console and the tree
	 * selection.
	 */
	private Actions owner;

	/**
	 * The records this run marked In Progress, each as its file, section, key and old value.
	 */
	private Vector marked = new Vector();

	public MigrateAction(Actions actions)
	{
	    super("Migrate", Utilities.getImageIcon("migrate.gif"));
            owner = this.owner = actions;
	}

	/**
	 * Marks a record In Progress and keeps its old value for unmark().
	 */
	private void mark(IniFile inf, String section, String key, String oldValue, String newValue)
	{
	    inf.setEntry(section, key, newValue);
	    marked.addElement(new Object[] { inf, section, key, oldValue });
	}

	/**
	 * Puts back the records marked by a run that ends before its request is sent.
	 */
	private void unmark()
	{
	    for(int i = marked.size() - 1; i >= 0; i--)
	    {
	        Object[] saved = (Object[])marked.elementAt(i);
	        ((IniFile)saved[0]).setEntry((String)saved[1], (String)saved[2], (String)saved[3]);
	    }
	}
	
	public void actionPerformed(ActionEvent event)
        {
            // The undo list is cleared at the start of each run, so unmark() restores only records
            // marked in this run.
            marked.removeAllElements();
            // Objects and profiles only pass the selected row indexes and the selected tree node
            // to their migrate dialogs.
            if(owner.ivFocusOwner instanceof ObjectListViewRightTable) {
                ObjectListViewRightTable table = (ObjectListViewRightTable)owner.ivFocusOwner;
                int selectedRows[] = table.getSelectedRows();
                NetViewTreeNode node = (NetViewTreeNode)owner.ivConsole.getTreeView().getSelectionPath().getLastPathComponent();
                MigrateObjectsDialog dialog = new MigrateObjectsDialog(owner.ivConsole, node, selectedRows);
                dialog.show();
            }
            else
            if(owner.ivFocusOwner instanceof ProfileListViewRightTable) {
                ProfileListViewRightTable table =(ProfileListViewRightTable)owner.ivFocusOwner;
                int selectedRows[] = table.getSelectedRows();
                NetViewTreeNode node = (NetViewTreeNode)owner.ivConsole.getTreeView().getSelectionPath().getLastPathComponent();
                MigrateProfilesDialog dialog = new MigrateProfilesDialog(owner.ivConsole, node, selectedRows);
                dialog.show();
            }
            else if(owner.ivFocusOwner instanceof HistoryListViewRightTable) {

                int answer;
                boolean someToSend = false;
                boolean someMarked = false;
                boolean skipAllMigrated = false;
                boolean toimport = false;

                // The current contact point's settings list change files as "OBJ" entries in
                // section "Change File" with a "count" key. A missing count leaves changeFileCount
                // at 0, and the import check below is skipped.
                IniFile settings = Utilities.getSettingsFile(Utilities.CURRENT_CONTACT_POINT);
                String changeFileEntries[] = settings.getEntries("Change File", "OBJ");
                String countText = settings.getEntry("Change File", "count", "notFound");
                int changeFileCount = 0;
                if(!countText.equalsIgnoreCase("notFound"))
                        changeFileCount = Integer.parseInt(countText);

		/* Retrieve the Tivoli software installed on the target */
		NetViewTreeNode serverNode = (NetViewTreeNode)owner.ivConsole.getTreeView().getSelectionPath().getLastPathComponent();
		// selectedNode stays the selected node. For a client node, serverNode becomes its parent,
		// and the parent's target and object lists are used below.
		NetViewTreeNode selectedNode = serverNode;
		if(serverNode.isClient()) serverNode = (NetViewTreeNode)serverNode.getParent();
		Vector targets = serverNode.getTargets();
		Vector listLines = new Vector();
		int cur_ver = 0;
		// For a client the installed software id is looked up in the parent's target rows from
		// index 1, by target name compared ignoring case. For a server, row 0 is used. If no row
		// matches, cur_ver stays 0.
		if(selectedNode.isClient())
		{
		     for(int j=1; j<targets.size(); j++)
		     {
		   		TargetRow targetRow = (TargetRow)targets.elementAt(j);
		   		String targetName = targetRow.getTargetName();
		   		if(targetName.equalsIgnoreCase(selectedNode.toString())) { cur_ver = targetRow.getInstalledSoftwareID(); break;}
		     }
		}
		else cur_ver = ((TargetRow)targets.elementAt(0)).getInstalledSoftwareID();

		// An installed software id of 0 stops the action with an error before any record is
		// marked.
		if(cur_ver==0)
		{
		    JOptionPane.showMessageDialog(owner.ivConsole, "Cannot migrate Change Management Status entries\nof this target because there is no Tivoli Software installed yet.", "Migration Control Center", JOptionPane.ERROR_MESSAGE);
                    return;
		}

                int selectedRows[] = ((HistoryListViewRightTable)owner.ivFocusOwner).getSelectedRows();
                HistoryListViewRightTable table = (HistoryListViewRightTable)owner.ivFocusOwner;
		boolean skipme = false;
                // The parent's object rows, for a client, are searched below for each entry's
                // change file.
                Vector objects = serverNode.getObjects();
                for (int i = 0; i < selectedRows.length; i++)
                {
                    String filename = ((HistoryRow)table.getModel().getValueAt(selectedRows[i], 0)).getGlobalName();
                    // A row whose migrationAllowed() is false is never migrated. Skip and Skip to
                    // All only decide whether later such rows prompt again, and Cancel or closing
                    // puts back this run's marks and ends.
                    if (!((HistoryRow)table.getModel().getValueAt(selectedRows[i], 0)).migrationAllowed()) {
			if(!skipme)
			{
			    Object[] options = { "Skip", "Skip to All", "Cancel" };
			    String msg = "The migration of the Change Management Status entry \n" 
				       + "\"" + filename + "\"\nis not allowed. "
				       + "Possible causes are:\n"
				       + "- The CM entry is not in a final state;\n"
				       + "- The target doesn't have the required Tivoli software.\n"
				       + "Do you want to skip this entry ?" ;
			    int choice = JOptionPane.showOptionDialog(owner.ivConsole, msg, "Migration Control Center",
                          			JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE,
                          			null, options, options[0]);
			    switch(choice)
			    {
			        case JOptionPane.YES_OPTION:
			        break;

		    	        case JOptionPane.NO_OPTION:
				skipme = true;
		    	        break;

			        default:
			        unmark(); return;
			    }
                        }
                    }
			else
			{
                                boolean changeFileOk = false;
                                /* Verify that related change files have been already migrated */
                                boolean found = false;
                                int objectIndex = 0;
                                // Looks up the change file by global name among the parent's
                                // objects. objectIndex ends one past the match, hence
                                // objectIndex-1 below.
                                while( ! found && objectIndex < objects.size())
                                    if(filename.equals(((ObjectRow)objects.elementAt(objectIndex++)).toString())) found = true;
                                // A change file missing from the objects asks Yes, No or Cancel.
                                // Yes allows the entry, No or closing the dialog leaves
                                // changeFileOk false so the entry is skipped further down, and
                                // Cancel puts back the marks and ends.
                                if(!found)
				{
    				    answer = JOptionPane.showConfirmDialog(owner.ivConsole,
    					    "The Change Management Status entry \n" + "\"" + filename + "\"\n"
    					    + "refers to a Change File that has been deleted from the\n"
    					    + "MCC database. The migration will lose some information.\n"
    					    + "Continue the migration of this entry ?",
    					    "Migration Control Center",
    					    JOptionPane.YES_NO_CANCEL_OPTION,
    					    JOptionPane.QUESTION_MESSAGE);
    				    if (answer==JOptionPane.YES_OPTION)
				    {
    				    	changeFileOk = true;
    				    	System.out.println("Migration ok");
				    }
    				    else if (answer==JOptionPane.CANCEL_OPTION) { unmark(); return; }
    			        }
                                else
                                {
		                        /* Verify if already migrated to SP */
	                                ObjectRow objectRow = (ObjectRow)objects.elementAt(objectIndex-1);
    				        String migrationStatus = objectRow.getMigrationStatus();
                                    	// A found change file whose status is YES in any case
                                    	// passes without asking. Any other status asks the same
                                    	// Yes, No or Cancel question as a missing file.
                                    	if(!migrationStatus.toUpperCase().equals("YES"))
    				    	{
    				    	    answer = JOptionPane.showConfirmDialog(owner.ivConsole,
        		    		   	"The Change Management Status entry \n" + "\"" + filename + "\"\n"
        	    		    	   	+ "refers to a Change File that has not been migrated to Software Package 4.1.\n"
    					   	+ "The CM status entry will refer to a Software Package Block.\n"
    					   	+ "Continue the migration of this entry ?",
    					   	"Migration Control Center",
    					   	JOptionPane.YES_NO_CANCEL_OPTION,
    					   	JOptionPane.QUESTION_MESSAGE);
    				    	    if (answer==JOptionPane.YES_OPTION)
					    	{
    				            	changeFileOk = true;
    				            	System.out.println("Migration ok");
					    	}
    				            else if (answer==JOptionPane.CANCEL_OPTION) { unmark(); return; }
    			        	}
				    	else
				    	{
    				    	    changeFileOk = true;
    				    	    System.out.println("Migration ok");
				        }
			    	    }

                                /* Verify that change files have been imported into the Tivoli environment */
                                String section_name= "";
                                // toimport starts true, so an entry whose change file is not
                                // listed in the settings, or any entry when changeFileCount is 0,
                                // is judged by changeFileOk alone.
                                toimport = true;
                            	if(changeFileCount > 0)
				{
    		            	    // changeFileEntries must hold at least changeFileCount entries.
    		            	    // The name is trimmed and compared ignoring case, but the last
    		            	    // field is not trimmed. So
    		            	    // "CF1,x,yes" matches "cf1" and counts as imported, while "CF1,x,
    		            	    // yes" does not.
    		            	    for(int j=0; j<changeFileCount; j++)
				    	    {
        		            	    // Example: entry "CF1,x,yes" gives the name "CF1", which
        		            	    // matches a file named "cf1", and the flag "yes".
        		            	    String item = changeFileEntries[j];
       				            int comma = item.indexOf(",");
                            	    	    if(item.substring(0, comma).trim().equalsIgnoreCase(filename))
					    	    {
					            	String yesno = item.substring(item.lastIndexOf(",")+1);
                                            	    	if(!yesno.equalsIgnoreCase("yes"))
					            	{
					            	    toimport = false;
    							    answer = JOptionPane.showConfirmDialog(owner.ivConsole,
    								    "The Change Management Status entry \n" + "\"" + filename + "\"\n"
    								    + "refers to a Change File that has not been imported into the Tivoli Environment.\n"
    								    + "Continue the migration of this entry ?",
    								    "Migration Control Center",
    								    JOptionPane.YES_NO_CANCEL_OPTION,
    								    JOptionPane.QUESTION_MESSAGE);
    							    if (answer==JOptionPane.YES_OPTION)
				    		    	{
    				            		toimport = true;
    				            		System.out.println("Migration ok");
						    	}
    				            		else if (answer==JOptionPane.CANCEL_OPTION) { unmark(); return; }
						    }
						    else
						    {
						        // An imported change file copies changeFileOk, which the check
						        // after the loop ANDs with it anyway.
						        toimport = changeFileOk;
						        System.out.println("Migration ok");
						    }
						    // Only the first matching settings entry is used for each history
						    // entry.
						    break;
    				    	    	}
					}
				}


                                // An entry goes on only when changeFileOk and toimport are both
                                // true. toimport is set again for each entry: true unless its
                                // change file is listed as not imported and the user said No.
                                if(!(changeFileOk && toimport)) continue;
                                File path = serverNode.getDirectory();
                                // The record lives in the parent's directory for a client, but in
                                // the .inf file named by the selected node's RenRgn, section INRA.
                                IniFile t_inf = new IniFile(path, selectedNode.getRenRgn().toLowerCase() + ".inf");
                                section_name = "INRA";
                                String src_name = serverNode.toString();
                                String trg_name = selectedNode.toString();
                                // The selection is read again and row i is taken from it, so the
                                // rows must still be selected as they were when the loop began.
                                selectedRows = ((HistoryListViewRightTable)owner.ivFocusOwner).getSelectedRows();
                                HistoryRow historyRow = (HistoryRow)((JTable)owner.ivFocusOwner).getModel().getValueAt(selectedRows[i], 0);

                                // Rows already YES or In Progress ask Skip, Skip to All, No or
                                // Cancel. Index 0 skips this row, 1 also skips every later such
                                // row, 2 migrates anyway, and Cancel or closing puts back the
                                // marks and ends.
                                if(historyRow.getMigrationStatus().equalsIgnoreCase("YES") || historyRow.getMigrationStatus().equalsIgnoreCase("In Progress"))
                                {
                                    if(skipAllMigrated) continue;
                                    Object[] options = new Object[] {
                                        "Skip", "Skip to All", "No", "Cancel"
                                    };
                                    int choice = JOptionPane.showOptionDialog(Utilities.getConsole(), "The Change Management Status entry \n" + "\"" + historyRow.toString() + "\n" + "has been already migrated. Do you want\n" + "to skip the migration of this item ?", "Migration Control Center", JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
                                    switch(choice)
                                    {
                                        case 0: // skip
                                            continue;

                                        case 1: // skip to all
                                            skipAllMigrated = true;
                                            continue;

                                        case 2: // migrate anyway
                                            break;

                                        default:
                                            unmark(); return;
                                    }
                                }
                                // Each list line is the history row, INRA and the selected node,
                                // such as "cm1,INRA,client7"; one line is added for each entry
                                // that goes on to be marked.
                                listLines.addElement(historyRow.toString() + "," + "INRA" + "," + trg_name);
                                // The key is "GN" followed by the row id, such as GN12 in section
                                // INRA.
                                String t_key = "GN" + historyRow.getId();
                                System.out.println("CM" + historyRow.getId());
                                System.out.flush();
                                String value = t_inf.getEntry(section_name, t_key, "");
                                // The status field is found by walking the record: the second
                                // comma, then past the next quoted string, then seven more commas.
                                // Example: a,b,"x,y",f1,f2,f3,f4,f5,f6,f7,f8 becomes
                                // a,b,"x,y",f1,f2,f3,f4,f5,f6,In Progress,f8.
                                int pos = -1;
                                for(int ii = 0; ii < 2; ii++)
                                    pos = value.indexOf(',', pos + 1);

                                char quote = '"';
                                int statusComma = value.indexOf(quote, pos + 1) + 1;
                                statusComma = value.indexOf(quote, statusComma);

                                for(int k = 0; k < 7; k++)
                                    statusComma = value.indexOf(',', statusComma + 1);

                                // When no comma follows the status field, nextComma is -1 and
                                // everything after the status is dropped.
                                int nextComma = value.indexOf(',', statusComma + 1);
                                String newValue = value.substring(0, statusComma) + "," + "In Progress";
                                if(nextComma > 0) newValue = newValue + value.substring(nextComma);
                                // mark writes the new value and records the old one, so a later
                                // Cancel in this run restores it.
                                mark(t_inf, section_name, t_key, value, newValue);
                                // someToSend and someMarked are always set together.
                                someToSend = true;
                                someMarked = true;
                            }
                        }

                // One request covers all marked entries and is named after serverNode, the parent
                // for a client. The list goes to REQUESTS_PATH/cmstatus/<id>/cmstatus.txt, where
                // <id> is the request file name up to the first MCA_SEPARATOR.
                if(someMarked)
                {
                    String trg_name = serverNode.toString();
                    selectedNode.toString();
                    File requestFile = Utilities.createRequestFile(trg_name, "CMStatusMigration");
                    String requestName = requestFile.getName();
                    // The request id is the request file name up to the first MCA_SEPARATOR, so
                    // the name must contain that separator.
                    String requestId = requestName.substring(0, requestName.indexOf(Utilities.MCA_SEPARATOR));

                    /* Make request directory for the CM status requests */
                    File listDir = new File(Utilities.REQUESTS_PATH, "cmstatus");
                    listDir = new File(listDir, requestId);
                    // mkdirs creates the cmstatus folder and the per-request folder together when
                    // they do not exist yet.
                    listDir.mkdirs();
                    File listFile = new File(listDir, "cmstatus.txt");
                    PrintWriter listWriter = null;
                    try
                    {
                        listWriter = new PrintWriter(new FileOutputStream(listFile));
                        for(int i = 0; i < listLines.size(); i++)
                            listWriter.println((String)listLines.elementAt(i));
                    }
                    catch(IOException e)
                    {
                        e.printStackTrace();
                    }
                    finally
                    {
                        if(listWriter != null)
                            listWriter.close();
                        if(someToSend == false)
                        {
                            listFile.delete();
                            listDir.delete();
                        }
                    }

                    PrintWriter requestWriter= null;
                    try {
                        requestWriter = new PrintWriter(new FileOutputStream(requestFile));
                        String sgfn = Utilities.CMSTATUS_SGFN;
                        // "%server%" in CMSTATUS_SGFN is replaced by the target name, 8 being its
                        // length, so the setting must contain it. Example: "pre%server%.x" with
                        // target "srv" gives "presrv.x".
                        int serverAt = sgfn.indexOf("%server%");
                        // The request line holds, space separated: cmstatus, the list directory,
                        // cmstatus.txt, the SGFN, the server directory, CMSTATUS_RESGFN, the
                        // target, the contact point and the selected node's RenRgn.
                        String req_str = "cmstatus ";
                        req_str += listDir.getAbsolutePath();
                        req_str += " cmstatus.txt ";
                        req_str += sgfn.substring(0, serverAt) + trg_name + sgfn.substring(serverAt + 8) + " ";
                        req_str += owner.ivConsole.getServerDirectory().getAbsolutePath() + " ";
                        req_str += Utilities.CMSTATUS_RESGFN + " ";
                        req_str += trg_name + " ";
                        req_str += Utilities.CURRENT_CONTACT_POINT + " ";
                        req_str += selectedNode.getRenRgn();
                        requestWriter.println(req_str);
                        requestWriter.println(";TYPE CMSTATUS MIGRATION");
                        requestWriter.println(";PATH " + serverNode.getTopologyPath());
                        requestWriter.println(";DOMAIN " + trg_name);
                        // The writer is closed before jlib.exe runs, so the request file is
                        // complete on disk when the command starts.
                        requestWriter.close();
                        Utilities.run(Utilities.BIN_DIR + File.separator + "jlib.exe /REQUEST " + requestFile.getPath() + Utilities.USER_IDENTIFICATION, false );
                    }
                    catch (IOException e) {e.printStackTrace();}
                    finally
                    {
                        if(requestWriter != null) requestWriter.close();
                        if(someToSend == false) requestFile.delete();
                    }

                    // After a request is sent the view is reloaded through the shared Actions from
                    // ConsoleFrame.getAction(), which reloads the tree's selected node.
                    if(someToSend == true) ConsoleFrame.getAction().handleReloadActionPerformed();
                }
                    }

                    else if(owner.ivFocusOwner instanceof AuthProfListViewRightTable) {
                        // The request file is created before the loop. It is deleted again, along
                        // with the list file and its directory, when no row was marked or the
                        // action ends early, and then no request is sent.
                        NetViewTreeNode node = (NetViewTreeNode)owner.ivConsole.getTreeView().getSelectionPath().getLastPathComponent();
                        String trg_name = node.toString();
                        // The request file's name also gives the id of the list directory under
                        // the "authprof" folder.
                        File d_r = Utilities.createRequestFile(trg_name, "AuthProfMigration");
                        String r_name = d_r.getName();
                        String r_id = r_name.substring(0, r_name.indexOf(Utilities.MCA_SEPARATOR));

                        /* Make request directory for the profile requests */
                        File dd = new File(Utilities.REQUESTS_PATH, "authprof");
                        dd = new File(dd, r_id);
                        dd.mkdirs();
                        File f = new File(dd, "authprof.txt");
                        PrintWriter jj = null;
                        File path = node.getDirectory();
                        IniFile t_inf = new IniFile(path, node.getRenRgn().toLowerCase() + ".inf");
                        String section_name = "Auth Profiles";
                        // there_is_some_to_send becomes true with the first marked row and decides
                        // in both finally blocks whether the list file, its directory and the
                        // request file are kept.
                        boolean there_is_some_to_send = false;
                        try
                        {
                            jj = new PrintWriter(new FileOutputStream(f));
                            int values[] = ((AuthProfListViewRightTable)owner.ivFocusOwner).getSelectedRows();
                            TableModel ll = ((AuthProfListViewRightTable)owner.ivFocusOwner).getModel();
                            boolean toall1 = false;
                            for(int ii=0; ii<values.length; ii++)
                            {
                                AuthProfRow ar = (AuthProfRow)ll.getValueAt(values[ii], 0);
                                // Rows already YES or In Progress use the same Skip, Skip to All,
                                // No and Cancel rules as the history branch.
                                if(ar.getMigrationStatus().equalsIgnoreCase("YES") || ar.getMigrationStatus().equalsIgnoreCase("In Progress"))
                                {
                                    if(toall1) continue;
                                    Object[] options = new Object[] { "Skip", "Skip to All", "No", "Cancel" };
                                    int correct = JOptionPane.showOptionDialog(Utilities.getConsole(), "The profile\n" + ar.toString() + "\n" + "has been already migrated. Do you want\n" + "to skip the migration of this item ?", "Migration Control Center", JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
                                    switch(correct)
                                    {
                                         case 0: // skip
                                            continue;

                                         case 1: // skip to all
                                            toall1 = true;
                                            continue;

                                         case 2: // migrate anyway
                                            break;

                                         default:
                                            unmark(); there_is_some_to_send = false; return;
                                    }
                                }
                                // The key is "PRF" followed by the row id, such as PRF12 in
                                // section "Auth Profiles".
                                String t_key = "PRF" + ar.getId();
                                String value = t_inf.getEntry(section_name, t_key, "");
                                // The record is split on commas and its first fourteen fields are
                                // written as labelled lines. StringTokenizer skips empty fields,
                                // while the status rewrite below counts every comma. A record with
                                // fewer than fourteen fields prints the trace and ends the whole
                                // action; the records already marked are put back, and the
                                // finally block closes and removes the list and request files.
                                StringTokenizer st = new StringTokenizer(value, ",");
                                String the_token = "";
                                try {
                                // Only this first token is written without trimming. Example:
                                // "admin, yes, no" gives "Profile Name= admin" and then "Manage
                                // All Targets= yes".
                                the_token = st.nextToken();
                                jj.println("Profile Name= " + the_token);
                                the_token = st.nextToken();
                                the_token = the_token.trim();
                                jj.println("Manage All Targets= " + the_token);
                                the_token = st.nextToken();
                                the_token = the_token.trim();
                                jj.println("Change Management Install= " + the_token);
                                the_token = st.nextToken();
                                the_token = the_token.trim();
                                jj.println("Change Management Activate= " + the_token);
                                the_token = st.nextToken();
                                the_token = the_token.trim();
                                jj.println("Change Management Execute= " + the_token);
                                the_token = st.nextToken();
                                the_token = the_token.trim();
                                jj.println("Change Management Authorize= " + the_token);
                                the_token = st.nextToken();
                                the_token = the_token.trim();
                                jj.println("Preparation= " + the_token);
                                the_token = st.nextToken();
                                the_token = the_token.trim();
                                jj.println("Send= " + the_token);
                                the_token = st.nextToken();
                                the_token = the_token.trim();
                                jj.println("Retrieve, Delete and Replace= " + the_token);
                                the_token = st.nextToken();
                                the_token = the_token.trim();
                                jj.println("Queues= " + the_token);
                                the_token = st.nextToken();
                                the_token = the_token.trim();
                                jj.println("System Administration= " + the_token);
                                the_token = st.nextToken();
                                the_token = the_token.trim();
                                jj.println("Configuration= " + the_token);
                                the_token = st.nextToken();
                                the_token = the_token.trim();
                                jj.println("Purge Requests= " + the_token);
                                the_token = st.nextToken();
                                the_token = the_token.trim();
                                jj.println("Manage All Requests= " + the_token);
                                }
                                catch(NoSuchElementException e)
                                {
                                    e.printStackTrace();
                                    unmark(); there_is_some_to_send = false; return;
                                }

                                // The status is the fifteenth field, after the fourteenth comma.
                                // Example: fields f0 to f15 with f14 as status give f0 to f13, In
                                // Progress and f15; with no later comma, the rest after the status
                                // is dropped.
                                int pos = -1;
                                for(int i = 0; i < 14; i++)
                                    pos = value.indexOf(',', pos + 1);
                                int m = value.indexOf(',', pos + 1);
                                String value1 = value.substring(0, pos) + "," + "In Progress";
                                if(m > 0) value1 = value1 + value.substring(m);
                                mark(t_inf, section_name, t_key, value, value1);
                                there_is_some_to_send = true;
                            }

                        }
                        catch(IOException ioexception)
                        {
                            ioexception.printStackTrace();
                        }
                        finally
                        {
                            if(jj != null)
                                jj.close();
                            if(there_is_some_to_send == false)
                            {
                                f.delete();
                                dd.delete();
                                d_r.delete();
                            }
                        }
                        // Without a marked row no request is written, and the finally block above
                        // has already removed the files.
                        if(there_is_some_to_send == false) return;

                        PrintWriter p_w= null;
                        try {
                            p_w = new PrintWriter(new FileOutputStream(d_r));
                            String sgfn = Utilities.AUTHPROF_SGFN;
                            int srv = sgfn.indexOf("%server%");
                            // The request line holds usersecurity profile, the list directory,
                            // authprof.txt, the SGFN with %server% replaced, the server directory,
                            // AUTHPROFUSERS_RESGFN, the target, the contact point and the RenRgn.
                            String req_str = "usersecurity ";
                            req_str += "profile ";
                            req_str += dd.getAbsolutePath();
                            req_str += " authprof.txt ";
                            req_str += sgfn.substring(0, srv) + trg_name + sgfn.substring(srv + 8) + " ";
                            req_str += owner.ivConsole.getServerDirectory().getAbsolutePath() + " ";
                            req_str += Utilities.AUTHPROFUSERS_RESGFN + " ";
                            req_str += trg_name + " ";
                            req_str += Utilities.CURRENT_CONTACT_POINT + " ";
                            req_str += node.getRenRgn();
                            p_w.println(req_str);
                            p_w.println(";TYPE AUTHPROF MIGRATION");
                            p_w.println(";PATH " + node.getTopologyPath());
                            p_w.println(";DOMAIN " + trg_name);
                            p_w.close();
                            Utilities.run(Utilities.BIN_DIR + File.separator + "jlib.exe /REQUEST " + d_r.getPath() + Utilities.USER_IDENTIFICATION, false );
                        }
                        catch (IOException e) {e.printStackTrace();}
                        finally
                        {
                            if(p_w != null) p_w.close();
                            if(there_is_some_to_send == false) d_r.delete();
                        }

                        // Reload index 6 is also the one DeleteAction uses after deleting
                        // authorization profiles.
                        if(there_is_some_to_send == true) owner.ivConsole.reload(node, 6);
                    }

                    else if(owner.ivFocusOwner instanceof UserListViewRightTable) {
                        NetViewTreeNode node = (NetViewTreeNode)owner.ivConsole.getTreeView().getSelectionPath().getLastPathComponent();
                        String trg_name = node.toString();
                        // Same layout as authorization profiles, with the "users" folder and
                        // users.txt.
                        File d_r = Utilities.createRequestFile(trg_name, "UsersMigration");
                        String r_name = d_r.getName();
                        String r_id = r_name.substring(0, r_name.indexOf(Utilities.MCA_SEPARATOR));

                        /* Make request directory for the user requests */
                        File dd = new File(Utilities.REQUESTS_PATH, "users");
                        dd = new File(dd, r_id);
                        dd.mkdirs();
                        File f = new File(dd, "users.txt");
                        PrintWriter jj = null;
                        File path = node.getDirectory();
                        IniFile t_inf = new IniFile(path, node.getRenRgn().toLowerCase() + ".inf");
                        String section_name = "Users";
                        boolean there_is_some_to_send = false;
                        try
                        {
                            jj = new PrintWriter(new FileOutputStream(f));
                            int values[] = ((UserListViewRightTable)owner.ivFocusOwner).getSelectedRows();
                            TableModel ll = ((UserListViewRightTable)owner.ivFocusOwner).getModel();
                            boolean toall1 = false;
                            for(int ii=0; ii<values.length; ii++)
                            {
                                UserRow ar = (UserRow)ll.getValueAt(values[ii], 0);
                                // Rows already YES or In Progress use the same Skip, Skip to All,
                                // No and Cancel rules as the other branches.
                                if(ar.getMigrationStatus().equalsIgnoreCase("YES") || ar.getMigrationStatus().equalsIgnoreCase("In Progress"))
                                {
                                    if(toall1) continue;
                                    Object[] options = new Object[] { "Skip", "Skip to All", "No", "Cancel" };
                                    int correct = JOptionPane.showOptionDialog(Utilities.getConsole(), "The user\n" + ar.toString() + "\n" + "has been already migrated. Do you want\n" + "to skip the migration of this item ?", "Migration Control Center", JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
                                    switch(correct)
                                    {
                                         case 0: // skip
                                            continue;

                                         case 1: // skip to all
                                            toall1 = true;
                                            continue;

                                         case 2: // migrate anyway
                                            break;

                                         default:
                                            unmark(); there_is_some_to_send = false; return;
                                    }
                                }
                                // Each user writes two lines to users.txt, its name and its
                                // authorization profile, before its record is marked.
                                jj.println("User= " + ar.toString());
                                jj.println("Authorization Profile= " + ar.getProfile());
                                String t_key = "USR" + ar.getId();
                                String value = t_inf.getEntry(section_name, t_key, "");

                                // The status field is found as in the history branch: the second
                                // comma, past the next quoted string, then seven more commas, with
                                // key "USR" plus the id in section "Users".
                                int pos = -1;
                                for(int i = 0; i < 2; i++)
                                    pos = value.indexOf(',', pos + 1);

                                char c1 = '"';
                                int m = value.indexOf(c1, pos + 1) + 1;
                                m = value.indexOf(c1, m);

                                for(int i = 0; i < 7; i++)
                                    m = value.indexOf(',', m + 1);

                                int o = value.indexOf(',', m + 1);
                                String value1 = value.substring(0, m) + "," + "In Progress";
                                if(o > 0) value1 = value1 + value.substring(o);

                                mark(t_inf, section_name, t_key, value, value1);
                                there_is_some_to_send = true;
                            }

                        }
                        catch(IOException ioexception)
                        {
                            ioexception.printStackTrace();
                        }
                        finally
                        {
                            if(jj != null)
                                jj.close();
                            if(there_is_some_to_send == false)
                            {
                                f.delete();
                                dd.delete();
                                d_r.delete();
                            }
                        }
                        if(there_is_some_to_send == false) return;


                        PrintWriter p_w= null;
                        try {
                            p_w = new PrintWriter(new FileOutputStream(d_r));
                            // Users take USER_SGFN but share AUTHPROFUSERS_RESGFN with
                            // authorization profiles, and the request line starts "usersecurity
                            // user".
                            String sgfn = Utilities.USER_SGFN;
                            int srv = sgfn.indexOf("%server%");
                            String req_str = "usersecurity ";
                            req_str += "user ";
                            req_str += dd.getAbsolutePath();
                            req_str += " users.txt ";
                            req_str += sgfn.substring(0, srv) + trg_name + sgfn.substring(srv + 8) + " ";
                            req_str += owner.ivConsole.getServerDirectory().getAbsolutePath() + " ";
                            req_str += Utilities.AUTHPROFUSERS_RESGFN + " ";
                            req_str += trg_name + " ";
                            req_str += Utilities.CURRENT_CONTACT_POINT + " ";
                            req_str += node.getRenRgn();
                            p_w.println(req_str);
                            p_w.println(";TYPE USERS MIGRATION");
                            p_w.println(";PATH " + node.getTopologyPath());
                            p_w.println(";DOMAIN " + trg_name);
                            p_w.close();
                            Utilities.run(Utilities.BIN_DIR + File.separator + "jlib.exe /REQUEST " + d_r.getPath() + Utilities.USER_IDENTIFICATION, false );
                        }
                        catch (IOException e) {e.printStackTrace();}
                        finally
                        {
                            if(p_w != null) p_w.close();
                            if(there_is_some_to_send == false) d_r.delete();
                        }

                        // Reload index 5 is also the one DeleteAction uses after deleting users.
                        if(there_is_some_to_send == true) owner.ivConsole.reload(node, 5);
                    }


                    else if(owner.ivFocusOwner instanceof TokenListViewRightTable) {
                        // Tokens only open MigrateTokensDialog with the action target node and the
                        // selected TokenRow objects from the active table; FindTokensAction passes
                        // row indexes instead.
                        NetViewTreeNode node = owner.getTreeNodeActionTarget(event);
                      	TokenListViewRightTable tlvrt = (TokenListViewRightTable)owner.ivConsole.getActiveTable();
                      	int values[] = tlvrt.getSelectedRows();
                      	TokenRow selected_token[] = new TokenRow[values.length];
                      	for(int i1 = 0; i1 < selected_token.length; i1++)
                            selected_token[i1] = (TokenRow)tlvrt.getModel().getValueAt(values[i1], 0);
                      	MigrateTokensDialog mtd = new MigrateTokensDialog(owner.ivConsole, node, selected_token);
                      	mtd.show();
                    }

                    else if(owner.ivFocusOwner instanceof GroupListViewRightTable) {
                        NetViewTreeNode node = (NetViewTreeNode)owner.ivConsole.getTreeView().getSelectionPath().getLastPathComponent();
                        String trg_name = node.toString();
                        // Same layout as users, with the "groups" folder and groups.txt.
                        File d_r = Utilities.createRequestFile(trg_name, "GroupsMigration");
                        String r_name = d_r.getName();
                        String r_id = r_name.substring(0, r_name.indexOf(Utilities.MCA_SEPARATOR));

                        /* Make request directory for the group requests */
                        File dd = new File(Utilities.REQUESTS_PATH, "groups");
                        dd = new File(dd, r_id);
                        dd.mkdirs();
                        File f = new File(dd, "groups.txt");
                        PrintWriter jj = null;
                        File path = node.getDirectory();
                        IniFile t_inf = new IniFile(path, node.getRenRgn().toLowerCase() + ".inf");
                        boolean there_is_some_to_send = false;
                        try
                        {
                            jj = new PrintWriter(new FileOutputStream(f));
                            int values[] = ((GroupListViewRightTable)owner.ivFocusOwner).getSelectedRows();
                            TableModel ll = ((GroupListViewRightTable)owner.ivFocusOwner).getModel();
                            boolean toall1 = false;
                            for(int ii=0; ii<values.length; ii++)
                            {
                                GroupRow gr = (GroupRow)ll.getValueAt(values[ii], 0);
                                // Rows already YES or In Progress use the same Skip, Skip to All,
                                // No and Cancel rules as the other branches.
                                if(gr.getMigrationStatus().equalsIgnoreCase("YES") || gr.getMigrationStatus().equalsIgnoreCase("In Progress"))
                                {
                                    if(toall1) continue;
                                    Object[] options = new Object[] { "Skip", "Skip to All", "No", "Cancel" };
                                    int correct = JOptionPane.showOptionDialog(Utilities.getConsole(), "The group\n" + gr.toString() + "\n" + "has been already migrated. Do you want\n" + "to skip the migration of this item ?", "Migration Control Center", JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
                                    switch(correct)
                                    {
                                         case 0: // skip
                                            continue;

                                         case 1: // skip to all
                                            toall1 = true;
                                            continue;

                                         case 2: // migrate anyway
                                            break;

                                         default:
                                            unmark(); there_is_some_to_send = false; return;
                                    }
                                }
                                // Write the group-file section
                                String section_name = "GRP_" + gr.toString();
				System.out.println("Section: ");
                                // Each group's member section "GRP_" plus its name is copied to
                                // groups.txt as a header, a Count line and TRG lines. Example:
                                // group "g" with two members gives [g], "Count = 2", "TRG0 = "
                                // with the first value and "TRG1 = " with the second.
                                IniEntry members[] = t_inf.getSection(section_name);
				System.out.println("Entries: " + members.length);
                                String line = "[" + gr.toString() + "]";
                                jj.println(line);
                                jj.println("Count = " + members.length);
                                for (int i = 0; i < members.length; i++) {
                                    jj.println("TRG" + i +" = " + members[i].getValue());
                                }
                                // Update the group-name section
                                section_name = "Groups";
                                // The key is "GRP" followed by the row id, such as GRP4 in section
                                // "Groups".
                                String t_key = "GRP" + gr.getId();
                                String value = t_inf.getEntry(section_name, t_key, "");
                                int pos = -1;
                                // Everything after the comma that follows the quoted field after
                                // the third comma is replaced. Example: g1,a,b,"c,d",x,y becomes
                                // g1,a,b,"c,d",In Progress.
                                for(int i = 0; i < 3; i++)
                                    pos = value.indexOf(',', pos + 1);

                                char c1 = '"';
                                int m = value.indexOf(c1, pos + 1) + 1;
                                m = value.indexOf(c1, m);

                                int o = value.indexOf(',', m + 1);
                                String value1 = value.substring(0, o) + "," + "In Progress";
                                mark(t_inf, section_name, t_key, value, value1);
                                there_is_some_to_send = true;
                            }

                        }
                        catch(IOException ioexception)
                        {
                            ioexception.printStackTrace();
                        }
                        finally
                        {
                            if(jj != null)
                                jj.close();
                            if(there_is_some_to_send == false)
                            {
                                f.delete();
                                dd.delete();
                                d_r.delete();
                            }
                        }
                        if(there_is_some_to_send == false) return;

                        PrintWriter p_w= null;
                        try {
                            p_w = new PrintWriter(new FileOutputStream(d_r));
                            String sgfn = Utilities.GROUP_SGFN;
                            int srv = sgfn.indexOf("%server%");
                            // The request line holds groups, the list directory, groups.txt,
                            // GROUP_SGFN with %server% replaced, the server directory,
                            // GROUP_RESGFN, the target, the contact point and the RenRgn.
                            String req_str = "groups ";
                            req_str += dd.getAbsolutePath();
                            req_str += " groups.txt ";
                            req_str += sgfn.substring(0, srv) + trg_name + sgfn.substring(srv + 8) + " ";
                            req_str += owner.ivConsole.getServerDirectory().getAbsolutePath() + " ";
                            req_str += Utilities.GROUP_RESGFN + " ";
                            req_str += trg_name + " ";
                            req_str += Utilities.CURRENT_CONTACT_POINT + " ";
                            req_str += node.getRenRgn();
                            p_w.println(req_str);
                            p_w.println(";TYPE GROUPS MIGRATION");
                            p_w.println(";PATH " + node.getTopologyPath());
                            p_w.println(";DOMAIN " + trg_name);
                            p_w.close();
                            Utilities.run(Utilities.BIN_DIR + File.separator + "jlib.exe /REQUEST " + d_r.getPath() + Utilities.USER_IDENTIFICATION, false );
                        }
                        catch (IOException e) {e.printStackTrace();}
                        finally
                        {
                            if(p_w != null) p_w.close();
                            if(there_is_some_to_send == false) d_r.delete();
                        }

                        // Reload index 7 is also the one DeleteAction uses after deleting groups.
                        if(there_is_some_to_send == true) owner.ivConsole.reload(node, 7);
                     }
                    else System.out.println("Nothing to do");
        }
    }

    static class FindCMInfoAction extends AbstractAction
    {

        private Actions owner;

        public FindCMInfoAction(Actions actions)
        {
            super("Migrate C.M. Status");
            owner = this.owner = actions;
        }

        public void actionPerformed(ActionEvent event)
        {
            // Opens MigrateCMStatusDialog for the action target node. updateActionsEnabling turns
            // this on only for an object table with a selection and an initialized contact point.
            NetViewTreeNode node = owner.getTreeNodeActionTarget(event);
            MigrateCMStatusDialog dialog = new MigrateCMStatusDialog(owner.ivConsole, node);
            dialog.show();
        }
    }

    static class FindTokensAction extends AbstractAction
    {

	private Actions owner;

	public FindTokensAction(Actions actions)
	{
	    super("Migrate Tokens");
            owner = this.owner = actions;
        }

	public void actionPerformed(ActionEvent event)
	{
	    // The node comes from the action target, while the rows come from the console's active
	    // table.
	    NetViewTreeNode node = owner.getTreeNodeActionTarget(event);
	    int selectedRows[] = owner.ivConsole.getActiveTable().getSelectedRows();
	    boolean skipall = false;
	    int count = 0;
	    // Kept rows are clients and rows with id 0 or less. Every other row is set to -1 and
	    // added to count, so a selection [2,5,7] with row 5 a server gives [2,7].
	    for (int i=0; i<selectedRows.length; i++)
	    {
		TargetRow target = (TargetRow) owner.ivConsole.getActiveTable().getModel().getValueAt(selectedRows[i], 0);
                // servers are excluded: their tokens refer to another domain
                if (target.isClient() || target.getId() <= 0) continue;
                // Server rows are dropped even when the user picks Skip. The prompt offers only
                // going on, for one row or all later ones, or Cancel, which returns before any
                // dialog opens.
                selectedRows[i] = -1; count++;
		if (skipall) continue;
                Object[] options = { "Skip", "Skip to All", "Cancel" };
                int choice = JOptionPane.showOptionDialog(
                                  owner.ivConsole,
                                  "The migration of tokens of server\n" + target.toString() + "\nis not allowed.\nThey refer to another domain.",
                                  "Migration Control Center",
                                  JOptionPane.DEFAULT_OPTION,
                                  JOptionPane.WARNING_MESSAGE,
                                  null,
                                  options,
                                  options[0]);
                switch(choice)
                {
                    case JOptionPane.YES_OPTION:
                      break;

	 	    case JOptionPane.NO_OPTION:
		      skipall = true;
		      break;

		    default:
		      return;
                }


	    }
	    // The length is exact because every row set to -1 was added to count.
	    int keptRows[] = new int[selectedRows.length-count];
	    count = 0;
	    for (int i=0; i<selectedRows.length; i++)
	    {
		if (selectedRows[i] >= 0)
		    keptRows[count++] = selectedRows[i];
	    }

	    // keptRows are row indexes into the active table, not TargetRow objects.
	    MigrateTokensDialog dialog = new MigrateTokensDialog(owner.ivConsole, node, keptRows);
	    dialog.show();
	}
    }

    static class RequestsStatusAction extends AbstractAction
    {

        private Actions owner;

        public RequestsStatusAction(Actions actions)
        {
            super("Request Status");
            owner = this.owner = actions;
        }

        public void actionPerformed(ActionEvent event)
        {
	    NetViewTreeNode root = (NetViewTreeNode)owner.ivConsole.getTreeView().getModel().getRoot();
            // The dialog gets the tree root rather than the selected node and is only constructed
            // here, with no show() call.
            new RequestStatusDialog(owner.ivConsole, root);
        }
    }

    static class SettingsAction extends AbstractAction
    {

        private Actions owner;

        public SettingsAction(Actions actions)
        {
            super("Settings");
            owner = this.owner = actions;
        }

        public void actionPerformed(ActionEvent event)
        {
            // Uses the same CURRENT_CONTACT_POINT name that MigrateAction passes to
            // Utilities.getSettingsFile.
            new SettingsDialog(owner.ivConsole, Utilities.CURRENT_CONTACT_POINT);
        }
    }

}
