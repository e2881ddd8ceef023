// Stand-in for the FN SDK core: base of its dialogs; the subclass builds the view, shown in an android.app.Dialog.
package com.lanvelor.fnsdk.core.update;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public abstract class FNDialog {
	protected Context context;
	protected View view;
	private Dialog mDialog;

	public FNDialog(Context context) {
		this.context = context;
	}

	protected abstract int getResId();

	/** Builds the content into view. */
	protected abstract void inflate();

	protected abstract void onBackPressed();

	protected void release() {
		view = null;
		mDialog = null;
	}

	public void show() {
		inflate();
		mDialog = new Dialog(context) {
			@Override
			public void onBackPressed() {
				FNDialog.this.onBackPressed();
			}
		};
		mDialog.setContentView(view);
		mDialog.show();
	}

	public void dismiss() {
		mDialog.dismiss();
		release();
	}
}
