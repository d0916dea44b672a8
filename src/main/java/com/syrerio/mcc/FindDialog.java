/*
 * Searches one item type by wildcard mask in a start node and every node below it, showing each
 * match's name and topology path. show() sets the start node, and Search reads the chosen type and
 * mask and starts a background thread that walks the tree depth-first. Each node's listing and
 * matching run on the event thread through invokeAndWait, while the walk itself stays off it. Stop
 * and Close set a volatile flag that the walk checks before each node, and at the end the event
 * thread clears the searching state and restores the icon and buttons.
 */
package com.syrerio.mcc;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Point;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableModel;

/**
 * Find dialog: lists the items of one type whose name matches a mask, in a node and every node
 * below it. One instance is built with Actions.FindAction and reused.
 */

public class FindDialog extends JDialog
implements ButtonAction
{
	/**
	 * Built inside the Actions constructor, before the frame has its tree and tables, so nothing
	 * here may use them.
	 */
	public FindDialog( ConsoleFrame pParentFrame )
	{
		// Non-modal, so the console stays usable while a search is running.
		super( pParentFrame, Utilities.FIND_DLG_TITLE, false );
		System.out.println("Building Find Dialog");
		ivParentFrame = pParentFrame;

		JPanel mainPanel = new JPanel( new BorderLayout(10,10) );
		mainPanel.setBorder( new EmptyBorder( 10, 10, 10, 10 ) );

		// Name & Location
		ExtendedGridBagLayout nameLayout = new ExtendedGridBagLayout();
		JPanel namePanel = new JPanel( nameLayout );
		namePanel.setBorder( new TitledBorder( new EtchedBorder(), Utilities.FIND_DLG_NORTH_BORDER,
				TitledBorder.LEFT, TitledBorder.TOP, Utilities.BOLD_FONT ) );
		JLabel startLabel = new JLabel( Utilities.FIND_DLG_TARGET_SERVER_LABEL );
		startLabel.setFont( Utilities.BOLD_FONT );
		JLabel searchLabel = new JLabel( Utilities.FIND_DLG_SEARCH_STRING_LABEL );
		searchLabel.setFont( Utilities.BOLD_FONT );
		nameLayout.addComponent( namePanel, startLabel, 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0, 0, 5, 5, 5, 5 );
		// The start node label and the search field take all extra width (weightx 1), while the
		// animation label in column 2 spans both rows.
		nameLayout.addComponent( namePanel, ivStartNodeLabel, 1, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1, 0, 5, 5, 5, 5 );
		nameLayout.addComponent( namePanel, searchLabel, 0, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0, 0, 5, 5, 5, 5 );
		nameLayout.addComponent( namePanel, ivSearchTextField, 1, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1, 0, 5, 5, 5, 5 );
		nameLayout.addComponent( namePanel, ivAnimationLabel, 2, 0, 1, 2, GridBagConstraints.NONE, GridBagConstraints.CENTER, 0, 0, 5, 10, 5, 5 );

		// Items Type: one radio button per table, in the order of the tabs (views 0 to 7)
		ExtendedGridBagLayout typeLayout = new ExtendedGridBagLayout();
		JPanel typePanel = new JPanel( typeLayout );
		typePanel.setBorder( new TitledBorder( new EtchedBorder(), Utilities.FIND_DLG_RADIO_BUTTON_BORDER,
				TitledBorder.LEFT, TitledBorder.TOP, Utilities.BOLD_FONT ) );
		ButtonGroup typeGroup = new ButtonGroup();
		for ( int i = 0; i < ivTypeRadioButtons.length; i++ )
		{
			ivTypeRadioButtons[i].setMnemonic( TYPE_SHORTCUTS[i] );
			typeGroup.add( ivTypeRadioButtons[i] );
			// Four buttons per row: i%4 picks the column and i/4 the row, so view 5 (users) lands
			// in column 1 of row 1.
			typeLayout.addComponent( typePanel, ivTypeRadioButtons[i], i%4, i/4, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 1, 0, 0, 5, 0, 5 );
		}
		// One button of the group is always selected from here on, so searchClicked always finds a
		// view; targets is the default.
		ivTypeRadioButtons[0].setSelected( true );

		JPanel northPanel = new JPanel( new BorderLayout(10,10) );
		northPanel.add( BorderLayout.NORTH, namePanel );
		northPanel.add( BorderLayout.SOUTH, typePanel );
		mainPanel.add( BorderLayout.NORTH, northPanel );

		// Search Result
		JTable resultTable = new JTable( ivResultModel );
		resultTable.setColumnSelectionAllowed( false );
		resultTable.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
		OpaqueScrollPane resultScrollPane = new OpaqueScrollPane( resultTable );
		resultScrollPane.getViewport().setBackground( resultTable.getBackground() );
		resultScrollPane.setPreferredSize( new Dimension( 450, 200 ) );
		JPanel resultPanel = new JPanel( new BorderLayout(5,5) );
		resultPanel.setBorder( new TitledBorder( new EtchedBorder(), Utilities.FIND_DLG_RESULT_BORDER,
				TitledBorder.LEFT, TitledBorder.TOP, Utilities.BOLD_FONT ) );
		resultPanel.add( BorderLayout.CENTER, resultScrollPane );
		resultPanel.add( BorderLayout.SOUTH, ivCounterLabel );
		mainPanel.add( BorderLayout.CENTER, resultPanel );

		String buttons[] = {
			Utilities.SEARCH_BUTTON,
			Utilities.STOP_BUTTON,
			Utilities.CLOSE_BUTTON
		};
		// buttonPressed matches these labels, and updateButtons relies on their indexes: 0 Search,
		// 1 Stop, 2 Close.
		ivButtonPanel = new DialogButtons( this, buttons, DialogButtons.RIGHT, 0 );
		ivButtonPanel.getButtonAt(0).setMnemonic( Utilities.SEARCH_BUTTON_SHORTCUT );
		ivButtonPanel.getButtonAt(1).setMnemonic( Utilities.STOP_BUTTON_SHORTCUT );
		ivButtonPanel.getButtonAt(2).setMnemonic( Utilities.CLOSE_BUTTON_SHORTCUT );
		mainPanel.add( BorderLayout.SOUTH, ivButtonPanel );
		getContentPane().add( mainPanel );

		// Re-evaluates Search on every insert or removal, so it turns on as soon as the mask has
		// one character.
		ivSearchTextField.getDocument().addDocumentListener( new DocumentListener() {
			public void changedUpdate( DocumentEvent e ) {}
			public void insertUpdate( DocumentEvent e )
			{
				updateButtons();
			}
			public void removeUpdate( DocumentEvent e )
			{
				updateButtons();
			}
		});
		// Sets the initial state: Search off for the empty field, Stop off because nothing runs.
		updateButtons();

		// closing the window acts as Close, so a running search is stopped as well
		addWindowListener( new WindowAdapter() {
			public void windowClosing( WindowEvent e )
			{
				buttonPressed( Utilities.CLOSE_BUTTON );
			}
		});

		pack();
	}

	/**
	 * Shows the dialog with pNode as the start of the next search.
	 */
	public void show( NetViewTreeNode pNode )
	{
		ivStartNode = pNode;
		ivStartNodeLabel.setText( pNode.toString() );
		// the dialog is built before the frame is placed, so it is placed when it is opened
		if ( !isVisible() )
		{
			Point loc = ivParentFrame.getLocation();
			loc.translate(40,30);
			setLocation(loc);
		}
		setVisible( true );
		// Called after setVisible so that the field is showing when it asks for focus.
		ivSearchTextField.requestFocus();
	}

	public void buttonPressed( String pLabel )
	{
		if ( pLabel.compareTo(Utilities.SEARCH_BUTTON)==0 )
			searchClicked();
		else
		if ( pLabel.compareTo(Utilities.STOP_BUTTON)==0 )
			ivStopped = true;
		else
		if ( pLabel.compareTo(Utilities.CLOSE_BUTTON)==0 )
		{
			// Close also sets the stop flag, so a search still running ends at its next node while
			// the dialog is hidden.
			ivStopped = true;
			setVisible( false );
		}
	}

	private void searchClicked()
	{
		// The group allows one selected button, so the loop leaves view at its index, e.g. 3 when
		// Profiles is chosen.
		int view = 0;
		for ( int i = 0; i < ivTypeRadioButtons.length; i++ )
			if ( ivTypeRadioButtons[i].isSelected() )
				view = i;
		final int searchView = view;
		final WildCardFilenameFilter filter = new WildCardFilenameFilter( ivSearchTextField.getText() );
		// The start node is captured here, so a later show() with another node does not change a
		// search already running.
		final NetViewTreeNode startNode = ivStartNode;

		ivResultModel.setRowCount( 0 );
		ivCounterLabel.setText( "0" + Utilities.FIND_DLG_ROW_COUNTER_LABEL );
		ivStopped = false;
		// ivSearching disables Search through updateButtons, so no second thread can start until
		// this one has finished.
		ivSearching = true;
		ivAnimationLabel.setIcon( ivAnimatedIcon );
		updateButtons();

		new Thread() {
			public void run()
			{
				searchNode( startNode, searchView, filter );
				// Posted after the walk returns, whether it completed or was stopped, so the
				// buttons and icon are reset on the event thread.
				SwingUtilities.invokeLater( () -> {
					ivSearching = false;
					ivAnimationLabel.setIcon( ivStoppedIcon );
					updateButtons();
				});
			}
		}.start();
	}

	/**
	 * Runs on the search thread. The node is listed and its items matched on the event thread,
	 * because listNode notifies the tree model and the table model belongs to Swing.
	 */
	private void searchNode( final NetViewTreeNode pNode, final int pView, final WildCardFilenameFilter pFilter )
	{
		// Checked once per node, so Stop takes effect before the next node; the node already being
		// listed still completes.
		if ( ivStopped )
			return;
		// Filled on the event thread, so the recursion below walks this copy of the children from
		// the search thread.
		final Vector children = new Vector();
		try
		{
			SwingUtilities.invokeAndWait( () -> {
				ivParentFrame.listNode( pNode );
				Vector items = ConsoleFrame.getList( pNode, pView );
				// a client node has no target list
				if ( items != null )
					for ( int i = 0; i < items.size(); i++ )
					{
						String name = items.elementAt(i).toString();
						// The mask is applied with a null directory, so only the item's name is
						// tested.
						if ( pFilter.accept( null, name ) )
							ivResultModel.addRow( new Object[] { name, pNode.getTopologyPath() } );
					}
				// Updated after each node, so the count grows while the walk proceeds.
				ivCounterLabel.setText( ivResultModel.getRowCount() + Utilities.FIND_DLG_ROW_COUNTER_LABEL );
				for ( int i = 0; i < pNode.getChildCount(); i++ )
					children.addElement( pNode.getChildAt(i) );
			});
		}
		catch ( Exception e )
		{
			// A failure on one node skips its whole subtree; the caller's loop goes on with the
			// remaining siblings.
			e.printStackTrace();
			return;
		}
		// Depth-first: each child's subtree is searched completely before the next child.
		for ( int i = 0; i < children.size(); i++ )
			searchNode( (NetViewTreeNode)children.elementAt(i), pView, pFilter );
	}

	private void updateButtons()
	{
		// Search only when idle and the mask is non-empty; Stop only while a search runs.
		ivButtonPanel.getButtonAt(0).setEnabled( !ivSearching && ivSearchTextField.getText().length() > 0 );
		ivButtonPanel.getButtonAt(1).setEnabled( ivSearching );
	}

	private static final char[] TYPE_SHORTCUTS = {
		Utilities.TARGETS_RADIOBUTTON_SHORTCUT, Utilities.HISTORY_RADIOBUTTON_SHORTCUT,
		Utilities.OBJECTS_RADIOBUTTON_SHORTCUT, Utilities.PROFILES_RADIOBUTTON_SHORTCUT,
		Utilities.TOKENS_RADIOBUTTON_SHORTCUT, Utilities.USERS_RADIOBUTTON_SHORTCUT,
		Utilities.AUTHPROF_RADIOBUTTON_SHORTCUT, Utilities.GROUPS_RADIOBUTTON_SHORTCUT };

	private ConsoleFrame ivParentFrame;
	private NetViewTreeNode ivStartNode;
	private ImageIcon ivAnimatedIcon = Utilities.getImageIcon( Utilities.SEARCHING_ANIMATED );
	private ImageIcon ivStoppedIcon = Utilities.getImageIcon( Utilities.SEARCHING_STOPPED );
	// written by the event thread, read by the search thread between nodes
	private volatile boolean ivStopped;
	/**
	 * Read and written only on the event thread: in searchClicked, in the posted reset and in
	 * updateButtons.
	 */
	private boolean ivSearching;

	// package-private so that tests can drive the dialog
	JLabel ivStartNodeLabel = new JLabel();
	MCCTextField ivSearchTextField = new MCCTextField( 30 );
	JRadioButton[] ivTypeRadioButtons = {
		new JRadioButton( Utilities.TAB_TARGETS_NAME ),
		new JRadioButton( Utilities.TAB_HISTORY_NAME ),
		new JRadioButton( Utilities.TAB_OBJECTS_NAME ),
		new JRadioButton( Utilities.TAB_PROFILES_NAME ),
		new JRadioButton( Utilities.TAB_TOKENS_NAME ),
		new JRadioButton( Utilities.TAB_USERS_NAME ),
		new JRadioButton( Utilities.TAB_AUTHPROF_NAME ),
		new JRadioButton( Utilities.TAB_GROUPS_NAME ) };
	/**
	 * Each result row holds the item name and the node's topology path; no cell can be edited.
	 */
	DefaultTableModel ivResultModel = new DefaultTableModel(
			new Object[] { Utilities.FIND_DLG_NAME_COLUMN, Utilities.FIND_DLG_LOCATION_COLUMN }, 0 ) {
		public boolean isCellEditable( int row, int column )
		{
			return false;
		}
	};
	JLabel ivCounterLabel = new JLabel( "0" + Utilities.FIND_DLG_ROW_COUNTER_LABEL );
	/**
	 * Declared after ivStoppedIcon because field initializers run in textual order; placed above
	 * it, the label would get a null icon.
	 */
	JLabel ivAnimationLabel = new JLabel( ivStoppedIcon );
	DialogButtons ivButtonPanel;
}
