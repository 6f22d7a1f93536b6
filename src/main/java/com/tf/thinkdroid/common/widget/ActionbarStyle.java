/*
 * Holds the colors, drawables, flags and pixel sizes an action bar uses for one numeric style. The
 * constructor picks them from the style number and, for styles other than 7, from the screen
 * density. getInstance caches one object per context and style, so every caller with the same pair
 * shares it, including its public mutable fields.
 */
package com.tf.thinkdroid.common.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.common.util.AndroidUtils;
import com.tf.thinkdroid.common.util.DpConverter;

import edu.umd.cs.findbugs.annotations.SuppressWarnings;

import java.util.HashMap;

@SuppressWarnings
public final class ActionbarStyle{
	public int 			textColor;
	public int 			subtitleColor;
	public int 			backgroundColor;
	private float 		strokeWidth;
	public Drawable 	icon;
	public boolean 		showBackButton;
	public boolean 		showBorder;
	public int 			width;
	public Drawable 	background;
	public int 			padding;

	private Context ctx;

	private int[] gradientColors;
	private float shadowRadius;
	private int shadowColor;
	private int[] pressedColors;

	private int[] buttonSize;
	private int[] paddings;
	private int textSize;
	private int dividerColor;
	private int itemHeight;
	private int iconSize;
	private int iconHeight;
	private float pressedAlpha;
	private int iconPadding;
	private int titleWidth;
	private int titleHeight;
	private int menuWidth;
	private int menuHeight;
	private int menuOffset;
	
	/**
	 * Maps each context to an inner map from boxed style number to its ActionbarStyle.
	 */
	private static HashMap sInstances = new HashMap(2);
	
	private ActionbarStyle(Context ctx, int style) {
		// This must be set before any scaleDimension call below, because that method reads it.
		this.ctx = ctx;
		final Resources resources = ctx.getResources();
		// Styles 5 and 6 show no title icon.
		if (style != 5 && style != 6) {
			icon = resources.getDrawable(R.drawable.title_icon);
		} else {
			icon = null;
		}
		// These modes do not need back button.
		showBackButton = style != 4
					&& style != 5
					&& style != 7
					&& style != 8
					&& style != 0;
		
		background = resources.getDrawable(R.drawable.actionbar_background);
		padding = Math.round(DpConverter.toPixels(5f));
		showBorder = style == 4;
		// Style 7 uses fixed sizes whatever the density; every other style takes one of the two
		// size sets below.
		if (style == 7) {
			textColor = 0xff1f1e1e;
			subtitleColor = 0xffcccccc;
			shadowRadius = 20;
			width = 170;
			backgroundColor = 0xffffffff;
			gradientColors = new int[] {0xffeeeeee, 0xffffffff, 0xff333333, 0xff333333 };
			titleWidth = 372;
			titleHeight = 450;
			pressedColors = new int[] { Color.BLACK, 0xfff3f3f3, 0xffd6d6d6 };
			buttonSize = new int[] { 350, 300 };
			shadowColor = 0xff1f1e1e;
			textSize = 24;
			itemHeight = 44;
			dividerColor = Color.BLACK;
			pressedAlpha = 1.5f;
			iconSize = 34;
			iconHeight = 42;
			iconPadding = 32;
			menuWidth = 340;
			menuHeight = 170;
			menuOffset = 6;
			paddings = new int[] {
					scaleDimension(9), scaleDimension(9), scaleDimension(9), scaleDimension(9),
					scaleDimension(6)
				};
			strokeWidth = 7f;
		} else {
			textColor = Color.BLACK;
			subtitleColor = 0xffcccccc;
			// This local array only reaches the field through the assignment in each density
			// branch.
			int[] gradientColors = new int[] { 0xff444444, 0xff000000, 0xff000000, 0xff000000 };
			pressedColors = new int[] { 0xff092e56, 0xfff3f3f3, 0xff3d3d3d };
			backgroundColor = Color.BLACK;
			shadowColor = Color.BLACK;
			dividerColor = 0xffa8c4e0;
			float density = ctx.getResources().getDisplayMetrics().density;
			// Density above 1.5 selects the larger set. Density 2.0 gives titleWidth 323 and
			// itemHeight 37, while exactly 1.5 falls to the else branch and gives 249 and 27.
			if (density > 1.5) {
				shadowRadius = 9;
				this.width = 170;
				this.gradientColors = gradientColors;
				titleWidth = 323;
				titleHeight = 338;
				buttonSize = new int[] { 200, 200 };
				textSize = 11;
				itemHeight = 37;
				iconSize = 32;
				iconHeight = 36;
				iconPadding = 22;
				menuWidth = 295;
				menuHeight = 117;
				menuOffset = 1;
				paddings = new int[] {
						scaleDimension(6), scaleDimension(7), scaleDimension(6), scaleDimension(7),
						scaleDimension(4)
					};
				strokeWidth = 5.5f;
			} else {
				shadowRadius = 9;
				this.width = 170;
				this.gradientColors = gradientColors;
				titleWidth = 249;
				titleHeight = 260;
				buttonSize = new int[] { 200, 200 };
				textSize = 11;
				itemHeight = 27;
				iconSize = 27;
				iconHeight = 27;
				iconPadding = 22;
				menuWidth = 229;
				menuHeight = 99;
				menuOffset = 2;
				paddings = new int[] {
						scaleDimension(5), scaleDimension(5), scaleDimension(5), scaleDimension(5),
						scaleDimension(4)
					};
				strokeWidth = 5.5f;
			}
		}
	}
	
	/**
	 * Before Honeycomb the value is treated as dp and converted to pixels for this context; from
	 * Honeycomb on it is returned unchanged, so a padding of 9 stays 9.
	 */
	private int scaleDimension(int px){
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB){
			return AndroidUtils.dipToPixels(ctx, px);
		}
		return px;
	}
	
	public static ActionbarStyle getInstance(Context context, int style){
		// Two-level lookup: first the context's map, which is created empty on the first request
		// for that context, then the style within it.
		HashMap ss = (HashMap)sInstances.get(context);
		if(ss == null){
			ss = new HashMap(2);
			sInstances.put(context, ss);
		}
		ActionbarStyle as = (ActionbarStyle)ss.get(style);
		// Construction happens only on a miss, so density and resources are read once per context
		// and style, and later density changes are not picked up.
		if(as == null){
			as = new ActionbarStyle(context, style);
			ss.put(style, as);
		}
		return as;
	}
}
