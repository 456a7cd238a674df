package com.solmetia.widget.recorderdialog;

/**
 * @ClassName: OnRecordListener
 */
public interface OnRecordListener
{
	/**
	* @Title: onRecordComplete
	* @param savePath     录制音频保存地址
	*/
	void onRecordComplete(String savePath);

}
