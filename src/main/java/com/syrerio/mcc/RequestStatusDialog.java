/*
 * Builds a read-only table of request files by splitting each file name in REQUESTS_PATH into
 * number, request, user and state. Names that parseRequestName cannot split are dropped, which
 * leaves out the tokens folder that migrate creates. Rows are sorted by their number as an
 * integer, so 10 comes after 9. The Close button reaches buttonPressed, which disposes the dialog.
 */
package com.syrerio.mcc;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Point;
import java.util.ArrayList;
import java.util.Comparator;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

/**
 * Lists the request files in Utilities.REQUESTS_PATH with their number, request, user and state.
 * The constructor shows the modal dialog itself, so it does not return until Close disposes it.
 */
public class RequestStatusDialog extends JDialog implements ButtonAction
{
	DefaultTableModel ivTableModel;

	public RequestStatusDialog(ConsoleFrame console, NetViewTreeNode root)
	{
		super(console, Utilities.REQ_STATUS_DLG_TITLE, true);

		Point location = console.getLocation();
		location.translate(40, 30);
		setLocation(location);

		JPanel mainPanel = new JPanel(new BorderLayout(10, 10));
		mainPanel.setBorder(new EmptyBorder(10, 10, 10, 10));

		ExtendedGridBagLayout serverLayout = new ExtendedGridBagLayout();
		JPanel serverPanel = new JPanel(serverLayout);
		serverPanel.setBorder(new TitledBorder(new EtchedBorder(), Utilities.REQ_STATUS_DLG_SERVER_DATA_BORDER,
				TitledBorder.LEFT, TitledBorder.TOP, Utilities.BOLD_FONT));
		serverLayout.addComponent(serverPanel, new JLabel(Utilities.REQ_STATUS_DLG_NAME_LABEL + root.toString()),
				0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1, 0, 5, 10, 5, 10);
		mainPanel.add(BorderLayout.NORTH, serverPanel);

		String[] columns = { "Number", "Request", "User", "State" };
		ivTableModel = new DefaultTableModel(columns, 0)
		{
			public boolean isCellEditable(int row, int column)
			{
				return false;
			}
		};
		ArrayList<String[]> rows = new ArrayList<String[]>();
		String[] names = Utilities.REQUESTS_PATH.list();
		for (int i = 0; i < names.length; i++)
		{
			String[] row = parseRequestName(names[i]);
			if (row != null)
				rows.add(row);
		}
		// parseRequestName already checked that the number parses, so this parseInt cannot throw.
		rows.sort(Comparator.comparingInt(row -> Integer.parseInt(row[0])));
		for (int i = 0; i < rows.size(); i++)
			ivTableModel.addRow(rows.get(i));

		JTable table = new JTable(ivTableModel);
		OpaqueScrollPane scrollPane = new OpaqueScrollPane(table);
		scrollPane.setBackground(table.getBackground());
		scrollPane.setPreferredSize(new Dimension(450, 200));

		ExtendedGridBagLayout requestsLayout = new ExtendedGridBagLayout();
		JPanel requestsPanel = new JPanel(requestsLayout);
		requestsPanel.setBorder(new TitledBorder(new EtchedBorder(), Utilities.REQ_STATUS_DLG_REQUESTS_BORDER,
				TitledBorder.LEFT, TitledBorder.TOP, Utilities.BOLD_FONT));
		requestsLayout.addComponent(requestsPanel, scrollPane,
				0, 0, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER, 1, 1, 5, 10, 10, 10);
		mainPanel.add(BorderLayout.CENTER, requestsPanel);

		String[] buttons = { "&Close" };
		DialogButtons buttonPanel = new DialogButtons(this, buttons, DialogButtons.RIGHT, 0);
		mainPanel.add(BorderLayout.SOUTH, buttonPanel);
		getContentPane().add(mainPanel);

		pack();
		// Focus goes to Close before the modal dialog is shown, because setVisible blocks.
		buttonPanel.getButtonAt(0).requestFocus();
		setVisible(true);
	}

	/**
	 * Splits a name made by Utilities.createRequestFile,
	 * <N or S><user><G><request><G><number><M>None<M>0<M><state>, into
	 * {number, request, user, state}. Returns null for any other name. The separators are
	 * configured strings, so they are located with indexOf rather than used as regular expressions.
	 */
	private static String[] parseRequestName(String name)
	{
		String guiSeparator = Utilities.GUI_SEPARATOR;
		String mcaSeparator = Utilities.MCA_SEPARATOR;
		if (!(name.startsWith("N") || name.startsWith("S")))
			return null;
		// The state is taken after the last MCA separator; for NbobGTokensMigrationG12MNoneM0MDONE
		// it is DONE and the head is NbobGTokensMigrationG12MNoneM0.
		int stateStart = name.lastIndexOf(mcaSeparator);
		if (stateStart < 0)
			return null;
		String state = name.substring(stateStart + mcaSeparator.length());
		String head = name.substring(0, stateStart);
		String fixedPart = mcaSeparator + "None" + mcaSeparator + "0";
		if (!head.endsWith(fixedPart))
			return null;
		// Removing the fixed MNoneM0 part leaves NbobGTokensMigrationG12.
		head = head.substring(0, head.length() - fixedPart.length());
		// Searching from index 1 skips the N or S prefix; the user ends at the first GUI separator
		// and the number starts after the last, so the request may itself contain the separator.
		int userEnd = head.indexOf(guiSeparator, 1);
		int numberStart = head.lastIndexOf(guiSeparator);
		// With only one GUI separator the two indices are equal, and the name is rejected.
		if (userEnd < 0 || numberStart < userEnd + guiSeparator.length())
			return null;
		String number = head.substring(numberStart + guiSeparator.length());
		try
		{
			// The parsed value is discarded; a number that is not an integer or too large for int
			// yields null.
			Integer.parseInt(number);
		}
		catch (NumberFormatException e)
		{
			return null;
		}
		// For the example this gives number 12, request TokensMigration, user bob and state DONE.
		return new String[] { number, head.substring(userEnd + guiSeparator.length(), numberStart),
				head.substring(1, userEnd), state };
	}

	public void buttonPressed(String pLabel)
	{
		// Only a label equal to Close disposes the dialog.
		if (pLabel.compareTo("Close") == 0)
			dispose();
	}
}
