package com.syrerio.mcc;

/**
 * Interface for use by DialogButtons component
 */
 
public interface ButtonAction
{
	/**
	 * Called with the pressed button's label; implementers act on its text.
	 */
	public abstract void buttonPressed( String pLabel );

}
