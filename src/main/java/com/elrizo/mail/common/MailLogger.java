/*
 * Static logger that prints each message as "date - source - message" to standard output or
 * standard error and, after setLogfile has opened a file, appends the same line there too. LOG and
 * LOG_OUTPUT are the shared state, and only setLogfile sets them.
 */
package com.elrizo.mail.common;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Date;

public class MailLogger {
	private static final boolean PRINT_STACK_TRACE = true;

	private static final PrintStream ERR = System.err;
	private static final PrintStream OUT = System.out;

	private static PrintStream LOG = null;
	private static boolean LOG_OUTPUT = false;	

	public static void setLogfile(String logFile) {
		// The flag is raised before opening and lowered on failure, so a bad path silently leaves
		// file logging off.
		LOG_OUTPUT = true;
		try {
			// Append mode keeps earlier log lines across runs.
			LOG = new PrintStream(new FileOutputStream(logFile, true));
		} catch(FileNotFoundException e) {
			LOG_OUTPUT = false;
		}
	}

	public static void log(String src, String msg) {
		OUT.println(new Date() + " - " + src + " - " + msg);
		if (LOG_OUTPUT) {
			LOG.println(new Date() + " - " + src + " - " + msg);
		}
	}

	public static void err(String src, String msg) {
		ERR.println(new Date() + " - " + src + " - " + msg);
		if (LOG_OUTPUT) {
			LOG.println(new Date() + " - " + src + " - " + msg);
		}
	}

	public static void err(String src, Exception e) {
		// Passes src with a date already prepended, so the console line shows two timestamps.
		MailLogger.err(new Date() + " - " + src, e.getMessage());
		if(PRINT_STACK_TRACE) {
			e.printStackTrace();
			if (LOG_OUTPUT){
				LOG.println(new Date() + " - " + src + " - " + e.getMessage());
				e.printStackTrace(LOG);
			}
		}	
	}
}
