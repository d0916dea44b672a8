/*
 * Collects the settings for installing the TMA agent on one or more selected targets, then turns
 * them into request files that are handed to an external program. The constructor fills the text
 * fields with defaults, some read from the parent tree node's .inf file. It lays them out with
 * either one path field or one field per platform, and attaches a single document listener that
 * enables the first button only while the checked fields are non-empty. buttonPressed writes each
 * target's .inf entries and splits the targets into AIX and all others. For each non-empty group
 * it writes a targets.txt and a request file, then launches jlib.exe on the request. Both phases
 * share the text fields, ivTargetRows, ivTreeNode and parentDialog set by the constructor.
 */
package com.syrerio.mcc;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * ivCenterPanel, ivGridBagLayout and ivButtonPanel are not declared here and so come from
 * InstallationParametersDialog; button clicks are dispatched by label to buttonPressed.
 */
public class FWAgentParametersDialog extends InstallationParametersDialog {

  /**
   * Read in buttonPressed to find the node selected in the frame's tree, whose directory and
   * ren_rgn end the request command line.
   */
  private ConsoleFrame parentFrame;
  /**
   * Supplies the code server, share, directory and gateway tokens for the request lines, and is
   * disposed together with this dialog after a successful install.
   */
  private InstallSoftwareDialog parentDialog;

  private JLabel agentPortLabel;
  private JLabel gatewayPortLabel;
  private JLabel addressLabel;
  private JLabel nameLabel;
  private JLabel pathLabel;
  /**
   * Labels for the bordered per-platform path panel, which is shown only when more than one target
   * is selected.
   */
  private JLabel pathLabelWindowsNT;
  private JLabel pathLabelWindows95;
  private JLabel pathLabelWindows3x;
  private JLabel pathLabelUNIX;
  private JLabel pathLabelOS2;

