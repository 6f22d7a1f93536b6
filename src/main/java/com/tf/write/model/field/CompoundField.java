/*
 * Turns a field whose only child is a heading-level field into a FieldSpec layout description
 * instead of display text. evaluate() always returns an empty string and only rebuilds the cached
 * spec through refresh() and buildSpec(), so callers should read getSpec() after an evaluation.
 * buildSpec() walks the nested arguments (position field, then label and block), checks that
 * neither range holds a list paragraph, and fills in offset, level, font size and font name. Each
 * of the last three comes from a switch when one is present and otherwise falls back to the
 * heading level or to the label's first run.
 */
package com.tf.write.model.field;

import com.tf.write.model.ModelNode;
import com.tf.write.model.Story;
import com.tf.write.model.WordElementTag;
import com.tf.write.model.properties.CharacterProperties;
import com.tf.write.model.properties.StatusProperties;
import com.tf.write.model.util.FormatUtil;
import com.tf.write.model.util.FormatUtil.FieldException;
import com.tf.write.model.util.TextUtils2;
import com.tf.write.util.LocaleFontUtil;

/**
 * Field whose single {@link HeadingLevelField} part can be described by a {@link FieldSpec}.
 */
public final class CompoundField extends FormulaField implements Keywords {

	private CompoundField(Story story, FieldCode range, int len) {
		super(story, "", range, len);
	}

	public final static FieldBase create(FieldCursor ch, Story story, StatusProperties top, int len) {
		CompoundField  field = new CompoundField(story, ch.range, len);
		field.beginMarker = top;
		field.parseFormulaFrom(ch, 3);
		return field;
	}

	/**
	 * Reports an error when the field itself has one or when any child implementing ErrorSource
	 * reports one; buildSpec relies on this to refuse invalid codes.
	 */
	@Override
	public final boolean hasError(){
		if(super.hasError() == false){
			for(int i = 0 ; i < nodes.size() ; i++){
				if(((Object) nodes.get(i) instanceof ErrorSource) && ((ErrorSource)(Object) nodes.get(i)).hasError() == true) return true;
			}
			return false;
		}
		return true;
	}

	@Override
	public final String evaluate(FieldContext context, boolean update){
		refresh();
		return "";
	}

	/** The layout the field describes, rebuilt by each evaluation; null when the code is invalid. */
	private FieldSpec spec;

	/**
	 * Any FieldException from buildSpec leaves spec null. buildSpec also returns null when the
	 * children do not have the expected shape, so a null spec covers both cases.
	 */
	private void refresh() {
		try {
			spec = buildSpec();
		} catch (FieldException e) {
			spec = null;
		}
	}

	public final FieldSpec getSpec() {
		return spec;
	}


	/**
	 * Whether the only child is a heading-level field.
	 */
	public final boolean isSingleChild(){
		return nodes.size() == 1 && (nodes.get(0) instanceof HeadingLevelField);
	}

