/*
 * Models a hyperlink field. create builds one by parsing a field code from a cursor. findAt finds
 * the field that covers a story position: it turns a flagged field's stored data into a target, or
 * steps back out of a field nested inside an enclosing one. evaluate reads the target from the
 * first argument, the location from the \l switch and an optional tooltip from the \o switch,
 * rebuilds the display text when there is none, and stores LOCATION, TOOLTIP, FULL_URL and FILE in
 * the cache through buildUrl. getProperty reads that cache, so it only holds what evaluate last
 * stored.
 */
package com.tf.write.model.field;

import com.tf.base.TFLog;
import com.tf.common.util.OSInfo;
import com.tf.write.model.ModelNode;
import com.tf.write.model.Story;
import com.tf.write.model.properties.StatusProperties;
import com.tf.write.model.util.FormatUtil.FieldException;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The Hyperlink field.
 */
public final class HyperlinkField extends FormulaField {
    /**
     * Switch and option configuration returned by getFieldFactory and shared by every instance.
     */
    private static final FieldFlags optionFlags = new FieldFlags(new char[] { }, new boolean[] { true, true, false, true, true });
    private static final Pattern escapePattern = Pattern.compile("");

    /**
     * Set only by the constructor that findAt uses for flagged fields; instances built by create
     * leave it null, and evaluate works with its own local target instead.
     */
    private String target;


    /**
     * Used only by findAt for flagged fields; it passes -1 as the position and records the target
     * parsed from the field data.
     */
    private HyperlinkField(Story story, FieldCode range, String newTarget) {
        super(story, "Hyperlink", range, -1);
        target = newTarget;
    }

    private HyperlinkField(Story story, FieldCode range, int pos) {
        super(story, "Hyperlink", range, pos);
    }

    /**
     * Factory method to create a Hyperlink field from given range and style
     * marker.
     *
     * @param cursor
     *            the field range.
     * @param story
     *            the story instance holds this field.
     * @param beginMarker
     *            the style marker of this field.
     * @return the HyperlinkField.
     */
    public static FieldBase create(FieldCursor cursor, Story story, StatusProperties beginMarker, int pos) {
        HyperlinkField field = new HyperlinkField(story, cursor.range, pos);
        field.beginMarker = beginMarker;

        field.parseFormula(cursor);

        return field;
    }

    /**
     * Creates a Hyperlink field instance for the hyperlink field which spans at
     * the given position.
     *
     * @param pos
     *            the position of the hyperlink field.
     * @param story
     *            the story instance containing the hyperlink field.
     * @return the found hyperlink field.
     */
    public static HyperlinkField findAt(int pos, Story story) {
        // A negative position returns null at once, which also ends the step-back retry below,
        // since that retry always moves to the node start minus one.
        if (pos >= 0) {
            ModelNode node = story.getNodeAt(pos);

            // Only characters that carry field properties can belong to a field; a missing node or
            // a plain character yields null.
            if (node != null && node.getLayout().getCharacterProperties(node.index) != null && node.getLayout().getCharacterProperties(node.index).getFieldProp() != null) {
                // find the field range
                FieldCode range = FormulaField.findFieldRange(pos, story);

                try {
                    FieldCursor cursor = new FieldCursor(range, story);
                    FieldBase fieldBase = FieldBase.parse(cursor, story, null);
                    if (fieldBase != null) {
                        String fieldName = fieldBase.fieldName;
                        // Field properties of the node at the range start, read through this
                        // node's layout; for flagged fields their field data holds the target.
                        StatusProperties markProp = node.getLayout().getCharacterProperties(story.getNodeAt(range.start).index).getFieldProp();

                        // A name match is taken to be a parsed HyperlinkField and cast directly;
                        // otherwise a FlaggedField whose start mark holds data becomes a new
                        // HyperlinkField whose target comes from FlaggedField.parseTarget.
                        if ("Hyperlink".equalsIgnoreCase(fieldName)) {
                            // Hyperlink field found
                            return (HyperlinkField) fieldBase;
                        } else if (fieldBase instanceof FlaggedField && markProp.getFieldData() != null) {
                            // hyperlink flagged field
                            return new HyperlinkField(story, range, FlaggedField.parseTarget(markProp.getFieldData()));
                        }

                        // check whether the field lies in the code or the result part of an enclosing field
                        boolean isSlideHyperLinkAtSplit = false;
                        // Neither case matched, so test whether the field starting at this node is
                        // nested in an enclosing field. The first test catches nesting in the
                        // enclosing field's code part (its separator lies after the inner end),
                        // the second nesting in its result part (separator before the inner
                        // start). Example: an enclosing field with start 0, separator 20 and end
                        // 30 and an inner field 5..12 pass the first test.
                        int hyperlinkPos = node.getStart();
                        if (FormulaField.hasFieldAt(hyperlinkPos, story)) {
                            FieldCode hyperField = FormulaField.findFieldRange(hyperlinkPos, story);
                            FieldCode slide = FormulaField.findEnclosingRange(hyperlinkPos, story);
                            if (hyperField != null && slide != null
                                    && slide.start < hyperField.start
                                    && slide.end > hyperField.end
                                    && slide.separator > hyperField.end) {
                                isSlideHyperLinkAtSplit = true;
                            }
                        }

                        if (!isSlideHyperLinkAtSplit && FormulaField.hasFieldAt(hyperlinkPos, story)) {
                            FieldCode hyperField = FormulaField.findFieldRange(hyperlinkPos, story);
                            FieldCode slide = FormulaField.findEnclosingRange(hyperlinkPos, story);
                            if (hyperField != null && slide != null
                                    && slide.start < hyperField.start
                                    && slide.end > hyperField.end
                                    && slide.separator < hyperField.start) {
                                isSlideHyperLinkAtSplit = true;
                            }
                        }

                        // In either nested case the search restarts one character before this
                        // node, repeating until a Hyperlink or flagged field is found, a check
                        // fails, or the position drops below zero.
                        if (isSlideHyperLinkAtSplit) {
                            return findAt(node.getStart() - 1, story);
                        }
                    }
                } catch (Throwable e) {
                    // evaluation fails.
                    TFLog.d(TFLog.Category.MODEL,
                            e.getMessage(), e);
                }
            }
        }

        // Reached for positions outside fields, for other field types outside the nested cases,
        // and for any throwable during the search.
        return null;
    }

