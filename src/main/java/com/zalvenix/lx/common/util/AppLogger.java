/*
 * Static shortcuts to one java.util.logging logger named "com.zalvenix.lx"; info logs at INFO
 * level and error logs at SEVERE.
 */
package com.zalvenix.lx.common.util;

import java.util.logging.Logger;

public class AppLogger {

	private static final Logger logger = Logger.getLogger("com.zalvenix.lx");

	public static void info(String msg) {
		logger.info(msg);
	}

	public static void error(String msg) {
		logger.severe(msg);
	}

}
