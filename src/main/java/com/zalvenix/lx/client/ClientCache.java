package com.zalvenix.lx.client;

import com.zalvenix.lx.common.bean.ClientInfo;

/**
 * This client's own state, which the idle heartbeat reports
 */
public class ClientCache {

	/**
	 * One instance for the whole process; callers change it in place.
	 */
	private static final ClientInfo clientInfo = new ClientInfo();

	public static ClientInfo getClientInfo() {
		return clientInfo;
	}

}
