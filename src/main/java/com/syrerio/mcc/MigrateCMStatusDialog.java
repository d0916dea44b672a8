/*
 * Lets the user choose which CM status entries of the selected objects to migrate, then sends them
 * as one request. The constructor collects the object names, builds the layout and calls
 * fillEntries. fillEntries lists the nodes of the chosen scope and keeps each matching history
 * row, with its node, in two parallel vectors that back the entries table. Each radio button and
 * checkbox rebuilds that list, and the invert button flips its selection. migrate checks the
 * selected entries, writes an entry list and a request file, marks each entry In Progress in its
 * .inf file, starts jlib.exe and reloads the domain node's CM status view.
 */
package com.syrerio.mcc;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

/**
 * Finds the CM status entries of the objects selected in the Objects table, in the local domain,
 * the sub-domain or the entire network, and migrates the chosen ones with one request.
 */
public class MigrateCMStatusDialog extends JDialog
implements ButtonAction, ActionListener
{
	public MigrateCMStatusDialog( ConsoleFrame pParentFrame, NetViewTreeNode pTreeNode )
	{
		// Modal, so the console waits until the dialog is disposed.
		super( pParentFrame, Utilities.MIGR_HST_DLG_TITLE, true );
		setTitle( Utilities.MIGR_HST_DLG_TITLE + " - " + pTreeNode.toString() );

		Point loc = pParentFrame.getLocation();
		loc.translate(40,30);
		setLocation(loc);

		ivParentFrame = pParentFrame;
		ivTreeNode = pTreeNode;

		// The selected objects, read as MigrateObjectsDialog reads them
		BaseListViewRightTable objTable = pParentFrame.getActiveTable();
		// Column 0 of each selected row of the active tab's table. Each name goes into
		// ivObjectNames for matching and into the read-only table for display.
		int selected[] = objTable.getSelectedRows();
		for ( int i = 0; i < selected.length; i++ )
		{
			String name = objTable.getModel().getValueAt( selected[i], 0 ).toString();
			ivObjectNames.addElement( name );
			ivObjTableModel.addRow( new Object[] { name } );
		}
		// The objects table is for display only and takes no row selection.
		ivObjTable.setRowSelectionAllowed( false );

		ButtonGroup group = new ButtonGroup();
		group.add( ivRBLocalDomain );
		group.add( ivRBSubDomain );
		group.add( ivRBEntireNetwork );
		ivRBLocalDomain.setMnemonic( Utilities.MIGR_HST_DLG_LOCAL_DOM_RB_SHORTCUT );
		ivRBSubDomain.setMnemonic( Utilities.MIGR_HST_DLG_SUB_DOM_RB_SHORTCUT );
		ivRBEntireNetwork.setMnemonic( Utilities.MIGR_HST_DLG_ENTIRE_NET_RB_SHORTCUT );
		ivCBxNotMigratable.setMnemonic( Utilities.MIGR_HST_DLG_NOT_MIGR_CBX_SHORTCUT );
		ivCBxNotInstalled.setMnemonic( Utilities.MIGR_HST_DLG_NOT_INST_CBX_SHORTCUT );
		ivInvertButton.setMnemonic( Utilities.MIGR_HST_DLG_INVERT_BUTTON_SHORTCUT );

		JPanel mainPanel = new JPanel( new BorderLayout(10,10) );
		mainPanel.setBorder( new EmptyBorder( 10, 10, 10, 10 ) );

		// Selected Objects and Search in, side by side
		ExtendedGridBagLayout topLayout = new ExtendedGridBagLayout();
		JPanel topPanel = new JPanel( topLayout );

		ExtendedGridBagLayout objLayout = new ExtendedGridBagLayout();
		JPanel objPanel = new JPanel( objLayout );
		objPanel.setBorder( new TitledBorder( new EtchedBorder(), Utilities.MIGR_HST_DLG_SELECTED_OBJ_BORDER, TitledBorder.LEFT, TitledBorder.TOP, Utilities.BOLD_FONT ) );
		// Sized for four rows plus 4 pixels; the entries table below gets ten rows the same way.
		ivObjTable.setPreferredScrollableViewportSize( new Dimension( 250, (ivObjTable.getRowHeight() * 4) + 4 ) );
		ivObjScrollPane.setBackground( ivObjTable.getBackground() );
		objLayout.addComponent( objPanel, ivObjScrollPane, 0, 0, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0, 1.0, 5, 5, 5, 5 );

		ExtendedGridBagLayout searchLayout = new ExtendedGridBagLayout();
		JPanel searchPanel = new JPanel( searchLayout );
		searchPanel.setBorder( new TitledBorder( new EtchedBorder(), Utilities.MIGR_HST_DLG_SEARCH_IN_RB_BORDER, TitledBorder.LEFT, TitledBorder.TOP, Utilities.BOLD_FONT ) );
		searchLayout.addComponent( searchPanel, ivRBLocalDomain, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 5, 5, 0, 5 );
		searchLayout.addComponent( searchPanel, ivRBSubDomain, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 5, 0, 5 );
		searchLayout.addComponent( searchPanel, ivRBEntireNetwork, 0, 2, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 1.0, 0, 5, 5, 5 );

		topLayout.addComponent( topPanel, objPanel, 0, 0, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0, 1.0, 0, 0, 0, 5 );
		// The search panel has weightx 0, so any extra width goes to the objects panel.
		topLayout.addComponent( topPanel, searchPanel, 1, 0, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 0.0, 1.0, 0, 5, 0, 0 );

		// CM Entries: the table, the invert button and the filters
		ExtendedGridBagLayout entriesLayout = new ExtendedGridBagLayout();
		JPanel entriesPanel = new JPanel( entriesLayout );
		entriesPanel.setBorder( new TitledBorder( new EtchedBorder(), Utilities.MIGR_HST_DLG_CM_FOUND_BORDER, TitledBorder.LEFT, TitledBorder.TOP, Utilities.BOLD_FONT ) );
		ivEntriesTable.getColumnModel().getColumn(0).setPreferredWidth(150);
		ivEntriesTable.getColumnModel().getColumn(1).setPreferredWidth(280);
		ivEntriesTable.getColumnModel().getColumn(2).setPreferredWidth(120);
		ivEntriesTable.setPreferredScrollableViewportSize( new Dimension( 550, (ivEntriesTable.getRowHeight() * 10) + 4 ) );
		ivEntriesScrollPane.setBackground( ivEntriesTable.getBackground() );

		ExtendedGridBagLayout filterLayout = new ExtendedGridBagLayout();
		JPanel filterPanel = new JPanel( filterLayout );
		filterPanel.setBorder( new TitledBorder( new EtchedBorder(), Utilities.MIGR_HST_DLG_CBX_FILTER_BORDER, TitledBorder.LEFT, TitledBorder.TOP, Utilities.BOLD_FONT ) );
		filterLayout.addComponent( filterPanel, ivCBxNotMigratable, 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 0, 5, 0, 5 );
		filterLayout.addComponent( filterPanel, ivCBxNotInstalled, 1, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 1.0, 0.0, 0, 5, 0, 5 );

		entriesLayout.addComponent( entriesPanel, ivEntriesScrollPane, 0, 0, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0, 1.0, 5, 5, 0, 5 );
		entriesLayout.addComponent( entriesPanel, ivInvertButton, 1, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 0.0, 0.0, 5, 5, 0, 5 );
		entriesLayout.addComponent( entriesPanel, filterPanel, 0, 1, 2, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 5, 5, 5, 5 );

		String buttons[] = {
			Utilities.MIGR_HST_DLG_MIGRATE_BUTTON,
			Utilities.CLOSE_BUTTON
		};
		DialogButtons buttonPanel = new DialogButtons( this, buttons, DialogButtons.RIGHT, 0 );
		buttonPanel.getButtonAt(0).setMnemonic( Utilities.MIGR_HST_DLG_MIGRATE_BUTTON_SHORTCUT );
		buttonPanel.getButtonAt(1).setMnemonic( Utilities.CLOSE_BUTTON_SHORTCUT );
		JPanel buttonsPanel = new JPanel( new FlowLayout( FlowLayout.RIGHT, 0, 0 ) );
		buttonsPanel.add( buttonPanel );

		mainPanel.add( BorderLayout.NORTH, topPanel );
		mainPanel.add( BorderLayout.CENTER, entriesPanel );
		mainPanel.add( BorderLayout.SOUTH, buttonsPanel );
		getContentPane().add( mainPanel );

		ivRBLocalDomain.addActionListener( this );
		ivRBSubDomain.addActionListener( this );
		ivRBEntireNetwork.addActionListener( this );
		ivCBxNotMigratable.addActionListener( this );
		ivCBxNotInstalled.addActionListener( this );
		ivInvertButton.addActionListener( this );

		// The first fill runs with Local Domain selected and both filters off.
		fillEntries();

		pack();
		setResizable( false );
	}

	public void actionPerformed( ActionEvent pEvent )
	{
		if ( pEvent.getSource() == ivInvertButton )
		{
			// Toggles each row: with rows 0 and 2 of three selected, only row 1 is selected
			// afterwards.
			for ( int i = 0; i < ivEntriesTable.getRowCount(); i++ )
			{
				if ( ivEntriesTable.isRowSelected(i) )
					ivEntriesTable.removeRowSelectionInterval( i, i );
				else
					ivEntriesTable.addRowSelectionInterval( i, i );
			}
		}
		else
			fillEntries();
	}

	/**
	 * Lists the entries of the selected objects found in the chosen scope, as the filters allow.
	 */
	private void fillEntries()
	{
		Vector nodes = new Vector();
		// Entire Network walks the whole tree from its root, and Sub-domain walks the dialog's
		// node with all its descendants. Local Domain takes the node plus only its direct client
		// children, so server children are left out.
		if ( ivRBEntireNetwork.isSelected() )
			addSubTree( (NetViewTreeNode)ivParentFrame.getTreeView().getModel().getRoot(), nodes );
		else if ( ivRBSubDomain.isSelected() )
			addSubTree( ivTreeNode, nodes );
		else
		{
			// listNode returns at once for a node already listed; otherwise it loads the node's
			// lists, so the history read below is present.
			ivParentFrame.listNode( ivTreeNode );
			nodes.addElement( ivTreeNode );
			for ( int i = 0; i < ivTreeNode.getChildCount(); i++ )
			{
				NetViewTreeNode child = (NetViewTreeNode)ivTreeNode.getChildAt(i);
				if ( child.isClient() )
				{
					ivParentFrame.listNode( child );
					nodes.addElement( child );
				}
			}
		}

		ivShownRows = new Vector();
		ivShownNodes = new Vector();
		for ( int i = 0; i < nodes.size(); i++ )
		{
			NetViewTreeNode node = (NetViewTreeNode)nodes.elementAt(i);
			// Nodes whose installed software ID is 0 are dropped unless the not-installed box is
			// checked.
			if ( !ivCBxNotInstalled.isSelected() && node.getInstalledSoftwareID() == 0 )
				continue;
			Vector history = node.getHistory();
			for ( int j = 0; j < history.size(); j++ )
			{
				HistoryRow row = (HistoryRow)history.elementAt(j);
				// Entries not allowed to migrate are dropped unless that box is checked, and only
				// entries whose global name is one of the selected objects remain.
				if ( !ivCBxNotMigratable.isSelected() && !row.migrationAllowed() )
					continue;
				if ( !ivObjectNames.contains( row.getGlobalName() ) )
					continue;
				// Added in step: table row i, ivShownRows element i and ivShownNodes element i
				// describe the same entry, and migrate uses the table's selected row numbers as
				// indexes into both vectors.
				ivShownRows.addElement( row );
				ivShownNodes.addElement( node );
			}
		}

		// The CM Status table's model gives the status text of each type
		HistoryListViewRightModel statusModel = new HistoryListViewRightModel(1);
		// Wrapped in a model for view 1, the CM status view, only to read column 1, the status
		// text of each row.
		statusModel.setData( ivShownRows );
		ivEntriesTableModel.setRowCount(0);
		for ( int i = 0; i < ivShownRows.size(); i++ )
		{
			ivEntriesTableModel.addRow( new Object[] {
				((HistoryRow)ivShownRows.elementAt(i)).getGlobalName(),
				statusModel.getValueAt( i, 1 ),
				ivShownNodes.elementAt(i).toString() } );
		}
	}

	private void addSubTree( NetViewTreeNode pNode, Vector pNodes )
	{
		// Pre-order: the node is listed and added before its children, and listing it first is
		// what gives a server node its children to recurse into.
		ivParentFrame.listNode( pNode );
		pNodes.addElement( pNode );
		for ( int i = 0; i < pNode.getChildCount(); i++ )
			addSubTree( (NetViewTreeNode)pNode.getChildAt(i), pNodes );
	}

	public void buttonPressed( String pLabel )
	{
		// Labels are matched by equality with the button texts given to DialogButtons.
		if ( pLabel.compareTo( Utilities.CLOSE_BUTTON ) == 0 )
			dispose();
		else
		if ( pLabel.compareTo( Utilities.MIGR_HST_DLG_MIGRATE_BUTTON ) == 0 )
			migrate();
	}

	/**
	 * Sends one CMSTATUS MIGRATION request for the selected entries, as MigrateAction does for
	 * the CM Status table.
	 */
	private void migrate()
	{
		// These row numbers index ivShownRows and ivShownNodes directly.
		int selectedRows[] = ivEntriesTable.getSelectedRows();

		// As in MigrateAction, a target without Tivoli software stops everything first
		for ( int i = 0; i < selectedRows.length; i++ )
		{
			// Runs over every selected entry before any prompt, so nothing is written when a
			// single target fails.
			if ( ((NetViewTreeNode)ivShownNodes.elementAt( selectedRows[i] )).getInstalledSoftwareID() == 0 )
			{
				JOptionPane.showMessageDialog( this, Utilities.ERROR_MSG_NO_TIVOLI_SW_INSTALLED, Utilities.ERROR_DLG_TITLE, JOptionPane.ERROR_MESSAGE );
				return;
			}
		}

		Vector rows = new Vector();
		Vector nodes = new Vector();
		boolean skipAll = false;
		for ( int i = 0; i < selectedRows.length; i++ )
		{
			HistoryRow row = (HistoryRow)ivShownRows.elementAt( selectedRows[i] );
			// Such entries can only be selected when the not-migratable box is checked.
			if ( !row.migrationAllowed() )
			{
				if ( skipAll )
					continue;
				// The returned index follows this array: 0 Skip equals YES_OPTION and 1 Skip to
				// all equals NO_OPTION. Cancel (2) or closing the box (-1) falls to default and
				// aborts with nothing written.
				Object[] options = { Utilities.SKIP_BUTTON, Utilities.SKIP_TO_ALL_BUTTON, Utilities.CANCEL_BUTTON };
				int choice = JOptionPane.showOptionDialog( this,
						Utilities.WARNING_MSG_HISTMIGR_NOTALLOWED_1 + row.getGlobalName() + Utilities.WARNING_MSG_HISTMIGR_NOTALLOWED_2,
						Utilities.WARNING_DLG_TITLE, JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE,
						null, options, options[0] );
				switch ( choice )
				{
					case JOptionPane.YES_OPTION:
						break;

					case JOptionPane.NO_OPTION:
						skipAll = true;
						break;

					default:
						return;
				}
				continue;
			}
			rows.addElement( row );
			nodes.addElement( ivShownNodes.elementAt( selectedRows[i] ) );
		}
		// With nothing left to send, no request is made and the dialog stays open.
		if ( rows.size() == 0 )
			return;

		// One request covers one server folder only; a client's entries live in its parent's
		File dir = ((NetViewTreeNode)nodes.elementAt(0)).getDirectory();
		for ( int i = 1; i < nodes.size(); i++ )
		{
			// Every node must have the same directory as the first one.
			if ( !dir.equals( ((NetViewTreeNode)nodes.elementAt(i)).getDirectory() ) )
			{
				JOptionPane.showMessageDialog( this, Utilities.WARNING_MSG_CF_MULTI_MIGR_NOTALLOWED, Utilities.WARNING_DLG_TITLE, JOptionPane.WARNING_MESSAGE );
				return;
			}
		}

		NetViewTreeNode domainNode = (NetViewTreeNode)nodes.elementAt(0);
		// A request is addressed to a server, so an entry of a client goes under its parent.
		if ( domainNode.isClient() )
			domainNode = (NetViewTreeNode)domainNode.getParent();
		String domainName = domainNode.toString();

		File requestFile = Utilities.createRequestFile( domainName, "CMStatusMigration" );
		String requestName = requestFile.getName();
		// The id is the file name up to the first MCA_SEPARATOR; with a name R7#D1 and separator
		// #, it is R7.
		String requestId = requestName.substring( 0, requestName.indexOf( Utilities.MCA_SEPARATOR ) );

		File listDir = new File( Utilities.REQUESTS_PATH, "cmstatus" );
		listDir = new File( listDir, requestId );
		// Each request gets its own folder REQUESTS_PATH/cmstatus/<id> for its list file.
		listDir.mkdirs();
		File listFile = new File( listDir, "cmstatus.txt" );

		PrintWriter listOut = null;
		PrintWriter requestOut = null;
		try
		{
			listOut = new PrintWriter( new FileOutputStream(listFile) );
			for ( int i = 0; i < rows.size(); i++ )
			{
				HistoryRow row = (HistoryRow)rows.elementAt(i);
				NetViewTreeNode node = (NetViewTreeNode)nodes.elementAt(i);
				// One line per entry: the row's text, the section name INRA and the target node's
				// name.
				listOut.println( row.toString() + "," + "INRA" + "," + node.toString() );

				// Marks the entry In Progress: the field after the seventh comma that follows the
				// quoted third field, as MigrateAction rewrites it
				IniFile infFile = new IniFile( node.getDirectory(), node.getRenRgn().toLowerCase() + ".inf" );
				String key = "GN" + row.getId();
				String value = infFile.getEntry( "INRA", key, "" );
				// Finds the second comma, then the opening and closing quotes of the quoted third
				// field, then the seventh comma after it. For a,b,"c",f1,f2,f3,f4,f5,f6,Done,f8
				// the seventh comma precedes Done, and the result is a,b,"c",f1,f2,f3,f4,f5,f6,In
				// Progress,f8.
				int pos = -1;
				for ( int ii = 0; ii < 2; ii++ )
					pos = value.indexOf( ',', pos + 1 );
				int statusComma = value.indexOf( '"', pos + 1 ) + 1;
				statusComma = value.indexOf( '"', statusComma );
				for ( int k = 0; k < 7; k++ )
					statusComma = value.indexOf( ',', statusComma + 1 );
				int nextComma = value.indexOf( ',', statusComma + 1 );
				String newValue = value.substring( 0, statusComma ) + "," + "In Progress";
				// When the status is the last field, nextComma is -1 and everything after the
				// seventh comma is replaced.
				if ( nextComma > 0 )
					newValue = newValue + value.substring(nextComma);
				infFile.setEntry( "INRA", key, newValue );
			}
			listOut.close();

			requestOut = new PrintWriter( new FileOutputStream(requestFile) );
			String sgfn = Utilities.CMSTATUS_SGFN;
			// The 8 characters of %server% are replaced by the domain name: a%server%b with domain
			// D1 gives aD1b.
			int serverPos = sgfn.indexOf( "%server%" );
			// The line is space-separated: command word, list folder, list file name, server
			// template, console server folder, results template, domain, contact point and the
			// domain node's RenRgn.
			String request = "cmstatus ";
			request += listDir.getAbsolutePath();
			request += " cmstatus.txt ";
			request += sgfn.substring( 0, serverPos ) + domainName + sgfn.substring( serverPos + 8 ) + " ";
			request += ivParentFrame.getServerDirectory().getAbsolutePath() + " ";
			request += Utilities.CMSTATUS_RESGFN + " ";
			request += domainName + " ";
			request += Utilities.CURRENT_CONTACT_POINT + " ";
			request += domainNode.getRenRgn();
			requestOut.println( request );
			// The lines starting with ';' record the request type, the topology path and the
			// domain.
			requestOut.println( ";TYPE CMSTATUS MIGRATION" );
			requestOut.println( ";PATH " + domainNode.getTopologyPath() );
			requestOut.println( ";DOMAIN " + domainName );
			requestOut.close();
			// Started only after both writers are closed, so jlib.exe reads complete files.
			Utilities.run( Utilities.BIN_DIR + File.separator + "jlib.exe /REQUEST " + requestFile.getPath() + Utilities.USER_IDENTIFICATION, false );
		}
		catch ( IOException e )
		{
			// After a write failure jlib.exe is not started, but the reload and dispose below
			// still run.
			e.printStackTrace();
		}
		finally
		{
			// Closes any writer left open by an exception; closing one already closed has no
			// effect.
			if ( listOut != null )
				listOut.close();
			if ( requestOut != null )
				requestOut.close();
		}

		// View 1 is the CM status list; reload shows it again only if the domain node is the
		// selected one.
		ivParentFrame.reload( domainNode, 1 );
		dispose();
	}

	private ConsoleFrame ivParentFrame;
	private NetViewTreeNode ivTreeNode;
	/**
	 * The names of the selected objects; fillEntries keeps only entries whose global name is in
	 * here.
	 */
	private Vector ivObjectNames = new Vector();

	private DefaultTableModel ivObjTableModel = new DefaultTableModel( new String[] { Utilities.OBJECT_GLOBAL_NAME_COLUMN_NAME }, 0 );
	private JTable ivObjTable = new JTable( ivObjTableModel )
	{
		public boolean isCellEditable( int aRow, int aColumn ) { return false; }
	};
	/**
	 * Declared after ivObjTable because field initializers run in textual order and the pane needs
	 * the table.
	 */
	private OpaqueScrollPane ivObjScrollPane = new OpaqueScrollPane( ivObjTable );

	// The shown entries and, at the same index, the target each belongs to
	private Vector ivShownRows = new Vector();
	/**
	 * The node of the entry at the same index of ivShownRows; both are replaced as a pair on each
	 * fill.
	 */
	private Vector ivShownNodes = new Vector();
	DefaultTableModel ivEntriesTableModel = new DefaultTableModel( new String[] {
			Utilities.HISTORY_GLOBAL_NAME_COLUMN_NAME, Utilities.HISTORY_STATUS_COLUMN_NAME, "Target" }, 0 );
	JTable ivEntriesTable = new JTable( ivEntriesTableModel )
	{
		public boolean isCellEditable( int aRow, int aColumn ) { return false; }
	};
	private OpaqueScrollPane ivEntriesScrollPane = new OpaqueScrollPane( ivEntriesTable );

	/**
	 * Local Domain starts selected, which is the scope of the first fill.
	 */
	JRadioButton ivRBLocalDomain = new JRadioButton( Utilities.MIGR_HST_DLG_LOCAL_DOM_RB, true );
	JRadioButton ivRBSubDomain = new JRadioButton( Utilities.MIGR_HST_DLG_SUB_DOM_RB );
	JRadioButton ivRBEntireNetwork = new JRadioButton( Utilities.MIGR_HST_DLG_ENTIRE_NET_RB );
	JCheckBox ivCBxNotMigratable = new JCheckBox( Utilities.MIGR_HST_DLG_NOT_MIGR_CBX );
	JCheckBox ivCBxNotInstalled = new JCheckBox( Utilities.MIGR_HST_DLG_NOT_INST_CBX );
	JButton ivInvertButton = new JButton( Utilities.MIGR_HST_DLG_INVERT_BUTTON );
}
