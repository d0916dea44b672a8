package com.syrerio.mcc;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Class <code>ListViewRightTableCellRenderer</code> extends the DefaultTableCellRenderer class for Tivoli Console 
 * table views.
 * 
 */
public class ListViewRightTableCellRenderer extends DefaultTableCellRenderer
{
	/**
	 * Returns a component representing a cell.
	 */
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean isFocused, int row, int column)
	{
		if (column == 0)
		{
			// The focus border is drawn in the first column only when the table has focus and this
			// row is selected. The passed isFocused is ignored.
			super.getTableCellRendererComponent(table, value, isSelected, table.hasFocus() && table.getSelectedRow() == row, row, column);
			if (value != null)
			{
				// Values in the first column must be TableRow.
				setIcon(((TableRow)value).getFileIcon());
				
				setDisabledIcon(disabledIcon);
			}
		}
		else
		{
			// Columns other than the first never show selection or focus highlighting.
			super.getTableCellRendererComponent(table, value, false, false, row, column);
		}
		
		// check for specialized table types
		if (table instanceof TargetListViewRightTable)
		{
			// disabling target row
			TargetRow targetRow = (TargetRow)table.getModel().getValueAt(row, 0);
			// Column 0 of the model must hold a TargetRow, and the whole row is disabled when its
			// tree node cannot be selected.
			NetViewTreeNode treeNode = targetRow.getTreeNode();
			setEnabled(treeNode.isSelectable());
		}
		
		return this;
	}
	
	private final ImageIcon disabledIcon = Utilities.getImageIcon("locket.gif");
}
