package com.tf.show.filter.binary.util;

import java.net.URISyntaxException;

import com.tf.show.doc.binaryrecord.InteractiveInfoAtom;
import com.tf.show.doc.external.ExternalObject;
import com.tf.show.filter.binary.image.RunBase;

/** Hyperlinks of binary (.ppt) shapes. */
public final class HyperlinkUtil {

    private HyperlinkUtil() {
    }

    /**
     * The id under which the presentation holds the external hyperlink an interactive-info atom
     * points to (its exHyperlinkId; the reader registers the ExHyperlink records under their ids),
     * or null when the atom has no hyperlink (type 0xFF) or the presentation holds nothing there.
     *
     * @throws URISyntaxException when the hyperlink's address is not a valid URI
     */
    public static Integer getHyperlinkId(RunBase.ShowRunModel model, InteractiveInfoAtom interact)
            throws URISyntaxException {
        if (interact == null || model == null || interact.getHyperlinkType() == 0xFF) {
            return null;
        }
        Integer id = Integer.valueOf(interact._exHyperlinkId);
        ExternalObject object = model.getDocument().getExternalObject(id);
        return object != null ? id : null;
    }
}
