/*
 * Shows the profiles selected in the parent frame's active table alongside an editable table that
 * maps old token keys to new ones. Pressing Migrate turns both tables into a migration request.
 * The request gets its own working directory holding tokens.ini and profile.txt. Each accepted
 * profile is marked "In Progress" in the node's .inf file, a command request file is written and
 * jlib.exe is run on it. The parent node is then reloaded and the dialog closed. Migrate stays
 * disabled until the destination path holds non-blank text.
 */
package com.syrerio.mcc;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableModel;

/**
 * Class MigrateProfilesDialog
 * Dialog that lists the selected profiles of a node together with an editable token mapping table and
 * builds a profiles migration request for them.
 */
public class MigrateProfilesDialog extends JDialog implements ButtonAction {

    /**
     * Parent frame, used for the dialog position, the server directory, the tree root's region,
     * message dialogs and the final reload.
     */
    private ConsoleFrame ivParentFrame;
    /**
     * Node whose profiles are migrated; it supplies the directory, region, OS, topology path and
     * the name used throughout the request.
     */
    private NetViewTreeNode ivTreeNode;

    /**
     * Wires the listeners, builds the layout and loads the default tokens; both constructors call
     * it right after super, and the field initializers have already created every table and
     * control by then.
     */
    private void init(ConsoleFrame parentFrame, NetViewTreeNode treeNode)  {
        setTitle("Migrate Profiles - "+treeNode.toString());
        ivTreeNode=treeNode;
        Point loc = parentFrame.getLocation();
        // Places the dialog 40 pixels right of and 30 pixels below the parent's top-left corner.
        loc.translate(40, 30);
        setLocation(loc);
        ivParentFrame = parentFrame;
        ivCFTable.setRowSelectionAllowed(false);

        ivAddButton.setMnemonic('A');
        ivAddButton.addActionListener(new java.awt.event.ActionListener()  {
            public void actionPerformed(java.awt.event.ActionEvent ae) {
                // An added row holds two empty strings; Migrate trims and skips rows with an empty
                // key or value, so a row left blank writes nothing.
                String[] emptyRow = {"",""};
                ivTokensTableModel.addRow(emptyRow);
                int row = ivTokensTableModel.getRowCount()-1;

                // Selecting the new row, scrolling its first cell into view and starting an edit
                // on column 0 lets the user type the key at once.
                ivTokensTable.requestFocus();
                ivTokensTable.setRowSelectionInterval(row, row);

                Rectangle rectToScrollTo = ivTokensTable.getCellRect(row,0,true);
                ivTokensTable.scrollRectToVisible(rectToScrollTo);
                ivTokensTable.editCellAt(row, 0);
            }
        });

        ivRemoveButton.setMnemonic('R');
        ivRemoveButton.addActionListener(new java.awt.event.ActionListener()  {
            public void actionPerformed(java.awt.event.ActionEvent ae) {
                // getSelectedRow is -1 when nothing is selected, so Remove does nothing then.
                int row = ivTokensTable.getSelectedRow();
                if (row >= 0)
                    ivTokensTableModel.removeRow(row);
                }
        });

        // Insert and remove share one check. For example, typing "   " leaves Migrate disabled and
        // typing "x" enables it. Attribute changes do not alter the text, so changedUpdate does
        // nothing.
        ivDestinationPathTextField.getDocument().addDocumentListener(new DocumentListener() {
            public void changedUpdate(DocumentEvent e) {
            }
            public void insertUpdate(DocumentEvent e) {
                boolean migrate = ivDestinationPathTextField.getText().trim().length() > 0;
                // Button 0 is "&Migrate". ivButtonPanel is assigned further down in init, so this
                // handler depends on no text edits happening before that assignment.
                ivButtonPanel.getButtonAt(0).setEnabled(migrate);
            }
            public void removeUpdate(DocumentEvent e) {
                insertUpdate(e);
            }
        });

        ivSourceHostLabel.setText("Source Host: " + ivTreeNode.toString());

        EtchedBorder etchedBorder = new EtchedBorder();
        // The main panel stacks an options panel above the right-aligned buttons. The options
        // panel holds the profiles table over the tokens table, and below them the import options.
        JPanel mainPanel = new JPanel(new BorderLayout(10, 10));
        mainPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
        ExtendedGridBagLayout profilesLayout = new ExtendedGridBagLayout();
        ExtendedGridBagLayout tokensLayout = new ExtendedGridBagLayout();
        JComponent profilesPanel = new JPanel(profilesLayout);
        JComponent panelTokens = new JPanel(tokensLayout);
        JPanel centerPanel = new JPanel(new BorderLayout(5,5));
        centerPanel.add(BorderLayout.NORTH, profilesPanel);
        centerPanel.add(BorderLayout.SOUTH, panelTokens);

        ExtendedGridBagLayout destinationPanelLayout = new ExtendedGridBagLayout();
        JComponent panelImport = new JPanel(destinationPanelLayout);
        TitledBorder titledBorderOptions = new TitledBorder(etchedBorder, "Migration Options", TitledBorder.LEFT, TitledBorder.TOP, Utilities.BOLD_FONT);
        TitledBorder titledBorderProfiles = new TitledBorder(LineBorder.createGrayLineBorder(), "Profiles", TitledBorder.LEFT, TitledBorder.TOP, Utilities.BOLD_FONT);
        TitledBorder titledBorderTokens = new TitledBorder(LineBorder.createGrayLineBorder(), "Tokens", TitledBorder.LEFT, TitledBorder.TOP, Utilities.BOLD_FONT);
        centerPanel.setBorder(titledBorderOptions);
        profilesPanel.setBorder(titledBorderProfiles);
        panelTokens.setBorder(titledBorderTokens);

        // Sizes the viewport to five rows plus 4 pixels; a row height of 16 gives 84 pixels.
        ivCFTable.setPreferredScrollableViewportSize(new Dimension(150, ivCFTable.getRowHeight()*5 + 4));
        JPanel profilesTablePanel = new JPanel(new BorderLayout());
        ivCFScrollPane.setBackground(ivCFTable.getBackground());
        profilesTablePanel.add(ivCFScrollPane);
        profilesLayout.addComponent(profilesPanel, profilesTablePanel, 0, 0, 1, 2, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0f, 1.0f, 5, 5, 0, 5);

        // Gives the tokens table the same five-row viewport as the profiles table.
        ivTokensTable.setPreferredScrollableViewportSize(new Dimension(150, ivTokensTable.getRowHeight()*5 + 4));
        JPanel tokensTablePanel = new JPanel(new BorderLayout());
        ivTokensScrollPane.setBackground(ivTokensTable.getBackground());
        tokensTablePanel.add(ivTokensScrollPane);
        tokensLayout.addComponent(panelTokens, tokensTablePanel, 0, 0, 1, 2, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0f, 1.0f, 5, 5, 0, 5);
        tokensLayout.addComponent(panelTokens, ivAddButton, 1, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 0.0f, 0.0f, 5, 5, 5, 5);
        tokensLayout.addComponent(panelTokens, ivRemoveButton, 1, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 0.0f, 0.0f, 5, 5, 0, 5);

        TitledBorder titledBorderImport = new TitledBorder(etchedBorder, "Import Options", TitledBorder.LEFT, TitledBorder.TOP, Utilities.BOLD_FONT);
        destinationPanelLayout.addComponent(panelImport, new JLabel("Destination Path: "), 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0f, 0.0f, 5, 5, 5, 0);
        destinationPanelLayout.addComponent(panelImport, ivDestinationPathTextField, 1, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0f, 1.0f, 5, 0, 5, 0);
        ivDeferImportCBx.setMnemonic('D');
        destinationPanelLayout.addComponent(panelImport, ivDeferImportCBx, 2, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0f, 0.0f, 5, 5, 5, 0);
        destinationPanelLayout.addComponent(panelImport, ivSourceHostLabel, 0, 2, 3, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0f, 1.0f, 0, 5, 5, 0);
        panelImport.setBorder(titledBorderImport);

        // buttonPressed compares its tag against "Migrate" and "Close". Button 0 starts disabled
        // until a destination path is typed.
        String[] buttonLabels = {"&Migrate","&Close"};
        ivButtonPanel = new DialogButtons(this, buttonLabels, DialogButtons.RIGHT, 0);
        ivButtonPanel.getButtonAt(0).setEnabled(false);
        buttonPanel.add(ivButtonPanel);

        JPanel optionsPanel = new JPanel(new BorderLayout(5,5));
        optionsPanel.add(BorderLayout.NORTH,centerPanel);
        optionsPanel.add(BorderLayout.SOUTH,panelImport);
        mainPanel.add(BorderLayout.NORTH,optionsPanel);
        mainPanel.add(BorderLayout.SOUTH,buttonPanel);
        getContentPane().add(mainPanel);

        // Seeds the tokens table from the [Tokens] section of tokens.ini in the bin directory, one
        // row per key/value entry. Edits go only to the per-request copy written by Migrate, never
        // back to this file.
        IniFile iniFile = new IniFile(Utilities.BIN_DIR, "tokens.ini");
        IniEntry[] entries = iniFile.getSection("Tokens");
        for(int index = 0; index < entries.length; index++)  {
            String values[] = {entries[index].getKey(),entries[index].getValue()};
            ivTokensTableModel.addRow(values);
        }

        pack();
        pack();
		setResizable(false);
    }

