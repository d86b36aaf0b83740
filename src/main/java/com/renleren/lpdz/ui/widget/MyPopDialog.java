/*
 * A Dialog that shows a caller-supplied view as its content, stretched to full width and wrapped
 * in height, using either the R.style.Dialog theme or a theme passed in.
 */
package com.renleren.lpdz.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.renleren.lpdz.R;

public class MyPopDialog extends Dialog {

	public MyPopDialog(Context context, View layout) {
		super(context, R.style.Dialog);
		super.addContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	public MyPopDialog(Context context, int theme, View layout) {
		super(context, theme);

		super.addContentView(layout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	}

}
