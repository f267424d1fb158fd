/*
 * Shows a titled alert whose single OK button only dismisses it.
 */
package zenlerix.neg.ballspeed;

import android.app.AlertDialog;
import android.content.Context;

public class MessageBox {

	public static void ShowOKMessageBox(Context context, String message, String title) {
		new AlertDialog.Builder(context)
			.setTitle(title)
			.setMessage(message)
			.setPositiveButton(android.R.string.ok, null)
			.show();
	}
}
