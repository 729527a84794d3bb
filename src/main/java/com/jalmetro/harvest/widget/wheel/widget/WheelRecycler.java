package com.jalmetro.harvest.widget.wheel.widget;

import android.view.View;
import android.widget.LinearLayout;

import java.util.LinkedList;
import java.util.List;

/**
 * 滚轮视图缓存
 */
public class WheelRecycler {
	
	/** 缓存的View列表List */
	private List<View> cachedItems;
	
	/** 空视图列表 */
	private List<View> emptyItems;
	
	/** 父滚轮视图 */
	private WheelView wheelView;
	
	/**
	 * 初始化WheelRecycler
	 * @param wheel 滚轮视图
	 */
	public WheelRecycler(WheelView wheel) {
		wheelView = wheel;
	}
	
	/**
	 * 回收不存在的项,返回第一个可见index
	 *
	 * @param layout 如果要recycle item的视图
	 * @param firstItem 第一项的index
	 * @param range 可见范围
	 * @return 新第一个可见项的index
	 */
	public int recycleItems(LinearLayout layout, int firstItem, WheelRange range) {
		// index is the item index of layout child i. It advances whether the child is removed or
		// kept.
		int index = firstItem;
		// i is not advanced after a removal, because the next child shifts into slot i.
		for (int i = 0; i < layout.getChildCount();)  {
			if (!range.contains(index))  {
				recycleView(layout.getChildAt(i), index);
				layout.removeViewAt(i);
				// Only removals before the first kept child move the first visible index. For
				// example, firstItem 2 with range 4..6 removes items 2 and 3 and returns 4.
				if (i == 0) { // first item
					firstItem++;
				}
			} else {
				i++; // go to next item
			}
			index++;
		}
		return firstItem;
	}
	
	/**
	 * 获取缓存的视图
	 * @return 第一个缓存的视图
	 */
	public View getCachedItem() {
		// Returns null when nothing is cached.
		return pollFirst(cachedItems);
	}
	
	/**
	 * 获取某个空视图
	 * @return 第一个空视图
	 */
	public View getEmptyItem() {
		return pollFirst(emptyItems);
	}
	
	/**
	 *清除所有视图
	 */
	public void clearAll() {
		if (cachedItems != null) {
			cachedItems.clear();
		}
		if (emptyItems != null) {
			emptyItems.clear();
		}
	}
	
	/**
	 * 视图返回给缓存,如果index超出范围且滚轮不循环,则认为是空视图
	 * @param view 返回缓存的视图
	 * @param index 视图的index
	 */
	private void recycleView(View view, int index) {
		int count = wheelView.getViewAdapter().getItemsCount();

		// On a non-cyclic wheel, views for indexes outside the adapter go to the empty pool, apart
		// from item views.
		if ((index < 0 || index >= count) && !wheelView.isCyclic()) {
			// empty view
			emptyItems = addToList(view, emptyItems);
		} else {
			while (index < 0) {
				index = count + index;
			}
			index %= count;
			cachedItems = addToList(view, cachedItems);
		}
	}

	/**
	 * 添加视图到List
	 * @param view 视图
	 * @param list List
	 * @return 返回List
	 */
	private List<View> addToList(View view, List<View> list) {
		// Both pools are created lazily on first recycle.
		if (list == null) {
			list = new LinkedList<View>();
		}
		list.add(view);
		return list;
	}
	
	/**
	 * 获取List的第一个对象且将其从List中移除
	 * @param list List
	 * @return 第一个视图.如果List为空,则返回null
	 */
	private View pollFirst(List<View> list) {
		View view = null;
		// Returns null for a null or empty list.
		if (list != null && list.size() > 0) {
			view = list.get(0);
			list.remove(0);
		}
		return view;
	}
}
