/*
 * Injects views into fields by reflection. Each field declared on the container's own class that
 * has a Gum annotation and a positive resId is looked up in fromView, or in the container itself
 * when it is an Activity and fromView is null. The found view is then assigned and passed to the
 * listener.
 */
package com.telnonix.gum;

import android.app.Activity;
import android.view.View;

import com.telnonix.BurroDebug;

import java.lang.reflect.Field;

public abstract class Gums {

	public static interface OnBindViewListener {
		abstract public void onBinded(View view);
	}

	public static void bindViews(Object contaner, View fromView, OnBindViewListener onBindViewListener) {
		// && binds tighter than ||, so a null fromView is accepted only for an Activity container.
		if (contaner == null || fromView == null && !Activity.class.isAssignableFrom(contaner.getClass())) {
			return;
		}
		Class<?> clazz = contaner.getClass();
		if (BurroDebug.gumsBindEable()) {
			BurroDebug.gumsBind(clazz.getName() + "开始绑定------");
		}

		Field[] fields = clazz.getDeclaredFields();

		for (Field field : fields) {
			Gum ioc = field.getAnnotation(Gum.class);
			if (ioc == null) {
				continue;
			}
			int resId = ioc.resId();
			if (resId > 0) {
				if (!field.isAccessible()) {
					field.setAccessible(true);
				}
				View sub = null;
				if (fromView != null) {
					sub = fromView.findViewById(resId);
				} else {
					sub = ((Activity) contaner).findViewById(resId);
				}

				// A TextView field accepts a Button, but a Button field rejects a plain TextView
				// and is only logged.
				if (sub != null && field.getType().isAssignableFrom(sub.getClass())) {
					try {
						field.set(contaner, sub);
						if (BurroDebug.gumsBindEable()) {
							BurroDebug.gumsBind("绑定:(" + field.getName() + ")[" + sub + "]");
						}
						if (onBindViewListener != null) {
							onBindViewListener.onBinded(sub);
						}
					} catch (Exception e) {

					}
				} else if (sub != null && BurroDebug.gumsBindEable()) {
					BurroDebug.gumsBind(contaner.getClass().getName() + ":[" + field.getName() + "]类型不匹配。");
				}
			}
		}
		if (BurroDebug.gumsBindEable()) {
			BurroDebug.gumsBind(clazz.getName() + "结束绑定------");
		}
	}
}
