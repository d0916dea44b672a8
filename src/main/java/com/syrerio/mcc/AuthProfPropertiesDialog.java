/*
 * Displays one profile's permission settings as a modal, read-only form. The constructor reads the
 * profile's entry, a comma-separated line keyed by the row id in an .inf file, from the given
 * directory. It turns each field into either a YES/not-YES flag or a choice word. It then lays out
 * check boxes and radio buttons that ignore user input. If the entry is missing or too short, the
 * constructor disposes the dialog and returns without showing it. Otherwise it calls show()
 * itself, so the constructor does not return until OK reaches buttonPressed and the dialog is
 * disposed.
 */
package com.syrerio.mcc;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Point;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.StringTokenizer;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * Implementing ButtonAction lets DialogButtons report which button was pushed through
 * buttonPressed.
 */
public class AuthProfPropertiesDialog extends JDialog implements ButtonAction {
  // Class fields.
  private IniFile             ivInfFile;
  private JFrame              ivParentFrame;

  // Radio button that only displays its state and ignores user input.
  private static class LocalRadioButton extends JRadioButton {
    private AuthProfPropertiesDialog owner;

    public LocalRadioButton(
      AuthProfPropertiesDialog owner,
      String                   text,
      boolean                  selected) {
      super(text, selected);
      this.owner = owner;
      // Clicks cannot pull keyboard focus onto the button.
      setRequestFocusEnabled(false);
    }

    /**
     * Dropping every mouse event keeps the button model from ever seeing a press, so a click
     * cannot toggle the selection. The state passed to the constructor is all that is ever shown.
     */
    protected void processMouseEvent(MouseEvent event) {
    }

    /**
     * Dropping key events stops the space bar from toggling the button.
     */
    protected void processKeyEvent(KeyEvent event) {
    }

    /**
     * Focus events are discarded as well, so the button never paints itself as focused.
     */
    protected void processFocusEvent(FocusEvent event) {
    }

    /**
     * Returning false keeps Tab traversal from stopping on these buttons.
     */
    public boolean isFocusTraversable() {
      return false;
    }
  }

