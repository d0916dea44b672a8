package com.syrerio.mcc;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

/**
 * Status line of the console: the description of the armed menu item, the item counts of the
 * active table, the current contact point and the small logo.
 */
public class LineStatus extends JPanel
{
	private JLabel ivMessage = new JLabel(Utilities.CONSOLE_DEFAULT_LINE_STATUS_MSG);
	private JLabel ivTotal = new JLabel();
	private JLabel ivSelected = new JLabel();
	private JLabel ivContactPoint = new JLabel();

	public LineStatus()
	{
		super(new BorderLayout());
		JPanel fields = new JPanel(new GridLayout(1, 4));
		fields.add(ivMessage);
		fields.add(ivTotal);
		fields.add(ivSelected);
		fields.add(ivContactPoint);
		fields.setBorder(new BevelBorder(BevelBorder.LOWERED));
		add(fields, BorderLayout.CENTER);
		add(new JLabel(Utilities.getImageIcon(Utilities.STATUS_BAR_LOGO_ICON)), BorderLayout.EAST);
		updateCounters(0, 0);
	}

	/**
	 * Shows the item's long description while it is armed, the default message otherwise.
	 */
	public void addMenuListener(final JMenuItem item)
	{
		item.addChangeListener(e -> ivMessage.setText(item.isArmed()
				? ConsoleFrame.getAction().getDescription(item.getText())
				: Utilities.CONSOLE_DEFAULT_LINE_STATUS_MSG));
	}

	public void updateCounters(int total, int selected)
	{
		ivTotal.setText(Utilities.CONSOLE_ITEM_COUNTER_TOTAL + total);
		ivSelected.setText(Utilities.CONSOLE_ITEM_COUNTER_SELECTED + selected);
	}

	public void updateContactPoint()
	{
		ivContactPoint.setText(Utilities.CURRENT_CONTACT_POINT);
	}
}