    /**
     * Builds the dialog with an empty profiles table.
     */
    public MigrateProfilesDialog(ConsoleFrame parentFrame, NetViewTreeNode treeNode, TokenRow[] activeTokens)  {
        super(parentFrame, "", true);
        init(parentFrame, treeNode);
    }

    /**
     * Copies column 0 of each selected row of the parent's active table into the profiles table.
     * The active table must be a ProfileListViewRightTable or the cast throws. The copied objects
     * are cast to ProfileRow when Migrate is pressed.
     */
    public MigrateProfilesDialog(ConsoleFrame parentFrame, NetViewTreeNode treeNode, int[] selected)  {
        super(parentFrame, "", true);
        init(parentFrame, treeNode);

        ProfileListViewRightModel model = (ProfileListViewRightModel)((ProfileListViewRightTable) parentFrame.getActiveTable()).getModel();
        for(int index = 0; index < selected.length; index++)  {
            Object[] rowData = {model.getValueAt(selected[index],0)};
            ivCFTableModel.addRow(rowData);
        }
    }

    /**
     * Close only disposes. Migrate writes tokens.ini, then profile.txt, then the request file, and
     * runs the request only when at least one profile was accepted.
     */
    public void buttonPressed(String tag)  {
         if(tag.compareTo("Close") == 0)  {
            dispose();
        } else if(tag.compareTo("Migrate") == 0)  {
            // The node's status file is its region in lower case plus ".inf" in the node
            // directory; region "ABC" gives abc.inf. Its PRO<id> entries are rewritten below.
            IniFile iniFile = new IniFile(ivTreeNode.getDirectory(), ivTreeNode.getRenRgn().toLowerCase() + ".inf");
            File requestFile = Utilities.createRequestFile(ivTreeNode.toString(), "ProfilesMigration");
            PrintWriter out = null;
            PrintWriter outTokens = null;
            PrintWriter outProfiles = null;

            try  {
                File requestsDir = new File(Utilities.REQUESTS_PATH, "profiles");

                // Per-request working directory
                String requestFileName = requestFile.getName();
                // The working directory is named after the request file name up to the first
                // MCA_SEPARATOR, so that name must contain the separator. A name "R7" followed by
                // the separator and more text gives a directory "R7" under REQUESTS_PATH/profiles.
                String dirName = requestFileName.substring(0, requestFileName.indexOf(Utilities.MCA_SEPARATOR));
                File tokensDir = new File(requestsDir, dirName);
                // mkdirs also creates the missing "profiles" parent and leaves an existing
                // directory as it is.
                tokensDir.mkdirs();

                // Tokens file
                File tokensIni = new File(tokensDir, "tokens.ini");
                outTokens = new PrintWriter(new FileWriter(tokensIni));
                outTokens.println("[Tokens]");

                // Stopping an active cell edit commits the typed text to the model; otherwise the
                // cell being edited would be read with its old value.
                if(ivTokensTable.getCellEditor() != null)  {
                    ivTokensTable.getCellEditor().stopCellEditing();
                }

                for(int index = 0; index < ivTokensTableModel.getRowCount(); index++)  {
                    // Cells are cast to String and trimmed; the row " A " / "B" is written as "A =
                    // B".
                    String key = ((String) ivTokensTableModel.getValueAt(index,0)).trim();
                    String value = ((String) ivTokensTableModel.getValueAt(index,1)).trim();

                    if(!key.equals("") && !value.equals(""))  {
                        outTokens.println(key + " = " + value);
                    }
                }

                // Nulling the writer after closing keeps the finally block from closing it again.
                outTokens.close();
                outTokens = null;

                // Tools subdirectory for the node's operating system
                String osDir = null;
                // Maps the node OS, compared without case, to the tools subdirectory named in the
                // remoteobjmig and db_import commands.
                String os = ivTreeNode.getOS();
                if (os.equalsIgnoreCase("AIX"))
                    osDir = "aix";
                else if (os.equalsIgnoreCase("OS/2"))
                    osDir = "os2";
                else if (os.equalsIgnoreCase("WINDOWS_NT"))
                    osDir = "win";
                int usesDestinationPath = 0;
                String destinationPath = ivDestinationPathTextField.getText();
                // When the console itself runs on AIX, backslashes in the typed path become
                // forward slashes.
                if (Utilities.OSNAME.equals("AIX")){
                    destinationPath = destinationPath.replace('\\','/');
                }
                String nodeName = ivTreeNode.toString();
                String repositoryPath = null;
                // With deferred import, or when the node is the current contact point, the
                // repository is the typed destination path.
                if (ivDeferImportCBx.isSelected() || Utilities.CURRENT_CONTACT_POINT.equalsIgnoreCase(nodeName)){
                    repositoryPath = destinationPath;
                    usesDestinationPath = 1;
                }
                else
                    repositoryPath = Utilities.NVDMBASE + "/migr/sd41repos";
                // Profile list file
                File profileFile = new File(tokensDir, "profile.txt");
                outProfiles = new PrintWriter(new FileWriter(profileFile));
                // Collects one retrievefile argument line per accepted profile; the lines are
                // written only for a non-deferred migration from a node other than the contact
                // point.
                Vector importRequests = new Vector();

                String text = "";
                String spub = "";
                int plansFound = 0;
                boolean profilesFound = false;
                for(int index = 0; index < ivCFTableModel.getRowCount(); index++)  {
                    text = "";
                    ProfileRow profileRow = (ProfileRow) ivCFTableModel.getValueAt(index, 0);
                    // The text after the first '-' of the type description is trimmed and compared
                    // without case. For example, "X - Invalid Profile" is skipped, while a
                    // description with no '-' is never skipped here.
                    text =  profileRow.getType();
                    System.out.println("The description profile is: "+text);
                    int pos = text.indexOf('-',0);
                    if (pos != -1){
                        text = text.substring(pos+1);
                        text = text.trim();
                        System.out.println("The description profile is:<"+text+">");
                        if (text.equalsIgnoreCase("Invalid Profile"))
                            continue;
                    }
                    // Only type ids 0 and 1 go on. Type 0 becomes a prfmig line and type 1 a
                    // planmig line.
                    int typeId = profileRow.getTypeId();
                    if (typeId != 0 && typeId != 1)
                        continue;
                    String profileEntry = iniFile.getEntry(profileRow.getIniSection(), "PRO" + profileRow.getId(), "");
                    // The stored entry must hold at least two commas; everything from the second
                    // comma on is replaced, so "a,b,Done" becomes "a,b,In Progress". With fewer
                    // commas commaPos ends at -1 and substring throws, which the IOException
                    // handler does not catch.
                    int commaPos = profileEntry.indexOf(',', 0);
                    commaPos = profileEntry.indexOf(',', commaPos+1);
                    String newEntry = profileEntry.substring(0,commaPos) + "," + "In Progress";

                    // The profile is marked In Progress before the request file is written, so the
                    // mark stays even if a later write fails.
                    iniFile.setEntry(profileRow.getIniSection(),"PRO" + profileRow.getId(), newEntry);
                    String profileName = profileRow.toString();
                    String fileName;
                    fileName = "";
                    System.out.println("The profile is: "+profileName);
                    // Backslashes become slashes so the last '/' splits off the file name:
                    // "C:\d\a.pro" gives "a.pro". With pos > 0, a path whose only slash is at
                    // index 0, such as "/a.pro", keeps the whole path.
                    String profilePath = profileName.replace('\\','/');

                    pos = profilePath.lastIndexOf('/');
                    if (pos > 0)
                      fileName = profilePath.substring(pos+1);
                    else
                      fileName = profilePath;

                    System.out.println("The file name is: "+fileName);
                    if (typeId == 0){
                        outProfiles.println("prfmig=" + profileName);
                        profilesFound = true;
                        // The extension is swapped for .spd: "a.pro" gives "a.spd", while a name
                        // with no dot or a leading dot, such as ".pro", gives ".pro.spd".
                        pos = fileName.lastIndexOf('.');
                        if (pos>0){
                            text = fileName.substring(0,pos);
                            fileName = text + ".spd";
                        }
                        else
                            fileName = fileName+ ".spd";
                        System.out.println("The file name is: "+fileName);
                    }
                    if (typeId == 1){
                        outProfiles.println("planmig=" + profileName);
                        profilesFound = true;
                        // The same extension rule yields .xml for type 1: "p.pln" gives "p.xml".
                        pos = fileName.lastIndexOf('.');
                        if (pos>0){
                            text = fileName.substring(0,pos);
                            fileName = text + ".xml";
                        }
                        else
                            fileName = fileName+ ".xml";
                        System.out.println("The file name is: "+fileName);
                        plansFound = 1;
                    }
                    // Builds the import line as the quoted destination, "/", the file name, the
                    // node, the working directory's sd41repos and the file name again. For
                    // destination D and file a.spd this gives "D"/a.spd, the node, <dir>/sd41repos
                    // and a.spd.
                    text = "\""+destinationPath+"\"/"+fileName+" "+ivTreeNode.toString()+" "+tokensDir.getAbsolutePath()+"/sd41repos"+" "+fileName;
                    importRequests.addElement(text);
                    System.out.println("Create Request: "+text);
                }
                outProfiles.close();
                outProfiles = null;
                // profilesFound is set only when at least one row has type id 0 or 1, so no request
                // is written or run for a selection of only invalid or other-typed profiles.
                // tokens.ini and profile.txt have already been written by then.
                if (profilesFound){
                    // For a non-deferred migration from a node other than the contact point, the
                    // repository becomes the working directory's sd41repos.
                    if (!ivDeferImportCBx.isSelected() && !Utilities.CURRENT_CONTACT_POINT.equalsIgnoreCase(nodeName))
                        repositoryPath = tokensDir.getAbsolutePath() + "/sd41repos";
                    out = new PrintWriter(new FileWriter(requestFile));
                    // The request opens with its type, the node's topology path and its domain as
                    // ';' header lines.
                    out.println(";TYPE PROFILES MIGRATION");
                    out.println(";PATH " + ivTreeNode.getTopologyPath());
                    out.println(";DOMAIN " + ivTreeNode.toString());
                    File profileListFile = new File(tokensDir.getAbsolutePath(), "profile.txt");
                    // sendprofile names the directory and file of profile.txt and the target node.
                    out.println("sendprofile " + profileListFile.getParent() + " " + profileListFile.getName() + " " + ivTreeNode.toString());
                    // remoteobj profile
                    out.println("remoteobjmig " + "mcc.tools." + osDir + ".ref.1 " + Utilities.INSTALL_PATH + File.separator + "tools" + File.separator + osDir + File.separator + "mig.pro " + ivTreeNode.toString() + " " + "profile.txt " +
                        "profile " +
                        "MCC.RESULT.OUT.1 " + ivTreeNode.getRenRgn() + " "+ ivParentFrame.getServerDirectory().getAbsolutePath() + " " + tokensDir.getAbsolutePath() +
                        " tokens.ini " + "\"" + destinationPath +"\""+ " " + "migTool " + Utilities.CURRENT_CONTACT_POINT + " " + ivTreeNode.toString() + " " + repositoryPath);

                // When import is deferred the request ends after remoteobjmig. Otherwise it goes
                // on to retrieve, import and db_import steps.
                if (!ivDeferImportCBx.isSelected()){
                if (!Utilities.CURRENT_CONTACT_POINT.equalsIgnoreCase(nodeName)){
                    for (int i = 0; i < importRequests.size(); i++){
                        out.print("retrievefile ");
                        out.println((String)importRequests.elementAt(i));
                        System.out.println("ADD Request: "+(String)importRequests.elementAt(i));
                    }
                }
                    if (!Utilities.CURRENT_CONTACT_POINT.equalsIgnoreCase(nodeName)){
                        // A remote node gets deferimportsend with flag "no", the console name and
                        // the sd41repos location.
                        String importFlag = "no";
                        String consoleName = Utilities.CONSOLE_NAME;
                        String location = null;
                        location = tokensDir.getAbsolutePath() + "/sd41repos";
                        out.println("deferimportsend "+ tokensDir.getAbsolutePath()+" "+ Utilities.CURRENT_CONTACT_POINT+" imports.tmp " + consoleName + " " +importFlag +" "+ Utilities.osName(Utilities.CURRENT_CONTACT_POINT)+
                        " "+ ivTreeNode.toString()+ " "+location);
                    }
                    else{
                        // On the contact point itself, deferimport is written with the node name
                        // in the console-name position and flag "yes".
                        out.println("deferimport "+ tokensDir.getAbsolutePath()+" "+ Utilities.CURRENT_CONTACT_POINT+" imports.tmp " +nodeName +" " + "yes"+" "+ Utilities.osName(Utilities.CURRENT_CONTACT_POINT)+
                            " "+ ivTreeNode.toString());
                    }
                    out.println(";TYPE CCMSSETTING");
                    // db_import uses the tree root's region in lower case, not this node's.
                    out.println("db_import " + tokensDir.getAbsolutePath() + " " + "objects.txt" + " " + Utilities.DBIMPORT_SGFN + " " + ivParentFrame.getServerDirectory().getAbsolutePath() + " MCC.RESULT.OUT.1 " +
                    Utilities.CURRENT_CONTACT_POINT + " " + ((NetViewTreeNode) ivParentFrame.getTreeView().getModel().getRoot()).getRenRgn().toLowerCase() + " mcc.tools." + osDir + ".ref.1 " + Utilities.INSTALL_PATH + File.separator + "tools" + File.separator + osDir + File.separator +
                    "mig.pro ");
                }
                out.close();
                // Runs jlib.exe with /REQUEST and the request path, followed directly by
                // USER_IDENTIFICATION.
                Utilities.run(Utilities.BIN_DIR + File.separator + "jlib.exe /REQUEST " + requestFile.getPath() + Utilities.USER_IDENTIFICATION, false);
                }
                else{
                    // Reached when no row had type id 0 or 1; tokens.ini and profile.txt remain on
                    // disk.
                    JOptionPane.showMessageDialog(ivParentFrame,"The selected profiles are not valid.","Migration Control Center", JOptionPane.WARNING_MESSAGE);
                }
            } catch(IOException ioe)  {
                ioe.printStackTrace();
                JOptionPane.showMessageDialog(this, ioe, "Migration Control Center", JOptionPane.ERROR_MESSAGE);
                return;
            }  finally  {
                // Closes any writer still open after an exception; writers closed normally were
                // set to null.
                if(out != null)  out.close();
                if(outTokens != null)  outTokens.close();
                if(outProfiles != null)  outProfiles.close();
            }

            // The node is reloaded and the dialog closed on every path, including the warning, but
            // not after a caught IOException.
            ivParentFrame.reload(ivTreeNode, 3);

            // Closes the dialog after the reload.
            dispose();
        }
    }

