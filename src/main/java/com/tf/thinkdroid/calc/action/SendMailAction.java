/*
 * Shares the open spreadsheet file through a share intent built by IntentUtils, started from
 * either a view click or a menu item. Both handlers read the launching intent's data URI and
 * resolved file name into a PropertyMap and pass it to perform. execute reads those inputs and
 * finds a file on disk for the workbook, copying the in-memory document's source beside it under
 * the document's name when needed. It then starts the share activity with a subject made of the
 * file name and the app's calc string.
 */
package com.tf.thinkdroid.calc.action;

import com.tf.thinkdroid.amlite.R;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;

import com.tf.base.DebugLog;
import com.tf.common.framework.context.DocumentContext;
import com.tf.thinkdroid.calc.CalcController;
import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.calc.ctrl.StateController;
import com.tf.thinkdroid.calc.ctrl.StateControllerFactory;
import com.tf.thinkdroid.calc.util.CalcLog;
import com.tf.thinkdroid.common.app.PropertyMap;
import com.tf.thinkdroid.common.app.TFActivity;
import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.common.util.IntentUtils;
import com.seltatec.io.FileRoBinary;

import java.io.File;
import java.io.IOException;

public final class SendMailAction
	extends CalcController
{

	public SendMailAction(TFActivity activity, int actionId,
			StateControllerFactory factory)
	{
		// The actionId argument is not used; the action registers under calc_menu_send with one
		// state controller from the factory.
		super(activity, R.id.calc_menu_send,
				new StateController[] { factory.getController(5) });
	}

	@Override
	protected final void execute(PropertyMap inputs)
	{
		Uri data = getActionData(inputs);
		String fileName = getFileName(inputs);
		// Nothing happens when the intent had no data URI or no resolvable file name.
		if (data != null && fileName != null)
		{
			CalcViewerActivity activity = getCalcActivity();
			
			DocumentContext ds = DocumentContext.get(activity.getWorkbook());
			String filePath = ds.getFilePath();
			File file = new File(filePath);
			// When the document's path has no file, a file of the same name is looked for beside
			// the memory-mode source and created by copying the source if absent; an existing file
			// there is reused without copying.
			if (file.exists() == false)
			{
				FileRoBinary rb = (FileRoBinary) ds.getDocumentSession().getBinary();
				File src = rb.resolveMemoryMode();
				file = new File(src.getParentFile(), file.getName());
				if (file.exists() == false)
				{
					try
					{
						FileUtils.copyRecursively(src, file);
					}
					catch (IOException e)
					{
						// A failed copy is logged and nothing is shared.
						if (DebugLog.isDebugEnabled())
						{
							e.printStackTrace();
						}
						CalcLog.e("failed to send mail", e);
						return;
					}
				}
			}
			// The share URI points to the local file, not the intent's original URI.
			data = Uri.fromFile(file);
	
			String subject = file.getName() + " - " + activity.getString(R.string.tfcalc);
			Intent intent;
			try
			{
				intent = IntentUtils.createShareFileIntent(activity, data, subject);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				CalcLog.e("failed to send mail", e);
				return;
			}
			IntentUtils.startActivitySafely(activity, intent);
		}
	}

	@Override
	public final void onClick(View v)
	{
        CalcViewerActivity activity = getCalcActivity();

		PropertyMap inputs = new PropertyMap(2);
		Intent intent = activity.getIntent();
		Uri data = intent.getData();
		putData(inputs, data);
		String fileName = IntentUtils.resolveFileName(activity.getContentResolver(), intent);
		putFileName(inputs, fileName);
		perform(inputs);
	}

	/**
	 * Builds the same inputs as onClick and returns true so the menu click counts as handled.
	 */
	public final boolean onMenuItemClick(MenuItem menuItem)
	{
        CalcViewerActivity activity = getCalcActivity();

		PropertyMap inputs = new PropertyMap(2);
		Intent intent = activity.getIntent();
		Uri data = intent.getData();
		putData(inputs, data);
		
		String fileName = IntentUtils.resolveFileName(activity.getContentResolver(),intent);
		putFileName(inputs, fileName);
		perform(inputs);
		return true;
	}
}
