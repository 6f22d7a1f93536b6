/*
 * Saves the source file under the view state's file name, directly in the root of external
 * storage.
 */
package com.tf.thinkdroid.pdf.app;

import android.content.DialogInterface;
import android.os.Environment;

import java.io.File;

final class RenderView$34
	implements DialogInterface.OnClickListener
{
	final RenderView this$0;


	RenderView$34(final RenderView renderView)
	{
		super();
		this.this$0 = renderView;
	}


	@Override
	public final void onClick(DialogInterface dialogInterface, int which)
	{
		File root = Environment.getExternalStorageDirectory();
		String rootPath = root.getAbsolutePath();
		// A separator is added only when the root path lacks one. For example, "/sdcard" becomes
		// "/sdcard/" and then "/sdcard/" plus the file name.
		if(!rootPath.endsWith(File.separator))
		{
			rootPath += File.separator;
		}
		rootPath += this.this$0.viewState.fileName;
		File f = new File(rootPath);
		this.this$0.doSaveAs(this.this$0.viewState.sourceFile, f);
	}
	
}
