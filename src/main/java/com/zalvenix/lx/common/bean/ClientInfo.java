/*
 * Mutable record of a client: its netty Channel, its sn, a status, and a version given both as a
 * string and as an int. ClientCache keeps one shared instance.
 */
package com.zalvenix.lx.common.bean;

import io.netty.channel.Channel;

public class ClientInfo {

	private Channel channel;

	private String sn;

	private String status;

	private String version;

	/**
	 * Set separately from version; nothing here keeps the two in step.
	 */
	private int intVer;

	public void setChannel(Channel channel) {
		this.channel = channel;
	}

	public String getSn() {
		return sn;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setIntVer(int intVer) {
		this.intVer = intVer;
	}

}
