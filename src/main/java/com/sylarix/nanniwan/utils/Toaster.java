/*
 * Shows toast messages through one shared Toast, updating its text and duration so a new message
 * replaces the one on screen instead of queuing behind it. Both static overloads reject Activity
 * contexts, since the shared toast keeps the context it was first built with.
 */
package com.sylarix.nanniwan.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

/**
 * warn: 想用Toaster的时候,请尽量使用Application的context而不是Activity的,防止内存泄露
 */
public  class Toaster
{
	/**
	 * Built on the first show call and reused for the life of the process.
	 */
	private static Toast toaster;


	public static void show(Context context, CharSequence msg, int duration)
	{
		if (context instanceof Activity)
		{
			throw new IllegalArgumentException("使用Activity的context会造成内存泄漏,请使用Application");
		}
		if (toaster == null)
		{
			toaster = Toast.makeText(context, msg, duration);

		} else
		{
			toaster.setText(msg);
			toaster.setDuration(duration);
		}
		toaster.show();
	}

	public static void show(Context context, CharSequence msg)
	{
		if (context instanceof Activity)
		{
			throw new IllegalArgumentException("使用Activity的context会造成内存泄漏,请使用Application");
		}
		if (toaster == null)
		{
			toaster = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		} else
		{
			toaster.setText(msg);
			toaster.setDuration(Toast.LENGTH_SHORT);
		}
		toaster.show();
	}

	public void show(Context context, int msg, int duration)
	{
		// Resolves the string resource first, then delegates to the static overload, which applies
		// the Activity check.
		show(context, context.getResources().getString(msg), duration);
	}

}
