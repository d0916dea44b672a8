/*
 * Edits the settings of one TME contact point and makes that point the current one. The
 * constructor lists the contact points marked Yes in mcc.dat, builds one labelled field per
 * settings key, fills them from the chosen point's settings file and then shows the modal dialog.
 * Choosing another name in the combo box reloads the fields. OK writes every field back, makes the
 * point current and, when it is not yet set up, sends a CCMSSetting request to the back end before
 * the menus are refreshed.
 */
package com.syrerio.mcc;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * Settings dialog: edits the settings file of a TME contact point and makes it the current one.
 * The constructor shows the modal dialog itself, so it returns only once the dialog is closed.
 */
public class SettingsDialog extends JDialog implements ButtonAction, ActionListener
{
	/**
	 * Parallel arrays indexed together: entry i is read from and written to key KEYS[i] of section
	 * SECTIONS[i] and is shown with caption LABELS[i], so all three must keep the same length and
	 * order.
	 */
	private static final String SECTIONS[] = { "Base", "Base", "Base", "Base", "Base", "Options" };
	private static final String KEYS[] = { "Administrator", "PolicyRegion", "CFProfileManager", "TaskLibrary", "EPProfileManager", "UpdateRepeaterHierarchy" };
	private static final String LABELS[] = { "Administrator: ", "Policy Region: ", "CF Profile Manager: ", "Task Library: ", "EP Profile Manager: ", "Update Repeater Hierarchy: " };

	JComboBox ivNameCBx;
	/**
	 * Holds one field per entry of KEYS, in the same order, so ivFields[i] always holds the value
	 * of KEYS[i].
	 */
	MCCTextField ivFields[] = new MCCTextField[KEYS.length];
	DialogButtons ivButtons;
	private ConsoleFrame ivParentFrame;

	public SettingsDialog(ConsoleFrame pParentFrame, String pContactPoint)
	{
		super(pParentFrame, Utilities.SETTINGS_DLG_TITLE, true);
		ivParentFrame = pParentFrame;

		Point loc = pParentFrame.getLocation();
		loc.translate(40, 30);
		setLocation(loc);

		// Contact points are the gateways marked "<name> = Yes" in mcc.dat [Contact Points]
		IniFile mccDat = new IniFile(pParentFrame.getServerDirectory(), "mcc.dat");
		Vector names = new Vector();
		IniEntry entries[] = mccDat.getSection("Contact Points");
		for (int i = 0; i < entries.length; i++)
			addContactPoint(names, entries[i]);

		// With no contact point the dialog is disposed before any component exists, so ivNameCBx
		// and ivFields stay unset and the dialog is never shown.
		if (names.isEmpty())
		{
			JOptionPane.showMessageDialog(pParentFrame, "There is no TME Contact Point.\nMark a gateway as \"" + Utilities.FWGATEWAY_PARAM_DLG_CONTACT_POINT_CBX + "\" first.",
					Utilities.INFORMATION_DLG_TITLE, JOptionPane.INFORMATION_MESSAGE);
			dispose();
			return;
		}

		JPanel mainPanel = new JPanel(new BorderLayout(10, 10));
		mainPanel.setBorder(new EmptyBorder(10, 10, 10, 10));

		ExtendedGridBagLayout layout = new ExtendedGridBagLayout();
		JPanel settingsPanel = new JPanel(layout);
		settingsPanel.setBorder(new TitledBorder(new EtchedBorder(), Utilities.SETTINGS_DLG_TITLE, TitledBorder.LEFT, TitledBorder.TOP, Utilities.BOLD_FONT));

		JLabel label = new JLabel(Utilities.SETTINGS_DLG_NAME_LABEL);
		label.setFont(Utilities.BOLD_FONT);
		ivNameCBx = new JComboBox(names);
		// The combo box is not editable, so a name that is not in the list leaves the selection on
		// the first entry, which the Vector-backed model selects on construction.
		ivNameCBx.setSelectedItem(pContactPoint);
		layout.addComponent(settingsPanel, label, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 0, 0, 0, 10, 10, 0);
		layout.addComponent(settingsPanel, ivNameCBx, 1, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1, 0, 0, 0, 10, 10);

		// Row 0 holds the name selector, so settings field i goes on grid row i + 1, with its
		// caption in column 0 and the field in column 1.
		for (int i = 0; i < KEYS.length; i++)
		{
			label = new JLabel(LABELS[i]);
			label.setFont(Utilities.BOLD_FONT);
			ivFields[i] = new MCCTextField(20);
			layout.addComponent(settingsPanel, label, 0, i + 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 0, 0, 0, 10, 10, 0);
			layout.addComponent(settingsPanel, ivFields[i], 1, i + 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1, 0, 0, 0, 10, 10);
		}
		// The fields are filled once by hand before the listener is added, so the setSelectedItem
		// call above fires no reload into a half-built dialog.
		loadFields();
		ivNameCBx.addActionListener(this);

		mainPanel.add(BorderLayout.CENTER, settingsPanel);
		String buttons[] = { "&OK", "&Cancel" };
		ivButtons = new DialogButtons(this, buttons, DialogButtons.RIGHT, 0);
		mainPanel.add(BorderLayout.SOUTH, ivButtons);
		getContentPane().add(mainPanel);

		pack();
		setResizable(false);
		setVisible(true);
	}

