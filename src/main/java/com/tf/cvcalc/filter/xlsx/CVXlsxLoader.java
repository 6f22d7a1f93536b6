package com.tf.cvcalc.filter.xlsx;

import com.tf.base.DebugLog;
import com.tf.common.filter.crypto.OleDocumentDecryptor;
import com.tf.common.util.DocFormatUtil;
import com.tf.cvcalc.doc.CVWorkbook;
import com.tf.cvcalc.doc.exception.CVPasswordCheckException;
import com.tf.cvcalc.doc.exception.IllegalPasswordException;
import com.tf.cvcalc.doc.filter.xlsx.exception.PartNotFoundException;
import com.tf.cvcalc.filter.IProgressCheckable;
import com.tf.cvcalc.filter.xlsx.reader.CVXlsxImporter;
import com.tf.io.CachedZipFile;
import com.tf.spreadsheet.doc.format.ColorPalette;
import com.tf.spreadsheet.doc.util.CalcMemoryManager;
import com.tf.spreadsheet.filter.FilterContext;
import com.tf.spreadsheet.filter.SpreadsheetFilter;
import com.tf.spreadsheet.filter.ValueHolder;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.RoBinary;

import java.io.File;
import java.io.InputStream;
import java.util.List;

public class CVXlsxLoader implements IProgressCheckable, ColorPalette, SpreadsheetFilter {

	private final CVWorkbook book;
	private CVXlsxImporter reader;
	private RoBinary bytes;
	private final DocumentSession session;
	private FilterContext context;

	/**
	 * XlsxLoader constructor.
	 * 
	 * @param book the workbook to load into
	 * @param session the document session
	 */
	public CVXlsxLoader(final CVWorkbook book, final DocumentSession session) {
		this.book = book;
		this.session = session;
		// The book is prepared for import and the memory manager initialised here, before doFilter
		// runs.
		book.prepareForImport();
		CalcMemoryManager.getInstance().init(false);
	}

	protected CVXlsxImporter createXlsxImporetr(final CVWorkbook book, final CachedZipFile openPkgFile, final DocumentSession session) {

		return new CVXlsxImporter(book, openPkgFile, session);
	}

	private String filePath;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean doFilter() {
		try {
			book.getStyleTable().reset();

			CachedZipFile openPkgFile;

			// No binary arrived through setFileFilterContext, so the file name it recorded in the
			// filePath field is read from disk instead.
			if (bytes == null) {
				bytes = RoBinary.fromFile(new File(filePath));
			}

			{
				boolean encrypted = false;
				InputStream is = bytes.openStream();
				// A compound file in place of a zip package marks a possibly encrypted document.
				// The stream is only probed and then closed.
				encrypted = DocFormatUtil.isCompoundFile(is);
				is.close();
				is = null;

				// context.filePath is what loadEncryption receives. If it is null,
				// CVPasswordCheckException is thrown; if it is rejected, IllegalPasswordException
				// is thrown. On success the decrypted package replaces the original binary, which
				// is closed.
				if (encrypted && OleDocumentDecryptor.isEncryptedDocument(bytes, session)) {
					// crypt is included
					if (context.filePath == null) {
						throw new CVPasswordCheckException();
					}

					OleDocumentDecryptor decryptor = new OleDocumentDecryptor(bytes, session);
					if (decryptor.loadEncryption(context.filePath)) {
						RoBinary decoded = decryptor.getDecryptedPackage();
						bytes.close();
						bytes = decoded;
					} else {
						throw new IllegalPasswordException(context.filePath);
					}
				}
			}

			openPkgFile = CachedZipFile.open(bytes);
			bytes.close();
			
			try {
				reader = createXlsxImporetr(book, openPkgFile, session);
			} catch (PartNotFoundException e) {
				if(DebugLog.isDebugEnabled()){
					e.printStackTrace();
				}
				return false;
			}

			return reader.doImport();
		} catch (Throwable t) {
			// Every other failure, checked or not, propagates unchanged even though doFilter
			// declares no checked exceptions.
			throw sneakyThrow(t);
		}
	}

	/**
	 * Rethrows the given throwable unchanged, checked exceptions included.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased, so checked exceptions leave without wrapping. The
		// RuntimeException return type lets callers write "throw".
		throw (T) thrown;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public CVWorkbook getBook() {
		return book;
	}

	public RoBinary getBytes() {
		return bytes;
	}

	/**
	 * Returns the critical unsupported list.
	 * 
	 * @return The critical unsupported list
	 */
	@SuppressWarnings("rawtypes")
	public List getCriticalUnSupportedList() {
		// The list is null until doFilter has created the importer.
		return reader != null ? reader.getCriticalUnsupportedList() : null;
	}

	/**
	 * Returns the dynamic loss list, which this loader doesn't provide.
	 * 
	 * @return null
	 */
	public ValueHolder[] getDynamicLossList() {
		return null;
	}

	@Override
	public int getPreferredExportFilterID() {
		return 0xFE;
	}

	@Override
	public int getProgressMax() {
		// Before the importer exists, progress reports a range of 0..100 with a value of 0.
		return reader != null ? reader.getProgressMax() : 100;
	}

	@Override
	public int getProgressMin() {
		return reader != null ? reader.getProgressMin() : 0;
	}

	@Override
	public int getProgressValue() {
		return reader != null ? reader.getProgressValue() : 0;
	}

	/**
	 * Returns the static loss list, which this loader doesn't provide.
	 * 
	 * @return null
	 */
	public ValueHolder[] getStaticLossList() {
		return null;
	}

	/**
	 * Returns unsupported list.
	 * 
	 * @return the unsupported list
	 */
	@Override
	@SuppressWarnings("rawtypes")
	public List getUnSupportedList() {
		return reader != null ? reader.getUnsupportedList() : null;
	}

	@Override
	public void setFileFilterContext(FilterContext context) {
		this.context = context;
		bytes = context.binary;
		if (bytes == null) {
			filePath = context.getFileName();
		}
	}

}
