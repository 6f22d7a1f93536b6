/*
 * Holds four boolean, three int and three object properties of a shape on top of Format, and keeps
 * one byte mask per value kind that records which properties this instance defines itself. Each
 * setter stores the value through Format and then sets the key's flag bit, the remove methods only
 * clear that bit, and copyFormat and getKeySet look only at keys whose bit is set. The named
 * accessors at the end map placement, anchor lock, inline or floating state, grouping and wrapping
 * onto these keys.
 */
package com.tf.drawing;

import java.awt.Rectangle;
import java.util.HashSet;
import java.util.Set;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class ExtraFormat extends Format
{
	/**
	 * Boolean and int keys reuse the same flag bits 1, 2, 4 and 8 without clashing, because each
	 * value kind is tracked in its own mask.
	 */
	public static final IShape.Key booleanKeyOne = new IShape.Key(1 << 0, 1, 0);
	public static final IShape.Key booleanKeyTwo = new IShape.Key(1 << 1, 1, 1);
	public static final IShape.Key booleanKeyThree = new IShape.Key(1 << 2, 1, 2);
	public static final IShape.Key booleanKeyFour = new IShape.Key(1 << 3, 1, 3);
	public static final IShape.Key[] booleanKeys = {
		booleanKeyOne,
		booleanKeyTwo,
		booleanKeyThree,
		booleanKeyFour };

	public static final IShape.Key intKeyOne = new IShape.Key(1 << 0, 2, 0);
	public static final IShape.Key intKeyTwo = new IShape.Key(1 << 1, 2, 1);
	public static final IShape.Key intKeyThree = new IShape.Key(1 << 2, 2, 2);
	public static final IShape.Key[] intKeys = {
		intKeyOne,
		intKeyTwo,
		intKeyThree };

	/**
	 * Its flag 1 << 2 is tested only against extra_object_StateMask, so sharing the bit of
	 * booleanKeyThree and intKeyThree is harmless.
	 */
	public static final IShape.Key rectangleKey = new IShape.Key(1 << 2, 0, 2);
	public static final IShape.Key[] objectKeys = {
		RESOLVE_PARENT,
		STYLE_REFERENCE,
		rectangleKey };

	/**
	 * the ExtraFormat property state mask, representing whether   property is defined or not.
	 * the mask indicates the state of each property with 8 bits
	 */
	private byte extra_boolean_StateMask = 0;
	/**
	 * Same scheme as the boolean mask, for intKeys and objectKeys; a byte leaves room for flags up
	 * to 1 << 7.
	 */
	private byte extra_int_StateMask = 0;
	private byte extra_object_StateMask = 0;

	public ExtraFormat()
	{
		this(false);
	}

	public ExtraFormat(boolean affectsParent)
	{
		super(affectsParent);

		// Each value array is sized by its key array, so a new key must also be added to the
		// matching key array.
		booleanProps = new boolean[booleanKeys.length];
		intProps = new int[intKeys.length];
		objectProps = new Object[objectKeys.length];
	}

	public static void attachExtraFormat(IShape shape)
	{
		ExtraFormat extraFormat = (ExtraFormat) shape.get(IShape.EXTRA_FORMAT);

		// A missing format, or one that reports isConstant, is replaced by a fresh instance stored
		// on the shape, so the flag below is written to a modifiable format; the method always
		// ends with booleanKeyFour, the in-group flag, set to true.
		if ((extraFormat == null) || extraFormat.isConstant())
		{
			extraFormat = new ExtraFormat();
			shape.put(IShape.EXTRA_FORMAT, extraFormat);
		}

		extraFormat.setBooleanProperty(booleanKeyFour, true);
	}
	
	public final void setRectangleKey(Rectangle rect)
	{
		this.setObjectProperty(rectangleKey, rect);
	}
	
	public final boolean isBooleanKeyTwo()
	{
		return this.getBooleanProperty(booleanKeyTwo);
	}

	public final void setBooleanKeyOne(boolean flag)
	{
		this.setBooleanProperty(booleanKeyOne, flag);
	}
	

	public final Rectangle getRectangleKey()
	{
		return (Rectangle) this.getObjectProperty(rectangleKey);
	}	

	
	/**
	 * Copies this Format object to parameter Format.
	 */
	protected Format copyFormat(Format format)
	{
		int length, key;

		// super.copyFormat must hand back an ExtraFormat, or this cast throws ClassCastException.
		ExtraFormat fmt = (ExtraFormat) super.copyFormat(format);

		length = booleanKeys.length;
		for (key = 0; key < length; key++)
		{
			// Only values defined on this object are copied, through getOwn…Property, so the copy
			// gets the same mask bits and leaves undefined keys undefined.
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

	

	public final boolean isBooleanKeyOne()
	{
		return this.getBooleanProperty(booleanKeyOne);
	}

	public final int getIntKeyTwo()
	{
		return this.getIntProperty(intKeyTwo);
	}

	public boolean getBooleanDefaultValue(IShape.Key key)
	{
		// Every boolean key defaults to false, whether or not it is one of the four known flags.
		if (key.flag == booleanKeyOne.flag || 
				key.flag == booleanKeyTwo.flag || 
				key.flag == booleanKeyThree.flag || 
				key.flag == booleanKeyFour.flag)
		{
			return false;
		}
		return false;
	}

	
	public int getIntDefaultValue(IShape.Key key)
	{
		// Only intKeyOne, read by getPlacement, defaults to 1; wrap type, wrap side and unknown
		// keys default to 0.
		if (key.flag == intKeyOne.flag)
		{
			return 1;
		}
		else if (key.flag == intKeyTwo.flag)
		{
			return 0;
		}
		else if (key.flag == intKeyThree.flag)
		{
			return 0;
		}
		return 0;
	}

	// IShape.Key 를 값으로 반환
	public Set getKeySet()
	{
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

	
	/**
	 * @return  : Returns if the BooleanProperty is defined.
	 *
	 * @param   : property Key
	 */
	public boolean isDefined_BooleanProperty(IShape.Key keyNumber)
	{
		if ((extra_boolean_StateMask & keyNumber.flag) != 0)
		{
			return true;
		}

		return false;
	}
	public boolean isDefined_IntProperty(IShape.Key keyNumber)
	{
		if ((extra_int_StateMask & keyNumber.flag) != 0)
		{
			return true;
		}

		return false;
	}
	public boolean isDefined_ObjectProperty(IShape.Key keyNumber)
	{
		if ((extra_object_StateMask & keyNumber.flag) != 0)
		{
			return true;
		}

		return false;
	}

	
	/**
	 * Remove property from the ExtraFormat object's state mask.
	 *
	 * @param keyNumber indicates the property to be removed.
	 */
	public void removeBooleanProperty(IShape.Key keyNumber)
	{
		// Only the defined bit is cleared, so isDefined_BooleanProperty returns false for the key
		// afterwards.
		extra_boolean_StateMask &= ~keyNumber.flag;
	}
	public void removeIntProperty(IShape.Key keyNumber)
	{
		extra_int_StateMask &= ~keyNumber.flag;
	}
	public void removeObjectProperty(IShape.Key keyNumber)
	{
		extra_object_StateMask &= ~keyNumber.flag;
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

		// The value goes through Format first, then the flag bit marks it as defined on this
		// instance.
		extra_boolean_StateMask |= keyNumber.flag;
	}
	public void setIntProperty(IShape.Key keyNumber, int i)
	{
		super.setIntProperty(keyNumber, i);

		extra_int_StateMask |= keyNumber.flag;
	}
	public void setObjectProperty(IShape.Key keyNumber, Object o)
	{
		super.setObjectProperty(keyNumber, o);

		// A null value clears the bit, so a null object counts as undefined and is skipped by
		// copyFormat and getKeySet.
		if (o != null)
		{
			extra_object_StateMask |= keyNumber.flag;
		}
		else
		{
			extra_object_StateMask &= ~keyNumber.flag;
		}
	}

	public final int getPlacement() { return getIntProperty(intKeyOne); }
	public final void setPlacement(int zOrder) { setIntProperty(intKeyOne, zOrder); }
	public final void setAnchorLock(boolean locked) { setBooleanProperty(booleanKeyTwo, locked); }
	/**
	 * The flag is stored inverted: setInline(true) writes false, so hasPosition and setExcludeMode
	 * read and write the same key with the opposite sense.
	 */
	public final void setInline(boolean inline) { setBooleanProperty(booleanKeyThree, !inline); }
	public final void setInGroup(boolean inGroup) { setBooleanProperty(booleanKeyFour, inGroup); }
	public final void setWrapType(int type) { setIntProperty(intKeyTwo, type); }
	public final void setWrapSide(int side) { setIntProperty(intKeyThree, side); }

	/** The wrap (layout) type; the same as setWrapType. */
	public final void setLayoutType(int type) { setIntProperty(intKeyTwo, type); }
	/** True for a floating shape, excluded from the text flow; the same as setInline(!exclude). */
	public final void setExcludeMode(boolean exclude) { setBooleanProperty(booleanKeyThree, exclude); }
	/** True for a floating shape, which has a position of its own. */
	public final boolean hasPosition() { return getBooleanProperty(booleanKeyThree); }
	/**
	 * Delegates to setAnchorLock, so both write booleanKeyTwo, which isBooleanKeyTwo reads back.
	 */
	public final void setLockAnchor(boolean locked) { setAnchorLock(locked); }
}
