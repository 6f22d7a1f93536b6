/*
 * Walks a formula token tree and gives each name or external-name token the index of its entry in
 * the document's name tables, creating the entry when none exists. Container tokens forward the
 * visit to their children and extra-data tokens are ignored, so only NameToken and
 * ExternalRefToken are changed. For external names, the table used depends on whether the
 * supporting book's sheet table is external, temporary, shared or none of these. In the last case,
 * a missing name is copied together with its definition from the referenced book when that book is
 * available.
 */
package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.CellRange;
import com.tf.spreadsheet.doc.CellRegion;
import com.tf.spreadsheet.doc.DefinedName;
import com.tf.spreadsheet.doc.ExternSheetEntry;
import com.tf.spreadsheet.doc.IndexedCellRange;
import com.tf.spreadsheet.doc.NameIndex;
import com.tf.spreadsheet.doc.NamedBlob;
import com.tf.spreadsheet.doc.SheetContext;
import com.tf.spreadsheet.doc.SheetTable;
import com.tf.spreadsheet.doc.SpreadsheetDocument;
import com.tf.spreadsheet.doc.extend.ExtendInfo;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class ReferenceResolver implements TokenVisitor {
    
    private FormulaCache context;
    private SpreadsheetDocument document;
    
    int mode;
    
    /**
     * This is the sheet passed to indexOfDefinedName, the first lookup made for a NameToken.
     */
    int sheetId;

    ReferenceResolver(SpreadsheetDocument document, FormulaCache context) {
        this.document = document;
        this.context = context;
    }

    /** Copies the range with the given token class and its sheet mapped by the copier. */
    private static IndexedCellRange copyWithSheet(byte nativeTokenClass,
                                                  CrossSheetFormulaCopier copier,
                                                  IndexedCellRange area) {

        // The columns are normalized first. The token class is then replaced, and the sheet index
        // is translated by the copier into this document's extern sheet table.
        IndexedCellRange output = area.normalizeCols();
        output.setTokenClass(nativeTokenClass);
        int sheetIndex = copier.copyExternSheetIndex(output.getSheetIndex());
        output.setSheetIndex(sheetIndex);
        return output;
    }
    
    /**
     * @see com.tf.spreadsheet.doc.formula.TokenVisitor#visit(com.tf.spreadsheet.doc.formula.FuncPtg)
     */
    @Override
    public final void visit(FuncPtg ptg) {
        ptg.acceptChildren(this);
    }

    /**
     * @see com.tf.spreadsheet.doc.formula.TokenVisitor#visit(com.tf.spreadsheet.doc.formula.FuncVarPtg)
     */
    @Override
    public final void visit(FuncVarPtg funcVar) {
        funcVar.acceptChildren(this);
    }

    /**
     * @see com.tf.spreadsheet.doc.formula.TokenVisitor#visit(com.tf.spreadsheet.doc.formula.MemAreaToken)
     */
    @Override
    public final void visit(MemAreaToken acptg) {
        acptg.acceptChildren(this);
    }

    /**
     * @see com.tf.spreadsheet.doc.formula.TokenVisitor#visit(com.tf.spreadsheet.doc.formula.CachedIndexToken)
     */
    @Override
    public final void visit(CachedIndexToken aptg) {
        aptg.acceptChildren(this);
    }

    /**
	 * @see com.tf.spreadsheet.doc.formula.TokenVisitor#visit(com.tf.spreadsheet.doc.formula.NameToken)
	 */
	@Override
	public final void visit(NameToken nptg) {
        String name = nptg.name;
		int nameIndex = -1;
        SheetContext c = document.getCache();
        if (nameIndex == -1) {
            // Lookup order: a defined name for sheetId, then any name. If neither is found, a new
            // defined name is created with flag 0xe when extend info is enabled, and with flag 0
            // otherwise.
            nameIndex = c.indexOfDefinedName(name, sheetId);
        }
        if (nameIndex == -1) {
            nameIndex = c.indexOfName(name);
        }
        if (nameIndex == -1) {
            nameIndex = c.indexOfName(name);
            if (nameIndex == -1) {
                ExtendInfo extendInfo = document.extendInfo;
                if (extendInfo != null && extendInfo.isEnabled()) {
                    nameIndex = c.setDefinedName(name, null, 0xfffe, (short)0xe, true);
                }
            }
        }
        if (nameIndex == -1) {
            nameIndex = c.setDefinedName(name, null, 0xfffe, (short)0, true);
        }
        // Token indexes are one-based, so a name at table position 4 is stored as 5.
        nameIndex++;
		nptg.index = nameIndex;
    }

    /**
     * @see com.tf.spreadsheet.doc.formula.TokenVisitor#visit(com.tf.spreadsheet.doc.formula.ExternalRefToken)
     */
    @Override
    public final void visit(ExternalRefToken token) {
        String name  = token.name;
        // A new extern sheet entry for the same supporting book, with both sheet bounds set to
        // 0xfffe, is added, and the token is pointed at the index addEntry returns.
        ExternSheetEntry sheetEntry = (ExternSheetEntry)document.sheetSet.getEntry(token.externalIndex);
        ExternSheetEntry externEntry = new ExternSheetEntry(
                                    sheetEntry.getSupBookIndex(),
                                    0xfffe,
                                    0xfffe);
        token.externalIndex = document.sheetSet.addEntry(externEntry);
        SheetTable sheetTable = (SheetTable)document.sheetTable.getSheet(sheetEntry.getSupBookIndex());
        int nameIndex = -1;
        SheetContext cache = document.getCache();
        if (sheetTable.external) {
            // Absolute names, and relative names whose entry has a negative first sheet, are
            // looked up and created without a sheet. Other relative names use the entry's first
            // sheet.
            if (token.absolute) {
                nameIndex = cache.indexOfName(name);
                if (nameIndex == -1) {
                    nameIndex = cache.setDefinedName(name, null, -1, (short)0, true);
                }
            } else {
                int sheetIndex = sheetEntry.firstSheet;
                if (sheetIndex >= 0) {
                    nameIndex = cache.indexOfName(name, sheetIndex);
                    if (nameIndex == -1) {
                        nameIndex = cache.setDefinedName(name, null, sheetIndex, (short)0, false);
                    }
                } else {
                    nameIndex = cache.indexOfName(name);
                    if (nameIndex == -1) {
                        nameIndex = cache.setDefinedName(name, null, -1, (short)0, true);
                    }
                }
            }
        } else if (sheetTable.temporary) {
            nameIndex = document.sheetNameIndex.indexOfName(name);
            if (nameIndex == -1) {
                // A new name is stored upper-cased with a two-byte data array, while the lookup
                // above uses the name as given.
                name = name.toUpperCase();
                byte[] data = {0, 0};
                NamedBlob blob = new NamedBlob(name, data, (short)0);
                nameIndex = document.sheetNameIndex.append(blob);
            }
        } else if (sheetTable.shared) {
            nameIndex = document.bookNameIndex.indexOfName(name);
            if (nameIndex == -1) {
                name = name.toUpperCase();
                byte[] data = {0, 0};
                NamedBlob blob = new NamedBlob(name, data, (short)0);
                nameIndex = document.bookNameIndex.append(blob);
            }
        } else if (!sheetTable.external) {
            // The sheet table is written back through updateSheet before the name is searched in
            // its lazily loaded index.
            NameIndex nameIndices = sheetTable.getLazyData();
            document.sheetTable.updateSheet(sheetTable, sheetEntry.getSupBookIndex(), false);
            nameIndex = nameIndices.indexOfName(name);
            if (nameIndex == -1) {
                // If the referenced book is loaded and defines the name, its definition is copied.
                // An indexed range, or each indexed range of a region, is remapped to this
                // document's sheets with the token's subtype as its token class, and other ranges
                // are copied. The copy becomes the blob's owner, which is otherwise null.
                SpreadsheetDocument externalBook = context.getCell(sheetEntry.getSupBookIndex());
                byte[] data = {0, 0};
                Object value = null;
                if (externalBook != null) {
                    int index = externalBook.getCache().indexOfName(name);
                    if (index >= 0) {
                        DefinedName dn = externalBook.getCache().getAt(index);
                        CrossSheetFormulaCopier writer = new CrossSheetFormulaCopier(externalBook, document);
                        byte seed = token.getSubType();
                        value = dn.formula;
                        if (value instanceof IndexedCellRange) {
                            value = copyWithSheet(seed, writer, (IndexedCellRange)value);
                        } else if (value instanceof CellRegion) {
                            CellRegion region = (CellRegion)value;
                            CellRegion clone = new CellRegion();
                            for (int i = 0; i < region.size(); i++) {
                                CellRange item = region.getItem(i);
                                if (item instanceof IndexedCellRange) {
                                    IndexedCellRange range = (IndexedCellRange)item;
                                    item = copyWithSheet(seed, writer, range);
                                } else
                                    item = item.copy();
                                clone.addItem(item);
                            }
                            value = clone;
                        }
                    }
                }
                NamedBlob blob = new NamedBlob(name, data, (short)0);
                blob.owner = value;
                nameIndex = nameIndices.append(blob);
            }
        }
        // Unlike visit(NameToken), the stored index is the table position itself, without adding
        // one.
        token.index = nameIndex;
    }

    /**
     * @see com.tf.spreadsheet.doc.formula.TokenVisitor#visit(com.tf.spreadsheet.doc.formula.ValueOperandToken)
     */
    @Override
    public final void visit(ValueOperandToken operand) {
        operand.acceptChildren(this);
    }

    /**
     * @see com.tf.spreadsheet.doc.formula.TokenVisitor#visit(com.tf.spreadsheet.doc.formula.ArrayFormulaToken2)
     */
    @Override
    public final void visit(ArrayFormulaToken2 token) {
        token.acceptChildren(this);
    }

    /**
     * @see com.tf.spreadsheet.doc.formula.TokenVisitor#visit(com.tf.spreadsheet.doc.formula.ExtraDataToken)
     */
    @Override
    public final void visit(ExtraDataToken token) {
        //do nothing
    }

    /**
     * @see com.tf.spreadsheet.doc.formula.TokenVisitor#visit(com.tf.spreadsheet.doc.formula.ExtraDataToken2)
     */
    @Override
    public final void visit(ExtraDataToken2 token) {
        //do nothing
    }

    /**
     * @see com.tf.spreadsheet.doc.formula.TokenVisitor#visit(ParentToken)
     */
    @Override
    public final void visit(ParentToken operand) {
        operand.acceptChildren(this);
    }
}
