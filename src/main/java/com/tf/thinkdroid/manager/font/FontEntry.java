/*
 * Describes one font row from FontProvider as a FileEntry. The public constructor checks whether
 * the font file exists on disk at the fonts directory plus name/name, the same path getFontPath
 * returns. The private constructor stores the fields and parses non-empty metadata text into a
 * FontMetadata. The entry is never a directory, never hidden and has no parent, and its
 * modification time reads 0 while the date text is kept separately.
 */
package com.tf.thinkdroid.manager.font;

import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.manager.file.FileEntry;

import java.io.File;

public final class FontEntry implements FileEntry {

    protected String fontId;

    private String name;

    /**
     * Filled from the database column description in FontProvider.getFontList.
     */
    protected long size;

    protected String date;

    protected boolean present;
    
    public FontEntry(final String compId, final String name, final long size,
                     final String meta, final String date) {
        this(compId, name, size, meta, date, new File(FileUtils.getFontsDirectory() + name + "/" + name).isFile());
    }

    private FontEntry(final String compId, final String name, final long size,
                      final String meta, final String date, final boolean present) {
        this.fontId = compId;
        this.name = name;
        this.size = size;
        this.metaString = meta;
        // Null or empty meta leaves metadata null, so callers must check it before use.
        if (meta != null && meta.length() > 0) {
            metadata = new FontMetadata(meta);
        }
        this.date = date;
        this.present = present;
    }

    @Override
    public final long getLastModified() {
        return 0;
    }

    @Override
    public final long getSize() {
        return size;
    }
    

    public final String getFontPath() {
        return FileUtils.getFontsDirectory() + getName() + "/" + getName();
    }

    @Override
    public final String getId() {
        return fontId;
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final String getPath() {
        return getFontPath();
    }

    @Override
    public final FileEntry getParentEntry() {
        return null;
    }

    @Override
    public final boolean isDirectory() {
        return false;
    }

    @Override
    public final boolean isHidden() {
        return false;
    }

    protected String metaString;

    public FontMetadata metadata;

}
