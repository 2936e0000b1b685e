/*
 * Keeps one process-wide Context in a static field; the getter asserts it is set, and
 * BaseActivity.onCreate sets it to the application context.
 */
package com.bririvo;

import android.content.Context;

import com.bririvo.asserts.Asserts;

public class AppConfig {
	private static Context staticContext;
	/**
	 * 获取静态保存的全局Context
	 * 未设置时会断言失败
	 */
	public static Context getStaticContext(){
		Asserts.notNull(staticContext,"中间静态值为空请继承BaseActivity或子类，或者直接设置AppConfig.setStaticContext(this);");
		return staticContext;
	}
	/**
	 * 静态设置Context的值
	 * @param staticContext
	 */
	public static void setStaticContext(Context staticContext) {
		AppConfig.staticContext = staticContext;
	}
}