    /**
     * Returns null only when both parts are null; otherwise the URL part is normalised and the
     * location is appended after '#', so a URL part U with loc "top" gives U followed by "#top",
     * and a null url with loc "top" gives "top".
     */
    private static String buildUrl(String url, String loc) {
        String str;

        if (url == null && loc == null) {
            str = null;
        } else {
            // build full url string.
            StringBuffer buff = new StringBuffer();
            if (url != null) {
                String preURL = url;
                if (preURL.toLowerCase().startsWith("")) {
                    preURL = "http://" + preURL;
                }

                String fullURL;
                boolean absolutePath;
                if (preURL != null) {
                    fullURL = preURL;

                    // find absolute path
                    String lowercaseURL = fullURL.toLowerCase();
                    absolutePath = lowercaseURL.indexOf("://") >= 2 || lowercaseURL.startsWith("mailto:") || lowercaseURL.startsWith("file:///")
                            ? true : false;
                } else {
                    fullURL = preURL;
                    absolutePath = false;
                }

                if (!absolutePath && preURL.indexOf(File.separatorChar) >= 0) {
                    preURL = "file:///" + preURL;
                }

                // unescape
                Matcher matcher = escapePattern.matcher(preURL);
                StringBuffer escURL = new StringBuffer();
                int lastEnd = 0;
                while (matcher.find()) {
                    int start = matcher.start();
                    if (lastEnd != start) {
                        escURL.append(preURL.substring(lastEnd, start));
                    }

                    lastEnd = matcher.end();
                    char hex = (char) Integer
                            .parseInt(
                                    preURL.substring(start + 1,
                                            lastEnd),
                                    16);
                    escURL.append(hex);
                }

                // Copies the text after the last match, or the whole string when nothing matched.
                if (lastEnd != preURL.length()) {
                    escURL.append(preURL.substring(lastEnd));
                }

                fullURL = escURL.toString();

                // replace the file separator with '/'.
                for (int i = 0; i < fullURL.length(); i++) {
                    // The separator becomes '/' only when OSInfo reports Windows or Linux; on
                    // other systems characters are copied as they are.
                    if ((OSInfo.isWin32() || OSInfo.isLinux())
                            && fullURL.charAt(i) == File.separatorChar) {
                        buff.append('/');
                    } else {
                        buff.append(fullURL.charAt(i));
                    }
                }
            }

            if (loc != null) {
                // The '#' follows only a non-empty URL part, so a location on its own is returned
                // without it.
                if (buff.length() > 0) {
                    buff.append("#");
                }
                buff.append(loc);
            }

            str = buff.toString();
        }
        return str;
    }

