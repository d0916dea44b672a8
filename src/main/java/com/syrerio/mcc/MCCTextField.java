package com.syrerio.mcc;

import java.awt.event.KeyEvent;

import javax.swing.JTextField;

/**
 * Class <code>MCCTextField</code> extends the JTextField class. It does not process
 * KeyEvents with the VK_ENTER key code.
 * 
 */
public class MCCTextField extends JTextField
{	
	/**
	 * Create a new TextField
	 */
	public MCCTextField()
	{
		super();
	}
	
	/**
	 * Create a new TextField
	 */
	public MCCTextField(int columns)
	{
		super(columns);
	}
	
	/**
	 * Create a new TextField
	 */
	public MCCTextField(String text)
	{
		super(text);
	}
	
	/**
	 * Create a new TextField
	 */
	public MCCTextField(String text, int columns)
	{
		super(text, columns);
	}

	protected void processComponentKeyEvent(KeyEvent event)
	{
		// VK_ENTER pressed and released events skip the superclass hook. KEY_TYPED events report
		// VK_UNDEFINED, so they always pass through.
		if (event.getKeyCode() != KeyEvent.VK_ENTER)
			super.processComponentKeyEvent(event);
	}
}
