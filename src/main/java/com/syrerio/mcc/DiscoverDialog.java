/*
 * Runs a modal dialog in which the user picks which discovery categories to run against the server
 * of a selected tree node, and for topology and C.M. status whether the scope is global or local.
 * showDiscoverDialog builds the dialog and blocks on show. It returns the dialog only if OK was
 * pressed, and callers then read getChoice, isTopologyGlobal and isHistoryGlobal from it. The
 * constructor presets the check boxes from the node's discovery status bits, locks some categories
 * when Utilities.NVDMVERSION is "NVDM2", and lays out the controls. itemStateChanged and
 * enableOKButton keep the radio buttons, the Options button and OK in step with the check boxes.
 */
package com.syrerio.mcc;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class DiscoverDialog extends JDialog
									   implements ButtonAction,
									   	ItemListener
{

	/**
	 * Category codes accepted by getChoice, each tied to exactly one check box.
	 */
	public static final int
		TOPOLOGY = 0,
		HISTORY = 1,
		OBJECTS = 2, 
		PROFILES = 3,
		USERS = 4,
		AUTHPROF = 5,
		GROUPS = 6;
	/**
	 * Result codes; getChoice yields only NONE or EXPORT_IMPORT.
	 */
	public static final int
		NONE = 0,
		IMPORT_ONLY = 1,
		EXPORT_IMPORT = 2;



	/**
	 * Looks up the check box for the category and reports EXPORT_IMPORT if it is selected, NONE
	 * otherwise; codes outside TOPOLOGY..GROUPS fall through to NONE. For example,
	 * getChoice(PROFILES) gives NONE after OK when Utilities.isProfileDiscover was not true,
	 * because buttonPressed cleared that box.
	 */
	public int getChoice(int nOption) {
		int nResult = DiscoverDialog.NONE;
		switch (nOption) { // depending on source
		   case TOPOLOGY:
		   	  if (ivCBxTopology.isSelected() == true) // Topology selected
		   	  	nResult = EXPORT_IMPORT;
		   	  break;
		   case HISTORY :
		   	  if (ivCBxHistory.isSelected() == true)
		   	  	nResult = EXPORT_IMPORT;
		   	  break;
		   case OBJECTS:
		   	  if (ivCBxObjects.isSelected() == true)
		   	  	nResult = EXPORT_IMPORT;
		   	  break;
		   case USERS:
		   	  if (ivCBxUsers.isSelected() == true)
		   	  	nResult = EXPORT_IMPORT;
		   	  break;
		   case AUTHPROF:
		   	  if (ivCBxAuthProf.isSelected() == true)
		   	  	nResult = EXPORT_IMPORT;
		   	  break;
		   case GROUPS:
		   	  if (ivCBxGroups.isSelected() == true)
		   	  	nResult = EXPORT_IMPORT;
		   	  break;
		   case PROFILES:
		   	  if (ivCBxProfiles.isSelected() == true)
		   	  	nResult = EXPORT_IMPORT;
		   	  break;
		}
		return nResult;
	}

	/**
	 * Only meaningful when Topology is checked; otherwise the radio is disabled but keeps its
	 * root-based preset.
	 */
	public boolean isTopologyGlobal() {
		return (ivRBTopologyGlobal.isSelected());
	}

	public boolean isHistoryGlobal() {
		return (ivRBHistoryGlobal.isSelected());
	}
	// implementation of ButtonAction
	public void buttonPressed(String strButtonName) {
		// Buttons are told apart by exact name match.
		if (strButtonName.compareTo("OK")==0) { // OK button
			// check if path for discovery profiles exists
			if (ivCBxProfiles.isSelected() == true)
			{
		       // Profiles is unchecked before OK completes when no profile discovery path exists,
		       // so the caller skips profiles while the rest of the selection is still accepted.
		       if (Utilities.isProfileDiscover != true)
		       {
		          ivCBxProfiles.setSelected(false);
		          System.out.println("No path for discovery of profile!");
		       }
			}
			ivOKClicked = true;
			// Hiding the modal dialog returns control from show() in showDiscoverDialog, which
			// then reads ivOKClicked.
			setVisible(false);
		} else
			if (strButtonName.compareTo("Cancel")==0) { // Cancel button
				// Cancel leaves ivOKClicked false, so showDiscoverDialog disposes the dialog and
				// returns null.
				setVisible(false);
			} else
				if (strButtonName.compareTo("Browse")==0) { // Browse button
					// Browse works only when the focused component is an MCCTextField; its text
					// becomes the file dialog's initial file.
					Component cmpFocusOwner = getFocusOwner();
					if (cmpFocusOwner!=null &&
						cmpFocusOwner instanceof MCCTextField) {
						MCCTextField mccTextField =
							(MCCTextField)cmpFocusOwner;
						String strInitValue = mccTextField.getText();
						FileDialog fd =
							new FileDialog(ivParentFrame);
						fd.setFile(strInitValue);
						// This dialog is disabled while the file dialog is open, then re-enabled
						// and raised so it regains the front.
						setEnabled(false);
						fd.show();
						setEnabled(true);
						toFront();
					}
				}
	}

	// implementation of ItemListener
	public void itemStateChanged(ItemEvent e) { // cb selected
		int nStateChange = e.getStateChange();
		// The cast relies on this listener being registered only on check boxes, as the
		// constructor does.
		JCheckBox cbx = (JCheckBox)e.getItem();
		// A deselected box disables its dependent controls, and a selected one enables them.
		boolean bEnable = (nStateChange==ItemEvent.SELECTED);
		if (cbx==ivCBxTopology) { // Topology was clicked
			ivRBTopologyGlobal.setEnabled(bEnable);
			ivRBTopologyLocal.setEnabled(bEnable);
			enableOKButton();
		} else
			if (cbx==ivCBxHistory) { // History was clicked
				ivRBHistoryGlobal.setEnabled(bEnable);
				ivRBHistoryLocal.setEnabled(bEnable);
				enableOKButton();
			} else
				if (cbx==ivCBxProfiles) { // Profiles "Options" button
					ivBProfiles.setEnabled(bEnable);
					enableOKButton();
				} else {
					// Objects, Users, Auth. Profiles and Groups have no dependent controls, so
					// they only affect whether OK is enabled.
					enableOKButton();
				}
	}

	public static DiscoverDialog showDiscoverDialog(ConsoleFrame cf, NetViewTreeNode tn) {
		DiscoverDialog dd = new DiscoverDialog(cf, tn); // Create dialog
		// Because the dialog is modal, show() blocks until OK or Cancel hides it.
		dd.show(); // Show it
		if (dd.ivOKClicked==false) { // OK wasn't clicked  
			dd.dispose();
			dd = null;
		}
		return dd;
	}

	private DiscoverDialog(ConsoleFrame cf, NetViewTreeNode tn) {
		// The true flag makes the dialog modal to the console frame.
		super(cf, true);
		ivTreeNode = tn;
		System.out.println(ivTreeNode.getDirectory().getPath());
		System.out.println(ivTreeNode.getParent());
		String strServerName = tn.toString();
		setTitle("Discovery - "+strServerName);
		ivParentFrame = cf; // Parent frame
		// Offset the dialog from the parent frame
		// to avoid covering the title bar of the parent frame
		Point pt = cf.getLocation();
		// With the parent at (100,100), the dialog opens at (140,130).
		pt.translate(40, 30);
		setLocation(pt);
		setResizable(false);

		int nStatus = tn.getDiscoveryStatus();

		ButtonGroup bg = new ButtonGroup();
		ButtonGroup bh = new ButtonGroup();

		bg.add(ivRBTopologyGlobal);
		bg.add(ivRBTopologyLocal);

		bh.add(ivRBHistoryGlobal);
		bh.add(ivRBHistoryLocal);

		// A set bit in the node's discovery status unchecks the matching box, and a clear bit
		// leaves it checked. For example, status 0x05 unchecks Topology (0x01) and Objects (0x04)
		// and checks the other five.
		ivCBxTopology.setSelected((nStatus & 0x01) == 0);
		ivCBxHistory.setSelected((nStatus & 0x02) == 0);
		ivCBxObjects.setSelected((nStatus & 0x04) == 0);
		ivCBxProfiles.setSelected((nStatus & 0x08) == 0);
		ivCBxUsers.setSelected((nStatus & 0x10) == 0);
		ivCBxAuthProf.setSelected((nStatus & 0x20) == 0);
		ivCBxGroups.setSelected((nStatus & 0x40) == 0);
		if (Utilities.NVDMVERSION != null)
		{
			// Under "NVDM2" five categories are forced off and locked, leaving only Topology and
			// Objects selectable.
			if (Utilities.NVDMVERSION.equals("NVDM2"))
			{
				ivCBxHistory.setSelected(false);
				ivCBxProfiles.setSelected(false);
				ivCBxUsers.setSelected(false);
				ivCBxAuthProf.setSelected(false);
				ivCBxGroups.setSelected(false);
				ivCBxHistory.setEnabled(false);
				ivCBxProfiles.setEnabled(false);
				ivCBxUsers.setEnabled(false);
				ivCBxAuthProf.setEnabled(false);
				ivCBxGroups.setEnabled(false);
			}
		}
        // The default scope is global for the root node and local otherwise; the radios are usable
        // only while their check box is selected.
        ivRBTopologyGlobal.setSelected(tn.isRoot()); // root selected
        ivRBTopologyLocal.setSelected(!tn.isRoot()); // !root selected
        ivRBTopologyGlobal.setEnabled(ivCBxTopology.isSelected());
        ivRBTopologyLocal.setEnabled(ivCBxTopology.isSelected());
    	ivRBHistoryGlobal.setSelected(tn.isRoot()); // root selected
    	ivRBHistoryLocal.setSelected(!tn.isRoot()); // !root selected
    	ivRBHistoryGlobal.setEnabled(ivCBxHistory.isSelected());
    	ivRBHistoryLocal.setEnabled(ivCBxHistory.isSelected());
    	// The Options button follows the Profiles box in the same way.
    	ivBProfiles.setEnabled(ivCBxProfiles.isSelected());
		EtchedBorder eb = new EtchedBorder();
		// Top level panel
		JPanel p = new JPanel(new BorderLayout(10, 10));
		p.setBorder(new EmptyBorder(10,10,10,10));
		
		// OK Cancel buttons
		String[] astrButtonNames = new String[]
			{"&OK", "&Cancel"};
		// baseButtons must exist before enableOKButton runs, since that method reads button 0,
		// which is OK.
		baseButtons =
			new DialogButtons(this,
							astrButtonNames,
							2,
							0);
		p.add("South", baseButtons);
		// With every box unchecked by the status bits, OK starts disabled.
		enableOKButton();
		getContentPane().add(p);
        
        // Server sub-panel
        JPanel pSPath = new JPanel(new FlowLayout(FlowLayout.LEFT));
        pSPath.setBorder(new TitledBorder(eb, "Server", TitledBorder.LEFT,
                                                   TitledBorder.DEFAULT_JUSTIFICATION, Utilities.BOLD_FONT));
        JLabel jlSPath = new JLabel("Applying the discovery tools to server: " + strServerName);
        pSPath.add(jlSPath);

        ExtendedGridBagLayout gblOptions = new ExtendedGridBagLayout();
        JComponent pOptions = new JPanel(gblOptions);
		p.add("North", pSPath);
		// Border
		pOptions.setBorder(new TitledBorder(eb, "Discovery Parameters", TitledBorder.LEFT,
							TitledBorder.DEFAULT_JUSTIFICATION, Utilities.BOLD_FONT));
    	// Set mnemonics
		ivCBxTopology.setMnemonic('y');
		ivCBxHistory.setMnemonic('C');
		ivRBTopologyGlobal.setMnemonic('G');
		ivRBTopologyLocal.setMnemonic('L');
		ivRBHistoryGlobal.setMnemonic('b');
		ivRBHistoryLocal.setMnemonic('a');
		ivCBxObjects.setMnemonic('j');
		ivCBxProfiles.setMnemonic('P');
		ivCBxUsers.setMnemonic('U');
		ivCBxAuthProf.setMnemonic('h');
		ivCBxGroups.setMnemonic('r');

        // set Listeners
        ivCBxTopology.addItemListener(this);
        ivCBxHistory.addItemListener(this);
        ivCBxProfiles.addItemListener(this);
        ivCBxObjects.addItemListener(this);
        ivCBxUsers.addItemListener(this);
        ivCBxAuthProf.addItemListener(this);
        ivCBxGroups.addItemListener(this);

		ivBProfiles.setMnemonic('t');
		// Options opens the profile discovery option dialog for the node's operating system.
		ivBProfiles.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {	
				ProfileDiscoverOptionDialog pdod = new ProfileDiscoverOptionDialog(ivParentFrame, ivTreeNode.getOS());
				pdod.show();
			}
		});

        // Check boxes fill column 0, rows 0 to 7 with row 4 left empty. Rows after the first get a
        // top inset of 7, and Groups gets a bottom inset of 10.
        gblOptions.addComponent(pOptions, ivCBxTopology, 0, 0, 1, 1,
								GridBagConstraints.NONE,
								GridBagConstraints.WEST,
								0D, 1D,
								0, 0, 0, 0);
        gblOptions.addComponent(pOptions, ivCBxHistory, 0, 1, 1, 1,
								GridBagConstraints.NONE,
								GridBagConstraints.WEST,
								0D, 1D,
								7, 0, 0, 0);
        gblOptions.addComponent(pOptions, ivCBxObjects, 0, 2, 1, 1,
								GridBagConstraints.NONE,
								GridBagConstraints.WEST,
								0D, 1D,
								7, 0, 0, 0);
        gblOptions.addComponent(pOptions, ivCBxProfiles, 0, 3, 1, 1,
								GridBagConstraints.NONE,
								GridBagConstraints.WEST,
								0D, 1D,
								7, 0, 0, 0);
        gblOptions.addComponent(pOptions, ivCBxUsers, 0, 5, 1, 1,
								GridBagConstraints.NONE,
								GridBagConstraints.WEST,
								0D, 1D,
								7, 0, 0, 0);
        gblOptions.addComponent(pOptions, ivCBxAuthProf, 0, 6, 1, 1,
								GridBagConstraints.NONE,
								GridBagConstraints.WEST,
								0D, 1D,
								7, 0, 0, 0);
        gblOptions.addComponent(pOptions, ivCBxGroups, 0, 7, 1, 1,
								GridBagConstraints.NONE,
								GridBagConstraints.WEST,
								0D, 1D,
								7, 0, 10, 0);

		// A 50-pixel strut in column 1 separates the check boxes from the radio columns.
		Component strut = Box.createHorizontalStrut(50);
		gblOptions.addComponent(pOptions, strut, 1, 0, 1, 1,
								GridBagConstraints.NONE,
								GridBagConstraints.WEST,
								0D, 1D,
								0, 0, 0, 0);
        // Global radios sit in column 2 and Local radios in column 3, on the same rows as their
        // check boxes.
        gblOptions.addComponent(pOptions, ivRBTopologyGlobal, 2, 0, 1, 1,
								GridBagConstraints.HORIZONTAL,
								GridBagConstraints.WEST,
								1D, 1D,
								0, 0, 0, 10);
        gblOptions.addComponent(pOptions, ivRBTopologyLocal, 3, 0, 1, 1,
								GridBagConstraints.HORIZONTAL,
								GridBagConstraints.WEST,
								1D, 1D,
								0, 0, 0, 10);
        gblOptions.addComponent(pOptions, ivRBHistoryGlobal, 2, 1, 1, 1,
								GridBagConstraints.HORIZONTAL,
								GridBagConstraints.WEST,
								1D, 1D,
								7, 0, 0, 10);
        gblOptions.addComponent(pOptions, ivRBHistoryLocal, 3, 1, 1, 1,
								GridBagConstraints.HORIZONTAL,
								GridBagConstraints.WEST,
								1D, 1D,
								7, 0, 0, 10);
        // The Options button sits on row 3, beside Profiles.
        gblOptions.addComponent(pOptions, ivBProfiles, 2, 3, 0, 1,
								GridBagConstraints.NONE,
								GridBagConstraints.WEST,
								0D, 1D,
								7, 0, 0, 10);
        p.add("Center", pOptions);

		pack();
		// Topology receives the initial keyboard focus.
		ivCBxTopology.requestFocus(); // Focus Topology check box
	}

	/**
	 * OK is enabled if at least one category box is checked and disabled when none is.
	 */
	private void enableOKButton() {
		if (ivCBxTopology.isSelected() == true || ivCBxHistory.isSelected() == true ||
			ivCBxObjects.isSelected() == true || ivCBxProfiles.isSelected() == true ||
			ivCBxUsers.isSelected() == true || ivCBxAuthProf.isSelected() == true ||
			ivCBxGroups.isSelected() == true)
		{
			baseButtons.getButtonAt(0).setEnabled(true); // OK is activated
			return;
		}
		baseButtons.getButtonAt(0).setEnabled(false); // OK is inactivated
	}
	
	/**
	 * Set only by the OK branch of buttonPressed; showDiscoverDialog uses it to decide whether to
	 * return the dialog.
	 */
	private boolean ivOKClicked = false;
	private ConsoleFrame ivParentFrame; // Parent frame
	private JButton ivBProfiles = new JButton("Options");
    /**
     * These initial radio states are replaced in the constructor by the root-based presets.
     */
    private JRadioButton ivRBTopologyGlobal = new JRadioButton("Global", false);
    private JRadioButton ivRBTopologyLocal = new JRadioButton("Local", true);
    private JRadioButton ivRBHistoryGlobal = new JRadioButton("Global", false);
    private JRadioButton ivRBHistoryLocal = new JRadioButton("Local", true);
    /**
     * These initial selections are overwritten in the constructor from the node's discovery status
     * bits.
     */
    private JCheckBox ivCBxTopology = new JCheckBox("Topology", true);
    private JCheckBox ivCBxHistory = new JCheckBox("C.M. Status", true);
    private JCheckBox ivCBxObjects = new JCheckBox("Objects", true);
    private JCheckBox ivCBxProfiles = new JCheckBox("Profiles", true);
    private JCheckBox ivCBxUsers = new JCheckBox("Users", true);
    private JCheckBox ivCBxAuthProf = new JCheckBox("Auth. Profiles", true);
    private JCheckBox ivCBxGroups = new JCheckBox("Groups", true);
    private DialogButtons baseButtons;

    /**
     * Provides the directory, OS and root flag used by the constructor and by the Options action.
     */
    private NetViewTreeNode ivTreeNode;       // Selected node in the tree
}
