package com.zalvenix.lx.common.componant;

import com.zalvenix.lx.common.bean.ActionServiceBean;
import com.zalvenix.lx.common.util.Util;

import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ActionServiceFactory {

	private final static Map<String, ActionServiceBean> beanContainer = new HashMap<String, ActionServiceBean>();

	public static ActionServiceBean getActionServiceBean(String action) {
		return beanContainer.get(action);
	}

	/**
	 * 初始化外部Service类
	 * 
	 * @throws ClassNotFoundException
	 * @throws IOException
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 */
	public static void initOuterService(String extPck) throws IOException, ClassNotFoundException, IllegalAccessException,
			InstantiationException {

		try {

			String[] scanPcks = null;

			if (!Util.isEmpty(extPck))
				scanPcks = new String[] { "com.zalvenix.chuncan", extPck };
			else
				scanPcks = new String[] { "com.zalvenix.chuncan" };
			Set<Class<?>> services = PacketScan.findClassWithAnnotation(scanPcks, ActionService.class);
			for (Class<?> c : services) {
				parseAnnotation(c);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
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
				if (!Modifier.isPublic(m.getModifiers())) {
					System.out.println("ERROR!!! " + c.getSimpleName() + "'s method : " + m.getName() + " must be public!!!!");
					System.exit(1);
				}
				ActionServiceBean b = new ActionServiceBean();
				b.setServiceObject(o);
				b.setActionMethod(m.getName());

				ActionMethod an = m.getAnnotation(ActionMethod.class);

				String key = an.action();

				b.setAction(an.action());

				b.setNeedResult(an.nr());

				System.out.println(key + ":" + b.getServiceObject().getClass() + "." + b.getActionMethod());
				beanContainer.put(key, b);
			}

		}

	}

	public static void main(String[] args) throws IOException, ClassNotFoundException, IllegalAccessException, InstantiationException {
		initOuterService();
		System.out.println(beanContainer.size());
	}

	public static void initOuterService() throws IOException, ClassNotFoundException, IllegalAccessException, InstantiationException {
		initOuterService(null);
	}

}
