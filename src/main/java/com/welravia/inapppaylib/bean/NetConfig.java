/*
 * Holds the endpoint constants used by the payment library; URL_QUERY is empty.
 */
package com.welravia.inapppaylib.bean;

public class NetConfig {

	
	public static final String URL_QUERY = "";
	public static final String URL_PAY = "http://118.85.194.4:8083/iapSms/ws/billing";
	
	public static final String URL_CHECK_VALIDATA = "http://118.85.194.4:8083/iapSms/ws/validate";
}
