package com.miretra.parser.ast.errors;

import java.util.ArrayList;
import java.util.List;

/**
 * Simple error log to store ast parse exceptions. Designed to record errors 
 * and allow the process to continue.
 */
public class ErrorLog {
	
	//Singleton pattern
	private static ErrorLog instance;
	public List<ParseError> errors = new ArrayList<ParseError>();
	
	/**
	 * Add a new ParseError message and exception to the error log
	 */
	public void add(String msg, Exception e) {
		errors.add(new ParseError(msg, e));
	}

	/**
	 * Create new instance - resets error list
	 */
	public static ErrorLog create() {
		// Replaces the single static instance and drops earlier errors. Unlike the reader and
		// builder, this one instance is shared by all threads.
		instance = new ErrorLog();
		return instance;
	}
	
	/**
	 * Retrieve current instance
	 */
	public static ErrorLog getInstance() {
		// Returns null until create() has been called.
		return instance;
	}
	
	/**
	 * Simple value class for exceptions and messages
	 */
	public class ParseError {
		public String message;
		public Exception cause;
		
		public ParseError (String msg, Exception e) {
			message = msg;
			cause = e;
		}
	}
}