  // The constructor.
  public FWAgentParametersDialog(ConsoleFrame parent, InstallSoftwareDialog parentDlg,
    TargetRow[] targetRows, NetViewTreeNode parentTreeNode) {
   // super(parent) runs before the field initialisers at the bottom of the class, so the
   // MCCTextField fields already exist when the rest of this body uses them.
   super(parent);

   //Set the parent dialog or parent frame
   parentDialog = parentDlg;
   parentFrame = parent;
   // ivTargetRows must hold at least one row, because its first element picks the default path and
   // its length picks the layout.
   ivTargetRows = targetRows;
   ivTreeNode = parentTreeNode;

   TargetRow currentTarget = (TargetRow)parentTreeNode.getTargets().
                                               elementAt(0);

   //Create and set the labels
   agentPortLabel = new JLabel("TMA Port Number: ");
   gatewayPortLabel = new JLabel("Gateway Port Number: ");
   addressLabel = new JLabel("Gateway Host Name: ");
   nameLabel = new JLabel("TMA Target(s): ");
   pathLabel = new JLabel("TMA Installation Path: ");
   pathLabelWindowsNT = new JLabel("Windows NT/2000: ");
   pathLabelWindows95 = new JLabel("Windows 95/98: ");
   pathLabelUNIX = new JLabel("UNIX: ");
   pathLabelOS2 = new JLabel("OS/2: ");

   //Prepare the text fields

   //If the FWAgent is already installed, use its gateway hostname
   //and gateway port number as the default values.
   //Otherwise, default gateway port number is 9494
   if ( (parentTreeNode.getInstalledSoftwareID() & 2) > 0) {
     IniFile iniFile = new IniFile(parentTreeNode.getDirectory(),
                          parentTreeNode.getRenRgn().toString().toLowerCase() +
                          ".inf");
     // A missing net_addr entry leaves the gateway host empty, while a missing port entry falls
     // back to "9494".
     String gatewayAddress = iniFile.getEntry("Properties","net_addr","");
     addressText.setText(gatewayAddress);

     String gatewayPort = iniFile.getEntry("Installation Parameters",
         "TM_GATEWAY.port", "9494");
     gatewayPortText.setText(gatewayPort);
   }
   else {
     addressText.setText("");
     gatewayPortText.setText("9494");
   }

   //Default TMA port number is 9494.
   agentPortText.setText("9494");
   // The target list is made read-only because it is built from the selection rather than typed
   // in.
   nameText.setEditable(false);

   //Build the space-separated list of selected targets.
   String listOfTargets = "";
   // Every name is followed by a space, so targets A and B give "A B " with a trailing space; the
   // listener trims it, but buttonPressed writes it unchanged into TM_AGENT.targetName.
   for (int i = 0; i < ivTargetRows.length; i++) {
     listOfTargets += ivTargetRows[i].toString() + ' ';
   }
   nameText.setText(listOfTargets);


   //Default path for TMA installation path.
   String os = ivTargetRows[0].getOS();
   // ivTargetRows must be non-empty, since its first element chooses the default path. WIN2K is
   // matched ignoring case; the other names must match exactly.
   if (os.equals("WINDOWS_NT") || os.equalsIgnoreCase("WIN2K"))
     pathText.setText("c:\\Tivoli\\TMA");
   else if (os.equals("WIN95"))
     pathText.setText("c:\\Tivoli\\TMA");
   else if (os.equals("OS/2"))
     pathText.setText("c:\\Tivoli\\TMA");
   else //default is UNIX
     pathText.setText("/usr/lpp/Tivoli/TMA");

   //Add the labels and text fields to the dialog.
   ivGridBagLayout.addComponent(ivCenterPanel, addressLabel, 0, 0,
     GridBagConstraints.RELATIVE, 1, GridBagConstraints.HORIZONTAL,
     GridBagConstraints.EAST, 1.0, 0.0, 0, 10, 0, 0);
   // Rows 0 to 3 hold host, gateway port, targets and agent port, with each label in column 0 and
   // its field in column 1 of the same row.
   ivGridBagLayout.addComponent(ivCenterPanel, addressText, 1, 0,
                                GridBagConstraints.RELATIVE, 1,
                                GridBagConstraints.HORIZONTAL,
                                GridBagConstraints.EAST, 0.0, 0.0, 0, 0, 0, 10);
   ivGridBagLayout.addComponent(ivCenterPanel, gatewayPortLabel, 0, 1,
     GridBagConstraints.RELATIVE, 1, GridBagConstraints.HORIZONTAL,
     GridBagConstraints.EAST, 1.0, 0.0, 7, 10, 0, 0);
   ivGridBagLayout.addComponent(ivCenterPanel, gatewayPortText, 1, 1,
                                GridBagConstraints.RELATIVE, 1,
                                GridBagConstraints.HORIZONTAL,
                                GridBagConstraints.EAST, 0.0, 0.0, 7, 0, 0, 10);
   ivGridBagLayout.addComponent(ivCenterPanel, nameLabel, 0, 2,
     GridBagConstraints.RELATIVE, 1, GridBagConstraints.HORIZONTAL,
     GridBagConstraints.EAST, 1.0, 0.0, 14, 10, 0, 0);
   ivGridBagLayout.addComponent(ivCenterPanel, nameText, 1, 2,
                                GridBagConstraints.RELATIVE, 1,
                                GridBagConstraints.HORIZONTAL,
                                GridBagConstraints.EAST, 0.0, 0.0, 14, 0, 0, 10);
   ivGridBagLayout.addComponent(ivCenterPanel, agentPortLabel, 0, 3,
     GridBagConstraints.RELATIVE, 1, GridBagConstraints.HORIZONTAL,
     GridBagConstraints.EAST, 1.0, 0.0, 7, 10, 0, 0);
   ivGridBagLayout.addComponent(ivCenterPanel, agentPortText, 1, 3,
                                GridBagConstraints.RELATIVE, 1,
                                GridBagConstraints.HORIZONTAL,
                                GridBagConstraints.EAST, 0.0, 0.0, 7, 0, 0, 10);

   //If only one target is selected, display a single TMA path field;
   //otherwise display one path field per platform.
   if (ivTargetRows.length == 1) {
      // pathText is shown only in this branch, but in the multi-target case it still holds the
      // default set above, which keeps the listener's check on it satisfied.
      ivGridBagLayout.addComponent(ivCenterPanel, pathLabel, 0, 4,
        GridBagConstraints.RELATIVE, 1, GridBagConstraints.HORIZONTAL,
        GridBagConstraints.EAST, 0.0, 0.0, 7, 10, 10, 0);
      ivGridBagLayout.addComponent(ivCenterPanel, pathText, 1, 4,
                                   GridBagConstraints.RELATIVE, 1,
                                   GridBagConstraints.HORIZONTAL,
                                   GridBagConstraints.EAST, 1.0, 0.0, 7, 0, 10, 10);
   }
   else {
     // A separate panel with its own layout groups the platform rows under one titled border and
     // spans both columns of the outer grid.
     ExtendedGridBagLayout gridBagLayout = new ExtendedGridBagLayout();
     JComponent componentPanel = new JPanel(gridBagLayout);
     TitledBorder borderStyle = new TitledBorder
     (new EtchedBorder(), "TMA Installation Path: ", TitledBorder.LEFT,
      TitledBorder.TOP, Utilities.BOLD_FONT);
     componentPanel.setBorder(borderStyle);

     gridBagLayout.addComponent(componentPanel, pathLabelWindowsNT, 0, 0,
        GridBagConstraints.RELATIVE, 1, GridBagConstraints.HORIZONTAL,
        GridBagConstraints.EAST, 1.0, 0.0, 0, 3, 0, 0);
     gridBagLayout.addComponent(componentPanel, pathTextWindowsNT, 1, 0,
                                   GridBagConstraints.RELATIVE, 1,
                                   GridBagConstraints.HORIZONTAL,
                                   GridBagConstraints.EAST, 0.0, 0.0, 0, 0, 0, 3);
     gridBagLayout.addComponent(componentPanel, pathLabelWindows95, 0, 1,
        GridBagConstraints.RELATIVE, 1, GridBagConstraints.HORIZONTAL,
        GridBagConstraints.EAST, 1.0, 0.0, 3, 3, 0, 0);
     gridBagLayout.addComponent(componentPanel, pathTextWindows95, 1, 1,
                                   GridBagConstraints.RELATIVE, 1,
                                   GridBagConstraints.HORIZONTAL,
                                   GridBagConstraints.EAST, 0.0, 0.0, 3, 0, 0, 3);
     // The panel uses rows 0, 1, 3 and 4; row 2 has no component, and GridBagLayout gives an empty
     // row no height.
     gridBagLayout.addComponent(componentPanel, pathLabelUNIX, 0, 3,
        GridBagConstraints.RELATIVE, 1, GridBagConstraints.HORIZONTAL,
        GridBagConstraints.EAST, 1.0, 0.0, 3, 3, 0, 0);
     gridBagLayout.addComponent(componentPanel, pathTextUNIX, 1, 3,
                                   GridBagConstraints.RELATIVE, 1,
                                   GridBagConstraints.HORIZONTAL,
                                   GridBagConstraints.EAST, 0.0, 0.0, 3, 0, 0, 3);
     gridBagLayout.addComponent(componentPanel, pathLabelOS2, 0, 4,
        GridBagConstraints.RELATIVE, 1, GridBagConstraints.HORIZONTAL,
        GridBagConstraints.EAST, 1.0, 0.0, 3, 3, 0, 0);
     gridBagLayout.addComponent(componentPanel, pathTextOS2, 1, 4,
                                   GridBagConstraints.RELATIVE, 1,
                                   GridBagConstraints.HORIZONTAL,
                                   GridBagConstraints.EAST, 0.0, 0.0, 3, 0, 0, 3);


     // Add the subpanel holding the per-platform path fields
     // in the fifth row of the dialog.
     ivGridBagLayout.addComponent(ivCenterPanel, componentPanel, 0, 4, 2, 1,
        GridBagConstraints.HORIZONTAL, GridBagConstraints.EAST,
        1.0, 1.0, 7, 6, 0, 6);
   }

   // Now, setup the event handler to determine whether the
   // install button is enabled.
   DocumentListener listener = new DocumentListener() {

     // Each value is trimmed, so whitespace-only text counts as empty. After the first empty
     // field, the later checks are skipped. addressText triggers this listener but is not checked,
     // so the gateway host may stay empty.
     public void insertUpdate(DocumentEvent event) {

       String agentPortTxt =
         agentPortText.getText().trim();
       String gatewayPortTxt =
         gatewayPortText.getText().trim();
       String targetNamesTxt =
         nameText.getText().trim();
       String tmapathTxt =
         pathText.getText().trim();
       String tmapathTxtWinNT =
         pathTextWindowsNT.getText().trim();
       String tmapathTxtWin95 =
         pathTextWindows95.getText().trim();
       String tmapathTxtUNIX =
         pathTextUNIX.getText().trim();
       String tmapathTxtOS2 =
         pathTextOS2.getText().trim();

       // Fields hidden in the current layout still count: the per-platform fields start with
       // defaults, and pathText gets one in the constructor, so only user edits can make them
       // empty.
       boolean install = (agentPortTxt.length() > 0);
       if (install)
         install &= (gatewayPortTxt.length() > 0 );
       if (install)
         install &= (targetNamesTxt.length() > 0);
       if (install)
          install &= (tmapathTxt.length() > 0);
       if (install)
          install &= (tmapathTxtWinNT.length() > 0);
       if (install)
          install &= (tmapathTxtWin95.length() > 0);
       if (install)
          install &= (tmapathTxtUNIX.length() > 0);
       if (install)
          install &= (tmapathTxtOS2.length() > 0);

       // Turn on or off the install button
       ivButtonPanel.getButtonAt(0).setEnabled(install);
     }

     //Do nothing
     public void changedUpdate(DocumentEvent event) {
     }


     // Deletions rerun the same check, so clearing any checked field disables the button at once.
     public void removeUpdate(DocumentEvent event) {
       insertUpdate(event);
     }
   };



   // The listener is attached after every setText above, so those defaults fire no events, and the
   // button keeps whatever state it had until the first edit.
   agentPortText.getDocument().addDocumentListener(listener);
   gatewayPortText.getDocument().addDocumentListener(listener);
   addressText.getDocument().addDocumentListener(listener);
   nameText.getDocument().addDocumentListener(listener);
   pathText.getDocument().addDocumentListener(listener);
   pathTextWindowsNT.getDocument().addDocumentListener(listener);
   pathTextWindows95.getDocument().addDocumentListener(listener);
   pathTextUNIX.getDocument().addDocumentListener(listener);
   pathTextOS2.getDocument().addDocumentListener(listener);

   // pack runs after every component is added, so the dialog is sized to the final layout.
   pack();
   addressText.requestFocus();
  }

