package com.wellazo.market.bean;

/**
 * Plain holder with public fields and no checks; kind and position are set and read by callers.
 */
public final class ListItem {

	public String label;
	public int kind;
	public int position;
	public Object payload;
}
