package com.syrerio.mcc;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.Timer;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Main window of the Migration Control Center: the topology tree on the left, the eight lists of
 * the selected node on the right, the status line at the bottom.
 */
public class ConsoleFrame extends JFrame implements TreeSelectionListener
{
	/**
	 * This console's own target name, set by ChooseServerDialog.
	 */
	public String currentTarget = "";
	/**
	 * This console's own target as a .trg entry line.
	 */
	public String stringTarget = "";
	/**
	 * Each tick wakes the AutomationListener, which scans the requests only while this runs.
	 */
	public Timer timer;

	private static Actions ivAction;
	private static LineStatus ivLineStatus;

	private DefaultTreeModel ivTreeModel = new DefaultTreeModel(null);
	private NetViewTree ivTree;
	private JTabbedPane ivTabbedPane = new JTabbedPane();
	private BaseListViewRightTable[] ivTables;
	private AutomationListener ivListener;

	// Views in the order of the tabs and of reload(): 0 targets, 1 CM status, 2 objects,
	// 3 profiles, 4 tokens, 5 users, 6 auth profiles, 7 groups
	private static final String[] TAB_NAMES = {
		Utilities.TAB_TARGETS_NAME, Utilities.TAB_HISTORY_NAME, Utilities.TAB_OBJECTS_NAME,
		Utilities.TAB_PROFILES_NAME, Utilities.TAB_TOKENS_NAME, Utilities.TAB_USERS_NAME,
		Utilities.TAB_AUTHPROF_NAME, Utilities.TAB_GROUPS_NAME };
	private static final String[] TAB_ICONS = {
		Utilities.TAB_TARGETS_ICON, Utilities.TAB_HISTORY_ICON, Utilities.TAB_OBJECTS_ICON,
		Utilities.TAB_PROFILES_ICON, Utilities.TAB_TOKENS_ICON, Utilities.TAB_USERS_ICON,
		Utilities.TAB_AUTHPROF_ICON, Utilities.TAB_GROUPS_ICON };

