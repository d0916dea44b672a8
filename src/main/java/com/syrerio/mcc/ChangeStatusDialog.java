/*
 * Modal dialog that edits one target's installed-software number as checkboxes, one bit each, and
 * saves it into the target-list INI files. The constructor decodes the number into the boxes.
 * actionPerformed enables the gateway Options button only while the server, gateway or source host
 * box is checked, and that button opens gateway parameters. On Save Settings, buttonPressed
 * rebuilds the number and rewrites that field inside the target's TRG entry. For a non-client
 * target it also copies the row into a related server's file, then reloads the tree and closes.
 */
package com.syrerio.mcc;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.tree.TreePath;

/**
 * Change Status dialog.
 */
 
public class ChangeStatusDialog extends JDialog
implements ButtonAction, ActionListener
{
	public ChangeStatusDialog( ConsoleFrame pParentFrame, TargetRow pTargetRow, File pTrgDirectory, String pRenRgn )
	{
		super( pParentFrame, "Change Status", true );
		System.out.println("Building Change Status Dialog");
		setTitle( "Change Status - " + pTargetRow.toString() );

		Point loc = pParentFrame.getLocation();
		loc.translate(40,30);
		setLocation(loc);

		ivTargetRow = pTargetRow;		
		ivTrgDirectory = pTrgDirectory;
		ivServerRenRgn = pRenRgn;
		ivParentFrame = pParentFrame;
		
		JPanel mainPanel = new JPanel( new BorderLayout(10,10) );
		mainPanel.setBorder( new EmptyBorder( 10, 10, 10, 10 ) );
				
		// buttonPressed matches these labels without the ampersand.
		String buttons[] = {
			"&Save Settings",
			"&Cancel"
		};

		mainPanel.add( BorderLayout.SOUTH, new DialogButtons( this, buttons, 2, 0 ) );
		getContentPane().add( mainPanel );
		
		// The target list file is named after the lower-cased region passed in, inside
		// pTrgDirectory; for example, region ABC gives abc.trg.
		ivTrgFile = new IniFile( pTrgDirectory, pRenRgn.toLowerCase() + ".trg" );

		// The row id becomes the number in the TRG key that buttonPressed rewrites.
		ivPosition = pTargetRow.getId();
		
		int dbInstSoftwareID = pTargetRow.getInstalledSoftwareID();
		TitledBorder titledBorder = new TitledBorder( new EtchedBorder(), 
				"Tivoli Software", TitledBorder.LEFT, TitledBorder.TOP, Utilities.BOLD_FONT );
		ExtendedGridBagLayout layout = new ExtendedGridBagLayout();
		JPanel panelOuter = new JPanel( layout );
		panelOuter.setBorder( titledBorder );
		JPanel panelInner = new JPanel( layout );
		panelInner.setBorder( new EtchedBorder() );
		
		// Each box reads one bit: 1 server, 2 gateway, 4 agent, 8 installation service, 16
		// distribution server, 32 distribution gateway, 64 source host, 128 managed node. For
		// example, 67 = 64+2+1 checks server, gateway and source host.
		ivCBxFwServer.setSelected( (dbInstSoftwareID%2) == 1 );
		ivCBxFwGateway.setSelected( (dbInstSoftwareID/2)%2 == 1 );
		ivCBxSDSrcHost.setSelected( (dbInstSoftwareID/64)%2 == 1 );
		ivCBxTMNode.setSelected( (dbInstSoftwareID/128)%2 == 1 );
		ivCBxFwAgent.setSelected( (dbInstSoftwareID/4)%2 == 1 );
		ivCBxSIS.setSelected( (dbInstSoftwareID/8)%2 == 1 );
		ivCBxSDServer.setSelected( (dbInstSoftwareID/16)%2 == 1 );
		ivCBxSDGateway.setSelected( (dbInstSoftwareID/32)%2 == 1 );
		
		handleButtonAbilitation();
		
		layout.addComponent( panelInner, ivCBxFwServer, 0, 0, -1, 1, 0, GridBagConstraints.WEST, 0, 0, 0, 5, 0, 0 );		
		layout.addComponent( panelInner, ivCBxFwGateway, 0, 1, -1, 1, 0, GridBagConstraints.WEST, 0, 0, 0, 5, 0, 0 );
		layout.addComponent( panelInner, ivCBxSDSrcHost, 0, 3, -1, 1, 0, GridBagConstraints.WEST, 1, 1, 0, 5, 0, 0 );		
		// gateway options button on the same row as the gateway check box
		layout.addComponent( panelInner, ivCBFwGateway, 1, 1, -1, 1, 0, GridBagConstraints.WEST, 1, 1, 2, 5, 2, 5 );
		
		layout.addComponent( panelOuter, panelInner, 0, 1, -1, 1, 0, GridBagConstraints.WEST, 1, 1, 0, 5, 0, 5 );
		layout.addComponent( panelOuter, ivCBxTMNode, 0, 2, -1, 1, 0, GridBagConstraints.WEST, 1, 1, 0, 12, 0, 0 );
		layout.addComponent( panelOuter, ivCBxFwAgent, 0, 3, -1, 1, 0, GridBagConstraints.WEST, 1, 1, 0, 12, 0, 0 );
		layout.addComponent( panelOuter, ivCBxSIS, 0, 4, -1, 1, 0, GridBagConstraints.WEST, 1, 1, 0, 12, 0, 0 );
		layout.addComponent( panelOuter, ivCBxSDServer, 0, 5, -1, 1, 0, GridBagConstraints.WEST, 1, 1, 0, 12, 0, 0 );
		layout.addComponent( panelOuter, ivCBxSDGateway, 0, 6, -1, 1, 0, GridBagConstraints.WEST, 1, 1, 0, 12, 0, 0 );

		ivCenterLayout.addComponent( ivCenterPanel, panelOuter, 0, 0, 0, 1, 2, GridBagConstraints.WEST, 1, 1, 0, 0, 0, 0 );
		
		mainPanel.add( BorderLayout.CENTER, ivCenterPanel );

		// add action listeners
		ivCBFwAgent.addActionListener( this );
		ivCBFwGateway.addActionListener( this );
		ivCBxFwServer.addActionListener( this );
		ivCBxFwGateway.addActionListener( this );
		ivCBxSDSrcHost.addActionListener( this );

		pack();
		pack();
		setResizable( false );
		ivCBxFwServer.requestFocus();

	}
	
	public void actionPerformed( ActionEvent pEvent )
	{
		AbstractButton button = (AbstractButton)pEvent.getSource();
		File dir = ivTrgDirectory;
		if ( !(ivTargetRow.isClient()) && !ivServerRenRgn.toLowerCase().equals(ivTargetRow.getRenRgn().toLowerCase()) )
			dir = new File( ivTrgDirectory, ivTargetRow.getRenRgn().toLowerCase() );

		if ( button == ivCBFwAgent )
		{
			// agent options are not offered
		}
		else
		if ( button == ivCBFwGateway )
		{
			// Passes whether the gateway box is checked at this moment, not the saved value.
			new FWGatewayParametersDialog( ivParentFrame, ivTargetRow, ivCBxFwGateway.isSelected() ).show();
		}
		else
		if ( button == ivCBxFwServer || button == ivCBxFwGateway || button == ivCBxSDSrcHost )
		{
			handleButtonAbilitation();
		}
	}

	private void handleButtonAbilitation()
	{
			ivCBFwGateway.setEnabled( ivCBxFwServer.isSelected() || ivCBxFwGateway.isSelected() || ivCBxSDSrcHost.isSelected() );
	}
		
	public void buttonPressed( String pLabel )
	{
		if ( pLabel.compareTo("Save Settings")==0 )
		{
			setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ) );
			
			// write dialog contents to INI
			int dbInstSoftwareID = 0;
			// Adds back the same bit values the constructor decoded; there are eight independent
			// bits, so the total is at most 255.
			if ( ivCBxFwServer.isSelected() )
				dbInstSoftwareID = 1;
			if ( ivCBxFwGateway.isSelected() )
				dbInstSoftwareID += 2;
			if ( ivCBxSDSrcHost.isSelected() )
				dbInstSoftwareID += 64;

			// remove gateway list record for this machine
			if ( !(ivCBxFwServer.isSelected()) && !(ivCBxFwGateway.isSelected()) && !(ivCBxSDSrcHost.isSelected()) )
			{
				Hashtable gways = Utilities.readGatewaysList();
				IniFile gtewInf = new IniFile( ivTargetRow.getTreeNode().getDirectory(), ivTargetRow.getRenRgn().toLowerCase() + ".inf" );
				gways.remove( gtewInf );
				Utilities.saveGatewaysList( gways );
			}

			if ( ivCBxTMNode.isSelected() )
				dbInstSoftwareID += 128;

			// FW AGENT
			if ( ivCBxFwAgent.isSelected() )
			{
				dbInstSoftwareID += 4;
			}

			if ( ivCBxSIS.isSelected() )
				dbInstSoftwareID += 8;
			if ( ivCBxSDServer.isSelected() )
				dbInstSoftwareID += 16;
			if ( ivCBxSDGateway.isSelected() )
				dbInstSoftwareID += 32;

			String oldTrgStr = ivTrgFile.getEntry( "Targets", "TRG" + ivPosition, "" );
			
			System.out.println("Loaded old row from DB: " + oldTrgStr);
			
			// locate the installed software field: four commas, a quoted value, then two more commas
			int index = oldTrgStr.indexOf( "," );
			for( int i=0; i<3; i++)
				index = oldTrgStr.indexOf( ",", index+1 );
			index = oldTrgStr.indexOf( "\"", index+1 );
			index = oldTrgStr.indexOf( "\"", index+1 );
			index = oldTrgStr.indexOf( ",", index+1 );
			index = oldTrgStr.indexOf( ",", index+1 );
			// This is the comma that ends the software field. If there is none, indexOf gives -1
			// and the rest of the old entry is dropped below.
			int unixLogonEndIndex = oldTrgStr.indexOf( ",", index+1 );
			
			while ( oldTrgStr.charAt( ++index ) == ' ');

			// index has been moved past any spaces after the second comma, so the new number
			// replaces the field from its first non-space character.
			String newInstSoftIdStr = String.valueOf( dbInstSoftwareID );
			String zeroStr = "0000" + newInstSoftIdStr;
			// Pads to four digits by keeping the last four characters: 67 becomes 000067, then
			// 0067; every value up to 255 fits.
			zeroStr = zeroStr.substring( zeroStr.length()-4 );

			String newTrgStr = oldTrgStr.substring( 0, index ) + zeroStr;
			if (unixLogonEndIndex > 0)
				newTrgStr += oldTrgStr.substring( unixLogonEndIndex );
			
			
			System.out.println("Writing new row for target: " + newTrgStr );	

			// Rewrites the target's own entry in the .trg file opened by the constructor.
			ivTrgFile.setEntry( "Targets", "TRG" + ivPosition, newTrgStr );
			
			TreePath tp = ivParentFrame.getTreeView().getSelectionPath();
			NetViewTreeNode parentNode = (NetViewTreeNode)tp.getLastPathComponent();

			// Client targets are written only to the file above. For a non-client with an id other
			// than 0, the row is also copied as TRG0 into the .trg file in the subdirectory named
			// after the target's own region. For id 0, the matching target in the parent tree
			// node's list gets the new number and is written as TRG<i> in that node's file.
			if ( !(ivTargetRow.isClient()) )
			{
				// if not myself
				if (ivPosition != 0)
				{
					String connRgn = ivTargetRow.getRenRgn().toLowerCase();
					IniFile connFile = new IniFile( new File(ivTrgDirectory, connRgn), connRgn + ".trg" );
					
					System.out.println("Writing new row to DB for root server: " + newTrgStr);
														
					connFile.setEntry( "Targets", "TRG0", newTrgStr );
				}
				else // myself
				{						
					NetViewTreeNode upperNode = (NetViewTreeNode)parentNode.getParent();	

					if ( upperNode != null )
					{
						Vector targets = upperNode.getTargets();
						boolean found = false;
						// Stops after the first target whose text equals this target's.
						for( int i=0; i<targets.size() && !found; i++)
						{
							found = ((TargetRow)targets.elementAt(i)).toString().equals(ivTargetRow.toString());

							if ( found )
							{
								((TargetRow)targets.elementAt(i)).setInstalledSoftwareID( dbInstSoftwareID );

								// write to the server db's target list file
								File connDir = upperNode.getDirectory();
								String connRgn = upperNode.getRenRgn().toLowerCase();
								IniFile connFile = new IniFile( connDir, connRgn + ".trg" );
								System.out.println("Writing new row to DB for server: " + newTrgStr);																	
							
								connFile.setEntry( "Targets", "TRG" + i, newTrgStr );
							}
						}
					}
				}
			}
			
			// Reloads from the path that was selected when saving began.
			ivParentFrame.reloadRootNode( tp );
			ivParentFrame.reload( parentNode, 0);
			
			dispose();
		}
		else
		if ( pLabel.compareTo("Cancel")==0 )
			dispose();
	}
				
	protected ExtendedGridBagLayout ivCenterLayout = new ExtendedGridBagLayout();
	protected JPanel ivCenterPanel = new JPanel( ivCenterLayout );
	protected IniFile ivTrgFile;
	protected TargetRow ivTargetRow;
	protected File ivTrgDirectory;
	protected ConsoleFrame ivParentFrame;

	protected String ivServerRenRgn;
	
	// let users specify directly the software products installed
	protected JCheckBox ivCBxFwServer = new JCheckBox("Tivoli Management Server");
	protected JCheckBox ivCBxFwGateway = new JCheckBox("Tivoli Management Gateway");	
	protected JCheckBox ivCBxFwAgent = new JCheckBox("Tivoli Management Agent");
	protected JCheckBox ivCBxSIS = new JCheckBox("Software Installation Service");
	protected JCheckBox ivCBxSDServer = new JCheckBox("Tivoli Software Distribution Server");
	protected JCheckBox ivCBxSDGateway = new JCheckBox("Tivoli Software Distribution Gateway");
	protected JCheckBox ivCBxSDSrcHost = new JCheckBox("Tivoli Software Distribution Source Host");
	protected JCheckBox ivCBxTMNode = new JCheckBox("Tivoli Managed Node");

	/**
	 * Id of the edited target row, used to build its TRG key.
	 */
	private int ivPosition;
	
	/**
	 * Options button beside the gateway box; it opens the gateway parameters dialog.
	 */
	private JButton ivCBFwGateway = new JButton("Options");
	private JButton ivCBFwAgent = new JButton("Options");

}