  // Handles the Install and Cancel buttons.
  public void buttonPressed(String buttonLabel) {
    // compareTo(...) == 0 is an exact, case-sensitive match; labels other than Install and Cancel
    // are ignored.
    if (buttonLabel.compareTo("Install") == 0) {

       //Set the program to busy while carrying out the installation.
       setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

       //Prepare installation parameters for products
       String installPath;
       // These flags decide which of the two requests are written. A target counts as AIX only
       // when getOS() equals "AIX" exactly.
       boolean otherTargetsFound = false;
       boolean aixTargetsFound = false;
       String osname;
       for (int i=0; i < ivTargetRows.length; i++) {
         IniFile iniFile;

           // Each target's own .inf file lives in its tree node's directory and is named from its
           // lower-cased ren_rgn; every target receives the same port, host and target-list
           // values.
           iniFile = new IniFile(ivTargetRows[i].getTreeNode().getDirectory(),
                                 ivTargetRows[i].getRenRgn().toLowerCase() + ".inf");
           iniFile.setEntry
           ("Installation Parameters","TM_AGENT.port",agentPortText.getText());
           iniFile.setEntry
           ("Installation Parameters","TM_AGENT.gatewayPort",gatewayPortText.getText());
           iniFile.setEntry
           ("Installation Parameters","TM_AGENT.gatewayIPAddress",addressText.getText());
           iniFile.setEntry
           ("Installation Parameters","TM_AGENT.targetName",nameText.getText());

           osname = ivTargetRows[i].getOS();
           if (osname.equals("AIX"))
             aixTargetsFound = true;
           else
             otherTargetsFound = true;

           // With a single target, store the single path;
           // otherwise pick the path according to target type.
           if (ivTargetRows.length == 1)
             iniFile.setEntry("Installation Parameters","TM_AGENT.installationPath",pathText.getText());
           else {
             // With several targets, the path is chosen by OS: "WIN2K" in any case or "WINDOWS_NT"
             // takes the NT field, and "AIX" or any unlisted name falls through to the UNIX field.
             // "WINDOWS" is accepted here but not by the constructor's default choice.
             if (osname.equals("WINDOWS") || osname.equals("WINDOWS_NT") || osname.equalsIgnoreCase("WIN2K"))
               installPath = pathTextWindowsNT.getText();
             else if (osname.equals("WIN95"))
               installPath = pathTextWindows95.getText();
             else if (osname.equals("OS/2"))
               installPath = pathTextOS2.getText();
             else //default is UNIX
               installPath = pathTextUNIX.getText();
             iniFile.setEntry("Installation Parameters","TM_AGENT.installationPath",installPath);
           }
           // Default is set to "no" for every target, after its other entries.
           iniFile.setEntry("Installation Parameters","Default","no");
       }

       //Get the path and ren_rgn of the REGION where this job
       //is being requested
       NetViewTreeNode currNode=(NetViewTreeNode)parentFrame.getTreeView().
                                                             getSelectionPath().
                                                             getLastPathComponent();
       // Region path and ren_rgn come from the node selected in the parent frame's tree when the
       // button is pressed, not from ivTreeNode.
       String path = currNode.getDirectory().getAbsolutePath();
       System.out.println("path="+path);
       String renRgn = currNode.getRenRgn();
       System.out.println("The REN_RGN is: "+renRgn);

       //Prepare to write request files.
       PrintWriter out = null;
       File requestFile=null,targetsFile;


       //Only if at least one non-AIX target was selected
       //create a TMA Installation request for those targets.
       if (otherTargetsFound) {

         // The request directory is named after the part of the request file name before the first
         // MCA_SEPARATOR; for example, name "X<sep>Y" gives REQUESTS_PATH/tmainst/X. With no
         // separator, indexOf returns -1 and substring throws.
         requestFile = Utilities.createRequestFile(ivTreeNode.toString(),
                                             "TMAInstall");

         //Create directory to hold files needed by TMA Installation sgfn
         String requestFileName = requestFile.getName();
         String requestDirName = requestFileName.substring(0,requestFileName.indexOf
                                                 (Utilities.MCA_SEPARATOR));
         File directory = new File(new File(Utilities.REQUESTS_PATH,"tmainst"),
                                   requestDirName);
         // If the directory cannot be created, opening targets.txt below throws
         // FileNotFoundException, which the outer catch handles.
         directory.mkdirs();

         targetsFile = new File(directory, "targets.txt");

         try {//Open labels file and store targets selected
           out = new PrintWriter(new FileOutputStream(targetsFile));
           out.println("[Targets]");
           // Only targets whose OS is a Windows name or "OS/2" are listed in this targets.txt.
           for (int i=0; i < ivTargetRows.length; i++) {
                osname = ivTargetRows[i].getOS();
                if (osname.equals("WINDOWS") || osname.equals("WINDOWS_NT") ||
                    osname.equalsIgnoreCase("WIN2K") || osname.equals("WIN95") ||
                    osname.equals("OS/2"))
                  out.println(""+ivTargetRows[i]);
           }
           out.close();
           // out is cleared after closing, so the outer finally closes it only when an exception
           // interrupted the writing.
           out = null;

           PrintWriter requestOut = null;
           try { //Write the sgfn
             // The request is one line of space-separated tokens in this order: program name,
             // sgfn, request directory, code server, share and directory, then the quoted NT, 95
             // and OS/2 paths, gateway port, TMA port, host, targets.txt, gateway node name,
             // region path and ren_rgn.
             requestOut = new PrintWriter(new FileOutputStream(requestFile));

             requestOut.print("tmainst ");
             requestOut.print(Utilities.TMAINST_SGFN+" ");
             requestOut.print(directory.getAbsolutePath()+" ");
             requestOut.print(parentDialog.getCodeServer() + " ");
             requestOut.print(parentDialog.getCodeShare() + " ");
             requestOut.print(parentDialog.getCodeDirectory() + " ");

             //Check whether only one target was selected
             //to write the proper TMA path.
             if (ivTargetRows.length == 1)
               requestOut.print("\""+pathText.getText()+"\" "); //Win NT
             else requestOut.print("\""+pathTextWindowsNT.getText()+"\" "); //Win NT
             // With one target, the same pathText value fills all three path slots, whatever that
             // target's OS is.
             if (ivTargetRows.length == 1)
               requestOut.print("\""+pathText.getText()+"\" "); //Win 95
             else requestOut.print("\""+pathTextWindows95.getText()+"\" "); //Win 95
             if (ivTargetRows.length == 1)
               requestOut.print("\""+pathText.getText()+"\" "); //OS2
             else requestOut.print("\""+pathTextOS2.getText()+"\" "); //OS2

             requestOut.print(gatewayPortText.getText()+" "); //Gateway port
             requestOut.print(agentPortText.getText() + " "); //TMA port
             // An empty host is written as "." so the token count and positions stay fixed for the
             // reader of the line.
             if (addressText.getText().trim().length() > 0)
             requestOut.print(addressText.getText().trim()+" ");//Gateway address
             else requestOut.print(". ");

             requestOut.print("targets.txt ");
             requestOut.print(ivTreeNode.toString()+" "); // GATEWAYS name.
             requestOut.print(path +" "); // Directory of the selected region.
             requestOut.println(renRgn); //REN_RGN of the selected region.

             // Lines starting with ";" follow the command line and record the request type,
             // gateway target and topology path.
             requestOut.println(";TYPE TMA INSTALLATION");
             requestOut.println(";TARGET "+ivTreeNode.toString());
             requestOut.println(";PATH "+ivTreeNode.getTopologyPath());
             requestOut.close();

             // USER_IDENTIFICATION is appended with no separator, so its own text must begin with
             // whatever spacing it needs.
             String command = Utilities.BIN_DIR + java.io.File.separator +
                  "jlib.exe /REQUEST " + requestFile.getPath() + Utilities.USER_IDENTIFICATION;
             Utilities.run(command,false);
           } catch (IOException ioErr) {
             // PrintWriter never throws IOException on print, so these handlers only see failures
             // to open a stream. They restore the cursor, show the error and return, leaving both
             // dialogs open.
             ioErr.printStackTrace();
             setCursor(Cursor.getDefaultCursor());
             JOptionPane.showMessageDialog(this, ioErr, "Migration Control Center", JOptionPane.ERROR_MESSAGE);
             return;
           } finally {
             if (requestOut != null) {
               requestOut.close();
             }
           } //end try-catch-finally

         } catch(IOException ioErr){
           ioErr.printStackTrace();
           setCursor(Cursor.getDefaultCursor());
           JOptionPane.showMessageDialog(this, ioErr, "Migration Control Center", JOptionPane.ERROR_MESSAGE);
           return;
         } finally {
           if(out!=null){
             out.close();
           }
         } // end try-catch-finally

       } //end otherTargetsFound is true

       //Only if at least one AIX target was selected
       //create a TMA Installation request for those targets.
       if (aixTargetsFound) {

         // The AIX request gets its own request file and directory. requestFile is reassigned, so
         // the first request's file is no longer referenced here.
         requestFile = Utilities.createRequestFile(ivTreeNode.toString(),
                                             "TMAInstall");

         //Create directory to hold files needed by TMA Installation sgfn
         String requestFileName = requestFile.getName();
         String requestDirName = requestFileName.substring(0,requestFileName.indexOf
                                                 (Utilities.MCA_SEPARATOR));
         File directory = new File(new File(Utilities.REQUESTS_PATH,"tmainst"),
                                   requestDirName);
         directory.mkdirs();

         targetsFile = new File(directory, "targets.txt");

         try {//Open targets file and store AIX targets selected
           out = new PrintWriter(new FileOutputStream(targetsFile));
           out.println("[Targets]");
           for (int i=0; i < ivTargetRows.length; i++) {

                // Only targets whose OS is exactly "AIX" go into this second targets.txt, which
                // sits in its own request directory.
                if (ivTargetRows[i].getOS().equals("AIX")) {
                 System.out.println("The TARGET is: "+ivTargetRows[i]);
                 out.println(""+ivTargetRows[i]);
                }

           }
           out.close();
           out = null;

           PrintWriter requestOut = null;
           try { //Write the sgfn
             requestOut = new PrintWriter(new FileOutputStream(requestFile));

             // The AIX request line names three sgfn constants, the request directory and the code
             // gateway, then one quoted UNIX path, followed by the same port, host, targets and
             // region tail as the first request.
             requestOut.print("tmainstAIX ");
             requestOut.print(Utilities.TMA_AIX_OPEN_SGFN+" ");
             requestOut.print(Utilities.TMA_AIX_CLOSE_SGFN+" ");
             requestOut.print(Utilities.TMAINST_AIX_SGFN+" ");
             requestOut.print(directory.getAbsolutePath()+" ");
             requestOut.print(parentDialog.getCodeGateway() + " ");
             //Check whether only one target was selected
             //to write the proper TMA path.
             if (ivTargetRows.length == 1)
               requestOut.print("\""+pathText.getText()+"\" "); //UNIX
             else requestOut.print("\""+pathTextUNIX.getText()+"\" "); //UNIX

             requestOut.print(gatewayPortText.getText()+" "); //Gateway port
             requestOut.print(agentPortText.getText() + " "); //TMA port
             if (addressText.getText().trim().length() > 0)
             requestOut.print(addressText.getText().trim()+" ");//Gateway address
             else requestOut.print(". ");

             requestOut.print("targets.txt ");
             requestOut.print(ivTreeNode.toString()+" "); // GATEWAYS name.
             requestOut.print(path +" "); // Directory of the selected region.
             requestOut.println(renRgn); //REN_RGN of the selected region.

             requestOut.println(";TYPE TMA INSTALLATION");
             requestOut.println(";TARGET "+ivTreeNode.toString());
             requestOut.println(";PATH "+ivTreeNode.getTopologyPath());
             requestOut.close();

             String command = Utilities.BIN_DIR + java.io.File.separator +
                          "jlib.exe /REQUEST " + requestFile.getPath() + Utilities.USER_IDENTIFICATION;
             Utilities.run(command,false);
           } catch (IOException ioErr) {
             // A failure here returns after the non-AIX request, if any, has already been written
             // and launched, so that request stays queued.
             ioErr.printStackTrace();
             setCursor(Cursor.getDefaultCursor());
             JOptionPane.showMessageDialog(this, ioErr, "Migration Control Center", JOptionPane.ERROR_MESSAGE);
             return;
           } finally {
             if (requestOut != null) {
               requestOut.close();
             }
           } //end try-catch-finally

         } catch(IOException ioErr){
           ioErr.printStackTrace();
           setCursor(Cursor.getDefaultCursor());
           JOptionPane.showMessageDialog(this, ioErr, "Migration Control Center", JOptionPane.ERROR_MESSAGE);
           return;
         } finally {
           if(out!=null){
             out.close();
           }
         } // end try-catch-finally

       } //end aixTargetsFound is true

       // Both dialogs close once the requests are queued; a write error returns above with both
       // open.
       setVisible(false);
       // Disposing the parent dialog too ends the whole install flow after both requests are
       // launched.
       parentDialog.dispose();
       dispose();
     } else if (buttonLabel.compareTo("Cancel") == 0) {
       // Cancel disposes only this dialog; the parent dialog stays open.
       dispose();
     }
   }


