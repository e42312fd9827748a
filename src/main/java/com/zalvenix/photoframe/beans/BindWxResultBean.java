package com.zalvenix.photoframe.beans;

/**
 * The server's answer to binding or unbinding a WeChat account.
 */
public class BindWxResultBean {
}
