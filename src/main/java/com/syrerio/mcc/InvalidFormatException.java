package com.syrerio.mcc;

/**
 * An exception declaring a generic format problem.
 * 
 */
public class InvalidFormatException extends Exception
{
	/**
	 * Constructor for InvalidFormatException.
	 */
	public InvalidFormatException(String message) {
		// The text is returned by getMessage().
		super(message);
	}
}
