/*
 * Acts as the import source for loading a workbook. It creates the CVWorkbook, detects the format,
 * builds import settings and runs an import filter, reporting progress and outcome to the
 * activity's handler as Message codes. While the UI thread shows a password or encoding dialog,
 * the loading thread blocks in ThreadSignal.awaitSignal; setPassword or an encoding listener sets
 * ThreadSignal.ready to let it continue. importBinary rejects some format keys early, then runs
 * the filter through runFilter, which on success records export settings, merges unsupported keys
 * and recalculates pending formulas. Exceptions are mapped to result codes by handleError and
 * createErrorResult. The suspended and cancelled flags decide whether setPassword resumes the load
 * or closes the activity.
 */
package com.tf.thinkdroid.calc;

import android.content.DialogInterface;
import android.os.Message;
import android.util.Log;

import com.tf.base.DebugLog;
import com.tf.common.api.Element;
import com.tf.common.drm.DRMException;
import com.tf.common.framework.context.BaseContext;
import com.tf.common.framework.context.ContextKey;
import com.tf.common.framework.context.DocumentContext;
import com.tf.common.framework.context.UsdContext;
import com.tf.common.framework.documentloader.DocumentImportSource;
import com.tf.common.framework.documentloader.DocumentLoadResult;
import com.tf.common.framework.documentloader.ImportProperties;
import com.tf.cvcalc.doc.CVWorkbook;
import com.tf.cvcalc.doc.CVWorkbookContext;
import com.tf.cvcalc.doc.dex.DexSupport;
import com.tf.cvcalc.doc.dex.TextImportDelimitInfo;
import com.tf.cvcalc.doc.exception.CVPasswordCheckException;
import com.tf.cvcalc.doc.exception.IllegalPasswordException;
import com.tf.io.XFile;
import com.tf.spreadsheet.doc.BookContext;
import com.tf.spreadsheet.doc.WorkbookContext;
import com.tf.spreadsheet.filter.ConversionException;
import com.tf.spreadsheet.filter.FilterContext;
import com.tf.spreadsheet.filter.ImportFilter;
import com.tf.thinkdroid.calc.util.CalcLog;
import com.tf.thinkdroid.common.dialog.DialogListener;
import com.tf.thinkdroid.common.widget.EncodingListener;
import com.tf.thinkdroid.common.widget.EncodingPicker;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.RoBinary;

import java.io.FileNotFoundException;
import java.lang.ref.SoftReference;
import java.util.Iterator;
import java.util.List;

