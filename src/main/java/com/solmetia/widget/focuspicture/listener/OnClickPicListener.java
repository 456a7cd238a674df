/*
 * A callback interface whose single method receives an int position.
 */
package com.solmetia.widget.focuspicture.listener;

public interface OnClickPicListener
{
	void onClickPic(int position);
}
