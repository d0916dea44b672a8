package com.syrerio.mcc;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Topology tree of NetViewTreeNode. A right-click on a selectable node opens the tree popup menu
 * for that node.
 */
public class NetViewTree extends JTree
{
	private NetViewCellRenderer ivRenderer = new NetViewCellRenderer();
	private TreePopupMenu ivPopupMenu = new TreePopupMenu();
	private TreePath ivActionTarget;

	public NetViewTree(DefaultTreeModel model)
	{
		super(model);
		setCellRenderer(ivRenderer);
		getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e)
			{
				TreePath path = getPathForLocation(e.getX(), e.getY());
				if (SwingUtilities.isRightMouseButton(e) && path != null
						&& ((NetViewTreeNode)path.getLastPathComponent()).isSelectable())
				{
					requestFocus();
					ivActionTarget = path;
					// The popup's actions read the lists of a node that may never have been selected.
					Utilities.getConsole().listNode((NetViewTreeNode)path.getLastPathComponent());
					ivRenderer.setRightClickedTreePath(path);
					repaint();
					ivPopupMenu.show(NetViewTree.this, e.getX(), e.getY());
				}
			}
		});
		ivPopupMenu.addPopupMenuListener(new PopupMenuListener() {
			public void popupMenuWillBecomeVisible(PopupMenuEvent e) {}
			public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
			{
				ivRenderer.resetRightClickedTreePath();
				repaint();
			}
			public void popupMenuCanceled(PopupMenuEvent e) {}
		});
	}

	/**
	 * The path the popup menu was last opened on.
	 */
	public TreePath getActionTarget()
	{
		return ivActionTarget;
	}

	/**
	 * Marks a node selectable or not; the lock of its folder is kept across restarts.
	 */
	public void setSelectable(NetViewTreeNode node, boolean selectable)
	{
		node.setSelectable(selectable);
		if (selectable)
			Utilities.removeLockedDirectory(node.getDirectory());
		else
			Utilities.addLockedDirectory(node.getDirectory());
		((DefaultTreeModel)getModel()).nodeChanged(node);
	}
}