/**
 * It loads a document.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class CalcDocumentLoader
		implements DialogInterface.OnCancelListener, DocumentImportSource, DialogListener {
	/**
	 * Set through setPath; importBinary passes it to createFilterWithFallback.
	 */
	protected String filePath;
	/**
	 * Stored by notifyLoaded on success or by handleError on failure; importBinary returns it when
	 * it does not return early.
	 */
	protected DocumentLoadResult loadResult;
	protected boolean filterResult = false;
	protected boolean loadFinished = false;
	/**
	 * The thread running importBinary; handleError clears it.
	 */
	protected Thread loaderThread;
	/**
	 * Set by setPassword. runFilter copies it into the document context, and any non-null value
	 * makes createErrorResult report 1012.
	 */
	protected String password;

	private int[] buffer;
	/**
	 * While suspended, setPassword ignores its argument.
	 */
	private boolean suspended;
	/**
	 * Once onCancel has set this, a later setPassword closes the activity instead of releasing the
	 * waiting thread.
	 */
	private boolean cancelled;

	/**
	 * Replaced by each getDocument call. handleError and createErrorResult read this field, not
	 * the element passed to importBinary.
	 */
	protected CVWorkbook document = null;
	protected CalcViewerActivity activity;
	private final List items;
	private SoftReference softBuffer;

	public CalcDocumentLoader(final CalcViewerActivity activity, final List items) {
		this.activity = activity;
		this.items = items;
		// Held until releaseBuffer drops it.
		this.buffer = new int[1024000];
		this.softBuffer = new SoftReference(new int[102400]);
	}

	/**
	 * Builds a success result from the document's import filter ID and sends code 256, with the
	 * document attached, to the activity's handler.
	 */
	private void notifyLoaded(CVWorkbook document) {
		int filterID = DocumentContext.get(document).getImportFilter();
		this.loadResult = new DocumentLoadResult(true, document, filterID, 0, null);
		Message message = Message.obtain();
		message.what = 256;
		message.obj = document;
		this.activity.getHandler().sendMessage(message);
	}

	/**
	 * On failure, closes the document context and returns false. On success, the filter's
	 * unsupported keys come first, any keys already in the context's usd are added after them, and
	 * the merged set replaces the old one.
	 */
	private boolean runFilter(ImportFilter filter, DocumentContext context) throws java.io.IOException {
		this.filterResult = filter.doFilter();

		if (!this.filterResult) {
			DocumentContext.close(this.document);
		} else {
			int savefilterID = filter.getPreferredExportFilterID();
			BookContext bookCtx = this.document.getDocView();
			// Stored as an Integer under the key "int FilterID" in the book view's properties.
			bookCtx.properties.put("int FilterID", new Integer(savefilterID));

			List unSupportedList = filter.getUnSupportedList();
			// The usd is replaced only when the filter reports at least one unsupported key;
			// otherwise the existing one stays.
			if (unSupportedList != null && unSupportedList.size() > 0) {
				UsdContext usdContext = new UsdContext();
				for (int i = 0; i < unSupportedList.size(); i++) {
					usdContext.addKey((ContextKey) unSupportedList.get(i));
				}

				UsdContext saveUsdContext = context.getUsd();
				if (saveUsdContext != null && saveUsdContext.hasKeys()) {
					Iterator iterator = saveUsdContext.keys();
					while (iterator.hasNext()) {
						ContextKey key = (ContextKey) iterator.next();
						usdContext.addKey(key);
					}
				}
				context.setUsd(usdContext);
			}
			context.setPassword(this.password);
			// formulas the file stored no result for are computed before the book is shown
			if (this.document.recalcPending) {
				this.document.recalcPending = false;
				this.document.getFormulas().getProcessor().recalculate();
			}
		}
		return this.filterResult;
	}

	/**
	 * On OutOfMemoryError, sends code 8, blocks until ThreadSignal is released, then reports
	 * this.document as loaded anyway. Any other error sends 512 and stores the mapped error
	 * result. Both paths clear loaderThread.
	 */
	private void handleError(Throwable th) {
		Message message = Message.obtain();

		if (th instanceof OutOfMemoryError) {
			message.what = 8;
			this.activity.getHandler().sendMessage(message);
			ThreadSignal.awaitSignal(Thread.currentThread());
			notifyLoaded(this.document);
		} else {
			message.what = 512;
			this.activity.getHandler().sendMessage(message);
			this.loadResult = createErrorResult(th);
		}
		this.loaderThread = null;
	}

	/**
	 * Does nothing.
	 */
	public static void doNothing() {
	}

	/**
	 * cleanUp runs before finish, and each is skipped when no activity is set.
	 */
	private void closeActivity() {
		if (this.activity != null) {
			this.activity.cleanUp();
		}
		if (this.activity != null) {
			this.activity.finish();
		}
	}

	@Override
	public final int getFormat() {
		// 201 is also the key createEmptyDocument reports and the first ID FallbackFilter tries.
		return 201;
	}

	@Override
	public final int detectFormat(String fileName, RoBinary binary, DocumentSession stream) {
		return DexSupport.getInstance().getFilterTypeByRoBinary(fileName, binary, stream);
	}

	@Override
	public final DocumentLoadResult createEmptyDocument(Element document, int key) {
		return new DocumentLoadResult(true, document, 201, 0, null);
	}

	@Override
	public final DocumentLoadResult importBinary(Element element, String path, RoBinary binary, DocumentSession stream,
			int key) {
		// A cancelled dialog ends the import with code 1008 before any filter is built.
		if (((BaseContext) DocumentContext.get(element)).isTrue("dialogCancelEvent")) {
			return new DocumentLoadResult(false, element, key, 1008, null);
		}
		if (key == 206) {
			return new DocumentLoadResult(false, element, key, 1003, null);
		}

		// Keys 207, 208, 213 and 214 all end with code 1002; key 206 ends with 1003 just above.
		boolean isUnsupportedFormat = key == 214 || key == 213 || key == 207 || key == 208;

		if (isUnsupportedFormat) {
			return new DocumentLoadResult(false, element, key, 1002, null);
		}

		CVWorkbook document = (CVWorkbook) element;
		DocumentContext documentContext = DocumentContext.get(document);
		ImportProperties properties = documentContext.getImportHint();

		XFile file = new XFile(path);
		FilterContext filterContext = new FilterContext(file);
		// A text import hint from createSettings makes the filter context carry a text data setter
		// under "importControl".
		if (properties != null) {
			TextImportDelimitInfo delimitinfo = (TextImportDelimitInfo) properties.getProperty("text import hint");
			filterContext.setAttribute("importControl",
					DexSupport.getInstance().createTextFileDataSetter(document, delimitinfo, file));
		}
		this.activity.setProgressState(2);

		int filterID = documentContext.getImportFilter();

		this.loaderThread = Thread.currentThread();
		this.filterResult = false;
		DocumentSession documentSession = documentContext.getDocumentSession();
		ImportFilter openFilter = CalcViewerActivity.getFilterFactory().createFilterWithFallback(documentSession, filterID,
				this.filePath, document);

		try {
			// A CVWorkbookContext is constructed when the workbook has no view yet; runFilter
			// dereferences getDocView() after a successful filter.
			if (document.getDocView() == null) {
				new CVWorkbookContext(document);
			}
			openFilter.setFileFilterContext(filterContext);
			this.filterResult = this.runFilter(openFilter, documentContext);
			this.notifyLoaded(document);
		} catch (CVPasswordCheckException e) {
			// post a message to password dialog
			Message message = Message.obtain();
			// Code 259 asks the UI for a password. This thread then waits until ThreadSignal.ready
			// is set, as setPassword does.
			message.what = 259;
			this.activity.getHandler().sendMessage(message);
			ThreadSignal.awaitSignal(Thread.currentThread());

			// try loading again.
			try {
				filterContext.filePath = this.password;
				this.filterResult = this.runFilter(openFilter, documentContext);
				this.notifyLoaded(document);
			} catch (IllegalPasswordException ype) {
				// A wrong password on the retry ends with 1012 without going through handleError.
				return new DocumentLoadResult(false, document, key, 1012, null);
			} catch (Throwable th) {
				this.handleError(th);
			}
		} catch (IllegalPasswordException ype) {
			return new DocumentLoadResult(false, document, key, 1012, null);
		} catch (OutOfMemoryError ome) {
			// The OutOfMemoryError catch and the Throwable catch both call handleError, which
			// tells the two cases apart.
			this.handleError(ome);
		} catch (Throwable th) {
			this.handleError(th);
		} finally {
			// Runs on every exit from the try, including the returns inside the catch blocks.
			this.loadFinished = true;
		}
		return this.loadResult;
	}

	/**
	 * Checks run in order: DRMException gives 1004; otherwise any non-null password gives 1012
	 * whatever the exception; then FileNotFoundException gives 1007; then ConversionException
	 * gives 1003 for code 6 and 1006 for other codes; anything else gives 1006. For example, a
	 * FileNotFoundException while a password is set yields 1012.
	 */
	public final DocumentLoadResult createErrorResult(Throwable th) {
		CalcLog.e("error on reading document", th);
		DocumentContext documentContext = DocumentContext.get(this.document);
		int key = documentContext.getImportFilter();
		if (th instanceof DRMException) {
			return new DocumentLoadResult(false, this.document, key, 1004, th);
		} else if (this.password != null) {
			return new DocumentLoadResult(false, this.document, key, 1012, th);
		} else if (th instanceof FileNotFoundException) {
			DocumentContext filePointDocumentContext = DocumentContext.get(this.document);
			String docName = filePointDocumentContext.getDocumentName();
			if (docName == null) {
				docName = documentContext.getDocumentName();
				filePointDocumentContext.setDocumentName(docName);
			}
			return new DocumentLoadResult(false, this.document, key, 1007, th);
		} else if (th instanceof ConversionException) {
			int id = 1006;
			if (((ConversionException) th).getCode() == 6) {
				id = 1003;
			}

			return new DocumentLoadResult(false, this.document, key, id, th);
		} else {
			return new DocumentLoadResult(false, this.document, key, 1006, th);
		}
	}

	@Override
	public final ImportProperties createSettings(final RoBinary textFile, DocumentSession stream, final int key) {
		ImportProperties properties = new ImportProperties();

		if (key == 212 || key == 211) {
			this.activity.runOnUiThread(new Runnable() {
				@Override
				public final void run() {
					EncodingPicker.showEncodingPicker(activity, textFile, new EncodingListener() {
						@Override
						public final void onEncodingSelected(String encoding) {
							// The chosen encoding is stored both as the loader's path and as the
							// active workbook's name.
							CalcDocumentLoader.this.setPath(encoding);
							WorkbookContext.getActive().setName(encoding);
							ThreadSignal.ready = true;
						}

						@Override
						public final void onCancelled() {
							// Cancelling finishes the activity but still releases the waiting
							// thread.
							activity.finish();
							ThreadSignal.ready = true;
						}
					});
				}
			});
			ThreadSignal.awaitSignal(Thread.currentThread());

			TextImportDelimitInfo textdelimit = DexSupport.getInstance().createTextImportDelimitInfo(211);
			properties.setProperty("text import hint", textdelimit);
		}
		return properties;
	}

	@Override
	public final String resolvePath(String file) {
		return file;
	}

	@Override
	public final Element getDocument() {
		// Each call discards the previous document and starts a new empty CVWorkbook.
		this.document = new CVWorkbook();
		return this.document;
	}

	public final void setPath(String path) {
		this.filePath = path;
	}

	@Override
	public final List getListeners() {
		return this.items;
	}

	public final void setPassword(String password) {
		// A call while suspended has no effect at all; ThreadSignal is not released.
		if (!suspended) {
			if (cancelled) {
				closeActivity();
			} else {
				this.password = password;
				ThreadSignal.ready = true;
			}
		}
	}

	@Override
	public final List getOptions() {
		return null;
	}

	/**
	 * Drops only the large buffer and requests a garbage collection; the soft buffer stays.
	 */
	public final void releaseBuffer() {
		this.buffer = null;
		System.gc();
	}

	public final void suspendLoading() {
		suspended = true;
		if (DebugLog.isDebugEnabled()) {
			Log.d("Calcdroid", "loadHandler suspended");
		}
	}

	public final void resumeLoading() {
		suspended = false;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		// Closes the activity at once; setPassword calls after this close it again rather than
		// resume the load.
		cancelled = true;
		closeActivity();
	}
}
