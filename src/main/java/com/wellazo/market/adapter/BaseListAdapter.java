package com.wellazo.market.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * <p>
 * 基础的列表数据适配器，提供了基本的数据绑定方法，子类可继承本类并重载其中的相关方法
 * </p>
 * 
 */
public abstract class BaseListAdapter extends BaseAdapter {
	/**
	 * 视图组件的缓存对象
	 */
	protected ViewHolder viewHolder;

	/**
	 * 应用的Context对象
	 */
	protected Context context;

	/**
	 * 视图布局加载对象
	 */
	protected LayoutInflater inflater;

	/**
	 * 选项的布局id，值存在R中
	 */
	protected int layoutId;

	/**
	 * 数据适配的列表项集合
	 */
	protected List items;

	/**
	 * 构造函数，初始化成员变量
	 * 
	 * @param context
	 *            应用的Context对象
	 * @param items
	 *            数据适配的列表项集合
	 * @param layoutId
	 *            选项的布局id，值存在R中
	 */
	public BaseListAdapter(Context context, List items, int layoutId) {
		// inflater depends on context, so context must be set first.
		this.context = context;
		// A copy, so that addItems never appends to a page tracker's list of loaded pages.
		this.items = items != null ? new java.util.ArrayList(items) : null;
		this.layoutId = layoutId;
		inflater = LayoutInflater.from(this.context);
	}

	/**
	 * <p>
	 * 更新列表项布局上每个视图组件的显示内容
	 * </p>
	 * 
	 * @param holder
	 *            用于布局所有组件的{@link ViewHolder}视图组件持有对象
	 * @param index
	 *            当前列表项组件在列表中的索引
	 */
	protected abstract void bindViewHolder(ViewHolder holder, int index);

	/**
	 * <p>
	 * 为每个列表项创建所有的组件，并保存在{@link ViewHolder}视图组件持有对象中
	 * </p>
	 * 
	 * @param convertView
	 *            新加载的列表项视图
	 * @return 用于布局所有组件的{@link ViewHolder}视图组件持有对象
	 */
	protected abstract ViewHolder createViewHolder(View convertView);

	/**
	 * 取得列表项的数目
	 */
	@Override
	public int getCount() {
		// A null item list counts as empty rather than throwing.
		return items != null ? items.size() : 0;
	}

	/**
	 * 取得当前索引对应的列表项
	 */
	@Override
	public Object getItem(int index) {
		return items != null ? items.get(index) : null;
	}

	/**
	 * 取得列表项id
	 */
	@Override
	public long getItemId(int index) {
		// Ids are just positions, so they change when items are inserted or removed.
		return index;
	}

	/**
	 * <p>
	 * 取得index索引对应的视图组件
	 * </p>
	 * <p>
	 * 若果转换视图为空，则根据预先声明的布局id重新加载布局文件并创建相应的组件显示，并保存到holder对象中
	 * </p>
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 *      android.view.ViewGroup)
	 */
	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		// Views are inflated and their holder built only once; recycled views reuse the holder
		// saved in the tag.
		if (convertView == null) {
			convertView = inflater.inflate(layoutId, parent, false);
			// 缓存创建的组件到对象中
			// 设置到转换视图的Tag中
			convertView.setTag(createViewHolder(convertView));
		}
		// 从转换视图中取出组件缓存对象
		viewHolder = (ViewHolder) convertView.getTag();
		// 更新组件的显示
		bindViewHolder(viewHolder, index);
		// 返回转换视图
		return convertView;
	}
}
