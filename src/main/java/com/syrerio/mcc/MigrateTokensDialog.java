/*
 * Builds a modal dialog that gathers the tokens of one or more target nodes into a read-only
 * table, lets the user narrow and select rows, and writes a tokens migration request for the
 * chosen rows. Both constructors fill ivTargets and an initial selection before init builds the
 * panels and calls fillTable. fillTable keeps ivRowTokens and ivRowTargets parallel to the table
 * rows, so every table row index also indexes both vectors. The filter boxes refill the table,
 * while the bulk boxes and Invert only change the selection. Migrate goes through buttonPressed to
 * migrate, which writes a token list and a request file, runs jlib.exe on the request, reloads the
 * parent node and closes.
 */
package com.syrerio.mcc;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

/**
 * Migrate Tokens dialog: lists the tokens of the selected targets and sends one tokens
 * migration request for the selected ones.
 */
public class MigrateTokensDialog extends JDialog
implements ButtonAction, ActionListener
{
	/**
	 * Called from the Tokens table: the node is the only target, the given tokens start selected.
	 */
	public MigrateTokensDialog( ConsoleFrame pParentFrame, NetViewTreeNode pTreeNode, TokenRow[] pTokens )
	{
		// A node token is preselected if it is one of pTokens or has the same text and type id, so
		// a token from a reloaded list still matches a passed row.
		super( pParentFrame, Utilities.MIGR_TOK_DLG_TITLE, true );
		ivTargets.addElement( pTreeNode );
		Vector selected = new Vector();
		Vector tokens = getTokens( pTreeNode );
		for ( int i = 0; i < tokens.size(); i++ )
		{
			TokenRow token = (TokenRow)tokens.elementAt( i );
			// The break stops at the first match, so each node token enters selected at most once,
			// however many passed tokens match it.
			for ( int j = 0; j < pTokens.length; j++ )
				if ( token == pTokens[j] || ( token.toString().equals( pTokens[j].toString() ) && token.getTypeId() == pTokens[j].getTypeId() ) )
				{
					selected.addElement( token );
					break;
				}
		}
		init( pParentFrame, pTreeNode, selected );
	}

	/**
	 * Called from the Targets table: pRows are rows of the active table (clients and the node itself).
	 */
	public MigrateTokensDialog( ConsoleFrame pParentFrame, NetViewTreeNode pTreeNode, int[] pRows )
	{
		super( pParentFrame, Utilities.MIGR_TOK_DLG_TITLE, true );
		// pRows are used as model indices of the active table, whose column 0 must hold a
		// TargetRow.
		for ( int i = 0; i < pRows.length; i++ )
			ivTargets.addElement( ((TargetRow)pParentFrame.getActiveTable().getModel().getValueAt( pRows[i], 0 )).getTreeNode() );
		// Nothing starts selected when the dialog is opened from the Targets table.
		init( pParentFrame, pTreeNode, new Vector() );
	}

	/**
	 * Must run after ivTargets is filled, because fillTable builds the rows from it.
	 */
	private void init( ConsoleFrame pParentFrame, NetViewTreeNode pTreeNode, Vector pSelected )
	{
		setTitle( Utilities.MIGR_TOK_DLG_TITLE + " - " + pTreeNode.toString() );
		ivParentFrame = pParentFrame;
		ivTreeNode = pTreeNode;

		// The dialog opens 40 pixels right of and 30 pixels below the parent frame's corner.
		Point loc = pParentFrame.getLocation();
		loc.translate( 40, 30 );
		setLocation( loc );

		JPanel mainPanel = new JPanel( new BorderLayout( 10, 10 ) );
		mainPanel.setBorder( new EmptyBorder( 10, 10, 10, 10 ) );
		ExtendedGridBagLayout layout = new ExtendedGridBagLayout();
		JPanel centerPanel = new JPanel( layout );

		// Selected Targets
		JList targetList = new JList( ivTargets );
		targetList.setVisibleRowCount( 4 );
		JPanel targetsPanel = new JPanel( new BorderLayout() );
		targetsPanel.setBorder( new TitledBorder( new EtchedBorder(), Utilities.MIGR_TOK_DLG_SELECTED_TRG_BORDER, TitledBorder.LEFT, TitledBorder.TOP, Utilities.BOLD_FONT ) );
		targetsPanel.add( new OpaqueScrollPane( targetList ) );
		layout.addComponent( centerPanel, targetsPanel, 0, 0, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0f, 0.3f, 0, 0, 5, 0 );

		// Tokens
		ExtendedGridBagLayout tokensLayout = new ExtendedGridBagLayout();
		JPanel tokensPanel = new JPanel( tokensLayout );
		tokensPanel.setBorder( new TitledBorder( new EtchedBorder(), Utilities.MIGR_TOK_DLG_TOK_FOUND_BORDER, TitledBorder.LEFT, TitledBorder.TOP, Utilities.BOLD_FONT ) );
		// The viewport is 500 pixels wide and ten rows high, plus 4 pixels.
		ivTokensTable.setPreferredScrollableViewportSize( new Dimension( 500, ivTokensTable.getRowHeight() * 10 + 4 ) );
		OpaqueScrollPane tokensScrollPane = new OpaqueScrollPane( ivTokensTable );
		tokensScrollPane.setBackground( ivTokensTable.getBackground() );
		tokensLayout.addComponent( tokensPanel, tokensScrollPane, 0, 0, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0f, 1.0f, 5, 5, 5, 5 );
		ivInvertButton.setMnemonic( Utilities.MIGR_TOK_DLG_INVERT_BUTTON_SHORTCUT );
		ivInvertButton.addActionListener( this );
		tokensLayout.addComponent( tokensPanel, ivInvertButton, 0, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.EAST, 0.0f, 0.0f, 0, 5, 5, 5 );
		layout.addComponent( centerPanel, tokensPanel, 0, 1, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0f, 1.0f, 0, 0, 5, 0 );

		// Filter
		ExtendedGridBagLayout filterLayout = new ExtendedGridBagLayout();
		JPanel filterPanel = new JPanel( filterLayout );
		filterPanel.setBorder( new TitledBorder( new EtchedBorder(), Utilities.MIGR_TOK_DLG_CBX_FILTER_BORDER, TitledBorder.LEFT, TitledBorder.TOP, Utilities.BOLD_FONT ) );
		ivNotMigrCBx.setMnemonic( Utilities.MIGR_TOK_DLG_NOT_MIGR_CBX_SHORTCUT );
		ivNotInstCBx.setMnemonic( Utilities.MIGR_TOK_DLG_NOT_INST_CBX_SHORTCUT );
		ivGetFromSrvCBx.setMnemonic( Utilities.MIGR_TOK_DLG_GET_FROM_SRV_CBX_SHORTCUT );
		ivAllInstCBx.setMnemonic( Utilities.MIGR_TOK_DLG_ALL_INST_TOK_CBX_SHORTCUT );
		ivAllDefHWCBx.setMnemonic( Utilities.MIGR_TOK_DLG_ALL_DEFHW_TOK_CBX_SHORTCUT );
		ivAllSharedCBx.setMnemonic( Utilities.MIGR_TOK_DLG_ALL_SHARED_TOK_CBX_SHORTCUT );
		// Box i goes to column i % 2 and row i / 2, so the left column holds NotMigr, NotInst and
		// GetFromSrv and the right holds AllInst, AllDefHW and AllShared; for example, index 3
		// lands at column 1, row 1.
		JCheckBox[] boxes = { ivNotMigrCBx, ivAllInstCBx, ivNotInstCBx, ivAllDefHWCBx, ivGetFromSrvCBx, ivAllSharedCBx };
		for ( int i = 0; i < boxes.length; i++ )
		{
			// ivGetFromSrvCBx has no branch in actionPerformed; its state is read only when
			// migrate writes the request.
			boxes[i].addActionListener( this );
			filterLayout.addComponent( filterPanel, boxes[i], i % 2, i / 2, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 1.0f, 0.0f, 0, 5, 0, 5 );
		}
		layout.addComponent( centerPanel, filterPanel, 0, 2, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0f, 0.0f, 0, 0, 0, 0 );

		mainPanel.add( BorderLayout.CENTER, centerPanel );

		// buttonPressed compares the label it receives with these same strings, so the two must
		// stay in step.
		String buttons[] = { Utilities.MIGR_TOK_DLG_MIGRATE_BUTTON, Utilities.CLOSE_BUTTON };
		DialogButtons buttonPanel = new DialogButtons( this, buttons, DialogButtons.RIGHT, 0 );
		buttonPanel.getButtonAt( 0 ).setMnemonic( Utilities.MIGR_TOK_DLG_MIGRATE_BUTTON_SHORTCUT );
		buttonPanel.getButtonAt( 1 ).setMnemonic( Utilities.CLOSE_BUTTON_SHORTCUT );
		mainPanel.add( BorderLayout.SOUTH, buttonPanel );
		getContentPane().add( mainPanel );

		// Runs after the table and boxes exist, because fillTable reads the box states.
		fillTable( pSelected );

		pack();
	}

	/**
	 * Loads a node's tokens lazily the first time they are asked for and reuses them afterwards.
	 */
	private static Vector getTokens( NetViewTreeNode pNode )
	{
		if ( pNode.getTokens() == null )
			pNode.loadTokens();
		return pNode.getTokens();
	}

	/**
	 * Lists the tokens the filters let through and selects those found in pSelected.
	 */
	private void fillTable( Vector pSelected )
	{
		// Clearing the model and both parallel vectors together keeps row r paired with
		// ivRowTokens[r] and ivRowTargets[r].
		ivTableModel.setRowCount( 0 );
		ivRowTokens.removeAllElements();
		ivRowTargets.removeAllElements();
		for ( int i = 0; i < ivTargets.size(); i++ )
		{
			NetViewTreeNode target = (NetViewTreeNode)ivTargets.elementAt( i );
			// A target whose installed software id is 0 contributes no rows unless ivNotInstCBx is
			// checked.
			if ( !ivNotInstCBx.isSelected() && target.getInstalledSoftwareID() == 0 )
				continue;
			Vector tokens = getTokens( target );
			for ( int j = 0; j < tokens.size(); j++ )
			{
				TokenRow token = (TokenRow)tokens.elementAt( j );
				// Discovered hardware tokens stay hidden unless ivNotMigrCBx is checked.
				if ( !ivNotMigrCBx.isSelected() && token.getTypeId() == TokenRow.DISCOVERED_HW )
					continue;
				Object[] row = { target.toString(), token.toString(), token.getValue(), token.getType() };
				ivTableModel.addRow( row );
				ivRowTokens.addElement( token );
				ivRowTargets.addElement( target );
			}
		}
		// Vector.contains uses equals, so after a refill the earlier selection is restored for
		// tokens that still pass the filters.
		for ( int r = 0; r < ivRowTokens.size(); r++ )
			if ( pSelected.contains( ivRowTokens.elementAt( r ) ) )
				ivTokensTable.addRowSelectionInterval( r, r );
	}

	/**
	 * Selected row indices map straight into ivRowTokens because the rows and the vector are
	 * filled together.
	 */
	private Vector getSelectedTokens()
	{
		Vector selected = new Vector();
		int rows[] = ivTokensTable.getSelectedRows();
		for ( int i = 0; i < rows.length; i++ )
			selected.addElement( ivRowTokens.elementAt( rows[i] ) );
		return selected;
	}

	/**
	 * Only adds rows to the selection and never removes any, so unchecking a bulk box leaves the
	 * rows selected.
	 */
	private void selectType( int pType )
	{
		for ( int r = 0; r < ivRowTokens.size(); r++ )
			if ( ((TokenRow)ivRowTokens.elementAt( r )).getTypeId() == pType )
				ivTokensTable.addRowSelectionInterval( r, r );
	}

	/**
	 * Filter boxes refill the table but keep the current selection; the bulk boxes act only when
	 * they become checked.
	 */
	public void actionPerformed( ActionEvent pEvent )
	{
		Object source = pEvent.getSource();
		if ( source == ivInvertButton )
		{
			for ( int r = 0; r < ivTableModel.getRowCount(); r++ )
				if ( ivTokensTable.isRowSelected( r ) )
					ivTokensTable.removeRowSelectionInterval( r, r );
				else
					ivTokensTable.addRowSelectionInterval( r, r );
		}
		else if ( source == ivNotMigrCBx || source == ivNotInstCBx )
			fillTable( getSelectedTokens() );
		else if ( source == ivAllInstCBx && ivAllInstCBx.isSelected() )
			selectType( TokenRow.INSTALLATION_TOKEN );
		else if ( source == ivAllDefHWCBx && ivAllDefHWCBx.isSelected() )
			selectType( TokenRow.USER_DEFINED_HW );
		else if ( source == ivAllSharedCBx && ivAllSharedCBx.isSelected() )
			selectType( TokenRow.SHARED_TOKEN );
	}

	/**
	 * Any label other than the two known ones is ignored.
	 */
	public void buttonPressed( String pLabel )
	{
		if ( pLabel.equals( Utilities.CLOSE_BUTTON ) )
			dispose();
		else if ( pLabel.equals( Utilities.MIGR_TOK_DLG_MIGRATE_BUTTON ) )
			migrate();
	}

	/**
	 * Each selected row becomes one line of the form target,section,key,value; discovered hardware
	 * tokens are warned about and skipped, and a target without installed software needs a Yes
	 * before its token is kept.
	 */
	private void migrate()
	{
		Vector lines = new Vector();
		Vector paths = new Vector();
		int rows[] = ivTokensTable.getSelectedRows();
		for ( int i = 0; i < rows.length; i++ )
		{
			TokenRow token = (TokenRow)ivRowTokens.elementAt( rows[i] );
			NetViewTreeNode target = (NetViewTreeNode)ivRowTargets.elementAt( rows[i] );
			if ( token.getTypeId() == TokenRow.DISCOVERED_HW )
			{
				JOptionPane.showMessageDialog( this, Utilities.WARNING_MSG_TOKMIGR_NO_DISC_HW_1 + token.toString() + Utilities.WARNING_MSG_TOKMIGR_NO_DISC_HW_2,
						Utilities.WARNING_DLG_TITLE, JOptionPane.WARNING_MESSAGE );
				continue;
			}
			if ( target.getInstalledSoftwareID() == 0
					&& JOptionPane.showConfirmDialog( this, Utilities.WARNING_MSG_TOKMIGR_NO_SW_INSTALLED_1 + token.toString() + Utilities.WARNING_MSG_TOKMIGR_NO_SW_INSTALLED_2,
						Utilities.WARNING_DLG_TITLE, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE ) != JOptionPane.YES_OPTION )
				continue;
			lines.addElement( target.toString() + "," + token.getIniSection() + "," + token.toString() + "," + token.getValue() );
			// AutomationListener reloads each path with view 0, so a client is covered by the dialog's node
			NetViewTreeNode pathNode = target.isClient() ? ivTreeNode : target;
			// paths holds each node once, so several tokens on one target add a single PATH line.
			if ( !paths.contains( pathNode ) )
				paths.addElement( pathNode );
		}
		// If every row was skipped, nothing is written and the dialog stays open.
		if ( lines.isEmpty() )
			return;

		String trgName = ivTreeNode.toString();
		File requestFile = Utilities.createRequestFile( trgName, "TokensMigration" );
		String requestName = requestFile.getName();
		// The request id is the part of the request file name before the first MCA_SEPARATOR, and
		// it names the folder that holds the token list.
		String requestId = requestName.substring( 0, requestName.indexOf( Utilities.MCA_SEPARATOR ) );
		File listDir = new File( new File( Utilities.REQUESTS_PATH, "tokens" ), requestId );
		listDir.mkdirs();

		PrintWriter out = null;
		try
		{
			// tokens.txt gets one line per kept token, in selection order.
			out = new PrintWriter( new FileOutputStream( new File( listDir, "tokens.txt" ) ) );
			for ( int i = 0; i < lines.size(); i++ )
				out.println( (String)lines.elementAt( i ) );
			out.close();

			out = new PrintWriter( new FileOutputStream( requestFile ) );
			String sgfn = Utilities.TOK_SGFN;
			// Each %server% placeholder is replaced by the target name; 8 is the length of
			// "%server%", so "a%server%b" with target T gives "aTb".
			int sgfnServerPos = sgfn.indexOf( "%server%" );
			String tgfn = Utilities.TOK_TGFN;
			int tgfnServerPos = tgfn.indexOf( "%server%" );
			// The command line carries the list folder, the list name, both file names, the server
			// directory, the contact point, and Y or N from ivGetFromSrvCBx.
			out.println( "tokens " + listDir.getAbsolutePath() + " tokens.txt "
					+ sgfn.substring( 0, sgfnServerPos ) + trgName + sgfn.substring( sgfnServerPos + 8 ) + " "
					+ tgfn.substring( 0, tgfnServerPos ) + trgName + tgfn.substring( tgfnServerPos + 8 ) + " "
					+ ivParentFrame.getServerDirectory().getAbsolutePath() + " "
					+ Utilities.CURRENT_CONTACT_POINT + " "
					+ ( ivGetFromSrvCBx.isSelected() ? "Y" : "N" ) );
			out.println( ";TYPE TOKENS MIGRATION" );
			out.println( ";DOMAIN " + trgName );
			// NPATHS must equal the number of PATH lines, which are numbered from 0.
			out.println( ";NPATHS " + paths.size() );
			for ( int i = 0; i < paths.size(); i++ )
				out.println( ";PATH" + i + " " + ((NetViewTreeNode)paths.elementAt( i )).getTopologyPath() );
			out.close();
			// jlib.exe is started only after both files are closed, so it reads complete files.
			Utilities.run( Utilities.BIN_DIR + File.separator + "jlib.exe /REQUEST " + requestFile.getPath() + Utilities.USER_IDENTIFICATION, false );
		}
		catch ( IOException e ) { e.printStackTrace(); }
		finally
		{
			// Closing again is harmless when the writer is already closed; after an IOException
			// the trace is printed and the reload and close still happen.
			if ( out != null ) out.close();
		}

		ivParentFrame.reload( ivTreeNode, 4 );
		dispose();
	}

	private ConsoleFrame ivParentFrame;
	private NetViewTreeNode ivTreeNode;
	private Vector ivTargets = new Vector();

	// the TokenRow and the target node shown in each table row
	private Vector ivRowTokens = new Vector();
	private Vector ivRowTargets = new Vector();

	private String[] ivColumns = { "Target", Utilities.TOKEN_KEY_COLUMN_NAME, Utilities.TOKEN_VALUE_COLUMN_NAME, Utilities.TOKEN_TYPE_COLUMN_NAME };
	DefaultTableModel ivTableModel = new DefaultTableModel( ivColumns, 0 );
	/**
	 * Cells never enter edit mode, so clicks only change the row selection.
	 */
	JTable ivTokensTable = new JTable( ivTableModel )
	{
		public boolean isCellEditable( int row, int col )
		{
			return false;
		}
	};

	JButton ivInvertButton = new JButton( Utilities.MIGR_TOK_DLG_INVERT_BUTTON );
	JCheckBox ivNotMigrCBx = new JCheckBox( Utilities.MIGR_TOK_DLG_NOT_MIGR_CBX );
	JCheckBox ivNotInstCBx = new JCheckBox( Utilities.MIGR_TOK_DLG_NOT_INST_CBX );
	JCheckBox ivGetFromSrvCBx = new JCheckBox( Utilities.MIGR_TOK_DLG_GET_FROM_SRV_CBX );
	JCheckBox ivAllInstCBx = new JCheckBox( Utilities.MIGR_TOK_DLG_ALL_INST_TOK_CBX );
	JCheckBox ivAllDefHWCBx = new JCheckBox( Utilities.MIGR_TOK_DLG_ALL_DEFHW_TOK_CBX );
	JCheckBox ivAllSharedCBx = new JCheckBox( Utilities.MIGR_TOK_DLG_ALL_SHARED_TOK_CBX );
}
