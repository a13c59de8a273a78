/*
 * Shows a toast with a custom rounded, semi-transparent dark view, keeping at most one such toast
 * in static fields. Each makeText call cancels the previous custom toast, builds a fresh Toast
 * whose view createView makes, sets the text on the TextView that createView stored, and shows it
 * at once. If that throws, it falls back to a system toast kept in tempToast. The returned
 * SingleToast is empty; its show() re-shows whichever static toast exists.
 */
package com.jalnotra.uilibrary.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 单例ToaSt
 */
public class SingleToast
{
	/**
	 * The current custom toast, shared by all callers; cleared when the fallback path is taken.
	 */
	private static Toast toast = null;
	/**
	 * Set by each createView call and read right after it in makeText, so the text always lands in
	 * the newest view.
	 */
	private static TextView textView = null;
	private static boolean bInit = false;
	/**
	 * Only filled on the fallback path; show() uses it when toast is null.
	 */
	private static Toast tempToast = null;
	/**
	 * The container has a dark translucent fill, 2.5 dp corners and a 1 px light stroke; the text
	 * is white at 17 sp with 18 dp side and 10 dp vertical padding. Calling it replaces the static
	 * textView.
	 */
	private static View createView(Context context)
	{
		int leftMarging = dp2px(context, 18);
		int rightMargin = dp2px(context, 18);
		int topMargin = dp2px(context, 10);
		int bottonMargin = dp2px(context, 10);
		GradientDrawable shapeDrawable = new GradientDrawable();
		shapeDrawable.setColor(Color.argb(165, 13, 13, 13));
		shapeDrawable.setCornerRadius(dp2px(context, 2.5F));
		shapeDrawable.setStroke(1, Color.argb(117, 239, 239, 239));
		LinearLayout containerLayout = new LinearLayout(context);
		containerLayout.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		containerLayout.setGravity(Gravity.CENTER);
		textView = new TextView(context);
		textView.setPadding(leftMarging, topMargin, rightMargin, bottonMargin);
		textView.setTextColor(Color.WHITE);
		textView.setTextSize(17);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			containerLayout.setBackground(shapeDrawable);
		}
		else {
			containerLayout.setBackgroundDrawable(shapeDrawable);
		}
		containerLayout.addView(textView);
		return containerLayout;
	}
	
	/**
	 * For example, at density 2.0, 2.5 dp gives 0.5 + 5.0 = 5.5, truncated to 5 px; at density
	 * 3.0, 18 dp gives 54.5, truncated to 54 px.
	 */
	private static int dp2px(Context context, float dpValue)
	{
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to the nearest pixel.
		return (int)(0.5F + scale * dpValue);
	}
	
	public static SingleToast makeText(Context context, String text)
	{
		return makeText(context, text, Toast.LENGTH_SHORT);
	}

	public static SingleToast makeText(Context context, String text, int duration)
	{
		Context actualContext = null;
		// An Activity is swapped for its application context, so the toast and its view are built
		// on the application context rather than on the Activity.
		if(context instanceof Activity){
			actualContext = context.getApplicationContext();
		}else if(context instanceof Application){
			actualContext = context;
		}else{
			actualContext = context;
		}
		SingleToast singleToast = null;
		try {
			if (toast == null) {
				toast = new Toast(actualContext);
				toast.setView(createView(actualContext));
				toast.setDuration(Toast.LENGTH_SHORT);
				textView.setText(text);
				toast.show();
			} else {
				// The old toast is cancelled before the new one is made, so a quick second message
				// replaces the first instead of queueing behind it.
				toast.cancel();
				toast = new Toast(actualContext);
				toast.setView(createView(actualContext));
				toast.setDuration(Toast.LENGTH_SHORT);
				textView.setText(text);
				toast.show();
			}
			singleToast = new SingleToast();
		} catch (Exception e) {
			// Fall back to a system toast
			toast = null;
			e.printStackTrace();
			// The fallback keeps the requested duration, and because toast is now null, a later
			// show() picks up this toast.
			tempToast = Toast.makeText(actualContext, text, duration);
			singleToast = new SingleToast();
		}
		return singleToast;
	}
	
	public void show()
	{
		if (toast != null)
			toast.show();
		else if (tempToast != null) {
			tempToast.show();
		}
	}
}
