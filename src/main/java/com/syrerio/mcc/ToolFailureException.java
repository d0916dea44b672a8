package com.syrerio.mcc;

import java.io.IOException;

/**
 * Signals that a tool reported a failure.
 */
public class ToolFailureException extends IOException {}
