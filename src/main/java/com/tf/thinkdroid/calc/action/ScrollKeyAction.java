/*
 * Maps the key code stored in the inputs under "scrollKeyCode" to a scroll call on the activity's
 * BookView. Home scrolls to the start, page up and page down move by a page, and the four arrow
 * keys move one step.
 */
package com.tf.thinkdroid.calc.action;

import com.tf.thinkdroid.amlite.R;
import android.view.KeyEvent;

import com.tf.thinkdroid.calc.CalcController;
import com.tf.thinkdroid.calc.view.BookView;
import com.tf.thinkdroid.common.app.PropertyMap;
import com.tf.thinkdroid.common.app.TFActivity;

public final class ScrollKeyAction extends CalcController {
	
	public ScrollKeyAction(TFActivity activity, int actionId) {
		super(activity, R.id.calc_act_scroll_view);
	}

	@Override
	protected final void execute(PropertyMap inputs) {
		// Null inputs do nothing. Key codes other than the seven listed are ignored.
		if(inputs != null) {
			Integer keyCode = (Integer) inputs.get("scrollKeyCode");
			// The BookView is fetched before the switch, even for key codes that are then ignored.
			BookView book = getCalcActivity().getBookView();
			switch (keyCode) {
				case KeyEvent.KEYCODE_MOVE_HOME : 
					// Only the home key passes an argument, giving scrollToStart the value 0.
					book.scrollToStart(0);
					break;
				case KeyEvent.KEYCODE_PAGE_UP    : book.scrollPrevPage();  break;
				case KeyEvent.KEYCODE_PAGE_DOWN  : book.scrollNextPage();  break;
				case KeyEvent.KEYCODE_DPAD_LEFT  : book.scrollStepLeft();  break;
				case KeyEvent.KEYCODE_DPAD_RIGHT : book.scrollStepRight(); break;
				case KeyEvent.KEYCODE_DPAD_UP    : book.scrollStepTop();   break;
				case KeyEvent.KEYCODE_DPAD_DOWN  : book.scrollStepBottom(); break;
			}
		}
	}
}