    /**
     * Profiles table: one "Path Name" column whose cells are never editable. Its row values are
     * the objects copied from the parent table, later cast to ProfileRow.
     */
    private String[] columnsCF = {"Path Name"};
    private String rowsCF[][] = new String[0][1];
    private DefaultTableModel ivCFTableModel = new DefaultTableModel(rowsCF, columnsCF);
    private JTable ivCFTable = new JTable(ivCFTableModel)  {
        public boolean isCellEditable(int row, int col)  {
            return false;
        }
    };
    private OpaqueScrollPane ivCFScrollPane = new OpaqueScrollPane(ivCFTable);

    /**
     * Token table: two columns for the old and new key, editable cells, filled from tokens.ini and
     * by Add.
     */
    private String[] columnsTokens = {"SD 3.1.x Key", "SD 4.1 Key"};
    private String rowsTokens[][] = new String[0][1];
    private DefaultTableModel ivTokensTableModel = new DefaultTableModel(rowsTokens, columnsTokens);
    private JTable ivTokensTable = new JTable(ivTokensTableModel);
    private OpaqueScrollPane ivTokensScrollPane = new OpaqueScrollPane(ivTokensTable);

    private JButton ivAddButton = new JButton("Add");
    private JButton ivRemoveButton = new JButton("Remove");
    /**
     * Destination path field, 20 columns wide; its text controls whether Migrate is enabled.
     */
    private MCCTextField ivDestinationPathTextField = new MCCTextField(20);
    /**
     * Defer import starts checked.
     */
    private JCheckBox ivDeferImportCBx = new JCheckBox("Defer import", true);
    private JLabel ivSourceHostLabel = new JLabel();
    /**
     * Created in init with Migrate at index 0 and Close at index 1.
     */
    private DialogButtons ivButtonPanel;

}
