/*
 * Keeps a shape's fill settings on top of Format: an enabled flag, two ints, two doubles and five
 * object values (two colors, stretch info, tile info and a gradient), with one byte mask per value
 * kind recording which properties this instance defines itself. Setters store the value through
 * Format and then set the key's flag bit, remove methods clear it, and copyFormat and getKeySet
 * visit only keys whose bit is set. The get…DefaultValue overrides give fill on, opacities of 1
 * and white colors as defaults, and the accessors at the end give several names to the same few
 * keys.
 */
package com.tf.drawing;

import com.tf.drawing.gradientmodel.GradientProperty;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTStretchInfoProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTileInfoProperties;

import java.util.HashSet;
import java.util.Set;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class FillFormat extends Format implements Fillable
{
	/**
	 * Keys of different kinds reuse bits 1 and 2 freely, because boolean, int, double and object
	 * flags are each tested against their own mask.
	 */
	public static final IShape.Key fillEnabled = new IShape.Key(1 << 0, 1, 0);
	public static final IShape.Key[] booleanKeys = {
		fillEnabled};

	public static final IShape.Key intKeyOne = new IShape.Key(1 << 0, 2, 0);
	public static final IShape.Key intKeyTwo = new IShape.Key(1 << 1, 2, 1);
	public static final IShape.Key[] intKeys = {
		intKeyOne,
		intKeyTwo };

	public static final IShape.Key doubleKeyOne= new IShape.Key(1 << 0, 4, 0);
	public static final IShape.Key doubleKeyTwo= new IShape.Key(1 << 1, 4, 1);
	public static final IShape.Key[] doubleKeys = {
		doubleKeyOne,
		doubleKeyTwo };

	/**
	 * gradientKey's flag 1 << 6 is the highest used here and still fits the byte-wide
	 * fill_object_StateMask.
	 */
	public static final IShape.Key colorKey = new IShape.Key(1 << 2, 0, 2);
	public static final IShape.Key secondaryColorKey = new IShape.Key(1 << 3, 0, 3);
	public static final IShape.Key stretchInfoKey = new IShape.Key(1 << 4, 0, 4);
	public static final IShape.Key tileInfoKey = new IShape.Key(1 << 5, 0, 5);
	public static final IShape.Key gradientKey = new IShape.Key(1 << 6, 0, 6);
	public static final IShape.Key[] objectKeys = {
		RESOLVE_PARENT,
		STYLE_REFERENCE,
		colorKey,
		secondaryColorKey,
		stretchInfoKey,
		tileInfoKey,
		gradientKey };

	/**
	 * the FillFormat property state mask, representing whether a property is defined or not.
	 * the mask indicates the state of each property with 8 bits
	 */
	private byte fill_boolean_StateMask = 0;
	/**
	 * Each mask bit is one key's flag; the byte width leaves room for flags up to 1 << 7.
	 */
	private byte fill_int_StateMask = 0;
	private byte fill_double_StateMask = 0;
	private byte fill_object_StateMask = 0;

	public FillFormat()
	{
		this(false);
	}

	public FillFormat(boolean affectsParent)
	{
		super(affectsParent);

		// The value arrays are sized from the key arrays, so any new key must also go into its key
		// array.
		booleanProps = new boolean[booleanKeys.length];
		intProps = new int[intKeys.length];
		doubleProps = new double[doubleKeys.length];
		objectProps = new Object[objectKeys.length];
	}
	
	public final void setColor(MSOColor color)
	{
		// Passing null clears colorKey's defined bit through setObjectProperty, so the key becomes
		// undefined again.
		this.setObjectProperty(colorKey, color);
	}
	public final void setGradient(GradientProperty gradient)
	{
		this.setObjectProperty(gradientKey, gradient);
	}
	
	public final void setStretchInfo(DrawingMLCTStretchInfoProperties stretchInfo)
	{
		this.setObjectProperty(stretchInfoKey, stretchInfo);
	}
	

	public final void setTileInfo(DrawingMLCTTileInfoProperties tileInfo)
	{
		this.setObjectProperty(tileInfoKey, tileInfo);
	}
	

	public final void setFillEnabled(boolean flag)
	{
		this.setBooleanProperty(fillEnabled, flag);
	}

	public final boolean isFillEnabled()
	{
		return this.getBooleanProperty(fillEnabled);
	}

	public final void setDoubleKeyTwo(double d)
	{
		this.setDoubleProperty(doubleKeyTwo, d);
	}

	public final void setSecondaryColor(MSOColor secondaryColor)
	{
		this.setObjectProperty(secondaryColorKey, secondaryColor);
	}
	

	public final MSOColor getColor()
	{
		return (MSOColor) this.getObjectProperty(colorKey);
	}
	
	/**
	 * Copies this Format object to parameter Format.
	 */
	protected Format copyFormat(Format format)
	{
		int length, key;

		// The cast requires super.copyFormat to return a FillFormat.
		FillFormat fmt = (FillFormat) super.copyFormat(format);

		length = booleanKeys.length;
		for (key = 0; key < length; key++)
		{
			// Copying only defined keys through getOwn…Property leaves the copy's masks matching
			// this object's, so undefined values stay undefined there too.
			if (isDefined_BooleanProperty(booleanKeys[key]))
			{
				fmt.setBooleanProperty(booleanKeys[key], getOwnBooleanProperty(booleanKeys[key]));
			}
		}

		length = intKeys.length;
		for (key = 0; key < length; key++)
		{
			if (isDefined_IntProperty(intKeys[key]))
			{
				fmt.setIntProperty(intKeys[key], getOwnIntProperty(intKeys[key]));
			}
		}

		length = doubleKeys.length;
		for (key = 0; key < length; key++)
		{
			// Doubles are copied the same way; this loop is what carries the two opacities over.
			if (isDefined_DoubleProperty(doubleKeys[key]))
			{
				fmt.setDoubleProperty(doubleKeys[key], getOwnDoubleProperty(doubleKeys[key]));
			}
		}

		length = objectKeys.length;
		for (key = 0; key < length; key++)
		{
			if (isDefined_ObjectProperty(objectKeys[key]))
			{
				fmt.setObjectProperty(objectKeys[key], getOwnObjectProperty(objectKeys[key]));
			}
		}


		return fmt;
	}

	public final MSOColor getSecondaryColor()
	{
		return (MSOColor) this.getObjectProperty(secondaryColorKey);
	}

	
	/**
	 * Returns the default boolean property for the Key.
	 * Subclasses should override this method to return default value based on the
	 * Key's flag.
	 */
	public boolean getBooleanDefaultValue(IShape.Key key)
	{
		if (key.flag == fillEnabled.flag)
		{
			// fillEnabled, the only boolean key, has default true; any other key gives false.
			return true;
		}
		return false;
	}
	/**
	 * Returns the default double property for the Key.
	 * Subclasses should override this method to return default value based on the
	 * Key's flag.
	 */
	public double getDoubleDefaultValue(IShape.Key key)
	{
		// Both double keys, the primary and secondary opacity, default to 1; other keys give 0.
		if (key.flag == doubleKeyOne.flag)
		{
			return 1;
		}
		else if (key.flag == doubleKeyTwo.flag)
		{
			return 1;
		}
		return 0;
	}
	
	public int getIntDefaultValue(IShape.Key key)
	{
		// Both int keys, the picture index and the fill type, default to 0, as do unknown keys.
		if (key.flag == intKeyTwo.flag)
		{
			return 0;
		}
		return 0;
	}

	// IShape.Key 를 값으로 반환
	public Set getKeySet()
	{
		// Only keys with their bit set in the matching mask are added, so a property set to null
		// or removed is absent.
		Set s = new HashSet();

		int k = booleanKeys.length;
		for (int i = 0; i < k; i++)
		{
			if (isDefined_BooleanProperty(booleanKeys[i]))
			{
				s.add(booleanKeys[i]);
			}
		}

		k = intKeys.length;
		for (int i = 0; i < k; i++)
		{
			if (isDefined_IntProperty(intKeys[i]))
			{
				s.add(intKeys[i]);
			}
		}

		k = doubleKeys.length;
		for (int i = 0; i < k; i++)
		{
			if (isDefined_DoubleProperty(doubleKeys[i]))
			{
				s.add(doubleKeys[i]);
			}
		}

		k = objectKeys.length;
		for (int i = 0; i < k; i++)
		{
			if (isDefined_ObjectProperty(objectKeys[i]))
			{
				s.add(objectKeys[i]);
			}
		}

		return s;
	}

	public Object getObjectDefaultValue(IShape.Key key)
	{
		if (key.flag == colorKey.flag ||
				key.flag == secondaryColorKey.flag)
		{
			// Both colors default to MSOColor.WHITE; every other object key, including stretch,
			// tile and gradient, defaults to null.
			return MSOColor.WHITE;
		}
		return null;
	}
	
	public final GradientProperty getGradient()
	{
		return (GradientProperty) this.getObjectProperty(gradientKey);
	}	
	
	/**
	 * @return  : Returns if the BooleanProperty is defined.
	 *
	 * @param   : property Key
	 */
	public boolean isDefined_BooleanProperty(IShape.Key keyNumber)
	{
		// Defined means the key's flag bit is set in fill_boolean_StateMask, which only
		// setBooleanProperty does.
		if ((fill_boolean_StateMask & keyNumber.flag) != 0)
		{
			return true;
		}

		return false;
	}

	
	public boolean isDefined_DoubleProperty(IShape.Key keyNumber)
	{
		if ((fill_double_StateMask & keyNumber.flag) != 0)
		{
			return true;
		}

		return false;
	}

	public boolean isDefined_IntProperty(IShape.Key keyNumber)
	{
		if ((fill_int_StateMask & keyNumber.flag) != 0)
		{
			return true;
		}

		return false;
	}

	public boolean isDefined_ObjectProperty(IShape.Key keyNumber)
	{
		if ((fill_object_StateMask & keyNumber.flag) != 0)
		{
			return true;
		}

		return false;
	}

	
	/**
	 * Remove property from the FillFormat object's state mask.
	 *
	 * @param keyNumber indicates the property to be removed.
	 */
	public void removeBooleanProperty(IShape.Key keyNumber)
	{
		// Clears only the key's bit, so isDefined_BooleanProperty turns false and copyFormat and
		// getKeySet skip the key.
		fill_boolean_StateMask &= ~keyNumber.flag;
	}

	public void removeDoubleProperty(IShape.Key keyNumber)
	{
		fill_double_StateMask &= ~keyNumber.flag;
	}

	public void removeIntProperty(IShape.Key keyNumber)
	{
		fill_int_StateMask &= ~keyNumber.flag;
	}

	public void removeObjectProperty(IShape.Key keyNumber)
	{
		fill_object_StateMask &= ~keyNumber.flag;
	}

	
	/**
	 * Property is defined, and is set to b.
	 *
	 * @param keyNumber indicates the property to be set.
	 * @param b the value to set to.
	 */
	public void setBooleanProperty(IShape.Key keyNumber, boolean b)
	{
		super.setBooleanProperty(keyNumber, b);

		fill_boolean_StateMask |= keyNumber.flag;
	}

	public void setDoubleProperty(IShape.Key keyNumber, double d)
	{
		super.setDoubleProperty(keyNumber, d);

		// The bit is set after storing through Format, so the key is reported as defined once its
		// value is written.
		fill_double_StateMask |= keyNumber.flag;
	}

	public void setIntProperty(IShape.Key keyNumber, int i)
	{
		super.setIntProperty(keyNumber, i);

		fill_int_StateMask |= keyNumber.flag;
	}

	public void setObjectProperty(IShape.Key keyNumber, Object o)
	{
		super.setObjectProperty(keyNumber, o);

		// A null object clears the bit instead, so it is treated as undefined.
		if (o != null)
		{
			fill_object_StateMask |= keyNumber.flag;
		}
		else
		{
			fill_object_StateMask &= ~keyNumber.flag;
		}
	}

	/** The picture of a blip fill whose blip index is -1, kept as an additional property. */
	public static final IShape.Key BLIP_PICTURE = intKeyOne;

	/**
	 * Alias names: opacity is doubleKeyOne and secondary opacity is doubleKeyTwo.
	 */
	public static final IShape.Key opacityKey = doubleKeyOne;
	public static final IShape.Key secondaryOpacityKey = doubleKeyTwo;

	/**
	 * getPictureIndex, getBlipIndex, getPictureId and getPatternIndex all read the same intKeyOne,
	 * which BLIP_PICTURE and PICTURE also name.
	 */
	public final int getPictureIndex()
	{
		return getIntProperty(intKeyOne);
	}

	public final double getSecondaryOpacity()
	{
		return getDoubleProperty(doubleKeyTwo);
	}

	public final int getBlipIndex()
	{
		return getIntProperty(intKeyOne);
	}

	public final void setBlipIndex(int index)
	{
		setIntProperty(intKeyOne, index);
	}

	public final int getPictureId()
	{
		return getIntProperty(intKeyOne);
	}

	/**
	 * getFillType and getType both read intKeyTwo, the key setFillType writes.
	 */
	public final int getFillType()
	{
		return getIntProperty(intKeyTwo);
	}

	public final int getType()
	{
		return getIntProperty(intKeyTwo);
	}

	public final void setFillType(int type)
	{
		setIntProperty(intKeyTwo, type);
	}

	public final double getOpacity()
	{
		return getDoubleProperty(doubleKeyOne);
	}

	public final void setOpacity(double opacity)
	{
		setDoubleProperty(doubleKeyOne, opacity);
	}

	/**
	 * Same value as getSecondaryOpacity.
	 */
	public final double getBackOpacity()
	{
		return getDoubleProperty(doubleKeyTwo);
	}

	/**
	 * getBackColor returns the secondaryColorKey value, just as getForeColor below returns the
	 * colorKey value.
	 */
	public final MSOColor getBackColor()
	{
		return getSecondaryColor();
	}

	public final GradientProperty getGradientProperty()
	{
		return getGradient();
	}

	/**
	 * isFilled and isVisible both report fillEnabled, whose default is true.
	 */
	public final boolean isFilled()
	{
		return isFillEnabled();
	}

	/**
	 * COLOR names the same key as colorKey, read by getColor and getForeColor.
	 */
	public static final IShape.Key COLOR = colorKey;
	/** The picture of a fill whose pattern (blip) index is -1; the same as BLIP_PICTURE. */
	public static final IShape.Key PICTURE = intKeyOne;

	/** The pattern or picture index of the fill; -1 when the picture is kept as PICTURE. */
	public final int getPatternIndex()
	{
		return getIntProperty(intKeyOne);
	}

	public final MSOColor getForeColor()
	{
		return getColor();
	}

	public final double getForeOpacity()
	{
		return getDoubleProperty(doubleKeyOne);
	}

	public final boolean isVisible()
	{
		return isFillEnabled();
	}
}
