/*
 * Maps integer error codes to messages and shows the match as a short toast; unknown codes, or a
 * null context, show nothing.
 */
package com.solvetro.constant;

import android.content.Context;

import com.solmetia.afinal.utils.ToastUtil;

public class WCode {
	
	private static final Object[][] codeStateArr ={
		{9003,"账号失效(已登录会话超时)"},
		{9004,"账号停用"},
		{9005,"账号已停用"},
		{9005,"系统错误(出现异常联系管理员)"},
		{9005,"用户5分钟之内只能连续获取3次,请不要重复获取..."},
		{9005,"账号已存在"},
		{9005,"验证码过期"},
	};
	
	public static void showErrorCodeMsg(int code,Context context){
		
		for(int i=0;i<codeStateArr.length;i++){
			// Returns at the first matching row, so the repeated code 9005 always shows its first
			// message only.
			if(code==(Integer)codeStateArr[i][0]&&context!=null){
				ToastUtil.showShort(context,(String)codeStateArr[i][1]);
				return;
			}
		}
		
	}

}
