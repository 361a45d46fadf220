/*
 * Single-method callback carrying an int together with the Dialog where a click occurred.
 */
package com.velridex.mobile.callback;

import android.app.Dialog;

public interface DialogOnClick {
	void onClickListener(int v,Dialog dialog);
}
