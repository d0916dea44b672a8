package com.syrerio.mcc;

/**
 * This exception should be thrown anytime that we are unable to create a
 * tree node.
 */
public class TreeNodeCreationException extends Exception {}