  // ----------
  // Constructor.
  // ----------
  public AuthProfPropertiesDialog(JFrame                parentFrame,
                                  File                  infFileDirectory,
                                  AuthProfRow     policyRow,
                                  String                inputFileName) {
    // Modal, so the show() call at the end of this constructor blocks until the dialog is
    // disposed.
    super(parentFrame, "Properties", true);
    ivParentFrame = parentFrame;
    String consoleSubstitutionName = "Properties";
    // The title is "Properties - " followed by the row's name, which AuthProfRow.toString returns.
    setTitle(consoleSubstitutionName + " - " +
             policyRow.toString());
    Point parentLocation = parentFrame.getLocation();
    // Offsets the dialog from the parent's top-left corner. For example, a parent at (100, 50)
    // puts the dialog at (180, 110).
    parentLocation.translate(80, 60);
    setLocation(parentLocation);
    // Set the main layout of the dialog.
    JPanel mainPanel = new JPanel(new BorderLayout(10, 10));
    // Leaves a 10-pixel margin on every side of the content.
    mainPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
    // Define the identification panel.
    TitledBorder titledBorder =
      new TitledBorder(new EtchedBorder(),
                       "Identification",
                       TitledBorder.LEFT,
                       TitledBorder.TOP,
                       Utilities.BOLD_FONT);
    ExtendedGridBagLayout identificationLayoutManager
      = new ExtendedGridBagLayout();
    JComponent identificationComponent;
    identificationComponent = new JLabel("Name: ");
    identificationComponent.setFont(Utilities.BOLD_FONT);
    JPanel identificationPanel = new JPanel(identificationLayoutManager);
    identificationLayoutManager.addComponent(identificationPanel,
                                             identificationComponent,
                                             0, 0, 1, 1,
                                             GridBagConstraints.HORIZONTAL,
                                             GridBagConstraints.EAST,
                                             0.0, 0.0,
                                             0, 10, 10, 0);
    identificationComponent = new JLabel(policyRow.toString());
    // Pins the preferred width at 300 but keeps the label's own height, so the dialog width does
    // not grow with the length of the name.
    identificationComponent.setPreferredSize(
      new Dimension(300, (int) identificationComponent.getPreferredSize()
                                                      .getHeight()));
    identificationLayoutManager.addComponent(identificationPanel,
                                             identificationComponent,
                                             1, 0, 1, 1,
                                             GridBagConstraints.HORIZONTAL,
                                             GridBagConstraints.EAST,
                                             1.0, 0.0,
                                             0, 0, 10, 10);
    identificationPanel.setBorder(titledBorder);
    // The mainPanel is already in the content pane before the file is read, so the failure paths
    // below dispose a dialog that is partly built.
    mainPanel.add("North", identificationPanel);
    getContentPane().add(mainPanel);
    // Open the inf file.
    ExtendedGridBagLayout propertyLayoutManager = new ExtendedGridBagLayout();
    JComponent propertyPanel = new JPanel(propertyLayoutManager);
    // The file name is inputFileName in lower case plus ".inf". For example, "Profiles" becomes
    // "profiles.inf" in infFileDirectory. A null inputFileName throws here.
    ivInfFile = new IniFile(infFileDirectory,
                            inputFileName.toLowerCase() + ".inf");
    String resourceId = String.valueOf(policyRow.getId());
    // Looks up key "PRF" plus the row id in section "Auth Profiles". For example, id 7 becomes
    // "PRF7". The default of null signals a missing entry.
    String propertyString =
      ivInfFile.getEntry("Auth Profiles", "PRF" +resourceId, null);
    // With no entry there is nothing to show, so the dialog is disposed and the constructor
    // returns before show() is reached. The caller still receives the object.
    if (propertyString == null) {
      System.out.println("No properties data available in file:" +
                         ivInfFile);
      // Close parent dialog.
      dispose();
      return;
    } else
      System.out.println("1 Rows loaded from file:" +
                         ivInfFile);
    // StringTokenizer skips empty fields between adjacent commas. Every field must therefore be
    // present and non-blank, or the values after a gap shift into the wrong variables.
    StringTokenizer propertyTokens = new StringTokenizer(propertyString, ",");
    String dataField;
    // Scan the values for the properties
    boolean allTargets, installRemActUnins, activate, execute,
            authUnauthDelHist, send, retrieveDelReplace;
    String systemAdminRB, configRB, preparationRB, queuesRB;
    boolean eraseAuth, manageAll;
    // The expected order is the name and then thirteen values: all targets, install group,
    // activate, execute, authorize group, preparation choice, send, retrieve group, queues choice,
    // system admin choice, configuration choice, erase, and manage all. Any tokens beyond these
    // are ignored.
    try {
      // The first token is the name, which was already placed in the table.
      propertyTokens.nextToken();
      // Start changes control.
      dataField = propertyTokens.nextToken().trim();
      // Only "YES", in any letter case, sets a flag. For example, "yes" gives true, while "Y" or
      // "true" give false.
      allTargets = (dataField.equalsIgnoreCase("YES"));
      dataField = propertyTokens.nextToken().trim();
      installRemActUnins = (dataField.equalsIgnoreCase("YES"));
      dataField = propertyTokens.nextToken().trim();
      activate = (dataField.equalsIgnoreCase("YES"));
      dataField = propertyTokens.nextToken().trim();
      execute = (dataField.equalsIgnoreCase("YES"));
      dataField = propertyTokens.nextToken().trim();
      authUnauthDelHist = (dataField.equalsIgnoreCase("YES"));
      dataField = propertyTokens.nextToken().trim();
      // Choice fields are kept as raw trimmed text and matched against fixed words when the radio
      // buttons are built.
      preparationRB = dataField;
      dataField = propertyTokens.nextToken().trim();
      send = (dataField.equalsIgnoreCase("YES"));
      dataField = propertyTokens.nextToken().trim();
      retrieveDelReplace = (dataField.equalsIgnoreCase("YES"));
      dataField = propertyTokens.nextToken().trim();
      queuesRB = dataField;
      dataField = propertyTokens.nextToken().trim();
      systemAdminRB = dataField;
      dataField = propertyTokens.nextToken().trim();
      configRB = dataField;
      dataField = propertyTokens.nextToken().trim();
      eraseAuth = (dataField.equalsIgnoreCase("YES"));
      dataField = propertyTokens.nextToken().trim();
      manageAll = (dataField.equalsIgnoreCase("YES"));
    } catch (Exception exception) {
      // A short entry makes nextToken throw NoSuchElementException, which lands here. The dialog
      // is then disposed and never shown.
      exception.printStackTrace();
      // Close the parent dialog.
      dispose();
      return;
    }
    // Insert white space between the panels.
    Component whiteSpace1 = Box.createVerticalStrut(8);
    Component whiteSpace2 = Box.createVerticalStrut(8);
    Component whiteSpace3 = Box.createVerticalStrut(8);

    // Build the property panel
    // 1 - Start changes control
    // 1a - Change Management
    propertyLayoutManager.addComponent
      (propertyPanel, new JLabel("Change Management"), 0, 0, 1, 1,
       GridBagConstraints.HORIZONTAL,
       GridBagConstraints.EAST,
       0.0, 0.0,
       0, 0, 0, 0);
    // install/remove/accept/uninstall
    propertyLayoutManager.addComponent
      (propertyPanel, new ReadOnlyCheckBox("Install, Remove, Accept, Uninstall", installRemActUnins), 1, 0, 3, 1,
       GridBagConstraints.HORIZONTAL,
       GridBagConstraints.EAST,
       1.0, 0.0,
       0, 0, 0, 0);
     // execute
    propertyLayoutManager.addComponent
      (propertyPanel, new ReadOnlyCheckBox("Execute",execute), 1, 1, 3, 1,
       GridBagConstraints.HORIZONTAL,
       GridBagConstraints.EAST,
       1.0, 0.0,
       0, 0, 0, 0);
    // activate                       
    propertyLayoutManager.addComponent
      (propertyPanel, new ReadOnlyCheckBox("Activate", activate), 1, 2, 3, 1,
       GridBagConstraints.HORIZONTAL,
       GridBagConstraints.EAST,
       1.0, 0.0,
       0, 0, 0, 0);
    // authorize/unauthorize/del hist
    propertyLayoutManager.addComponent
      (propertyPanel, new ReadOnlyCheckBox("Authorize, Unauthorize, Delete history", authUnauthDelHist), 1, 3, 3, 1,
       GridBagConstraints.HORIZONTAL,
       GridBagConstraints.EAST,
       1.0, 0.0,
       0, 0, 0, 0);
    // All Targets                
    propertyLayoutManager.addComponent
      (propertyPanel, new ReadOnlyCheckBox("All targets",allTargets), 1, 4, 3, 1,
       GridBagConstraints.HORIZONTAL,
       GridBagConstraints.EAST,
       1.0, 0.0,
       0, 0, 0, 0);
    // Insert empty space between the panels.
    propertyLayoutManager.addComponent
      (propertyPanel, whiteSpace1, 0, 5, 1, 1,
       GridBagConstraints.HORIZONTAL,
       GridBagConstraints.EAST,
       0.0, 0.0,
       0, 0, 0, 0);
   
   // 2 distribution check boxes
    propertyLayoutManager.addComponent
      (propertyPanel, new JLabel("Distribution"), 0, 6, 1, 1,
       GridBagConstraints.HORIZONTAL,
       GridBagConstraints.EAST,
       0.0, 0.0,
       0, 0, 0, 0);
    // send                     
    propertyLayoutManager.addComponent
      (propertyPanel, new ReadOnlyCheckBox("Send",send), 1, 6, 3, 1,
       GridBagConstraints.HORIZONTAL,
       GridBagConstraints.EAST,
       1.0, 0.0,
       0, 0, 0, 0); 
    //  retrieve/delete/replace                      
    propertyLayoutManager.addComponent
      (propertyPanel,new ReadOnlyCheckBox("Retrieve, Delete and Replace", retrieveDelReplace), 1, 7, 3, 1,
       GridBagConstraints.HORIZONTAL,
       GridBagConstraints.EAST,
       1.0, 0.0,
       0, 0, 0, 0);
    // spacer                       
    propertyLayoutManager.addComponent
      (propertyPanel, whiteSpace2, 0, 8, 1, 1,
       GridBagConstraints.HORIZONTAL,
       GridBagConstraints.EAST,
       0.0, 0.0,
       0, 0, 0, 0);
           
    // 3 preparation radio buttons
    propertyLayoutManager.addComponent
      (propertyPanel, new JLabel("Preparation"), 0, 9, 1, 1,
       GridBagConstraints.HORIZONTAL,
       GridBagConstraints.EAST,
       0.0, 0.0,
       0, 0, 0, 0);
     // The three flags are matched case-insensitively and independently. Any other value leaves
     // all three buttons unselected. No ButtonGroup is used, so selection comes only from these
     // flags.
     boolean isModify = preparationRB.equalsIgnoreCase("Modify");                                 
     boolean isView = preparationRB.equalsIgnoreCase("View");                     
     boolean isNone = preparationRB.equalsIgnoreCase("None");
    // modify                      
    propertyLayoutManager.addComponent
      (propertyPanel, new LocalRadioButton(this,"Build, Unbuild, Catalog, Delete, Create, View", isModify), 1, 9, 3, 1,
       GridBagConstraints.HORIZONTAL,
       GridBagConstraints.EAST,
       1.0, 0.0,
       0, 0, 0, 0);                     
    // view                     
    propertyLayoutManager.addComponent
      (propertyPanel,new LocalRadioButton(this,"View", isView), 1, 10, 3, 1,
       GridBagConstraints.HORIZONTAL,
       GridBagConstraints.EAST,
       1.0, 0.0,
       0, 0, 0, 0); 
    // none                     
    propertyLayoutManager.addComponent
      (propertyPanel,new LocalRadioButton(this,"None", isNone), 1, 11, 3, 1,
       GridBagConstraints.HORIZONTAL,
       GridBagConstraints.EAST,
       1.0, 0.0,
       0, 0, 0, 0);
    // spacer                       
    propertyLayoutManager.addComponent
      (propertyPanel, whiteSpace3, 0, 12, 1, 1,
       GridBagConstraints.HORIZONTAL,
       GridBagConstraints.EAST,
       0.0, 0.0,
       0, 0, 0, 0);
           
    // 4 Queues                
    propertyLayoutManager.addComponent
      (propertyPanel, new JLabel("Queues"), 0, 13, 1, 1,
       GridBagConstraints.HORIZONTAL,
       GridBagConstraints.EAST,
       0.0, 0.0,
       0, 0, 0, 0);
     // Unlike the other choice fields, Queues uses "Manage" rather than "Modify" for its first
     // option, and isModify is reused to hold that result.
     isModify = queuesRB.equalsIgnoreCase("Manage");
     isView = queuesRB.equalsIgnoreCase("View");
     isNone = queuesRB.equalsIgnoreCase("None");  
 // manage                    
    propertyLayoutManager.addComponent
      (propertyPanel,new LocalRadioButton(this,"Manage", isModify), 1, 13, 1, 1,
       GridBagConstraints.HORIZONTAL,
       GridBagConstraints.EAST,
       1.0, 0.0,
       0, 0, 0, 0);
    // view                     
    propertyLayoutManager.addComponent
      (propertyPanel,new LocalRadioButton(this,"View",isView), 2, 13, 1, 1,
       GridBagConstraints.HORIZONTAL,
       GridBagConstraints.EAST,
       1.0, 0.0,
       0, 0, 0, 0);
    // none                    
    propertyLayoutManager.addComponent
      (propertyPanel,new LocalRadioButton(this,"None", isNone), 3, 13, 1, 1,
       GridBagConstraints.HORIZONTAL,
       GridBagConstraints.EAST,
       1.0, 0.0,
       0, 0, 0, 0);
       
  // 5 System Admin
    propertyLayoutManager.addComponent
      (propertyPanel, new JLabel("System Administration   "), 0, 14, 1, 1,
       GridBagConstraints.HORIZONTAL,
       GridBagConstraints.EAST,
       0.0, 0.0,
       0, 0, 0, 0);
     // The flags are recomputed for the System Administration choice before its three buttons are
     // built.
     isModify = systemAdminRB.equalsIgnoreCase("Modify");                                 
     isView = systemAdminRB.equalsIgnoreCase("View");                     
     isNone = systemAdminRB.equalsIgnoreCase("None");         
    // modify                      
    propertyLayoutManager.addComponent
      (propertyPanel,new LocalRadioButton(this,"Modify", isModify), 1, 14, 1, 1,
       GridBagConstraints.HORIZONTAL,
       GridBagConstraints.EAST,
       1.0, 0.0,
       0, 0, 0, 0);
    // view                     
    propertyLayoutManager.addComponent
      (propertyPanel,new LocalRadioButton(this,"View",isView), 2, 14, 1, 1,
       GridBagConstraints.HORIZONTAL,
       GridBagConstraints.EAST,
       1.0, 0.0,
       0, 0, 0, 0);
    // none                     
    propertyLayoutManager.addComponent
      (propertyPanel,new LocalRadioButton(this,"None",isNone), 3, 14, 1, 1,
       GridBagConstraints.HORIZONTAL,
       GridBagConstraints.EAST,
       1.0, 0.0,
       0, 0, 0, 0);
       
    // 6 Configuration
    propertyLayoutManager.addComponent
      (propertyPanel, new JLabel("Configuration"), 0, 15, 1, 1,
       GridBagConstraints.HORIZONTAL,
       GridBagConstraints.EAST,
       0.0, 0.0,
       0, 0, 0, 0);
     // The same matching is applied to the configuration choice string.
     isModify = configRB.equalsIgnoreCase("Modify");                                
     isView = configRB.equalsIgnoreCase("View");           
     isNone = configRB.equalsIgnoreCase("None");          
    // modify                       
    propertyLayoutManager.addComponent
      (propertyPanel,new LocalRadioButton(this,"Modify", isModify), 1, 15, 1, 1,
       GridBagConstraints.HORIZONTAL,
       GridBagConstraints.EAST,
       1.0, 0.0,
       0, 0, 0, 0);
    // view                     
    propertyLayoutManager.addComponent
      (propertyPanel,new LocalRadioButton(this,"View", isView), 2, 15, 1, 1,
       GridBagConstraints.HORIZONTAL,
       GridBagConstraints.EAST,
       1.0, 0.0,
       0, 0, 0, 0);
    // none                     
    propertyLayoutManager.addComponent
      (propertyPanel, new LocalRadioButton(this,"None", isNone), 3, 15, 1, 1,
       GridBagConstraints.HORIZONTAL,
       GridBagConstraints.EAST,
       1.0, 0.0,
       0, 0, 0, 0);
    
    // 7 erase request
    propertyLayoutManager.addComponent
      (propertyPanel, new JLabel("Erase Request"), 0, 16, 1, 1,
       GridBagConstraints.HORIZONTAL,
       GridBagConstraints.EAST,
       0.0, 0.0,
       0, 0, 0, 0);
    // Shows the erase flag parsed from the twelfth value.
    propertyLayoutManager.addComponent
      (propertyPanel, new ReadOnlyCheckBox("Authorize", eraseAuth), 1, 16, 3, 1,
       GridBagConstraints.HORIZONTAL,
       GridBagConstraints.EAST,
       1.0, 0.0,
       0, 0, 0, 0);
    
    // 8 manage request
    propertyLayoutManager.addComponent
      (propertyPanel, new JLabel("Manage Request"), 0, 17, 1, 1,
       GridBagConstraints.HORIZONTAL,
       GridBagConstraints.EAST,
       0.0, 0.0,
       0, 0, 0, 0);
    // Shows the manage-all flag parsed from the last value read.
    propertyLayoutManager.addComponent
      (propertyPanel, new ReadOnlyCheckBox("All",manageAll), 1, 17, 3, 1,
       GridBagConstraints.HORIZONTAL,
       GridBagConstraints.EAST,
       1.0, 0.0,
       0, 0, 0, 0);
    
      // End changes control.
    // The profile properties are shown in a border.
    TitledBorder etchedBorder =
      new TitledBorder(new EtchedBorder(),
                       "Properties",
                       TitledBorder.LEFT,
                       TitledBorder.TOP,
                       Utilities.BOLD_FONT);
    // The inner part draws a lowered bevel with 10 pixels of padding inside it.
    CompoundBorder bevelPropertyBorder =
      new CompoundBorder(
        new BevelBorder(BevelBorder.LOWERED),
        new EmptyBorder(10, 10, 10, 10));
    // The titled etched border wraps the outside, and the bevel-and-padding border sits inside it.
    CompoundBorder postIntraBorder =
      new CompoundBorder(etchedBorder, bevelPropertyBorder);
    propertyPanel.setBorder(postIntraBorder);
    mainPanel.add("Center", propertyPanel);
    // Create the dialog buttons panel.
    String []   dialogButtonDescriptors = { "&OK" };
    // Only one descriptor is passed, so getButtonAt(0) below is the OK button. buttonPressed
    // compares against "OK" without the ampersand.
    DialogButtons ivDialogButtons =
      new DialogButtons(this,
                        dialogButtonDescriptors,
                        2,
                        0);
    mainPanel.add("South", ivDialogButtons);
    // Packing after every component is added sizes the dialog to the finished form.
    pack();
    setResizable(false);
    // Gives the OK button initial keyboard focus, since the read-only buttons cannot take it.
    ivDialogButtons.getButtonAt(0).requestFocus();
    // Because the dialog is modal, this call blocks until buttonPressed disposes it.
    show();
  }

  // Responds to a push button. It is responsible for dismissing the dialog.
  public void buttonPressed(String buttonDescriptor) {
    // The match is exact and case-sensitive, and any other descriptor is ignored, so the dialog
    // stays open.
    if (buttonDescriptor.compareTo("OK") == 0) {
      dispose();
    }
  }

}
