package com.zalvenix.lx.common.bean;

/**
 * What a service method registered with nr = true returns
 */
public class HttpResultBean {

}
