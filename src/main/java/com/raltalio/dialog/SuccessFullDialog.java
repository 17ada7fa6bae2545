/*
 * Wraps a reusable, non-cancelable message dialog with a title, a message and an OK button that
 * closes it. createDialog must run before message, because it inflates the layout, finds the views
 * and attaches the OK listener. message then sets both texts and shows the dialog, and it can be
 * called repeatedly on the same instance.
 */
package com.raltalio.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.raltalio.www.R;

public class SuccessFullDialog {
	private Dialog dialogSuccessfull;
	private View viewSucessfull;
	private Button btnSuccessfullOk;
	private TextView txtSuccessfulltitle;
	private TextView txtSuccessfultMessage;

	public void initControls() {
		txtSuccessfulltitle = (TextView) viewSucessfull.findViewById(R.id.textViewtitle);
		txtSuccessfultMessage = (TextView) viewSucessfull.findViewById(R.id.txt_texts);
		btnSuccessfullOk = (Button) viewSucessfull.findViewById(R.id.ok);

	}

	public void clickEvents() {
		btnSuccessfullOk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogSuccessfull.dismiss();
			}
		});
	}
										
	public void createDialog(Activity main, Context ctx) {
		dialogSuccessfull = new Dialog(ctx);
		LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		viewSucessfull = inflater.inflate(R.layout.signupsuccessfully,(ViewGroup) main.findViewById(R.id.ok));
		dialogSuccessfull.setContentView(viewSucessfull);
		dialogSuccessfull.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialogSuccessfull.getWindow().getAttributes().windowAnimations = R.style.saveanim;
		// The back key does not close it, so the OK button is the only way to dismiss it.
		dialogSuccessfull.setCancelable(false);
		initControls();
		clickEvents();
	}

	public void message(String title, String message) {
		txtSuccessfulltitle.setText(title);
		txtSuccessfultMessage.setText(message);
		dialogSuccessfull.show();
	}
}
