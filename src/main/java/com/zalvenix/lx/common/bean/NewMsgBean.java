/*
 * Message fields mapped to and from JSON: sn, token, a type and a code, send and expire times as
 * longs, and a payload.
 */
package com.zalvenix.lx.common.bean;

/**
 * A message between the app and a frame, carried as JSON
 */
public class NewMsgBean {

	private String sn;

	private String token;

	private int msgType;

	private int msgCode;

	private long sendTime;

	private long expireTime;

	/**
	 * Typed as Object, so the payload can take whatever shape the JSON mapping produces.
	 */
	private Object desired;

	public String getSn() {
		return sn;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public int getMsgType() {
		return msgType;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public int getMsgCode() {
		return msgCode;
	}

	public void setMsgCode(int msgCode) {
		this.msgCode = msgCode;
	}

	public void setSendTime(long sendTime) {
		this.sendTime = sendTime;
	}

	public void setExpireTime(long expireTime) {
		this.expireTime = expireTime;
	}

	public Object getDesired() {
		return desired;
	}

	public void setDesired(Object desired) {
		this.desired = desired;
	}

	@Override
	public String toString() {
		// Lists every field except token.
		return "NewMsgBean [sn=" + sn + ", msgType=" + msgType + ", msgCode=" + msgCode + ", sendTime=" + sendTime
				+ ", expireTime=" + expireTime + ", desired=" + desired + "]";
	}

}
