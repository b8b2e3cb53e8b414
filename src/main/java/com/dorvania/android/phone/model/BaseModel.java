/*
 * Common response fields for the models that extend it: server time, message and status code.
 */
package com.dorvania.android.phone.model;

public class BaseModel {
	/** 服务器时间 */
	public long time;
	/** 接口返回提示 */
	public String message;
	public int status_code;
}
