package com.wellazo.market.bean;

/**
 * Plain holder with public fields and no checks; status and total are set and read by callers.
 */
public final class ListItem {

	public String message;
	public int status;
	public int total;
	public Object data;
}
