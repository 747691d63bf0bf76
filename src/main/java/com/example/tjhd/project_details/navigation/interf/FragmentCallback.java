/*
 * Contract through which a fragment passes a code and message to its host, or asks it to show the
 * page at a given index.
 */
package com.example.tjhd.project_details.navigation.interf;

public interface FragmentCallback {
	/**
	 * Fragment向Activity传递字符串
	 */
	public void sendMsgToActivity(String code, String msg);

	/**
	 * 切换到指定界面
	 *
	 * @param index 要显示界面的下标
	 */
	public void setCurrentItem(int index);
}
