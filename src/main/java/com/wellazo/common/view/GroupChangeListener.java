/*
 * Declares a callback that takes a group index.
 */
package com.wellazo.common.view;

public interface GroupChangeListener {
	public void onGroupChanged(int group);
}
