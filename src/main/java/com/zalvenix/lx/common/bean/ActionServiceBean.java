/*
 * Plain holder that pairs a service object with a method name and an action string, plus a flag
 * for whether a result is needed. All fields start unset until their setters are called.
 */
package com.zalvenix.lx.common.bean;

public class ActionServiceBean {

	private Object serviceObject;

	private String actionMethod;

	private String action;

	private boolean needResult;

	public Object getServiceObject() {
		return serviceObject;
	}

	public void setServiceObject(Object serviceObject) {
		this.serviceObject = serviceObject;
	}

	public String getActionMethod() {
		return actionMethod;
	}

	public void setActionMethod(String actionMethod) {
		this.actionMethod = actionMethod;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public boolean isNeedResult() {
		return needResult;
	}

	public void setNeedResult(boolean needResult) {
		this.needResult = needResult;
	}

}
