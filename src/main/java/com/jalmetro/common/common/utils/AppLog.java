/*
 * Writes tagged log messages to file loggers. Debug, info and warn go to the action logger with a
 * one-letter level prefix, and error and logException go to the error logger with no prefix. Every
 * call is skipped while the static disabled flag is true.
 */
package com.jalmetro.common.common.utils;

import com.jalmetro.common.common.log.FileLogger;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

public class AppLog {
	private static boolean disabled;

	public static void verbose(String tag, String msg) {
		if (!disabled) {
		}
	}

	public static void debug(String tag, String msg) {
		if (!disabled) {
			FileLogger.getActionLogger().log("[D]" + tag + " " + msg);
		}
	}

	public static void info(String tag, String msg) {
		if (!disabled) {
			FileLogger.getActionLogger().log("[I]" + tag + " " + msg);
		}
	}

	public static void warn(String tag, String msg) {
		if (!disabled) {
			FileLogger.getActionLogger().log("[W]" + tag + " " + msg);
		}
	}

	public static void error(String tag, String msg) {
		if (!disabled) {
			FileLogger.getErrorLogger().log(tag + " " + msg);
		}
	}

	/**
	 * Writes two error-log entries: first the message, then the full stack trace, printed into an
	 * in-memory buffer. Both entries are prefixed by the tag.
	 */
	public static void logException(String tag, String msg, Throwable e) {
		if (!disabled) {
			ByteArrayOutputStream outs = new ByteArrayOutputStream();
			e.printStackTrace(new PrintStream(outs));
			FileLogger.getErrorLogger().log(tag + " " + msg);
			FileLogger.getErrorLogger().log(tag + " " + outs.toString());
		}
	}
}
