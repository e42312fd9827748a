package com.zalvenix.lx.common.util;

/**
 * SOCKET_DELIMITER uses the default charset. Its three ASCII characters give three bytes in UTF-8.
 */
public class Constants {

	// Ends every frame that ByteCoder packs
	public static final byte[] SOCKET_DELIMITER = "$^$".getBytes();

}
