/*
 * Modal dialog that gathers the objects selected in the parent frame's active table, a list of
 * key/value tokens and an optional destination path, then writes a migration request file and
 * launches jlib.exe on it. init builds the panels and preloads token rows from tokens.ini in
 * BIN_DIR, and the int[] constructor then fills the object table from the selected rows. When the
 * DialogButtons panel reports "Migrate", buttonPressed writes tokens.ini, object.txt and
 * procedure.txt into a per-request folder and marks each object "In Progress" in the node's inf
 * file. It then composes command lines that depend on the local/server radio choice and the
 * defer-import box. Many choices read static Utilities fields, such as NVDMVERSION, CONSOLE_NAME
 * and CURRENT_CONTACT_POINT, both while the dialog is built and when Migrate runs.
 */
package com.syrerio.mcc;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableModel;

/**
 * The migrate objects dialog is a dialog that appears when users are migrating objects.
 */
public class MigrateObjectsDialog extends JDialog
      implements ButtonAction
{
   //////////////////////
   //  Instance Fields //
   //////////////////////
   private ConsoleFrame ivParentFrame;
   /**
    * Tree node whose name, directory, region and OS supply the request header, the inf file
    * location and the tool paths used in buttonPressed.
    */
   private NetViewTreeNode ivTreeNode;

   /**
    * Single-column object list. buttonPressed casts each cell to ObjectRow, so every value added
    * to this model must be an ObjectRow.
    */
   private String[] columnsCF = { "Global Name" };
   private String[][] rowsCF = new String[0][1];
   private DefaultTableModel ivCFTableModel = new DefaultTableModel( rowsCF, columnsCF );
   /**
    * The isCellEditable override keeps the object list read-only. The tokens table has no such
    * override, so its cells can be edited in place.
    */
   private JTable ivCFTable = new JTable( ivCFTableModel )
   {
      public boolean isCellEditable( int aRow, int aColumn ) { return false; }
   };
   private OpaqueScrollPane ivCFScrollPane = new OpaqueScrollPane( ivCFTable );

   /**
    * Column 0 holds the key and column 1 its replacement. buttonPressed writes each non-blank pair
    * as "key = value" into the request folder's tokens.ini.
    */
   private String[] columnsTokens = { "SD 3.1.x Key", "SD 4.1 Key" };
   private String[][] rowsTokens = new String[0][1];
   private DefaultTableModel ivTokensTableModel = new DefaultTableModel( rowsTokens, columnsTokens );
   private JTable ivTokensTable = new JTable( ivTokensTableModel );
   private OpaqueScrollPane ivTokensScrollPane = new OpaqueScrollPane( ivTokensTable );

   /**
    * Both radio buttons join one ButtonGroup in init, so selecting one clears the other.
    * buttonPressed branches on ivMigrateLocallyRB.isSelected().
    */
   private JRadioButton ivMigrateLocallyRB = new JRadioButton( "Migrate locally", true );
   private JRadioButton ivMigrateAtServerRB = new JRadioButton( "Migrate at server", false );
   private JButton ivAddButton = new JButton( "Add" );
   private JButton ivRemoveButton = new JButton( "Remove" );

   /**
    * Read raw at Migrate time. A value that is blank after trimming picks the default output path
    * and prints "?" placeholders in the tool commands.
    */
   private MCCTextField ivDestinationPathTextField = new MCCTextField(20);
   /**
    * Starts checked. When it is cleared, buttonPressed appends retrieve and import commands after
    * the migration commands.
    */
   private JCheckBox ivDeferImportCBx = new JCheckBox( "Defer import", true );
   /**
    * Shows the console name when local is chosen and the tree node's name when server is chosen.
    */
   private JLabel ivSourceHostLabel = new JLabel();
   /**
    * Assigned in init after the document listener is registered. The listener only reads it when
    * the text changes, which happens after init returns.
    */
   private DialogButtons ivButtonPanel;

   ///////////////////
   //  Constructor  //
   ///////////////////

   private void init ( ConsoleFrame aParentFrame, NetViewTreeNode aTreeNode )
   {

      // The node's toString is the same string later used as the domain and host name in every
      // request line.
      setTitle( "Migrate Objects - " + aTreeNode.toString() );
      ivTreeNode = aTreeNode;

      // Offsets the dialog from the parent's top-left corner, e.g. a parent at (100,100) places
      // the dialog at (140,130).
      Point aPoint = aParentFrame.getLocation();
      aPoint.translate(40,30);
      setLocation( aPoint );

      ivParentFrame = aParentFrame;

      ivCFTable.setRowSelectionAllowed( false );

      ivMigrateLocallyRB.setMnemonic( 'l' );
      ivMigrateLocallyRB.addActionListener( new ActionListener()
      {
         public void actionPerformed( ActionEvent aEvent )
         {
            // Selecting local names the console as the source host.
            ivSourceHostLabel.setText( "Source Host: " + Utilities.CONSOLE_NAME );
         }
      } );

      ivMigrateAtServerRB.setMnemonic( 's' );
      ivMigrateAtServerRB.addActionListener( new ActionListener()
      {
         public void actionPerformed( ActionEvent aEvent )
         {
            // Selecting server names the tree node as the source host.
            ivSourceHostLabel.setText( "Source Host: " + ivTreeNode.toString() );
         }
      } );

      ivAddButton.setMnemonic( 'A' );
      ivAddButton.addActionListener( new ActionListener()
      {
         public void actionPerformed( ActionEvent aEvent )
         {
            // Add appends a blank pair, selects it, scrolls it into view and opens its key cell
            // for editing. For example, with 3 existing rows the new row gets index 3.
            String[] anEmptyRow = { "", "" };
            ivTokensTableModel.addRow( anEmptyRow );
            int aRow = ivTokensTableModel.getRowCount() - 1;

            ivTokensTable.requestFocus();
            ivTokensTable.setRowSelectionInterval( aRow, aRow );

            Rectangle aRectangle = ivTokensTable.getCellRect( aRow, 0, true );
            ivTokensTable.scrollRectToVisible( aRectangle );

            ivTokensTable.editCellAt( aRow, 0 );
         }
      } );

      ivRemoveButton.setMnemonic( 'R' );
      ivRemoveButton.addActionListener( new ActionListener()
      {
         public void actionPerformed( ActionEvent aEvent )
         {
            // getSelectedRow returns -1 when nothing is selected, so Remove does nothing then.
            // With several rows selected, only the first selected row is removed.
            int aRow = ivTokensTable.getSelectedRow();
            if ( aRow >= 0 )
            {
               ivTokensTableModel.removeRow( aRow );
            }
         }
      } );

      ivDestinationPathTextField.getDocument().addDocumentListener( new DocumentListener()
      {
         public void insertUpdate( DocumentEvent aEvent )
         {
            // Under NVDM2 the Migrate button (index 0) is enabled only while the trimmed path is
            // non-empty, e.g. "   " keeps it disabled. Other versions leave the button unchanged
            // here.
            boolean anEnteredPath = (ivDestinationPathTextField.getText().trim().length() > 0);
            if ((Utilities.NVDMVERSION != null) && (Utilities.NVDMVERSION.equals("NVDM2")))
            {
               ivButtonPanel.getButtonAt(0).setEnabled( anEnteredPath );
            }
         }
         public void removeUpdate( DocumentEvent aEvent )
         {
            // A deletion reruns the same check, so clearing the field disables Migrate again.
            insertUpdate( aEvent );
         }
         // Attribute-only changes leave the text unchanged, so there is nothing to recheck.
         public void changedUpdate( DocumentEvent aEvent )
         {
         }
      });

      // The initial text matches the local radio button, which starts selected.
      ivSourceHostLabel.setText( "Source Host: " + Utilities.CONSOLE_NAME );

      EtchedBorder anEtchedBorder = new EtchedBorder();

      JPanel aDialogPanel, aButtonsPanel;
      // The dialog panel holds the migrate options to the north and the buttons to the south. The
      // options panel stacks the objects/tokens panel above the import-options panel.
      aDialogPanel = new JPanel( new BorderLayout( 10, 10 ) );
      aDialogPanel.setBorder( new EmptyBorder( 10, 10, 10, 10 ) );

      aButtonsPanel = new JPanel( new FlowLayout( FlowLayout.RIGHT, 0, 0 ) );

      ExtendedGridBagLayout aCFLayout = new ExtendedGridBagLayout();
      ExtendedGridBagLayout aTokensLayout = new ExtendedGridBagLayout();

      JPanel aCFPanel = new JPanel( aCFLayout );
      JPanel aTokensPanel = new JPanel( aTokensLayout );

      JPanel aCF2TokensPanel = new JPanel( new BorderLayout( 5, 5 ) );
      aCF2TokensPanel.add( BorderLayout.NORTH, aCFPanel );
      aCF2TokensPanel.add( BorderLayout.SOUTH, aTokensPanel );

      ExtendedGridBagLayout aDestinationPathLayout = new ExtendedGridBagLayout();
      JPanel aDestinationPathPanel = new JPanel( aDestinationPathLayout );

      ButtonGroup aButtonGroup = new ButtonGroup();
      aButtonGroup.add( ivMigrateLocallyRB );
      aButtonGroup.add( ivMigrateAtServerRB );

      TitledBorder aCF2TokensBorder = new TitledBorder( anEtchedBorder, "Migration Options", TitledBorder.LEFT, TitledBorder.TOP, Utilities.BOLD_FONT );
      TitledBorder aCFBorder = new TitledBorder( LineBorder.createGrayLineBorder(), "Objects", TitledBorder.LEFT, TitledBorder.TOP, Utilities.BOLD_FONT);
      TitledBorder aTokensBorder = new TitledBorder( LineBorder.createGrayLineBorder(), "Tokens", TitledBorder.LEFT, TitledBorder.TOP, Utilities.BOLD_FONT);

      aCF2TokensPanel.setBorder( aCF2TokensBorder );
      aCFPanel.setBorder( aCFBorder );
      aTokensPanel.setBorder( aTokensBorder );

      // The viewport shows five rows plus 4 pixels, e.g. 84 pixels high with a 16-pixel row
      // height, and is 150 pixels wide.
      ivCFTable.setPreferredScrollableViewportSize( new Dimension( 150, (ivCFTable.getRowHeight() * 5) + 4 ) );
      JPanel aCFScrollerPanel = new JPanel( new BorderLayout() );
      ivCFScrollPane.setBackground( ivCFTable.getBackground() );
      aCFScrollerPanel.add( ivCFScrollPane );

      aCFLayout.addComponent( aCFPanel, aCFScrollerPanel, 0, 0, 1, 2, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0, 1.0, 5, 5, 0, 5 );
      aCFLayout.addComponent( aCFPanel, ivMigrateLocallyRB, 1, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 0.0, 0.0, 5, 5, 0, 5 );
      aCFLayout.addComponent( aCFPanel, ivMigrateAtServerRB, 1, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 0.0, 0.0, 0, 5, 0, 5 );

      ivTokensTable.setPreferredScrollableViewportSize( new Dimension( 150, (ivTokensTable.getRowHeight() * 5) + 4 ) );
      JPanel aTokensScrollerPanel = new JPanel( new BorderLayout() );
      ivTokensScrollPane.setBackground( ivTokensTable.getBackground() );
      aTokensScrollerPanel.add( ivTokensScrollPane );
      aTokensLayout.addComponent( aTokensPanel, aTokensScrollerPanel, 0, 0, 1, 2, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0, 1.0, 5, 5, 0, 5 );
      aTokensLayout.addComponent( aTokensPanel, ivAddButton, 1, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 0.0, 0.0, 5, 5, 5, 5 );
      aTokensLayout.addComponent( aTokensPanel, ivRemoveButton, 1, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 0.0, 0.0, 5, 5, 0, 5 );

      TitledBorder aDestinationPathBorder = new TitledBorder( anEtchedBorder, "Import Options",  TitledBorder.LEFT, TitledBorder.TOP, Utilities.BOLD_FONT);
      aDestinationPathLayout.addComponent( aDestinationPathPanel, new JLabel( "Destination Path: " ), 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0, 0, 5, 5, 5, 0 );
      aDestinationPathLayout.addComponent( aDestinationPathPanel, ivDestinationPathTextField, 1, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1, 1, 5, 0, 5, 0 );
      ivDeferImportCBx.setMnemonic( 'D' );
      aDestinationPathLayout.addComponent( aDestinationPathPanel, ivDeferImportCBx, 2, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0, 0, 5, 5, 5, 0 );
      aDestinationPathLayout.addComponent( aDestinationPathPanel, ivSourceHostLabel, 0, 2, 3, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1, 1, 0, 5, 5, 0 );

      aDestinationPathPanel.setBorder( aDestinationPathBorder );

      // buttonPressed compares the commands against "Migrate" and "Close", without the ampersand.
      String[] aButtonLabels = new String[] { "&Migrate", "&Close" };
      ivButtonPanel = new DialogButtons( this, aButtonLabels, DialogButtons.RIGHT, 0 );
      // Under NVDM2, Migrate stays disabled until a path is typed, and the method is fixed to
      // local with both radio buttons locked.
      if ((Utilities.NVDMVERSION != null) && (Utilities.NVDMVERSION.equals("NVDM2")))
      {
         ivButtonPanel.getButtonAt(0).setEnabled(false);
         ivMigrateAtServerRB.setEnabled(false);
         ivMigrateLocallyRB.setSelected(true);
         ivMigrateLocallyRB.setEnabled(false);
      }
      aButtonsPanel.add( ivButtonPanel );

      JPanel aMigrateOptionsPanel = new JPanel( new BorderLayout( 5, 5 ) );
      aMigrateOptionsPanel.add( BorderLayout.NORTH, aCF2TokensPanel );
      aMigrateOptionsPanel.add( BorderLayout.SOUTH, aDestinationPathPanel );

      aDialogPanel.add( BorderLayout.NORTH, aMigrateOptionsPanel );
      aDialogPanel.add( BorderLayout.SOUTH, aButtonsPanel );

      getContentPane().add( aDialogPanel );

      // Each entry in the Tokens section of BIN_DIR/tokens.ini becomes one editable row of key and
      // value.
      IniFile anIniFile = new IniFile( Utilities.BIN_DIR, "tokens.ini" );
      IniEntry[] anIniEntries = anIniFile.getSection( "Tokens" );
      for ( int i = 0; i < anIniEntries.length; i++ )
      {
         String[] someValues = new String[] { anIniEntries[i].getKey(), anIniEntries[i].getValue() };
         ivTokensTableModel.addRow( someValues );
      }

      // Without an initialized contact point, Defer import is forced on and cannot be changed.
      if (!Utilities.CONTACT_POINT_INITIALIZED)
      {
         ivDeferImportCBx.setSelected(true);
         ivDeferImportCBx.setEnabled(false);
      }

      // Packing runs after all components and preloaded token rows are added, so the size fits
      // them. The dialog is then fixed at that size.
      pack();
      pack();
      setResizable( false );

      // The box starts checked and nothing in init clears it, so under NVDM2 it stays locked in
      // the checked state.
      if ((Utilities.NVDMVERSION != null) && (Utilities.NVDMVERSION.equals("NVDM2")))
      {
         ivDeferImportCBx.setEnabled(false);
      }
   }

   /**
    *  Constructor taking token rows.
    * @param aParentFrame The parent frame.
    * @param aTreeNode The Tree Node.
    * @param aRows tokens (not used)
    */
   public MigrateObjectsDialog( ConsoleFrame aParentFrame, NetViewTreeNode aTreeNode, TokenRow[] aRows )
   {
      // Modal with an empty title that init replaces. With this constructor the object table
      // starts empty.
      super( aParentFrame, "", true );
      init( aParentFrame, aTreeNode);
   }

   /**
    *  Constructor for processing objects.
    * @param aParentFrame The parent frame.
    * @param aTreeNode The Tree Node.
    * @param selected An integer array of selected objects.
    */
   public MigrateObjectsDialog( ConsoleFrame aParentFrame, NetViewTreeNode aTreeNode, int[] selected )
   {
      super( aParentFrame, "", true );
      init( aParentFrame, aTreeNode);
      // The parent's active table must be an ObjectListViewRightTable, otherwise the cast throws
      // ClassCastException. Each index in selected is passed straight to the model's getValueAt.
      ObjectListViewRightModel aModel = (ObjectListViewRightModel)((ObjectListViewRightTable)ivParentFrame.getActiveTable()).getModel();
      for ( int i = 0; i < selected.length; i++)
      {
         Object[] aRowData = { aModel.getValueAt(selected[i], 0) }; // The 0 is the name column
         ivCFTableModel.addRow(aRowData);
      }
   }

   ///////////////////////////
   //  ButtonAction Methods //
   ///////////////////////////
   public void buttonPressed( String aCommand )
   {
      // compareTo returning 0 means an exact, case-sensitive match. Any other command skips both
      // branches and falls through to the reload and dispose at the end.
      if( aCommand.compareTo( "Close" ) == 0 )
      {
         dispose();
      }
      else if( aCommand.compareTo( "Migrate" ) == 0 )
      {
         // The inf file is the node directory's lower-cased region name plus ".inf", e.g. region
         // "ABC" gives abc.inf.
         IniFile anInfFile = new IniFile( ivTreeNode.getDirectory(), ivTreeNode.getRenRgn().toLowerCase() + ".inf" );

         // The request file's name begins with a timestamp ending at MCA_SEPARATOR. That prefix
         // names the per-request folder below.
         File aRequestFile = Utilities.createRequestFile( ivTreeNode.toString(), "ObjectsMigration" );

         PrintWriter anOut = null;
         PrintWriter aTokensOut = null;
         PrintWriter anObjectsOut = null;
         PrintWriter aProceduresOut = null;

         String aDestinationPath = ivDestinationPathTextField.getText();
         // On AIX, backslashes become slashes, e.g. C:\a\b becomes C:/a/b. The emptiness checks
         // further down still read the raw field.
         if ( Utilities.OSNAME.equals("AIX") )
         {
            aDestinationPath = aDestinationPath.replace( '\\', '/' );
         }
         String anOpFilePath = null;

         // The emptiness test uses the raw field; the AIX slash conversion applies only to
         // aDestinationPath. A blank path falls back to NVDMBASE/migr/sd41repos. Otherwise the path
         // is quoted with a trailing space, e.g. C:\out becomes "C:\out" followed by a space.
         if (ivDestinationPathTextField.getText().trim().length() == 0)
         {
            anOpFilePath = Utilities.NVDMBASE + "/migr/sd41repos";

         }
         else
         {
            anOpFilePath = "\"" + aDestinationPath + "\" ";
         }

         try
         {
            File anObjectsDir = new File( Utilities.REQUESTS_PATH, "objects" );
            String aRequestFileName = aRequestFile.getName();
            // If the name has no MCA_SEPARATOR, indexOf gives -1 and substring throws
            // StringIndexOutOfBoundsException, which the IOException handler does not catch.
            String aTimestamp = aRequestFileName.substring( 0, aRequestFileName.indexOf( Utilities.MCA_SEPARATOR ) );
            File aTokensDir = new File( anObjectsDir, aTimestamp );

            // Creates REQUESTS_PATH/objects/<timestamp> and any missing parents. A failure shows
            // up as an IOException from the next FileWriter.
            aTokensDir.mkdirs();

            aTokensOut = new PrintWriter( new FileWriter( new File( aTokensDir, "tokens.ini" ) ) );
            aTokensOut.println( "[Tokens]" );
            // Stopping an active cell edit commits the value still being typed into the model
            // before the rows are read.
            if (ivTokensTable.getCellEditor() != null)
            {
               ivTokensTable.getCellEditor().stopCellEditing();
            }
            for ( int i = 0; i < ivTokensTableModel.getRowCount(); i++ )
            {
               // Both cells are cast to String and trimmed, and pairs with either side blank are
               // skipped, e.g. (" A ", "B") is written as "A = B".
               String aKey = ((String)ivTokensTableModel.getValueAt( i, 0 )).trim();
               String aValue = ((String)ivTokensTableModel.getValueAt( i, 1 )).trim();
               if ( !aKey.equals( "" ) && !aValue.equals( "" ) )
               {
                  aTokensOut.println( aKey + " = " + aValue );
               }
            }
            aTokensOut.close();

            anObjectsOut = new PrintWriter( new FileWriter( new File( aTokensDir, "object.txt" ) ) );
            aProceduresOut = new PrintWriter( new FileWriter( new File( aTokensDir, "procedure.txt" ) ) );

            // These flags record which list files received entries, so only the matching migration
            // commands are emitted later.
            boolean anObjectsOption = false;
            boolean aProceduresOption = false;

            boolean aPlansOption = false;

            // The header lines give the request type, the node's topology path and its name as the
            // domain.
            anOut = new PrintWriter( new FileWriter( aRequestFile ) );
            anOut.println( ";TYPE OBJECTS MIGRATION" );
            anOut.println( ";PATH " + ivTreeNode.getTopologyPath() );
            anOut.println( ";DOMAIN " + ivTreeNode.toString() );

            Vector aImportRequests = new Vector();

            String aFilePath = "";

            for ( int i = 0; i < ivCFTableModel.getRowCount(); i++ )
            {
               ObjectRow anObjectRow = (ObjectRow)ivCFTableModel.getValueAt( i, 0 );
               int aObjectTypeID = anObjectRow.getTypeId();
               // Only type ids 0, 1, 2, 3, 5 and 6 are handled. Rows of other types are neither
               // marked in the inf file nor listed.
               if ((aObjectTypeID == 0) ||
                   (aObjectTypeID == 1) ||
                   (aObjectTypeID == 2) ||
                   (aObjectTypeID == 3) ||
                   (aObjectTypeID == 5) ||
                   (aObjectTypeID == 6))
               {
                  //Mark the ini file entry with the status
                  String aTmpInfEntry = anInfFile.getEntry(anObjectRow.getIniSection(),"OBJ" + anObjectRow.getId(), "");
                  // The status field follows the comma after the quoted field and is replaced with
                  // In Progress. Example: a,b,"c,d",Done,e becomes a,b,"c,d",In Progress,e. An
                  // entry lacking these separators makes substring throw.
                  int aComma1 = aTmpInfEntry.indexOf(',');
                  int aComma2 = aTmpInfEntry.indexOf(',',aComma1 + 1);
                  int aQuote1 = aTmpInfEntry.indexOf('\"',aComma2 + 1);
                  int aQuote2 = aTmpInfEntry.indexOf('\"',aQuote1 + 1);
                  int aComma3 = aTmpInfEntry.indexOf(',',aQuote2 + 1);
                  int aComma4 = aTmpInfEntry.indexOf(',',aComma3 + 1 );
                  aTmpInfEntry = aTmpInfEntry.substring(0,aComma3) + ",In Progress" + aTmpInfEntry.substring(aComma4);
                  anInfFile.setEntry(anObjectRow.getIniSection(),"OBJ" + anObjectRow.getId(), aTmpInfEntry);

                  String anObjectName = anObjectRow.toString();
                  String aFileName = anObjectName;
                  // Type 5 is a procedure. In local mode it is listed as name=file name, and in
                  // server mode by name only. Its file name comes from getProcedureFileName.
                  if (aObjectTypeID == 5)
                  {
                     //is procedure
                     aProceduresOption = true;
                     if ( ivMigrateLocallyRB.isSelected() )
                     {
                        aProceduresOut.println( anObjectName + "=" +  getProcedureFileName ( anObjectName, anInfFile ) );
                     }
                     else
                     {
                        aProceduresOut.println( anObjectName );
                     }
                       aFileName = getProcedureFileName ( anObjectName, anInfFile );
                  }
                  else if  (aObjectTypeID == 6)
                  {
                     // plans are listed in object.txt and migrated with the objects
                     anObjectsOption = true;
                     // Type 6 is listed as "planobjmig=<name>" with an .xml file. Other types are
                     // listed as "objmig_<type>=<name>" with an .spb file, e.g. type 2 named Pkg
                     // gives "objmig_2=Pkg" and Pkg.spb.
                     anObjectsOut.println( "planobjmig=" + anObjectName) ;
                     aFileName = aFileName + ".xml";
                  }

                  else
                  {
                     //is software package
                     anObjectsOption = true;
                     anObjectsOut.println( "objmig_" + aObjectTypeID + "=" + anObjectName );
                     aFileName = aFileName + ".spb";
                  }
                  System.out.println("The file name is: " + aFileName);
                  // In local mode a retrieve line is written only when the tree node is not the
                  // console itself.
                  if ( ivMigrateLocallyRB.isSelected() )
                  {
                     if (!Utilities.CONSOLE_NAME.equalsIgnoreCase(ivTreeNode.toString()))
                     {
                        String aProcedureFileName = "";
                          String aProcedurePath = Utilities.getInfo(anObjectName,"PROCEDURE", anInfFile);
                          System.out.println("TEMP STRING1: " + aProcedurePath);
                          // Takes the text after the last comma of the info string and the file
                          // name after the last slash. Example: x,y,C:\d\p.exe gives C:/d/p.exe
                          // and aProcedureFileName p.exe. With no comma past index 0,
                          // aProcedurePath keeps the whole string and aProcedureFileName stays "".
                          int aLastComma = aProcedurePath.lastIndexOf(',');
                          System.out.println("TEMP STRING2: " + aProcedurePath);
                          if(aLastComma>0)
                          {
                             aProcedurePath = aProcedurePath.substring(aLastComma +1 );
                             System.out.println("The path extract is: " + aProcedurePath);
                             aProcedurePath = aProcedurePath.replace('\\', '/');
                             int aLastSlash = aProcedurePath.lastIndexOf('/');
                             if (aLastSlash > 0)
                                aProcedureFileName = aProcedurePath.substring(aLastSlash +1);
                          }
                          System.out.println("The file name is: " + aProcedureFileName);
                        if (aObjectTypeID == 5)
                        {
                           // A procedure line carries the extracted path, the node, the output
                           // path and the file name. Other objects get retrieveobjfile with the
                           // object name, the node and the console.
                           anOut.print( "retrievefile " );
                           anOut.println( aProcedurePath + " " + ivTreeNode.toString() + " "
                                 + anOpFilePath + " " + aProcedureFileName);
                        }
                        else
                        {
                           anOut.print( "retrieveobjfile " );
                           anOut.println( anObjectName + " " + ivTreeNode.toString() + " "
                                 + Utilities.CONSOLE_NAME);
                        }
                     }
                  }
                  else
                  {
                               // In server mode each object yields an import request, e.g.
                               // destination D:\x, file Pkg.spb and node N give "D:\x"/Pkg.spb N
                               // <folder>/sd41repos Pkg.spb. These requests are written later only
                               // when the import is not deferred.
                               String aImportRequest = "\"" + aDestinationPath + "\"" + "/" + aFileName + " " + ivTreeNode.toString() + " " + aTokensDir.getAbsolutePath() + "/sd41repos" + " " + aFileName;
                      aImportRequests.addElement( aImportRequest );
                      System.out.println( "Create Request: " + aImportRequest );
                  }
               }
            }
            // Any other OS leaves aToolsOsDir null. String concatenation then renders it as "null"
            // in the tool paths.
            String aToolsOsDir = null;
            // The node's OS, compared case-insensitively, picks the tools subdirectory used in the
            // mcc.tools.<dir>.ref.1 names and the mig.pro paths.
            String anOs = ivTreeNode.getOS();
            if (anOs.equalsIgnoreCase("AIX"))
            {
               aToolsOsDir = "aix";
            }
            else if (anOs.equalsIgnoreCase("OS/2"))
            {
               aToolsOsDir = "os2";
            }
            else if (anOs.equalsIgnoreCase("WINDOWS_NT"))
            {
               aToolsOsDir = "win";
            }
            String aLocationValue = null;
            // In local mode the location is the console. Each emitted command ends with the
            // request folder, tokens.ini, the server directory, the region, the contact point and
            // the console name.
            if ( ivMigrateLocallyRB.isSelected() )
            {
               aLocationValue = Utilities.CONSOLE_NAME;
               if( aProceduresOption )
               {
                  String aContactPoint = "";
                  anOut.print( "localprocmig " );
                  // The console acts as contact point when it is a managed node or is itself the
                  // current contact point. Otherwise the current contact point is used.
                  if ((Utilities.isManagedNode(Utilities.CONSOLE_NAME)) ||
                     (Utilities.CURRENT_CONTACT_POINT.equalsIgnoreCase(Utilities.CONSOLE_NAME)))
                  {
                     aContactPoint = Utilities.CONSOLE_NAME;
                  }
                  else
                  {
                     aContactPoint = Utilities.CURRENT_CONTACT_POINT;
                  }
                  anOut.print( "procedure.txt PROC " + aContactPoint + " " + anOpFilePath + " " );
                  anOut.println( aTokensDir.getAbsolutePath() + " tokens.ini "
                        + ivParentFrame.getServerDirectory().getAbsolutePath() + " "
                        + ivTreeNode.getRenRgn() + " "
                        + Utilities.CURRENT_CONTACT_POINT + " "
                        + Utilities.CONSOLE_NAME);
               }
               if( anObjectsOption )
               {
                  anOut.print( "localobjmig " );
                  anOut.print( "object.txt OBJ " + ivTreeNode.toString() + " " );
                  // A blank path is sent as the "?" placeholder, otherwise as the quoted path.
                  if (ivDestinationPathTextField.getText().trim().length() == 0)
                  {
                     anOut.print("? ");
                  }
                  else
                  {
                     anOut.print("\"" + aDestinationPath + "\" ");
                  }
                  anOut.println( aTokensDir.getAbsolutePath() + " tokens.ini "
                        + ivParentFrame.getServerDirectory().getAbsolutePath() + " "
                        + ivTreeNode.getRenRgn() + " "
                        + Utilities.CURRENT_CONTACT_POINT + " "
                        + Utilities.CONSOLE_NAME);
               }
               if( aPlansOption )
               {
                  anOut.print( "localplanmig " );
                  anOut.print( "object.txt PLAN " + ivTreeNode.toString() + " " );
                  if (ivDestinationPathTextField.getText().trim().length() == 0)
                  {
                     anOut.print("? ");
                  }
                  else
                  {
                     anOut.print("\"" + aDestinationPath + "\" ");
                  }
                  anOut.println( aTokensDir.getAbsolutePath() + " tokens.ini "
                        + ivParentFrame.getServerDirectory().getAbsolutePath() + " "
                        + ivTreeNode.getRenRgn() + " "
                        + Utilities.CURRENT_CONTACT_POINT + " "
                        + Utilities.CONSOLE_NAME);
               }

            }
            else
            {

               // In server mode the location is the node, and the rest of this branch sends the
               // list files to the node for remote migration.
               aLocationValue = ivTreeNode.toString();

            // When import is not deferred and the contact point differs from the node, migTool's
            // output path becomes the request folder's sd41repos instead of the earlier value.
            if (!ivDeferImportCBx.isSelected() &&
                  !Utilities.CURRENT_CONTACT_POINT.equalsIgnoreCase(aLocationValue))
            {
               anOpFilePath = aTokensDir.getAbsolutePath() + "/sd41repos";
            }
            if( aProceduresOption )
            {
               // sendprofile ships the list file from the request folder to the node. The remote
               // command then names the tool reference and the mig.pro script under
               // INSTALL_PATH/tools/<dir>.
               File aProceduresFile = new File( aTokensDir.getAbsolutePath(), "procedure.txt" );
               anOut.println( "sendprofile " + aProceduresFile.getParent() + " " + aProceduresFile.getName() + " " + ivTreeNode.toString() );
               anOut.print( "remoteprocmig " );
               anOut.print( "mcc.tools." + aToolsOsDir + ".ref.1 "
                     + Utilities.INSTALL_PATH + File.separator + "tools"
                     + File.separator + aToolsOsDir + File.separator + "mig.pro "
                     + ivTreeNode.toString() + " " + "procedure.txt "
                     + " " + "PROC " + "MCC.RESULT.OUT.1 "
                     + ivTreeNode.getRenRgn() + " " + ivParentFrame.getServerDirectory().getAbsolutePath()
                     + " " + aTokensDir.getAbsolutePath() + " tokens.ini " );
               if (ivDestinationPathTextField.getText().trim().length() == 0)
               {
                  anOut.print("? ");
               }
               else
               {
                  anOut.print("\"" + aDestinationPath + "\" ");
               }
               // The line ends with migTool, the contact point, the node and the output path.
               anOut.println( "migTool " + Utilities.CURRENT_CONTACT_POINT + " " + ivTreeNode.toString() + " " + anOpFilePath );
            }
            if( anObjectsOption )
            {
               File anObjectsFile = new File( aTokensDir.getAbsolutePath(), "object.txt" );
               anOut.println( "sendprofile " + anObjectsFile.getParent() + " " + anObjectsFile.getName() + " " + ivTreeNode.toString() );
               anOut.print( "remoteobjmig " );
               anOut.print( "mcc.tools." + aToolsOsDir + ".ref.1 "
                     + Utilities.INSTALL_PATH + File.separator + "tools"
                     + File.separator + aToolsOsDir + File.separator + "mig.pro "
                     + ivTreeNode.toString() + " " + "object.txt "
                     + " " + "OBJ " + "MCC.RESULT.OUT.1 "
                     + ivTreeNode.getRenRgn() + " " + ivParentFrame.getServerDirectory().getAbsolutePath()
                     + " " + aTokensDir.getAbsolutePath() + " tokens.ini " );
               if (ivDestinationPathTextField.getText().trim().length() == 0)
               {
                  anOut.print("? ");
               }
               else
               {
                     anOut.print("\"" + aDestinationPath + "\" ");
               }
               anOut.println( "migTool " + Utilities.CURRENT_CONTACT_POINT + " " + ivTreeNode.toString() + " " + anOpFilePath );
            }
            }
            // This applies to both modes. Import requests exist only in server mode and are
            // written as retrievefile lines only when the contact point differs from the location.
            if (!ivDeferImportCBx.isSelected())
            {
               if (!Utilities.CURRENT_CONTACT_POINT.equalsIgnoreCase(aLocationValue))
               {
                  for ( int i = 0; i < aImportRequests.size(); i++ )
                  {
                       anOut.print( "retrievefile ");
                       anOut.println( (String)aImportRequests.elementAt( i ) );
                       System.out.println("ADD Request: " + ((String)aImportRequests.elementAt( i ))  );

               }
               }
               String aSecondaryImportString = null;
               // A contact point other than the location gets deferimportsend with flag "no" and
               // the folder's sd41repos. Otherwise deferimport carries the location and flag
               // "yes".
               if (!Utilities.CURRENT_CONTACT_POINT.equalsIgnoreCase(aLocationValue))
               {
                  String anImportval = "no";
                  String aConsoleName = Utilities.CONSOLE_NAME;
                  String aLocation = aTokensDir.getAbsolutePath() + "/sd41repos";
                  anOut.println("deferimportsend " + aTokensDir.getAbsolutePath() + " " + Utilities.CURRENT_CONTACT_POINT + " imports.tmp " +
                        aConsoleName + " " + anImportval + " " + Utilities.osName(Utilities.CURRENT_CONTACT_POINT) + " " +
                        ivTreeNode.toString() + " " + aLocation);
               }
               else
               {
               anOut.println( "deferimport " + aTokensDir.getAbsolutePath() + " "
                     + Utilities.CURRENT_CONTACT_POINT + " imports.tmp " + aLocationValue
                     + " yes" + " " + Utilities.osName(Utilities.CURRENT_CONTACT_POINT) + " " + ivTreeNode.toString());
               }

               // The CCMSSETTING section adds a db_import line that uses the tree root's
               // lower-cased region and the same tool reference and mig.pro path.
               anOut.println(";TYPE CCMSSETTING");
                anOut.println(
                "db_import " + aTokensDir.getAbsolutePath() + " objects.txt "
                + Utilities.DBIMPORT_SGFN + " " + ivParentFrame.getServerDirectory().getAbsolutePath()
                + " MCC.RESULT.OUT.1 "
                + Utilities.CURRENT_CONTACT_POINT + " "
                + ((NetViewTreeNode)ivParentFrame.getTreeView().getModel().getRoot()).getRenRgn().toLowerCase()
                + " mcc.tools." + aToolsOsDir
                + ".ref.1 " + Utilities.INSTALL_PATH + File.separator + "tools"
                + File.separator + aToolsOsDir + File.separator + "mig.pro ");

            }

            // The request file is closed before jlib.exe runs so its whole content is on disk.
            // USER_IDENTIFICATION is appended directly after the path with no space added.
            anOut.close();
            Utilities.run( Utilities.BIN_DIR + File.separator + "jlib.exe /REQUEST " + aRequestFile.getPath() + Utilities.USER_IDENTIFICATION, false );
         }

         catch ( IOException anIOException )
         {
            // The user is told and the dialog stays open; the node is not reloaded.
            anIOException.printStackTrace();
            // The message shows the exception's toString.
            JOptionPane.showMessageDialog( this, anIOException, "Migration Control Center", JOptionPane.ERROR_MESSAGE );
            return;
         }

         finally
         {
            // These close calls run on both success and error. Closing an already closed
            // PrintWriter has no effect.
            if ( anOut != null )
            {
               anOut.close();
            }
            if ( aTokensOut != null )
            {
               aTokensOut.close();
            }
            if ( aProceduresOut != null )
            {
               aProceduresOut.close();
            }
            if ( anObjectsOut != null )
            {
               anObjectsOut.close();
            }
         }
      }
      // Reached for every command but a Migrate that met an I/O error, so Close also reloads the
      // tree node.
      ivParentFrame.reload( ivTreeNode, 2 );
      // The dialog is disposed after the parent reloads the node.
      dispose();
   }

   /**
    * Returns only the file name from the node's PROCEDURE info: the text after the last comma,
    * then after the last slash once backslashes become slashes. For example, x,y,C:\d\p.exe gives
    * p.exe. It returns "" when the node is the console, when no comma appears past index 0 or when
    * no slash appears past index 0.
    */
   private String getProcedureFileName ( String aLongName, IniFile anInfFile )
   {
     String aResult = "";
     String aFileName = "";
     String objName = "";
     //get the procedure's file name from the path in its inf entry
     if (!Utilities.CONSOLE_NAME.equalsIgnoreCase(ivTreeNode.toString()))
   {

        aResult = Utilities.getInfo(aLongName,"PROCEDURE", anInfFile);
        System.out.println("TEMP STRING1: " + aResult);
        int aLastComma = aResult.lastIndexOf(',');
        System.out.println("TEMP STRING2: " + aResult);
        if(aLastComma>0)
        {
           aResult = aResult.substring(aLastComma +1 );
           System.out.println("The path extract is: " + aResult);
           aResult = aResult.replace('\\', '/');
           int aLastSlash = aResult.lastIndexOf('/');
           if (aLastSlash > 0)
              aFileName = aResult.substring(aLastSlash +1);
        }
        // The extracted path is dropped and only the file name, possibly "", is returned.
        aResult = aFileName;
        System.out.println("The file name is: " + aResult);

   }
   return(aResult);

  }
}