	/**
	 * If invalid field, throws an exception directly.
	 */
	public final FieldSpec buildSpec() throws FieldException {
		if (this.hasError())
			throw new FieldException(1, "IDMS_ES002");
		if(nodes.size() == 1 && nodes.get(0) instanceof HeadingLevelField){
			HeadingLevelField headingLevel = (HeadingLevelField)nodes.get(0);
			FieldBase[] bound = headingLevel.getMatchedArguments();
			// The heading-level child must bind exactly two arguments: a position field first and
			// a non-position block second.
			if(bound.length == 2 && (bound[0] instanceof PositionField) && !(bound[1] instanceof PositionField)){
				PositionField relativePosition	= (PositionField)bound[0];
				FieldBase block = bound[1];
				// bound is reused here for the position field's own arguments, whose first entry
				// is the label range.
				bound = relativePosition.getMatchedArguments();
				if("".equalsIgnoreCase(relativePosition.direction) && relativePosition.direction != null){
					FieldBase label = bound[0];
					// neither the label nor the block may contain a list paragraph
					ModelNode modelNode;
					// Steps node by node, jumping to each node's end, so every node overlapping
					// the range is checked once.
					for(int i = label.getStartPosition(); i < label.getEndPosition(); i = modelNode
							.getEnd()) {
						modelNode = story.getNodeAt(i);
						if (TextUtils2.isListParagraph(modelNode))
							throw new FieldException(1, "IDMS_ES002");
					}
					for(int i = block.getStartPosition(); i < block.getEndPosition(); i = modelNode
							.getEnd()) {
						modelNode = story.getNodeAt(i);
						if (TextUtils2.isListParagraph(modelNode))
							throw new FieldException(1, "IDMS_ES002");
					}
					FieldSpec spec = new FieldSpec();
					// A missing offset on the position field is treated as 0.
					int offset = relativePosition.offset != null ? relativePosition.offset.intValue() : 0;
					spec.format.offset = offset;
					spec.labelStart = label.getStartPosition();
					spec.labelEnd = label.getEndPosition();
					spec.blockStart = block.getStartPosition();
					spec.blockEnd = block.getEndPosition();
					Integer level = null;
					Integer size = null;
					String fontName = null;
					for(int i = 0 ; i < getSwitches().size() ; i++){
						String val = ((FieldBase)getSwitches().get(i)).evaluate(null, false);
						if(val != null && val.startsWith("")){
							try{
								// The digits after the first two characters give the level. Any
								// value outside 0 to 5, or text that does not parse, resets the
								// level to 0 rather than failing.
								int ival = FormatUtil.parseLeadingInt(val.substring(2));
								boolean valid = ival == 0 || ival == 1 || ival == 2 || ival == 3 || ival == 4 || ival == 5;
								if(valid){
									level = ival;
								}else{
									level = 0;
								}
							}catch(NumberFormatException nfe){
								level = 0;
							}
						}else if(val != null && val.startsWith("")){
							try{
								// The digits after the first three characters give the size, which
								// is raised to at least 2. For example, 8 stays 8, 1 becomes 2,
								// and an unparseable value becomes 2.
								int ival = FormatUtil.parseLeadingInt(val.substring(3));
								size = Math.max(ival, 2);
							}catch(NumberFormatException nfe){
								size = 2;
							}
						}else if(val != null && val.startsWith("Font:")){
							val = val.substring(5);
							// The font name is accepted only if non-empty and free of leading or
							// trailing whitespace. For example, "Font:Arial" gives "Arial", while
							// "Font: Arial" is ignored.
							if(val != null && val.length() > 0 && val.length() == val.trim().length()){
								fontName = val;
							}
						}
					}
					// Without a level switch, the heading-level child's own level is used, and 0
					// if that is null too.
					if(level == null){
						level = headingLevel.getHeadingLevel();
					}
					spec.setLevel(level != null ? level.intValue() : 0);
					// Without a size switch, the size comes from the character properties of the
					// run at the label's start. A size of -1 means unset, so the complex-script
					// size is used instead. If the run has no properties, size stays null.
					if(size == null){
						ModelNode runNode = story.findNode(label.getStartPosition(), WordElementTag.r);
						CharacterProperties props = runNode.getLayout().getCharacterProperties(runNode.index) != null? runNode.getLayout().getCharacterProperties(runNode.index): null;
						if(props!=null){
							size = props.getSize();
							if(size==-1){
								size=props.getSizeCs();
							}
						}
					}
					spec.format.fontSize = size;
					// Without a font switch, the font name is resolved from the document and the
					// locale of the label's first run.
					if(fontName == null){
						ModelNode runNode = story.findNode(label.getStartPosition(), WordElementTag.r);
						CharacterProperties props = runNode.getLayout().getCharacterProperties(runNode.index) != null? runNode.getLayout().getCharacterProperties(runNode.index): null;
						fontName = LocaleFontUtil.getFontName(runNode.getDocument(), props.getFontLocale());
					}
					spec.format.fontName = fontName;
					return spec;
				}
			}
		}
		return null;
	}
}
