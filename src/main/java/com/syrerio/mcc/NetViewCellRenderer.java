/*
 * Draws tree rows with each node's icon, text and enabled state, and can show one right-clicked
 * node as if it were selected while showing the real selection with normal colours. The flag and
 * the node are static, so every instance of the renderer shares them. setRightClickedTreePath
 * turns the highlight on and resetRightClickedTreePath turns it off.
 */
package com.syrerio.mcc;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;

public class NetViewCellRenderer extends DefaultTreeCellRenderer
{
	private Color          initialBackgroundSelectionColor;
	private Color          initialBackgroundNonSelectionColor;
	private static boolean ivRightClick = false;
	private static NetViewTreeNode ivTreeNodeRightClicked;

	public NetViewCellRenderer()
	{
		setDisabledIcon(Utilities.getImageIcon("locket.gif"));
		// The original colours are saved because the rendering method below overwrites both
		// background colours on each call.
		this.initialBackgroundSelectionColor    = this.backgroundSelectionColor;
		this.initialBackgroundNonSelectionColor = this.backgroundNonSelectionColor;
	}

	public Component getTreeCellRendererComponent(JTree    tree,Object value,boolean  selected,boolean  expanded,boolean  leaf,int      row,boolean  hasFocus)
	{
		this.setIcon(((NetViewTreeNode)value).getFileIcon());
		this.setText(value.toString());
		this.selected=selected;
		if(selected)
		{
			// While a right-click is active, selected rows take the non-selection colours so only
			// the right-clicked node looks highlighted.
			this.setBackgroundSelectionColor(this.ivRightClick ? this.initialBackgroundNonSelectionColor : this.initialBackgroundSelectionColor);
			this.setForeground(this.ivRightClick ? this.getTextNonSelectionColor() : this.getTextSelectionColor());
			if (hasFocus)
				this.setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
			else
		this.setBorder(new LineBorder(this.getBackgroundSelectionColor()));
		}
		else
		{
			if (ivRightClick && ivTreeNodeRightClicked.equals(value))
			{;}
			// The node is always set together with the flag, so it is not null here while the flag
			// is true.
			if (this.ivRightClick && this.ivTreeNodeRightClicked.equals(value))
			{
				this.setBackgroundNonSelectionColor(this.initialBackgroundSelectionColor);
				this.setForeground(this.getTextSelectionColor());
			}
			else
			{
				this.setBackgroundNonSelectionColor(this.initialBackgroundNonSelectionColor);
				this.setForeground(this.getTextNonSelectionColor());
			}
			this.setBorder(null);
		}
		// A node that is not selectable is drawn disabled, which makes the label show the disabled
		// icon set in the constructor.
		this.setEnabled(((NetViewTreeNode)value).isSelectable());
		return this;
	}

	public void setRightClickedTreePath(TreePath path)
	{
		this.ivRightClick		= true;
		this.ivTreeNodeRightClicked = (NetViewTreeNode)path.getLastPathComponent();
	}

	public void resetRightClickedTreePath()
	{
		// The stored node is kept, but it is only consulted while the flag is true.
		this.ivRightClick = false;
	}
}