    /* @inheritedDoc */
    @Override
    public final String evaluate(FieldContext context, boolean flag) {
        // The existing result text decides below whether the display text is rebuilt; the local
        // target declared next shadows the field of the same name and is taken from the first
        // argument node.
        String result = getResultText();
        String url = null;
        try {
            String target = null;
            if (nodes.size() > 0) {
                target = nodes.get(0).evaluate(context, flag);
            }

            String loc = null;
            // A \l switch present without a value fails with IDMS_ES022, the same error given when
            // there is neither target nor location.
            if (specificSwitches.hasSwitch('l')) {
                // get location string from field code
                FieldArg arg = specificSwitches.getSwitch('l');
                FieldBase fieldBase = arg.value;

                if (fieldBase == null) {
                    throw new FieldException(1, "IDMS_ES022");
                }
                loc = fieldBase.evaluate(context, flag);

                cache.put("LOCATION", loc);
            }

            String tooltip = null;
            // The \o tooltip is optional; a switch without a value is ignored, and the default
            // tooltip is chosen further down.
            if (specificSwitches.hasSwitch('o')) {
                FieldArg arg = specificSwitches.getSwitch('o');
                FieldBase fieldBase = arg.value;

                if (fieldBase != null) {
                    tooltip = fieldBase.evaluate(context, flag);
                    cache.put("TOOLTIP", tooltip);
                }
            }

            // Display text is rebuilt only when there is none or it holds an error starting with
            // IDMS_ES002. Target "a.htm" and location "top" give "a.htm - top", and url then marks
            // that this text must be written back.
            if (target == null && loc == null) {
                throw new FieldException(1, "IDMS_ES022");
            } else if (result == null || result != null && result.startsWith("IDMS_ES002")) {
                // link full url else text
                if (target == null && loc == null) {
                    result = null;
                } else {
                    StringBuffer buff = new StringBuffer();
                    if (target != null) {
                        buff.append(target);
                    }

                    if (target != null && loc != null) {
                        buff.append(" - ");
                    }

                    if (loc != null) {
                        buff.append(loc);
                    }
                    result = buff.toString();
                }

                url = result;
            }

            // FULL_URL includes the location while FILE is the URL part alone; both are recomputed
            // on each evaluation.
            cache.put("FULL_URL", buildUrl(target, loc));
            cache.put("FILE", buildUrl(target, null));

            // Without an explicit tooltip, a location on its own becomes the tooltip unless it
            // begins with '_', which leaves none; in every other case the full URL is used.
            if (tooltip == null) {
                // Tool Tip can take URL as a default value.
                // Target is null and Location is not null: the location is the tool tip
                if (target == null && loc != null) {
                    if (loc.startsWith("_")) {
                        cache.put("TOOLTIP", null);
                    } else {
                        cache.put("TOOLTIP", loc);
                    }
                } else {
                    cache.put("TOOLTIP", buildUrl(target, loc));
                }
            }
        } catch (FieldException e) {
            // The error is kept on the field and its message becomes the returned text; cache
            // entries stored before the failure remain.
            fieldException = e;
            result = fieldException.getMessage();
        }

        // save result and mark event
        if (flag) {
            // With flag set, rebuilt text is written back; failing that, an error message is
            // written; otherwise an existing result stays as it is and only findPropertyIndex is
            // called with the begin marker.
            if (url != null) {
                updateField(context, url, hasError());
            } else if (hasError()) {
                updateField(context, result, hasError());
            } else if (getResultText() != null) {
                findPropertyIndex(beginMarker, story);
            }
        }

        return result;
    }

    /**
     * Provides hyperlink property value, such as LOCATION, TOOLTIP, FULL_URL
     * and FILE.
     *
     * @param key
     *            the property name of hyperlink property. Should be one of
     *            "LOCATION", "TOOLTIP", "FULL_URL", or "FILE".
     * @return the hyperlink property value.
     */
    public final String getProperty(String key) {
        // Returns what evaluate last stored under the key; LOCATION is stored only when the \l
        // switch is present.
        return (String) super.getCachedValue(key);
    }

    /*
     * @inheritedDoc
     */
    @Override
    protected final FieldFlags getFieldFactory() {
        return optionFlags;
    }

    /**
     * Returns the target given on creation.
     *
     * @return the target, or null if none was given.
     */
    public final String getTarget() {
        return target;
    }
}
