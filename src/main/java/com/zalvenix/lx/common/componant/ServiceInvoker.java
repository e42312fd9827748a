package com.zalvenix.lx.common.componant;

import com.zalvenix.lx.common.bean.ActionServiceBean;
import com.zalvenix.lx.common.bean.HttpResultBean;
import com.zalvenix.lx.common.bean.NewMsgBean;
import com.zalvenix.lx.common.util.AppLogger;
import com.zalvenix.lx.common.util.Util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 服务调用器
 * 
 * 
 */
public class ServiceInvoker {

	public static HttpResultBean executeService(NewMsgBean comd) throws IllegalAccessException, NoSuchMethodException,
			InvocationTargetException {

		String action = Util.formatInts(comd.getMsgType(), comd.getMsgCode());

		ActionServiceBean serviceBean = ServiceFactory.getServiceBean(action);

		if (serviceBean == null) {
			AppLogger.error("Action Command:" + action + " has no related service !!!!!");
			return null;
		}
		Object result = invokeMethod(serviceBean.getServiceObject(), serviceBean.getActionMethod(), new Class<?>[] { NewMsgBean.class },
				new Object[] { comd });

		if (serviceBean.isNeedResult())
			return (HttpResultBean) result;
		else
			return null;
	}

	public static void handleException() throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {

		ActionServiceBean serviceBean = ServiceFactory.getServiceBean("EXCEPTION");

		if (serviceBean == null) {
			AppLogger.error("Action Command: EXCEPTION  has no related service !!!!!");
			return;
		}
	    invokeMethod(serviceBean.getServiceObject(), serviceBean.getActionMethod(), new Class<?>[] {
				}, new Object[] {});
	}

	public static Object invokeMethod(Object owner, String methodName, Class<?>[] argsClass, Object[] args) throws IllegalAccessException,
			NoSuchMethodException, InvocationTargetException {

		Class<?> ownerClass = owner.getClass();
		Method method = null;
		try {
			method = ownerClass.getMethod(methodName, argsClass);
		} catch (Exception e) {
		}
		if (method == null) {
			/* 尝试去掉参数类型 */
			method = ownerClass.getMethod(methodName);
			return method.invoke(owner);
		} else {
			return method.invoke(owner, args);
		}
	}

	public static Object invokeMethod(Class<?> c, String methodName, String param) throws IllegalAccessException, NoSuchMethodException,
			InvocationTargetException {

		Method method = c.getMethod(methodName, new Class<?>[] { String.class });

		return method.invoke(null, param);

	}

	public static void main(String[] args) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
		ServiceFactory.initInternal();

		NewMsgBean bean = new NewMsgBean();
		bean.setSn("123456");
		bean.setMsgType(901);
		bean.setMsgCode(909);

		HttpResultBean result = executeService(bean);
		System.out.println(result);
		handleException();
	}

}
