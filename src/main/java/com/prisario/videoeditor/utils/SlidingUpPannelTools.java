/*
 * Sets two non-public fields of a SlidingUpPanelLayout, its panel height and its shadow drawable,
 * by reflection, looking each field up by name on the instance's runtime class.
 */
package com.prisario.videoeditor.utils;

import android.graphics.drawable.Drawable;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.lang.reflect.Field;

public class SlidingUpPannelTools
{

	public static void setPanelHeight(SlidingUpPanelLayout slidingUpPanelLayout, int paramsminHeight)
	{
		Field field = null;
		Class concreteInstanceType = slidingUpPanelLayout.getClass();
		try
		{
			field = concreteInstanceType.getDeclaredField("mPanelHeight");
		}
		catch (NoSuchFieldException e)
		{
			e.printStackTrace();
		}
		// Needed because getDeclaredField also returns private fields, which set would otherwise
		// refuse.
		field.setAccessible(true);
		try
		{
			// The int is boxed here and unboxed into the field; any exception is only printed,
			// never rethrown to the caller.
			field.set(slidingUpPanelLayout, paramsminHeight);
		}
		catch (IllegalAccessException e)
		{
			e.printStackTrace();
		}
	}

	public static void setShadowDrawable(SlidingUpPanelLayout slidingUpPanelLayout, Drawable shadowDrawable)
	{
		Field field = null;
		Class concreteInstanceType = slidingUpPanelLayout.getClass();
		try
		{
			field = concreteInstanceType.getDeclaredField("mShadowDrawable");
		}
		catch (NoSuchFieldException e)
		{
			e.printStackTrace();
		}
		field.setAccessible(true);
		try
		{
			// The drawable is stored as given, with no copying.
			field.set(slidingUpPanelLayout, shadowDrawable);
		}
		catch (IllegalAccessException e)
		{
			e.printStackTrace();
		}
	}

}
