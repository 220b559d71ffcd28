/*
 * Base for screens that bind to views already in the host activity. Subclasses find their views in
 * initViews and attach listeners in bindListeners. init() runs both in that order.
 */
package com.wellazo.market.pages;

import android.app.Activity;
import android.content.Context;

public abstract class BaseView {

	protected Activity activity;

	public BaseView(Context context) {
		// The Context must be an Activity; any other Context throws ClassCastException.
		this.activity = (Activity) context;
	}

	/**
	 * 映射所有View，供handler或listener使用
	 */
	protected abstract void initViews();

	/**
	 * 映射所有的ClickListener
	 */
	protected abstract void bindListeners();

	/**
	 * The views must exist before listeners are bound to them, so initViews always runs first.
	 * Subclass constructors call init() after their own fields are set.
	 */
	protected final void init() {
		initViews();
		bindListeners();
	}

}