	public ConsoleFrame()
	{
		super(Utilities.CONSOLE_FRM_TITLE);
		Utilities.setConsole(this);
		readSettings();

		// The menus, the toolbar and every popup menu take their actions and the status line from
		// here, so both exist before any of them is built.
		ivAction = new Actions(this);
		ivLineStatus = new LineStatus();

		setIconImage(Utilities.getImageIcon(Utilities.CONSOLE_ICON).getImage());
		setJMenuBar(new ConsoleMenuBar());

		ivTree = new NetViewTree(ivTreeModel);
		ivTree.addTreeSelectionListener(this);
		ivTree.addFocusListener(ivAction);

		ivTables = new BaseListViewRightTable[] {
			new TargetListViewRightTable(new TargetListViewRightModel(0)),
			new HistoryListViewRightTable(new HistoryListViewRightModel(1)),
			new ObjectListViewRightTable(new ObjectListViewRightModel(2)),
			new ProfileListViewRightTable(new ProfileListViewRightModel(3)),
			new TokenListViewRightTable(new TokenListViewRightModel(4)),
			new UserListViewRightTable(new UserListViewRightModel(5)),
			new AuthProfListViewRightTable(new AuthProfListViewRightModel(6)),
			new GroupListViewRightTable(new GroupListViewRightModel(7)) };
		for (int i = 0; i < ivTables.length; i++)
		{
			final BaseListViewRightTable table = ivTables[i];
			table.addFocusListener(ivAction);
			table.getSelectionModel().addListSelectionListener(ivAction);
			table.getSelectionModel().addListSelectionListener(e -> updateLineStatus());
			JScrollPane scrollPane = new OpaqueScrollPane(table);
			scrollPane.getViewport().setBackground(table.getBackground());
			// The last column fills whatever width the viewport has.
			scrollPane.getViewport().addComponentListener(new ComponentAdapter() {
				public void componentResized(ComponentEvent e)
				{
					table.refresh();
				}
			});
			ivTabbedPane.addTab(TAB_NAMES[i], Utilities.getImageIcon(TAB_ICONS[i]), scrollPane);
		}
		ivTabbedPane.addFocusListener(ivAction);
		ivTabbedPane.addChangeListener(ivAction);
		ivTabbedPane.addChangeListener(e -> updateLineStatus());

		JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(ivTree), ivTabbedPane);
		splitPane.setDividerLocation(220);
		getContentPane().add(new ConsoleToolBar(), BorderLayout.NORTH);
		getContentPane().add(splitPane, BorderLayout.CENTER);
		getContentPane().add(ivLineStatus, BorderLayout.SOUTH);

		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e)
			{
				if (JOptionPane.showConfirmDialog(ConsoleFrame.this, Utilities.QUESTION_MSG_APPLICATION_QUITTING,
						Utilities.QUESTION_DLG_TITLE, JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
				{
					ivListener.closeSocket();
					timer.stop();
					System.exit(0);
				}
			}
		});
		setSize(new Dimension(900, 600));

		ivListener = new AutomationListener(this);
		ivListener.start();
		timer.start();
		ivAction.updateActionsEnabling();
	}

	/**
	 * Reads the console's settings from BIN_DIR/mca.ini.
	 */
	private void readSettings()
	{
		IniFile ini = new IniFile(Utilities.BIN_DIR, "mca.ini");
		File requests = new File(ini.getEntry("Options", "RequestsPath", "requests"));
		if (!requests.isAbsolute())
			requests = new File(Utilities.INSTALL_PATH, requests.getPath());
		requests.mkdirs();
		Utilities.REQUESTS_PATH = requests;
		Utilities.GUI_SEPARATOR = ini.getEntry("Options", "GuiSeparator", null);
		Utilities.MCA_SEPARATOR = ini.getEntry("Options", "McaSeparator", null);
		AutomationListener.PORT_NUMBER = Integer.parseInt(ini.getEntry("Options", "PortNumber", "0"));
		timer = new Timer(Integer.parseInt(ini.getEntry("Options", "TimerDelay", "5000")), e -> ivListener.trigger());

		Utilities.TOK_SGFN = ini.getEntry("Templates", "TOK_SGFN", null);
		Utilities.TOK_TGFN = ini.getEntry("Templates", "TOK_TGFN", null);
		Utilities.USER_SGFN = ini.getEntry("Templates", "USER_SGFN", null);
		Utilities.AUTHPROF_SGFN = ini.getEntry("Templates", "AUTHPROF_SGFN", null);
		Utilities.AUTHPROFUSERS_RESGFN = ini.getEntry("Templates", "AUTHPROFUSERS_RESGFN", null);
		Utilities.CMSTATUS_SGFN = ini.getEntry("Templates", "CMSTATUS_SGFN", null);
		Utilities.CMSTATUS_RESGFN = ini.getEntry("Templates", "CMSTATUS_RESGFN", null);
		Utilities.GROUP_SGFN = ini.getEntry("Templates", "GROUP_SGFN", null);
		Utilities.GROUP_RESGFN = ini.getEntry("Templates", "GROUP_RESGFN", null);
		Utilities.DBIMPORT_SGFN = ini.getEntry("Templates", "DBIMPORT_SGFN", null);
		Utilities.TMAINST_SGFN = ini.getEntry("Templates", "TMAINST_SGFN", null);
		Utilities.TMA_AIX_OPEN_SGFN = ini.getEntry("Templates", "TMA_AIX_OPEN_SGFN", null);
		Utilities.TMA_AIX_CLOSE_SGFN = ini.getEntry("Templates", "TMA_AIX_CLOSE_SGFN", null);
		Utilities.TMAINST_AIX_SGFN = ini.getEntry("Templates", "TMAINST_AIX_SGFN", null);
	}

	public static Actions getAction()
	{
		return ivAction;
	}

	public static LineStatus getLineStatus()
	{
		return ivLineStatus;
	}

	public NetViewTree getTreeView()
	{
		return ivTree;
	}

	public BaseListViewRightTable getActiveTable()
	{
		return ivTables[ivTabbedPane.getSelectedIndex()];
	}

	/**
	 * The root node's own folder, null before a server is chosen.
	 */
	public File getServerDirectory()
	{
		NetViewTreeNode root = (NetViewTreeNode)ivTreeModel.getRoot();
		return root == null ? null : root.getDirectory();
	}

	/**
	 * Shows the lists of the newly selected node, loading them first when it is not listed yet.
	 */
	public void valueChanged(TreeSelectionEvent e)
	{
		TreePath path = e.getNewLeadSelectionPath();
		if (path == null)
			return;
		NetViewTreeNode node = (NetViewTreeNode)path.getLastPathComponent();
		listNode(node);
		for (int view = 0; view < ivTables.length; view++)
			showList(node, view);
		ivAction.updateActionsEnabling();
	}

	/**
	 * Loads every list of a node that is not listed yet; a server node also gets its children.
	 */
	public void listNode(NetViewTreeNode node)
	{
		if (node.isListed())
			return;
		File dir = node.getDirectory();
		Utilities.lockDirectory(dir, true);
		for (int view = 0; view < ivTables.length; view++)
			loadList(node, view);
		Utilities.unlockDirectory(dir);
		node.setListed(true);
		if (!node.isClient())
			nodeStructureChanged(node);
	}

	/**
	 * Reloads one list of a node (views numbered as the tabs) and shows it when the node is the
	 * selected one.
	 */
	public void reload(NetViewTreeNode node, int view)
	{
		File dir = node.getDirectory();
		Utilities.lockDirectory(dir, true);
		loadList(node, view);
		Utilities.unlockDirectory(dir);
		if (view == 0 && !node.isClient())
			nodeStructureChanged(node);
		TreePath selected = ivTree.getSelectionPath();
		if (selected != null && selected.getLastPathComponent() == node)
			showList(node, view);
	}

	/**
	 * Tells the tree that the children of a node changed. For a root, even a former one, the tree
	 * rebuilds itself and drops the selection, which is therefore made again.
	 */
	private void nodeStructureChanged(NetViewTreeNode node)
	{
		TreePath selected = ivTree.getSelectionPath();
		ivTreeModel.nodeStructureChanged(node);
		if (ivTree.getSelectionPath() == null)
			ivTree.setSelectionPath(selected);
	}

	/**
	 * Reads the tree again from the root and selects the node on the same path.
	 */
	public void reloadRootNode(TreePath path)
	{
		NetViewTreeNode node = buildRoot();
		TreePath newPath = new TreePath(node);
		for (int i = 1; path != null && i < path.getPathCount(); i++)
		{
			listNode(node);
			String name = path.getPathComponent(i).toString();
			NetViewTreeNode child = null;
			for (int j = 0; j < node.getChildCount() && child == null; j++)
				if (node.getChildAt(j).toString().equals(name))
					child = (NetViewTreeNode)node.getChildAt(j);
			if (child == null)
				break;
			node = child;
			newPath = newPath.pathByAddingChild(node);
		}
		ivTree.setSelectionPath(newPath);
		ivTree.scrollPathToVisible(newPath);
	}

	/**
	 * A server row of the Targets table selects its node in the tree; any other row shows its
	 * properties.
	 */
	public void doubleClick(BaseListViewRightTable table, int row)
	{
		if (table instanceof TargetListViewRightTable)
		{
			TargetRow targetRow = (TargetRow)table.getModel().getValueAt(row, 0);
			if (!targetRow.isClient() && targetRow.getId() != 0)
			{
				TreePath path = new TreePath(targetRow.getTreeNode().getPath());
				ivTree.setSelectionPath(path);
				ivTree.scrollPathToVisible(path);
				return;
			}
		}
		if (ivAction.PROPERTIES.isEnabled())
			ivAction.PROPERTIES.actionPerformed(new ActionEvent(table, ActionEvent.ACTION_PERFORMED, Utilities.ACTION_PROPERTIES_SHORT_NAME));
	}

	/**
	 * Makes the chosen server the root of the tree.
	 */
	public void setServer(String name, String description, String renRgn, String type, String os, String netProt, String netAddr)
	{
		Utilities.REN_RGN = renRgn;
		File serverDir = new File(Utilities.INSTALL_PATH, renRgn.toLowerCase());
		new File(serverDir, "dbpop").mkdirs();
		Utilities.loadLockedDirectoryTable(serverDir);

		File trg = new File(serverDir, renRgn.toLowerCase() + ".trg");
		if (!trg.exists())
		{
			try
			{
				PrintWriter out = new PrintWriter(new FileWriter(trg));
				out.println("[Targets]");
				out.println("Count = 1");
				out.println("TRG0 = " + renRgn + "," + name + "," + type + "," + os + ",\"" + description + "\"," + netProt + ",0,0");
				out.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		stringTarget = currentTarget + "," + currentTarget + ",CLIENT," + Utilities.OSNAME + ",\""
				+ Utilities.CONSOLE_FRM_TITLE + "\"," + netProt + ",0,0";

		NetViewTreeNode root = buildRoot();
		Utilities.setCurrentContactPoint(new IniFile(serverDir, "mcc.dat").getEntry("MCC", "CurrentContactPoint", ""));
		ivTree.setSelectionPath(new TreePath(root));
	}

	/**
	 * Builds the root node from TRG0 of the server's .trg file.
	 */
	private NetViewTreeNode buildRoot()
	{
		String renRgn = Utilities.REN_RGN.toLowerCase();
		IniFile trg = new IniFile(new File(Utilities.INSTALL_PATH, renRgn), renRgn + ".trg");
		NetViewTreeNode root = null;
		try
		{
			root = new NetViewTreeNode(new File(Utilities.INSTALL_PATH), trg.getEntry("Targets", "TRG0", ""), 0);
		}
		catch (TreeNodeCreationException e)
		{
			e.printStackTrace();
		}
		ivTreeModel.setRoot(root);
		return root;
	}

	private static void loadList(NetViewTreeNode node, int view)
	{
		switch (view)
		{
			case 0: if (!node.isClient()) node.loadTargets(); break;
			case 1: node.loadHistory(); break;
			case 2: node.loadObjects(); break;
			case 3: node.loadProfiles(); break;
			case 4: node.loadTokens(); break;
			case 5: node.loadUsers(); break;
			case 6: node.loadAuthProf(); break;
			case 7: node.loadGroups(); break;
		}
	}

	/**
	 * The list of a node for a view numbered as the tabs.
	 */
	static Vector getList(NetViewTreeNode node, int view)
	{
		switch (view)
		{
			case 0: return node.getTargets();
			case 1: return node.getHistory();
			case 2: return node.getObjects();
			case 3: return node.getProfiles();
			case 4: return node.getTokens();
			case 5: return node.getUsers();
			case 6: return node.getAuthProf();
			default: return node.getGroups();
		}
	}

	private void showList(NetViewTreeNode node, int view)
	{
		((BaseListViewRightModel)ivTables[view].getModel()).setData(getList(node, view));
		ivTables[view].sort();
		updateLineStatus();
	}

	private void updateLineStatus()
	{
		BaseListViewRightTable table = getActiveTable();
		ivLineStatus.updateCounters(table.getRowCount(), table.getSelectedRowCount());
	}

	public static void main(String[] args)
	{
		ConsoleFrame frame = new ConsoleFrame();
		frame.setVisible(true);
		new ChooseServerDialog(frame).show();
		if (frame.getServerDirectory() == null)
			System.exit(0);
	}
}