	// Another contact point chosen: show its settings
	public void actionPerformed(ActionEvent pEvent)
	{
		loadFields();
	}

	public void buttonPressed(String pLabel)
	{
		// Buttons are matched on their plain text, without the & marker used when they were
		// created. Any other label does nothing.
		if (pLabel.compareTo("OK") == 0)
		{
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			String name = (String)ivNameCBx.getSelectedItem();
			IniFile settings = Utilities.getSettingsFile(name);
			// For example, field 5 is written as UpdateRepeaterHierarchy in section Options, and
			// fields 0 to 4 go to section Base.
			for (int i = 0; i < KEYS.length; i++)
				settings.setEntry(SECTIONS[i], KEYS[i], ivFields[i].getText());
			// The entries are written first, because this call reads the Migrated flag of the
			// settings file that was just saved.
			Utilities.setCurrentContactPoint(name);

			// Not set up yet (setCurrentContactPoint read Migrated): the back end sets up its
			// environment and writes Migrated = Yes
			if (!Utilities.CONTACT_POINT_INITIALIZED)
			{
				// The request holds the command line, with the settings path, the contact point
				// and the server directory, followed by the TYPE and SETTINGS header lines.
				File requestFile = Utilities.createRequestFile(name, "CCMSSetting");
				PrintWriter pw = null;
				try
				{
					pw = new PrintWriter(new FileOutputStream(requestFile));
					pw.println("ccmssetting " + settings.getAbsolutePath() + " " + name + " " + ivParentFrame.getServerDirectory().getAbsolutePath());
					pw.println(";TYPE CCMSSETTING");
					pw.println(";SETTINGS " + settings.getAbsolutePath());
					// The writer is closed before jlib runs, so the request file is complete when
					// the back end reads it.
					pw.close();
					Utilities.run(Utilities.BIN_DIR + File.separator + "jlib.exe /REQUEST " + requestFile.getPath() + Utilities.USER_IDENTIFICATION, false);
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
				finally
				{
					if (pw != null)
						pw.close();
				}
			}

			// Runs after the contact point changes, so the enabling of the actions follows the new
			// point and its initialized state.
			ConsoleFrame.getAction().updateActionsEnabling();
			dispose();
		}
		else if (pLabel.compareTo("Cancel") == 0)
			dispose();
	}

	/**
	 * Reads the file of whichever name is selected now and shows an empty string for every key it
	 * lacks, so the edits left from the previous point never remain.
	 */
	private void loadFields()
	{
		IniFile settings = Utilities.getSettingsFile((String)ivNameCBx.getSelectedItem());
		for (int i = 0; i < KEYS.length; i++)
			ivFields[i].setText(settings.getEntry(SECTIONS[i], KEYS[i], ""));
	}

	/**
	 * The value is matched regardless of case, so "yes" also counts. Names are added in file order
	 * and are not checked for duplicates.
	 */
	private static void addContactPoint(Vector names, IniEntry entry)
	{
		// getSection leaves null slots for lines that are not "key = value"
		if (entry != null && entry.getValue().equalsIgnoreCase("Yes"))
			names.addElement(entry.getKey());
	}
}
