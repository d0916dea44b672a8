/*
 * Shows a modal dialog that collects where the TMA install code lives: server, share and directory
 * for PC targets, and a gateway for AIX targets. The constructor first checks the selected target
 * rows for the OSes they contain. It then pre-fills the fields by walking up from the tree node's
 * directory towards the install root and reading the region's .inf file at each level. On OK, only
 * the fields that the detected OSes need are checked, and then an FWAgentParametersDialog is
 * opened with this dialog. The getters expose the entered values to that dialog.
 */
package com.syrerio.mcc;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.Point;
import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class InstallSoftwareDialog extends JDialog implements ButtonAction{

	/**
	 * Constructor for InstallSoftwareDialog
	 */
	public InstallSoftwareDialog(ConsoleFrame parentFrame, TargetRow[] rows, NetViewTreeNode node) {
		// The second argument makes the dialog modal, so it blocks input to the console frame
		// while open.
		super(parentFrame, true);

		ivTargetRows = rows;
		ivTreeNode = node;
		
		setTitle("Install TMA");
		Point parentLocation = parentFrame.getLocation();
		// The dialog is placed 40 pixels right and 30 down from the parent's top-left corner.
		parentLocation.translate(40, 30);
		setLocation(parentLocation);
		
		ivParentFrame = parentFrame;
		
		JPanel buttonPanel;
		JPanel panel = new JPanel(new BorderLayout(10, 10));
		panel.setBorder(new EmptyBorder(10, 10, 10, 10));

		String[] buttonNames = {"&OK", "&Cancel"};	
		buttonPanel = new DialogButtons(this, buttonNames, 2, 0);
		
		panel.add(BorderLayout.SOUTH, buttonPanel);
		getContentPane().add(panel);

		Border border1 = new TitledBorder(new EtchedBorder(), "TMA installation", 
											TitledBorder.LEFT, TitledBorder.TOP, Utilities.BOLD_FONT);
		JPanel labelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		labelPanel.setBorder(border1);
		labelPanel.add(new JLabel(new StringBuffer("Installs TMA on targets of domain: ").append(ivTreeNode.toString()).toString()));
		
		ExtendedGridBagLayout gbl = new ExtendedGridBagLayout();
		ExtendedGridBagLayout aGBL;
		
		JPanel dialogPanel = new JPanel(gbl);

		gbl.addComponent(dialogPanel, labelPanel, 
						0, 0, 0, 1, 
						GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 
						1.0, 1, 
						0, 0, 0, 0);		

		panel.add(BorderLayout.CENTER, dialogPanel);
		
		// stop scanning as soon as both PC and AIX targets have been seen
		label1:
		for (int idx = 0; ; idx++)
		{
			// Only the exact OS string "AIX" counts as AIX; every other OS counts as PC. For rows
			// [AIX, NT] the loop stops at index 1 with both flags set. For [NT, NT, NT] it stops
			// at index 2 (length - 1) with only the PC flag set.
			boolean ivIsThisAIX = ivTargetRows[idx].getOS().equals("AIX");
			ivIsAIXSelected = ivIsAIXSelected || ivIsThisAIX;
			ivIsPCSelected = ivIsPCSelected || !ivIsThisAIX;
			if (ivIsPCSelected && ivIsAIXSelected) break label1;
			if (idx >= ivTargetRows.length-1) break label1;
		}
		
		pack(); 
		
		pack();
		
		File currentDir, courtesyDir, rootDir;
		String currentRgn;

		boolean ready = false;

		// Each level reads "<region in lower case>.inf" in the current directory. The first region
		// is the node's own; after moving up, it is the parent directory's name. For root/a/b with
		// region "B" the walk reads root/a/b/b.inf, then root/a/a.inf, and stops before reading
		// anything in root.
		rootDir = new File(Utilities.INSTALL_PATH);
		currentDir = node.getDirectory();
		currentRgn = node.getRenRgn();
		
		// walk up the directory tree until a code location is defined
		while(!ready && !rootDir.equals(currentDir))
		{
			IniFile ini = new IniFile(currentDir, currentRgn.toLowerCase() + ".inf");
			String codeServer = ini.getEntry("Code Location", "Server", "").trim();
			String codeShare = ini.getEntry("Code Location", "Share", "").trim();
			String codeDirectory = ini.getEntry("Code Location", "Directory", "").trim();

			// A file counts as defining the code location when any one of the three entries is
			// non-empty. All three are then taken from that same file, so the empty ones stay
			// empty rather than being inherited from higher levels.
			if (!(codeServer.equals("") && codeShare.equals("") && codeDirectory.equals("")))
			{
				ready = true;
				ivCodeServer = codeServer;
				ivCodeShare = codeShare;
				ivCodeDirectory = codeDirectory;
				break;
			}
			
			courtesyDir = currentDir;
			currentDir = new File(courtesyDir.getParent());
			currentRgn = currentDir.getName();		
		}		
		
		// The gateway is searched independently, so it may come from a different level than the
		// code location.
		ready = false;
		currentDir = node.getDirectory();
		currentRgn = node.getRenRgn();
		
		// walk up the directory tree until a gateway is defined
		while(!ready && !rootDir.equals(currentDir))
		{
			IniFile ini = new IniFile(currentDir, currentRgn.toLowerCase() + ".inf");
			String codeGateway = ini.getEntry("Code Location", "Gateway", "").trim();

			if (!codeGateway.equals(""))
			{
				ready = true;
				ivCodeGateway = codeGateway;
				break;
			}
			
			courtesyDir = currentDir;
			currentDir = new File(courtesyDir.getParent());
			currentRgn = currentDir.getName();		
		}		
		
		aGBL = new ExtendedGridBagLayout();
		JComponent pcInstall = new JPanel(aGBL);
		pcInstall.setBorder(new TitledBorder(new EtchedBorder(), "TMA code location for PC installation", 
											TitledBorder.LEFT, TitledBorder.TOP, Utilities.BOLD_FONT));
		
		JComponent tfL1 = new JLabel("Computer Name: ");
		JComponent tfL2 = new JLabel("Share Name: ");
		JComponent tfL3 = new JLabel("Code Directory: ");
		
		tfL1.setFont(Utilities.BOLD_FONT);
		tfL2.setFont(Utilities.BOLD_FONT);
		tfL3.setFont(Utilities.BOLD_FONT);
		
		aGBL.addComponent(pcInstall, tfL1,
						0, 0, 1, 1,
						GridBagConstraints.HORIZONTAL, GridBagConstraints.EAST, 
						0, 0,
						0, 10, 10, 0);
		aGBL.addComponent(pcInstall, ivTFServer,
						1, 0, 1, 1,
						GridBagConstraints.HORIZONTAL, GridBagConstraints.EAST, 
						1.0, 0,
						0, 0, 10, 10);
		aGBL.addComponent(pcInstall, tfL2,
						0, 1, 1, 1,
						GridBagConstraints.HORIZONTAL, GridBagConstraints.EAST, 
						0, 0,
						0, 10, 10, 0);
		aGBL.addComponent(pcInstall, ivTFShare,
						1, 1, 1, 1,
						GridBagConstraints.HORIZONTAL, GridBagConstraints.EAST, 
						1.0, 0,
						0, 0, 10, 10);
		aGBL.addComponent(pcInstall, tfL3,
						0, 2, 1, 1,
						GridBagConstraints.HORIZONTAL, GridBagConstraints.EAST, 
						0, 0,
						0, 10, 10, 0);
		aGBL.addComponent(pcInstall, ivTFDirectory,
						1, 2, 1, 1, 
						GridBagConstraints.HORIZONTAL, GridBagConstraints.EAST, 
						1.0, 0,
						0, 0, 10, 10);
		
		gbl.addComponent(dialogPanel, pcInstall, 
							0, 1, 0, 1, 
							GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 
							1.0, 1, 
							5, 0, 0, 0);
		

		aGBL = new ExtendedGridBagLayout();
		JComponent aixInstall = new JPanel(aGBL);
		aixInstall.setBorder(new TitledBorder(new EtchedBorder(), "TMA code for AIX installation", 
											TitledBorder.LEFT, TitledBorder.TOP, Utilities.BOLD_FONT));

		// The gateway combo sits in grid column 1, leaving column 0 without a label.
		aGBL.addComponent(aixInstall, ivComboGateway,
						1, 0, 1, 1,  
						GridBagConstraints.HORIZONTAL, GridBagConstraints.EAST, 
						1.0, 0,
						0, 0, 10, 10);

		gbl.addComponent(dialogPanel, aixInstall, 
							0, 2, 0, 1, 
							GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 
							1.0, 1, 
							5, 0, 0, 0);
		

		ivTreeNode.getDirectory().getAbsolutePath().toLowerCase();				
		
		Hashtable servers = Utilities.readGatewaysList();
						
		// The blank first entry lets the user leave the gateway unset. Gateway names follow in the
		// Hashtable's enumeration order, which is not sorted.
		ivComboGateway.addItem(" ");
		Enumeration servers_values = servers.elements();
		while (servers_values.hasMoreElements())
			ivComboGateway.addItem(servers_values.nextElement().toString());
		
		ivTFServer.setText(ivCodeServer);
		ivTFShare.setText(ivCodeShare);
		ivTFDirectory.setText(ivCodeDirectory);
		// A gateway not found by the walk leaves the field values null, which JComboBox accepts as
		// a selection. A name that is not among the listed entries leaves the current selection
		// unchanged.
		ivComboGateway.setSelectedItem(ivCodeGateway); 
		
		pack();
		
		ivTFServer.requestFocus();
		
	}

	/**
	 * Overrides ButtonAction.buttonPressed()
	 */
	public void buttonPressed(String label)
	{
		// Only the exact labels "OK" and "Cancel" are acted on; any other label does nothing.
		if ( label.compareTo("OK") == 0 )
		{
			// The directory is not required, because getCodeDirectory substitutes "." when it is
			// empty. Server and share are only enforced when at least one PC target was found.
			if (ivTFServer.getText().trim().equals("") || ivTFShare.getText().trim().equals(""))
				if (ivIsPCSelected)
				{
					JOptionPane.showMessageDialog(this, "Missing Code Location. You must specify the server,\n" +
														"the share name and the directory where the code is located\n" +
														"or you can specify the default in one of the servers of this target.", 
													"Migration Control Center", JOptionPane.ERROR_MESSAGE );
					return;
				}
			
			System.out.println("Item sel. =>" + ivComboGateway.getSelectedItem() + "<=");
			System.out.println("Is AIX: " + ivIsAIXSelected);
			// Trimming makes the blank " " placeholder count as no gateway. This check applies
			// only when an AIX target was found.
			if ((ivComboGateway.getSelectedItem() == null ||
					ivComboGateway.getSelectedItem().toString().trim().equals("")))
				if (ivIsAIXSelected)
				{
					JOptionPane.showMessageDialog(this, "Missing Gateway. You must specify the gateway where to install the TMA for AIX from,\n" +
														"or you can specify the default in one of the servers of this target.", 
													"Migration Control Center", JOptionPane.ERROR_MESSAGE );
					return;
				}			
			
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			System.out.println("Wait");
			
			// This dialog is passed in so the parameters dialog can read the chosen code location
			// and gateway through the getters below.
			FWAgentParametersDialog dialog = new FWAgentParametersDialog(ivParentFrame, this, ivTargetRows, ivTreeNode);
			dialog.show();        
			return;
		}

		if ( label.compareTo("Cancel") == 0 )
		{
			// Cancel closes the dialog without reading any of the fields.
			dispose();
			return;
		}
	}
	
	public String getCodeServer() { return ivTFServer.getText(); }
	public String getCodeShare() { return ivTFShare.getText(); }
	public String getCodeDirectory() {
		String aString = ivTFDirectory.getText().trim(); 
		// An empty or all-whitespace directory becomes ".", so callers always get a non-empty
		// path.
		if (aString.length() == 0) aString = ".";
		return aString;}
	/**
	 * This can return the " " placeholder when no gateway was chosen.
	 */
	public String getCodeGateway() { return ivComboGateway.getSelectedItem().toString(); }

	/**
	 * These flags are set once by the constructor's scan of the target rows. They decide which
	 * fields buttonPressed validates.
	 */
	private boolean ivIsPCSelected = false;
	private boolean ivIsAIXSelected = false;

	private TargetRow[] ivTargetRows;
	private NetViewTreeNode ivTreeNode;

	/**
	 * These fields hold the values found by the directory walks and are null when nothing was
	 * found.
	 */
	private String ivCodeServer, ivCodeShare, ivCodeDirectory, ivCodeGateway;
	/**
	 * The 20 columns fix the server field's preferred width. The other fields take their width
	 * from the grid's horizontal fill.
	 */
	private MCCTextField ivTFServer = new MCCTextField(20);
	private MCCTextField ivTFShare = new MCCTextField();
	private MCCTextField ivTFDirectory = new MCCTextField();
	private JComboBox ivComboGateway =
		new JComboBox();
	
	private ConsoleFrame ivParentFrame;

}
