/*
 * Renders table header cells for the list views as one shared JLabel, which is reconfigured on
 * every call. Each cell's icon comes from the table's sort status for that column. Its text is
 * picked by checking which concrete table class is being drawn, then by column index. In every
 * table type the final column gets an empty title.
 */
package com.syrerio.mcc;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.AbstractBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

public class ListViewRightHeaderRenderer extends JLabel
                         implements TableCellRenderer {
	public ListViewRightHeaderRenderer() {
		super();
		setHorizontalAlignment(LEFT);
		setOpaque(true);
	}
	/**
	 * Returning false keeps the header label out of keyboard focus traversal.
	 */
	public boolean isFocusTraversable() {
		return false;
	}
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// The table must be a BaseListViewRightTable. Its column sort status is used directly as
		// an index into the four-slot icon array.
		setIcon(icons[((BaseListViewRightTable)table).getColumnSortStatus(column)]);		
		
		// Table types are tested in a fixed order, and the first matching instanceof wins.
		if (table instanceof TargetListViewRightTable) {
			if (column == 0)
				setText("Name");
			else if (column == 1)
				setText("Type");
			else if (column == 2)
				setText("O.S.");
			else if (column == 3)
				setText("Description");
			else if (column == 4)
				setText("Tivoli SW");
			else if (column == 5)
				setText("Protocol");
			else if (column == 6)
				setText("");
		}
		else if (table instanceof HistoryListViewRightTable) {
			if (column == 0)
				setText("Global Name");
			else if (column == 1)
				setText("Status");
			else if (column == 2)
				setText("Migrated");
			else if (column == 3)
				setText("");
		}
		else if (table instanceof ObjectListViewRightTable) {
			if (column == 0)
				setText("Global Name");
			else if (column == 1)
				setText("Description");
			else if (column == 2)
				setText("Type");
			else if (column == 3)
				setText("Size");
			else if (column == 4)
				setText("Migrated");
			else if (column == 5)
				setText("Retrieved");
			else if (column == 6)
				setText("");
		}
		else if (table instanceof ProfileListViewRightTable) {
			if (column == 0)
				setText("Path Name");
			else if (column == 1)
				setText("Type");
			else if (column == 2)
				setText("Migrated");
			else if (column == 3)
				setText("");
		}
		else if (table instanceof TokenListViewRightTable) {
			if (column == 0)
				setText("Key");
			else if (column == 1)
				setText("Value");
			else if (column == 2)
				setText("Type");
			else if (column == 3)
				setText("Migrated");
			else if (column == 4)
				setText("");
		}
		else if (table instanceof UserListViewRightTable) {
			if (column == 0)
				setText("Name");
			else if (column == 1)
				setText("Auth. Profile");
			else if (column == 2)
				setText("Description");
			else if (column == 3)
				setText("Login");
			else if (column == 4)
				setText("Migrated");
			else if (column == 5)
				setText("");
		}
		else if (table instanceof AuthProfListViewRightTable) {
			if (column == 0)
				setText("Name");
			else if (column == 1)
				setText("Migrated");
			else if (column == 2)
				setText("");
		}
		else if (table instanceof GroupListViewRightTable) {
			if (column == 0)
				setText("Name");
			else if (column == 1)
				setText("Short Name");
			else if (column == 2)
				setText("Mode");
			else if (column == 3)
				setText("Description");
			else if (column == 4)
				setText("Migrated");
			else if (column == 5)
				setText("");
		}
		// The same static border is set on every rendered header cell.
		setBorder(border);
		return this;
	}
	/**
	 * The slots are indexed by the sort-status constants and filled once by the static initializer
	 * when the class loads. The NO_SORT slot is null, so such columns show no icon.
	 */
	protected static ImageIcon icons[] = new ImageIcon[4];
	/**
	 * The look-and-feel header border is wrapped with 2 pixels of left and right padding, so the
	 * text does not touch the cell edges.
	 */
	protected static AbstractBorder border =
		new CompoundBorder(UIManager.getBorder("TableHeader.cellBorder"),
							new EmptyBorder(0, 2, 0, 2));	static {
		// indexed by column sort status
		icons[BaseListViewRightTable.SORTED_ASC] = Utilities.getImageIcon("sortedasc.gif");
		icons[BaseListViewRightTable.SORTED_DESC] = Utilities.getImageIcon("sorteddesc.gif");
		icons[BaseListViewRightTable.UNSORTED] = Utilities.getImageIcon("unsorted.gif");
		icons[BaseListViewRightTable.NO_SORT] = null;
	}
}
