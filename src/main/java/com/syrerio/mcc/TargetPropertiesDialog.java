/*
 * Shows a modal, read-only properties dialog for one target row. The constructor does all the
 * work: it lays out an identification panel from the row's fields, adds a discovery-status panel
 * of check boxes for non-client nodes, and loads the Properties section of the target's .inf file
 * into a two-column table. It then packs and shows itself, and since the dialog is modal, show()
 * blocks the constructor until buttonPressed disposes it on OK. If the file has no Properties
 * section, the dialog is disposed before it is ever shown.
 */
package com.syrerio.mcc;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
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
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

public class TargetPropertiesDialog extends JDialog implements ButtonAction
{
   private IniFile ivInfFile;
   private JFrame ivParentFrame;
   
public TargetPropertiesDialog(JFrame aParentFrame, File aDescDirectory, TargetRow aRow)
{
   super(aParentFrame, "Properties", true);
   
   ivParentFrame = aParentFrame;

   // The region is read up front and is later lowercased to form the .inf file name, so it must
   // not be null.
   String renRgn = aRow.getRenRgn();
   // configure the frame
   setTitle("Properties - " + aRow.toString());
   // set the dialog position relative to the parent
   Point loc = aParentFrame.getLocation();
   // Places the dialog 80 pixels right of and 60 pixels below the parent's top-left corner, so a
   // parent at (100, 100) puts the dialog at (180, 160).
   loc.translate(80, 60);
   setLocation(loc);
   // create panel
   JPanel panel = new JPanel(new BorderLayout(10, 10));
   String[] buttonNames = { "&OK" };
   DialogButtons ok = new DialogButtons(this, buttonNames, 2, 0);
   panel.add("South", ok);
   panel.setBorder(new EmptyBorder(10,10,10,10));
   // Create the 'Identification' Panel
   TitledBorder titledBorder = new TitledBorder(new EtchedBorder(), 
      "Identification", TitledBorder.LEFT, TitledBorder.TOP,
		Utilities.BOLD_FONT);
   ExtendedGridBagLayout layout = new ExtendedGridBagLayout();
   JComponent JLabel_1 = new JLabel("Name: ");
   JComponent JLabel_2 = new JLabel("Description: ");
   JComponent JLabel_3 = new JLabel("Type: ");
   JComponent JLabel_4 = new JLabel("Operating System: ");
   JComponent JLabel_5 = new JLabel("Tivoli Software: ");
   JComponent JLabel_6 = new JLabel("Protocol: ");
   JLabel_1.setFont(Utilities.BOLD_FONT);
   JLabel_2.setFont(Utilities.BOLD_FONT);
   JLabel_3.setFont(Utilities.BOLD_FONT);
   JLabel_4.setFont(Utilities.BOLD_FONT);
   JLabel_5.setFont(Utilities.BOLD_FONT);
   JLabel_6.setFont(Utilities.BOLD_FONT);
   JPanel identificationPanel = new JPanel(layout);
   // Name
   layout.addComponent(identificationPanel, JLabel_1,
      0, 0, 1, 1,
      2, 13,
      0.0, 0.0,
      0, 10, 0, 0);
   JComponent JLabel_2_2 = new JLabel(aRow.toString());
   // Forces a 300-pixel preferred width while keeping the height the label computed for its text,
   // so the value column is sized from this width rather than from the length of the name.
   JLabel_2_2.setPreferredSize(new Dimension(300, ((int) JLabel_2_2.getPreferredSize().height)));
   layout.addComponent(identificationPanel, JLabel_2_2,
      1, 0, 1, 1,
      2, 13,
      1.0, 0.0,
      0, 0, 0, 10);
   // Description
   layout.addComponent(identificationPanel, JLabel_2,
      0, 2, 1, 1,
      2, 13,
      0.0, 0.0,
      0, 10, 0, 0);
   layout.addComponent(identificationPanel, new JLabel(aRow.getDescription()),
      1, 2, 1, 1,
      2, 13,
      1.0, 0.0,
      0, 0, 0, 10);
   // Type
   layout.addComponent(identificationPanel, JLabel_3,
      0, 3, 1, 1,
      2, 13,
      0.0, 0.0,
      0, 10, 0, 0);
   layout.addComponent(identificationPanel, new JLabel(aRow.getType()),
      1, 3, 1, 1,
      2, 13,
      1.0, 0.0,
      0, 0, 0, 10);
   // OS
   layout.addComponent(identificationPanel, JLabel_4,
      0, 4, 1, 1,
      2, 13,
      0.0, 0.0,
      0, 10, 0, 0);
   layout.addComponent(identificationPanel, new JLabel(aRow.getOS()),
      1, 4, 1, 1,
      2, 13,
      1.0, 0.0,
      0, 0, 0, 10);
   // Installed Software
   layout.addComponent(identificationPanel, JLabel_5,
      0, 5, 1, 1,
      2, 13,
      0.0, 0.0,
      0, 10, 0, 0);
   layout.addComponent(identificationPanel, new JLabel(aRow.getInstalledSoftware()),
      1, 5, 1, 1,
      2, 13,
      1.0, 0.0,
      0, 0, 0, 10);
   // Protocol
   layout.addComponent(identificationPanel, JLabel_6,
      0, 6, 1, 1,
      2, 13,
      0.0, 0.0,
      0, 10, 10, 0);
   layout.addComponent(identificationPanel, new JLabel(aRow.getProtocol()),
      1, 6, 1, 1,
      2, 13,
      1.0, 0.0,
      0, 0, 10, 10);
   identificationPanel.setBorder(titledBorder);
   // Create the 'Discovery Status' Panel
   JPanel discoveryStatusPanel = new JPanel(new GridLayout(2, 3));
   discoveryStatusPanel.setBorder(new TitledBorder(new EtchedBorder(), "Discovery Status",
      TitledBorder.LEFT, TitledBorder.TOP, Utilities.BOLD_FONT));
   // Each check box tests one bit of the status mask: a status of 5 (binary 101) ticks Topology
   // and Objects and leaves the other five unticked.
   int status = aRow.getTreeNode().getDiscoveryStatus();
   discoveryStatusPanel.add(new ReadOnlyCheckBox("Topology", (status & 1)  != 0));
   discoveryStatusPanel.add(new ReadOnlyCheckBox("C.M. Status", (status & 2) != 0));
   discoveryStatusPanel.add(new ReadOnlyCheckBox("Objects",  (status & 4)  != 0));
   discoveryStatusPanel.add(new ReadOnlyCheckBox("Profiles", (status & 8) != 0));
   discoveryStatusPanel.add(new ReadOnlyCheckBox("Users",    (status & 0x10)    != 0));
   discoveryStatusPanel.add(new ReadOnlyCheckBox("Auth. Profiles", (status & 0x20) != 0));
   discoveryStatusPanel.add(new ReadOnlyCheckBox("Groups",   (status & 0x40)   != 0));
   // Create a panel for the above 2 panels
   JPanel panel2 = new JPanel(new BorderLayout());
   panel2.add("North", identificationPanel);
   // Discovery status panel only for non-client nodes
   if (!aRow.getTreeNode().isClient())
      panel2.add("South", discoveryStatusPanel);
   panel.add("North", panel2);
   // add the panel to the dialog
   getContentPane().add(panel);
   // load the properties file
   ivInfFile = new IniFile(aDescDirectory, renRgn.toLowerCase() + ".inf");
   IniEntry[] iniEntries = ivInfFile.getSection("Properties");
   // With no Properties section, the constructor disposes and returns before pack and show, so the
   // caller gets back a dialog that never appeared.
   if (iniEntries == null)
   {
      System.out.println("No properties data available in file:"+ivInfFile);
      dispose();
      return;
   }
   System.out.println(iniEntries.length+" rows loaded from file:"+ivInfFile);
   String[] columnNames = { "Name", "Value" };
   // The row count comes from the section size, and the anonymous subclass makes every cell
   // read-only.
   DefaultTableModel defaultModel = new DefaultTableModel(columnNames, iniEntries.length)
   {
      public boolean isCellEditable(int row, int col)
      {
        return false;
      }
   };
   for (int i=0; i<iniEntries.length; i++)
   {
      defaultModel.setValueAt(iniEntries[i].getKey(), i, 0);
      String value = iniEntries[i].getValue();
      if (i > 2) // entries after the third have their last comma-separated field dropped
      {
         // From the fourth entry on, the value is cut at its last comma, so a,b,c shows as a,b.
         // Such a value must contain a comma, because lastIndexOf returns -1 otherwise and
         // substring(0, -1) throws.
         value = value.substring(0, value.lastIndexOf(','));
      }
      defaultModel.setValueAt(value, i, 1);
   }
   JTable table = new JTable(defaultModel);
   table.getTableHeader().setReorderingAllowed(false);
   table.getTableHeader().setUpdateTableInRealTime(false);
   table.setColumnSelectionAllowed(false);
   table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
   // The custom renderer is installed on both columns so that no cell draws a focus border.
   table.getColumnModel().getColumn(0).setCellRenderer(new PropertiesTableCellRenderer(this));
   table.getColumnModel().getColumn(1).setCellRenderer(new PropertiesTableCellRenderer(this));
   JComponent scrollPane = new OpaqueScrollPane(table);
   scrollPane.setBackground(table.getBackground());
   TitledBorder titledBorder2 = new TitledBorder(new EtchedBorder(), "Properties", TitledBorder.LEFT, TitledBorder.TOP, Utilities.BOLD_FONT);
   CompoundBorder compoundBorder = new CompoundBorder(new BevelBorder(BevelBorder.LOWERED), new EmptyBorder(10,10,10,10));
   // CompoundBorder puts its first border outside, so from the outside in the table gets the
   // titled border, a lowered bevel, then 10 pixels of padding.
   CompoundBorder done = new CompoundBorder(titledBorder2, compoundBorder);
   JPanel defaultPanel = new JPanel(new BorderLayout());
   defaultPanel.add(scrollPane);
   defaultPanel.setBorder(done);
   panel.add("Center", defaultPanel);
   // Asks for five rows plus 4 pixels of height, which is 84 pixels with a row height of 16; the
   // 100-pixel width is stretched by the BorderLayout centre.
   table.setPreferredScrollableViewportSize(new Dimension(100, (table.getRowHeight()*5+4)));

   pack();
   // Focus is requested before show() because show() on a modal dialog does not return until the
   // dialog is closed.
   ok.getButtonAt(0).requestFocus(); // give focus to OK button for safety
   show();
}
/**
 * Matches only the exact, case-sensitive label OK; any other label leaves the dialog open.
 */
public void buttonPressed(String aLabel)
{ 
   if (aLabel.compareTo("OK") == 0) 
      dispose();
}
   private static class PropertiesTableCellRenderer extends DefaultTableCellRenderer
   {
      private TargetPropertiesDialog dialog;
   
      public Component getTableCellRendererComponent(JTable aTable, Object aValue, boolean aIsSelected, boolean aHasFocus, int aRow, int aColumn)
      {
         // Passes false for hasFocus so the default renderer never draws the focus border, while
         // selection colours still follow aIsSelected.
         super.getTableCellRendererComponent(aTable, aValue, aIsSelected, false, aRow, aColumn);
         // The cast requires every cell to hold a String; any other type makes it throw
         // ClassCastException.
         String value = (String)aTable.getValueAt(aRow, aColumn);
         setText(value);
         return this;
      }
      
      PropertiesTableCellRenderer(TargetPropertiesDialog aDialog)
      {
         super();
         dialog = aDialog;
      }
   }
}
