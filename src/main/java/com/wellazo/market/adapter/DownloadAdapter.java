/*
 * Feeds the download screen's expandable list. Group titles come from the groups list passed in.
 * children is a list of per-group lists of maps with the keys info (AppInfo), status and progress:
 * group 0 holds waiting and downloading tasks, and group 1 holds finished ones. Only the first
 * entry of group 0 is treated as the running task: setTaskProgress updates it, and removeFirstTask
 * moves it to group 1. Row buttons open CancelClickListener or InstallClickListener, which reach
 * back through context.
 */
package com.wellazo.market.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellazo.market.R;
import com.wellazo.market.bean.AppInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class DownloadAdapter extends BaseExpandableListAdapter {

	protected Context context;

	protected LayoutInflater inflater;

	protected List groups;

	protected List children;

	protected GroupViewHolder groupHolder;

	protected ChildViewHolder childHolder;

	private int groupLayoutId;

	private int childLayoutId;

	public DownloadAdapter(Context context, List groups) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.groups = groups;
		// children starts null and is created by the first addTask; the getters count a null list
		// as no rows.
		this.children = null;
		this.groupLayoutId = R.layout.download_list_group_item;
		this.childLayoutId = R.layout.download_list_child_item_loading;
	}

	public final void removeFirstTask() {
		// Group 0 must exist and hold at least one entry, or get(0) throws
		// IndexOutOfBoundsException.
		List list = (List) children.get(0);
		// The entry is copied to group 1 before it leaves group 0. The group 1 copy gets no status
		// or progress, which finished rows never read.
		addTask(1, (AppInfo) ((Map) list.get(0)).get("info"));
		list.remove(0);
		notifyDataSetChanged();
	}

	/**
	 * Always updates the first task of group 0; the progress value is shown as a percent and set
	 * on the row's progress bar.
	 */
	public final void setTaskProgress(int progress) {
		List list = (List) children.get(0);
		((Map) list.get(0)).put("status", context.getString(R.string.downloading));
		((Map) list.get(0)).put("progress", progress);
		notifyDataSetChanged();
	}

	public final void addTask(int group, AppInfo appInfo) {
		if (children == null) {
			children = new ArrayList();
		}
		List list = null;
		// A group index at the end of children gets a new list; group must be at most
		// children.size(), so adding to group 1 while children is empty makes add throw.
		if (group < children.size()) {
			list = (List) children.get(group);
		}
		if (list == null) {
			list = new ArrayList();
			children.add(group, list);
		}
		Map map = new HashMap();
		map.put("info", appInfo);
		// Only group 0 entries get the waiting status and 0 progress, which setTaskProgress later
		// replaces.
		switch (group) {
		case 0:
			map.put("status", context.getString(R.string.download_wait));
			map.put("progress", 0);
			break;
		}
		list.add(map);
		notifyDataSetChanged();
	}

	/**
	 * Only group 0 is searched, so finished tasks in group 1 are not removed here.
	 */
	public final void removeTask(String md5) {
		List list = (List) children.get(0);
		Map map = null;
		for (Iterator iter = list.iterator(); iter.hasNext();) {
			map = (Map) iter.next();
			// Compares the md5 argument with getMd5, and removes only the first match.
			if (((AppInfo) map.get("info")).getMd5().equals(md5)) {
				// The break ends the loop right after list.remove; going on with the iterator
				// would throw ConcurrentModificationException.
				list.remove(map);
				break;
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public final Object getChild(int groupPosition, int childPosition) {
		// Returns null when children or the group's list is null; otherwise it returns the task
		// map at childPosition.
		return children != null ? (children.get(groupPosition) != null ? ((List) children.get(groupPosition)).get(childPosition) : null) : null;
	}

	@Override
	public final long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(childLayoutId, parent, false);

			ImageView iconView = (ImageView) convertView.findViewById(R.id.download_item_icon);
			TextView nameView = (TextView) convertView.findViewById(R.id.download_item_name);
			TextView statusView = (TextView) convertView.findViewById(R.id.download_item_status);
			TextView progressView = (TextView) convertView.findViewById(R.id.download_item_progress);
			ProgressBar progressBar = (ProgressBar) convertView.findViewById(R.id.download_item_progressbar);
			Button cancelButton = (Button) convertView.findViewById(R.id.download_item_cancel_btn);

			childHolder = new ChildViewHolder(this);
			childHolder.icon = iconView;
			childHolder.nameView = nameView;
			childHolder.statusView = statusView;
			childHolder.progressView = progressView;
			childHolder.progressBar = progressBar;
			childHolder.cancelButton = cancelButton;
			convertView.setTag(childHolder);
		}
		// Backgrounds alternate by position: even positions, 0 included, are transparent and odd
		// ones are half black, so positions 0, 1, 2 and 3 give transparent, half black,
		// transparent, half black.
		int index = childPosition == 0 ? 0 : childPosition % 2;
		switch (index) {
		case 0:
			convertView.setBackgroundResource(R.color.transparent);
			break;
		default:
			convertView.setBackgroundResource(R.color.half_black);
		}
		// Read from the tag because the childHolder field may have been set for the row inflated
		// most recently, not for this recycled view.
		childHolder = (ChildViewHolder) convertView.getTag();

		// 若存在children数据
		if (children != null) {
			// 取得对应分组的子节点对象
			List list = (List) children.get(groupPosition);
			if (list != null) {
				// 取得对应childPosition的下载任务对象
				Map map = (Map) list.get(childPosition);
				AppInfo appInfo = (AppInfo) map.get("info");
				// The md5 also names the cache folder that a finished row's install button uses.
				final String fileName = appInfo.getMd5();
				// 设置图标
				childHolder.icon.setImageResource(R.drawable.app_empty_icon);
				if (appInfo.getIconBitmap() != null) {
					childHolder.icon.setImageBitmap(appInfo.getIconBitmap());
				}
				// 设置名称
				childHolder.nameView.setText(appInfo.getTitle());
				// 更节点状态
				switch (groupPosition) {
				case 0:
					childHolder.statusView.setText((String) map.get("status"));
					// 下载中
					childHolder.progressView.setVisibility(View.VISIBLE);
					// progress was stored as a boxed Integer, so the cast below works; a value of
					// 42 shows as 42%.
					childHolder.progressView.setText(map.get("progress") + "%");
					childHolder.progressBar.setVisibility(View.VISIBLE);
					childHolder.progressBar.setProgress((Integer) map.get("progress"));

					childHolder.cancelButton.setText("取消");
					// A new listener per bind carries this row's md5, so a recycled button cancels
					// the task it now shows.
					childHolder.cancelButton.setOnClickListener(new CancelClickListener(this, appInfo.getMd5()));
					break;
				case 1:
					// 下载完成
					childHolder.statusView.setText(context.getString(R.string.download_finish) + context.getString(R.string.install));
					// Finished rows hide the progress views, and group 0 rows make them visible
					// again, so recycled views switch correctly between the two groups.
					childHolder.progressView.setVisibility(View.GONE);
					childHolder.progressBar.setVisibility(View.GONE);

					childHolder.cancelButton.setText("安装");
					childHolder.cancelButton.setOnClickListener(new InstallClickListener(this, fileName));
					break;
				}
			}
		}
		return convertView;
	}

	@Override
	public final int getChildrenCount(int groupPosition) {
		// Gives 0 for a null children list, a group past its end or a null group list, so groups
		// show empty before any addTask.
		return children != null ? (groupPosition < children.size() ? (children.get(groupPosition) != null ? ((List) children.get(groupPosition)).size() : 0) : 0) : 0;
	}

	@Override
	public final Object getGroup(int groupPosition) {
		return groups != null ? groups.get(groupPosition) : null;
	}

	@Override
	public final int getGroupCount() {
		return groups != null ? groups.size() : 0;
	}

	@Override
	public final long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(groupLayoutId, parent, false);
			ImageView arrow = (ImageView) convertView.findViewById(R.id.download_list_group_arrow);
			TextView title = (TextView) convertView.findViewById(R.id.download_list_group_title);

			groupHolder = new GroupViewHolder(this);
			groupHolder.arrow = arrow;
			groupHolder.titleView = title;
			convertView.setTag(groupHolder);
		}
		groupHolder = (GroupViewHolder) convertView.getTag();
		// Group items must be Strings, because the title is the group object itself.
		String groupName = (String) groups.get(groupPosition);
		groupHolder.titleView.setText(groupName);
		if (isExpanded) {
			// 该分组已展开
			groupHolder.arrow.setImageResource(R.drawable.group_arrow_down);
		} else {
			// 该分组已关闭
			groupHolder.arrow.setImageResource(R.drawable.group_arrow_left);
		}
		return convertView;
	}

	@Override
	public final boolean hasStableIds() {
		// Ids are positions, which shift when tasks are moved or removed.
		return false;
	}

	@Override
	public final boolean isChildSelectable(int groupPosition, int childPosition) {
		// Rows cannot be selected; their actions go through the row buttons.
		return false;
	}
}
