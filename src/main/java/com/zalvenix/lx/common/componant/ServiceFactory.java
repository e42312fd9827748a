package com.zalvenix.lx.common.componant;

import com.zalvenix.lx.common.bean.ActionServiceBean;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * Action和Service的整个容器工厂，启动时会自动实例化action定义的类
 * 
 * 
 */
public class ServiceFactory {

	private final static Map<String, ActionServiceBean> beanContainer = new HashMap<String, ActionServiceBean>();

	private static String[] INTERNAL_SERVICES = { "com.zalvenix.lx.client.MessageClientService", "com.zalvenix.lx.http.HttpService",
			"com.zalvenix.lx.server.MessageServerService" };

	public static ActionServiceBean getServiceBean(String action) {
		return beanContainer.get(action);
	}

	public static void initInternal() throws IllegalAccessException, InstantiationException {

		for (String s : INTERNAL_SERVICES)
			parseSingle(s);

	}

	public static void addOuterServiceClasses(String... clazz) throws IllegalAccessException, InstantiationException {

		for (String s : clazz)
			parseSingle(s);

	}

	/**
	 * 解析带注解的类
	 * 
	 * @param c
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 */
	private static void parseAnnotation(Class<?> c) throws IllegalAccessException, InstantiationException {

		Method[] ms = c.getDeclaredMethods();

		Object o = c.newInstance();

		for (Method m : ms) {
			if (m.isAnnotationPresent(ActionMethod.class)) {
				// 目前规定, 所有的业务方法必须是public的
				if (m.getModifiers() != Modifier.PUBLIC) {
					System.out.println("ERROR!!! " + c.getSimpleName() + "'s method : " + m.getName() + " must be public!!!!");
					System.exit(0);
				}
				ActionServiceBean b = new ActionServiceBean();
				b.setServiceObject(o);
				b.setActionMethod(m.getName());

				ActionMethod an = m.getAnnotation(ActionMethod.class);

				String key = an.action();

				b.setAction(key);

				b.setNeedResult(an.nr());

				beanContainer.put(key, b);
			}

		}

	}

	private static void parseSingle(String clazz) throws IllegalAccessException, InstantiationException {

		Class<?> serviceClass = null;

		try {
			serviceClass = Class.forName(clazz);
		} catch (Exception e) {
			System.out.println(clazz + " is not existed !!");
		}

		if (serviceClass != null) {
			parseAnnotation(serviceClass);
		}
	}

	public static void main(String args[]) throws IllegalAccessException, InstantiationException {
		initInternal();
		System.out.println(beanContainer.size());
	}

}
