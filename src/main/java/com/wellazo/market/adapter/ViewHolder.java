package com.wellazo.market.adapter;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 记录所有视图控件的缓存对象，用于在Adapter中减少每次的findViewById操作
 * </p>
 * 
 */
public final class ViewHolder {
	/**
	 * Index order is whatever order createViewHolder added the views in.
	 */
	final BaseListAdapter adapter;

	/**
	 * 所有需要在列表项上显示的视图组件的集合
	 */
	List views;

	/**
	 * 构造函数
	 */
	public ViewHolder(BaseListAdapter adapter) {
		this.adapter = adapter;
		views = new ArrayList();
	}

	/**
	 * 取得视图集合的大小
	 * 
	 * @return 集合视图的大小
	 */
	public final int size() {
		return views.size();
	}

	/**
	 * 取得index索引指向的视图对象
	 * 
	 * @param index
	 *            需要取得视图的索引
	 * @return index指向的视图对象
	 */
	public final View getView(int index) {
		// The index must be below size(); createViewHolder defines which view each index is.
		return (View) views.get(index);
	}

	/**
	 * 向当前列表项添加视图对象
	 * 
	 * @param view
	 *            需要添加的视图对象
	 */
	public final void addView(View view) {
		views.add(view);
	}
}
