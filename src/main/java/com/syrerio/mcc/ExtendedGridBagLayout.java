package com.syrerio.mcc;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * GridBagLayout that adds a component with all of its constraints in one call.
 */
public class ExtendedGridBagLayout extends GridBagLayout
{
	/**
	 * Adds aComponent to aContainer at the given cell, span, fill, anchor and weights, with the
	 * insets top, left, bottom and right around it.
	 */
	public void addComponent(Container aContainer, Component aComponent,
			int gridx, int gridy, int gridwidth, int gridheight,
			int fill, int anchor, double weightx, double weighty,
			int top, int left, int bottom, int right)
	{
		GridBagConstraints constraints = new GridBagConstraints(gridx, gridy, gridwidth, gridheight,
				weightx, weighty, anchor, fill, new Insets(top, left, bottom, right), 0, 0);
		setConstraints(aComponent, constraints);
		aContainer.add(aComponent);
	}
}