  // Private data
  private MCCTextField agentPortText = new MCCTextField(15);
  /**
   * Ports, host, target list and single path start empty; the constructor fills them before the
   * listener is attached.
   */
  private MCCTextField gatewayPortText = new MCCTextField(15);
  private MCCTextField addressText = new MCCTextField(15);
  private MCCTextField nameText = new MCCTextField(15);
  private MCCTextField pathText = new MCCTextField(15);
  /**
   * The per-platform paths start with defaults, so hidden fields pass the listener's check when
   * only one target is selected.
   */
  private MCCTextField pathTextWindowsNT = new MCCTextField("c:\\Tivoli\\TMA", 15);
  private MCCTextField pathTextWindows95 = new MCCTextField("c:\\Tivoli\\TMA", 15);
  private MCCTextField pathTextUNIX = new MCCTextField("/usr/lpp/Tivoli/TMA", 15);
  private MCCTextField pathTextOS2 = new MCCTextField("c:\\Tivoli\\TMA", 15);
  /**
   * Set once by the constructor and read by the listener's layout choice and by both phases of
   * buttonPressed.
   */
  private TargetRow[] ivTargetRows;

  /**
   * The gateway node whose toString names the request files and appears on the request lines, and
   * whose topology path goes on the ;PATH line.
   */
  private NetViewTreeNode ivTreeNode;

}
