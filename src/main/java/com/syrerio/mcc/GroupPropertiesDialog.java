/*
 * Shows a modal, read-only view of one group. An Identification panel holds its name, short name,
 * mode and description, and a Members table lists target names read from the route's .inf file.
 * Everything is built and shown inside the constructor. Because the dialog is modal, the
 * constructor call returns only after the OK button disposes it. The table model blocks editing,
 * so the members list can only be viewed.
 */
package com.syrerio.mcc;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.io.File;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

/**
* Shows the properties dialog when a group is selected.
*/

public class GroupPropertiesDialog extends JDialog implements ButtonAction
{
	private IniFile ivInfFile;
	private JFrame ivParentFrame;
	
	/**
	 * directory and routeCmdName together locate the .inf file, and selectedGroup supplies both
	 * the labels and the section name used to look up members.
	 */
	public GroupPropertiesDialog(JFrame console, File directory, GroupRow selectedGroup, String routeCmdName)
	{
		super(console, "Properties", true);
		ivParentFrame = console;
		setTitle("Properties - " + selectedGroup.toString());
		
		Point location = console.getLocation();
		location.translate(80,60);
		// Places the dialog 80 px right of and 60 px below the console's top-left corner.
		setLocation(location);
		
		JPanel mainPanel = new JPanel(new BorderLayout(10, 10));
		mainPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
		
		TitledBorder identificationBorder = new TitledBorder(new EtchedBorder(), "Identification", TitledBorder.LEFT, TitledBorder.CENTER, Utilities.BOLD_FONT);
		ExtendedGridBagLayout egbl = new ExtendedGridBagLayout();
		
		JComponent tempComponent = new JLabel("Name: ");
		JComponent tempComponent2 = new JLabel("Short Name: ");
		JComponent tempComponent3 = new JLabel("Mode: ");
		JComponent tempComponent4 = new JLabel("Description: ");
		
		tempComponent.setFont(Utilities.BOLD_FONT);
		tempComponent2.setFont(Utilities.BOLD_FONT);
		tempComponent3.setFont(Utilities.BOLD_FONT);
		tempComponent4.setFont(Utilities.BOLD_FONT);
		
		JComponent identificationPanel = new JPanel(egbl);
		egbl.addComponent(identificationPanel, tempComponent, 0, 0, 1, 1, 2, 13, 0, 0, 0, 10, 0, 0);
		
		tempComponent = new JLabel(selectedGroup.toString());
		// Fixes the name label's preferred width at 200 px while keeping its natural height.
		tempComponent.setPreferredSize(new Dimension(200, tempComponent.getPreferredSize().height));
		egbl.addComponent(identificationPanel, tempComponent, 1, 0, 1, 1, 2, 13, 1, 0, 0, 0, 0, 10);
		
		// Rows 0, 2, 3 and 4 are used. GridBagLayout gives the unused row 1 no height, so the four
		// rows sit together.
		egbl.addComponent(identificationPanel, tempComponent2, 0, 2, 1, 1, 2, 13, 0, 0, 0, 10, 0, 0);
		egbl.addComponent(identificationPanel, new JLabel(selectedGroup.getShortName()), 1, 2, 1, 1, 2, 13, 1, 0, 0, 0, 0, 10);

		egbl.addComponent(identificationPanel, tempComponent3, 0, 3, 1, 1, 2, 13, 0, 0, 0, 10, 0, 0);
		egbl.addComponent(identificationPanel, new JLabel(selectedGroup.getMode()), 1, 3, 1, 1, 2, 13, 1, 0, 0, 0, 0, 10);
		
		egbl.addComponent(identificationPanel, tempComponent4, 0, 4, 1, 1, 2, 13, 0, 0, 0, 10, 10, 0);
		egbl.addComponent(identificationPanel, new JLabel(selectedGroup.getDescription()), 1, 4, 1, 1, 2, 13, 1, 0, 0, 0, 10, 10);
		identificationPanel.setBorder(identificationBorder);
		mainPanel.add("North", identificationPanel);

		String[] buttonText = {"&OK"};
		DialogButtons db = new DialogButtons(this, buttonText, 2, 0);
		mainPanel.add("South", db);
		getContentPane().add(mainPanel);
		
		// The file name is the route command name in lower case plus .inf; for example, ROUTE1 in
		// directory d gives d/route1.inf.
		ivInfFile = new IniFile(directory, routeCmdName.toLowerCase() + ".inf");
		String [] columns = {"Target Name"};
		
		// Members are every TRG entry in the section named GRP_ plus the group name; for example,
		// group Sales uses section GRP_Sales.
		String [] contents = ivInfFile.getEntries("GRP_" + selectedGroup.toString(), "TRG");
		
		// The model is created with one row per entry, so setValueAt below only fills rows that
		// already exist. An empty result gives an empty table.
		DefaultTableModel model = new LocalTableModel(this, columns, contents.length);
		for (int idx = 0; idx < contents.length; idx++)
		{
			model.setValueAt(contents[idx], idx, 0);
		}
	
		JTable membersTable = new JTable(model);
		membersTable.setColumnSelectionAllowed(false);
		membersTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		OpaqueScrollPane listViewRightScrollPane = new OpaqueScrollPane(membersTable);
		listViewRightScrollPane.setBackground(membersTable.getBackground());
		listViewRightScrollPane.setPreferredSize(new Dimension(100, 100));
		
		JPanel membersPanelLeft = new JPanel(new BorderLayout(10,10));
		TitledBorder membersPanelBorderTitle = new TitledBorder(new EtchedBorder(), "Members", TitledBorder.LEFT, TitledBorder.CENTER, Utilities.BOLD_FONT);
		CompoundBorder membersPanelBorder = new CompoundBorder(membersPanelBorderTitle, new CompoundBorder(new BevelBorder(BevelBorder.LOWERED), new EmptyBorder(10, 10, 10, 10)));
		
		membersPanelLeft.add(listViewRightScrollPane);
		membersPanelLeft.setBorder(membersPanelBorder);
		mainPanel.add("Center", membersPanelLeft);
		
		pack();
		db.getButtonAt(0).requestFocus();
		// Since the dialog is modal, show() blocks here until dispose() is called from
		// buttonPressed.
		show();
	}

	/**
	 * Receives the command of the pressed button. Only OK closes the dialog, and any other command
	 * is ignored.
	 */
	public void buttonPressed(String cmd)
	{
		if (cmd.compareTo("OK") == 0)
		{
			dispose();
		}
	}
	
	static class LocalTableModel extends javax.swing.table.DefaultTableModel 
	{
		private GroupPropertiesDialog owner;
		
		public  LocalTableModel (GroupPropertiesDialog owner, Object [] columnNames, int length)
		{
			super(columnNames, length);
			this.owner = owner;
		}
		
		/**
		 * Always false, so no member cell can be edited from the table.
		 */
		public boolean isCellEditable(int row, int column)
		{
			boolean retVal = false;
			return retVal;
		}
	}
}
