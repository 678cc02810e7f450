/*
 * Shows a keypad dialog for entering a four-digit code and either checks it against a stored value
 * or walks the user through setting a new one. The constructor builds a title, four masked digit
 * boxes and a keypad of digit buttons and a clear button, all sharing one click listener. That
 * listener appends each digit to comppasswd and fills the first empty box. On the fourth digit it
 * acts by type: type 0 checks the code and hands it back, type 1 checks the old code and moves to
 * type 2, type 2 stores the entry and moves to type 3, and type 3 confirms it. Results reach the
 * caller only through OnItemListener, which must be set before input for any callback to fire.
 */
package com.veltelor.dialog;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veltelor.util.G;
import com.veltelor.util.L;

public class PasswdDlg extends FreeDialog {
	/**
	 * Activity used as the context for every view and toast this dialog creates.
	 */
	private Activity mActi = null;

	/**
	 * Value the typed digits are compared with. It starts as the pass argument and is replaced by
	 * the first new entry when type 2 advances to 3.
	 */
	private String passwd = "";
	/**
	 * Digits typed in the current round, in order. Every path that empties the boxes also resets
	 * this to "".
	 */
	private String comppasswd = "";

	/**
	 * Current step of the flow. The listener moves it from 1 to 2 to 3, so the dialog can begin at
	 * any step and carry on from there.
	 */
	private int type = 0; // 0 : 기보, 1:구패 -> 신패 -> 재신패, 2:신패 -> 재신패, 3: 재신패

	/**
	 * pass must be non-null, because equals is called on it before any input arrives.
	 */
	public PasswdDlg(Activity a,int lang,int ty,String pass) {
		super(a,300,G.WRAP_CONTENT,3);
		mActi = a;

		int hei = G.getDip(45);
		
		// G.lang is global, so this changes the language for other code too. It is assigned before
		// the first L text is read below.
		G.lang = lang;
		
		passwd = pass;

		type = ty;

		// Any type other than 1, 2 or 3 keeps the generic password title.
		String title = L.password();
		if (type == 1) {
			title = L.guPassword();
		} else if (type == 2) {
			title = L.newPassword();
		} else if (type == 3) {
			title = L.confirmPassword();
		}
		
		final TextView tvTitle = new TextView(mActi);
		tvTitle.setText(title);
		tvTitle.setBackgroundDrawable(G.mod.getDrawable(0, 0xdd333333, 3));
		addTitleView(tvTitle,G.mod.getLParam(G.FILL_PARENT,G.WRAP_CONTENT,new int[]{5,0,5,2}));

		// An extra message line appears only when the stored value is exactly "1111".
		if( pass.equals("1111")) {
			TextView tvMsg = new TextView(mActi);
			tvMsg.setText(L.initPass());
			tvMsg.setTextColor(0xffdddddd);
			addView(tvMsg,G.mod.getLParam(G.FILL_PARENT,G.WRAP_CONTENT,new int[]{20,5,20,0}));			
		}
		
		LinearLayout llpass = new LinearLayout(mActi);
		// One transformation instance is shared by all four boxes, so each shows its digit masked.
		TransformationMethod passwdtm = new PasswordTransformationMethod();

		// Shared params for boxes 2 to 4 add a 5-unit left gap. Box 1 uses params without a
		// margin, so the row starts flush.
		LinearLayout.LayoutParams passParam = G.mod.getLParam(hei+10,hei,new int[]{5,0,0,0},true);
		
		final EditText edPass1 = new EditText(mActi);
		edPass1.setTextSize(22);
		edPass1.setTransformationMethod(passwdtm);
		edPass1.setGravity(Gravity.CENTER);
		edPass1.setBackgroundDrawable(G.mod.getDrawable(3, 0xdddddddd, 3));
		// Non-focusable, so the soft keyboard cannot type into the box. Only the keypad buttons
		// fill it.
		edPass1.setFocusable(false);
		llpass.addView(edPass1,G.mod.getLParam(hei+10, hei,true));

		final EditText edPass2 = new EditText(mActi);
		edPass2.setTextSize(22);
		edPass2.setTransformationMethod(passwdtm);
		edPass2.setGravity(Gravity.CENTER);
		edPass2.setBackgroundDrawable(G.mod.getDrawable(3, 0xdddddddd, 3));
		edPass2.setFocusable(false);
		llpass.addView(edPass2,passParam);

		final EditText edPass3 = new EditText(mActi);
		edPass3.setTextSize(22);
		edPass3.setTransformationMethod(passwdtm);
		edPass3.setGravity(Gravity.CENTER);
		edPass3.setBackgroundDrawable(G.mod.getDrawable(3, 0xdddddddd, 3));
		edPass3.setFocusable(false);
		llpass.addView(edPass3,passParam);

		final EditText edPass4 = new EditText(mActi);
		edPass4.setTextSize(22);
		edPass4.setTransformationMethod(passwdtm);
		edPass4.setGravity(Gravity.CENTER);
		edPass4.setBackgroundDrawable(G.mod.getDrawable(3, 0xdddddddd, 3));
		edPass4.setFocusable(false);
		llpass.addView(edPass4,passParam);

		addView(llpass,G.mod.getLParam(G.FILL_PARENT,G.WRAP_CONTENT,new int[]{20,10,20,20}));

		// One listener serves all digit buttons and the clear button; it tells them apart only by
		// label text.
		View.OnClickListener clicklistener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String snum = ((Button) v).getText().toString();
				// A label whose first character is 0 to 9 counts as a digit. Any other label takes
				// the else branch and clears the entry.
				if( snum.charAt(0) <= '9' && snum.charAt(0) >='0' ) {
					comppasswd += snum;
					// Boxes are filled strictly left to right, so the number of filled boxes
					// always matches the length of comppasswd.
					if( edPass1.getText().toString().equals("")) {
						edPass1.setText(snum);
					} else if( edPass2.getText().toString().equals("")) {
						edPass2.setText(snum);
					} else if( edPass3.getText().toString().equals("")) {
						edPass3.setText(snum);
					} else if( edPass4.getText().toString().equals("")) {
						edPass4.setText(snum);
						// For example, starting at type 2 and typing 1,2,3,4 stores "1234" in
						// passwd and switches to type 3. The user then retypes it to confirm.
						if( type == 2) {
							type = 3;
							tvTitle.setText(L.confirmPassword());
							passwd = comppasswd;
							comppasswd = "";
							edPass1.setText("");
							edPass2.setText("");
							edPass3.setText("");
							edPass4.setText("");
						} else if( passwd.equals(comppasswd)) {
							// On a match in type 0, the code is passed to the listener and the
							// dialog closes without clearing the boxes. type stays 0, so the
							// checks below do not fire.
							if( type == 0 ) {
								if( OnItemListener != null ) {
									OnItemListener.OnOKButtonClickListener(v,comppasswd);
								}
								close();
							}
							// With the old code verified, the flow moves on to entering a new
							// code. passwd still holds the old value until the type 2 step
							// replaces it.
							if( type == 1) {
								type = 2;
								tvTitle.setText(L.newPassword());
								comppasswd = "";
								edPass1.setText("");
								edPass2.setText("");
								edPass3.setText("");
								edPass4.setText("");
							} else if( type == 3) {
								Toast.makeText(mActi, L.okPass(), Toast.LENGTH_LONG).show();
								if( OnItemListener != null ) {
									OnItemListener.OnOKButtonClickListener(v,comppasswd);
								}
								close();
							}
						} else {
							// On a mismatch type is unchanged, so the same step repeats. In type 3
							// passwd keeps the first new entry, so the user retries only the
							// confirmation, not the new code.
							if( type == 3) {
								Toast.makeText(mActi, L.notConfirmPassword(), Toast.LENGTH_LONG).show();
								
							} else {
								Toast.makeText(mActi, L.notPassword(), Toast.LENGTH_LONG).show();
							}

							comppasswd = "";
							edPass1.setText("");
							edPass2.setText("");
							edPass3.setText("");
							edPass4.setText("");
						}						
					}
				} else {
					// A non-digit key discards everything typed in this round but keeps the
					// current step and passwd.
					comppasswd = "";
					edPass1.setText("");
					edPass2.setText("");
					edPass3.setText("");
					edPass4.setText("");
				}
			}
		};

		// The keypad rows are 1 to 4, then 5 to 8, then 9, 0 and the clear key.
		LinearLayout line1 = new LinearLayout(mActi);
		
		Button b1 = new Button(mActi);
		b1.setBackgroundDrawable(G.mod.getButton(2, 0x99dddddd, 0xdd333333,7));
		b1.setText("1");
		b1.setTextSize(22);
		b1.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD);
		b1.setOnClickListener(clicklistener);

		line1.addView(b1,G.mod.getLParam(hei+10, hei,true));

		Button b2 = new Button(mActi);
		b2.setBackgroundDrawable(G.mod.getButton(2, 0x99dddddd, 0xdd333333,7));
		b2.setText("2");
		b2.setTextSize(22);
		b2.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD);
		b2.setOnClickListener(clicklistener);
		
		line1.addView(b2,G.mod.getLParam(hei+10,hei,new int[]{5,0,0,0},true));

		Button b3 = new Button(mActi);
		b3.setBackgroundDrawable(G.mod.getButton(2, 0x99dddddd, 0xdd333333,7));
		b3.setText("3");
		b3.setTextSize(22);
		b3.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD);
		b3.setOnClickListener(clicklistener);

		line1.addView(b3,G.mod.getLParam(hei+10,hei,new int[]{5,0,0,0},true));
		
		Button b4 = new Button(mActi);
		b4.setBackgroundDrawable(G.mod.getButton(2, 0x99dddddd, 0xdd333333,7));
		b4.setText("4");
		b4.setTextSize(22);
		b4.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD);
		b4.setOnClickListener(clicklistener);
		
		line1.addView(b4,G.mod.getLParam(hei+10,hei,new int[]{5,0,0,0},true));
		
		addView(line1,G.mod.getLParam(G.FILL_PARENT, G.WRAP_CONTENT,new int[]{20,3,20,0}));
		
		LinearLayout line2 = new LinearLayout(mActi);
		
		Button b5 = new Button(mActi);
		b5.setBackgroundDrawable(G.mod.getButton(2, 0x99dddddd, 0xdd333333,7));
		b5.setText("5");
		b5.setTextSize(22);
		b5.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD);
		b5.setOnClickListener(clicklistener);
		
		line2.addView(b5,G.mod.getLParam(hei+10,hei, true));
		
		Button b6 = new Button(mActi);
		b6.setBackgroundDrawable(G.mod.getButton(2, 0x99dddddd, 0xdd333333,7));
		b6.setText("6");
		b6.setTextSize(22);
		b6.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD);
		b6.setOnClickListener(clicklistener);
				
		line2.addView(b6,G.mod.getLParam(hei+10,hei,new int[]{5,0,0,0},true));
		
		Button b7 = new Button(mActi);
		b7.setBackgroundDrawable(G.mod.getButton(2, 0x99dddddd, 0xdd333333,7));
		b7.setText("7");
		b7.setTextSize(22);
		b7.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD);
		b7.setOnClickListener(clicklistener);
		
		line2.addView(b7,G.mod.getLParam(hei+10,hei,new int[]{5,0,0,0},true));
		
		Button b8 = new Button(mActi);
		b8.setBackgroundDrawable(G.mod.getButton(2, 0x99dddddd, 0xdd333333,7));
		b8.setText("8");
		b8.setTextSize(22);
		b8.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD);
		b8.setOnClickListener(clicklistener);
		
		line2.addView(b8,G.mod.getLParam(hei+10,hei,new int[]{5,0,0,0},true));

		addView(line2,G.mod.getLParam(G.FILL_PARENT, G.WRAP_CONTENT,new int[]{20,7,20,0}));

		LinearLayout line3 = new LinearLayout(mActi);

		Button b9 = new Button(mActi);
		b9.setBackgroundDrawable(G.mod.getButton(2, 0x99dddddd, 0xdd333333,7));
		b9.setText("9");
		b9.setTextSize(22);
		b9.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD);
		b9.setOnClickListener(clicklistener);
		
		line3.addView(b9,G.mod.getLParam(hei+10,hei,true));
		
		Button b0 = new Button(mActi);
		b0.setBackgroundDrawable(G.mod.getButton(2, 0x99dddddd, 0xdd333333,7));
		b0.setText("0");
		b0.setTextSize(22);
		b0.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD);
		b0.setOnClickListener(clicklistener);

		line3.addView(b0,G.mod.getLParam(hei+10,hei,new int[]{5,0,0,0},true));
		
		Button back = new Button(mActi);
		back.setBackgroundDrawable(G.mod.getButton(2, 0x99dddddd, 0xdd333333,7));
		back.setText( L.clear());
		back.setTextSize(22);
		back.setOnClickListener(clicklistener);

		// The clear key is as wide as two digit keys plus their gaps, so row three lines up with
		// the rows above.
		line3.addView(back,G.mod.getLParam(hei*2+30,hei,new int[]{5,0,0,0},true));
		
		addView(line3,G.mod.getLParam(G.FILL_PARENT, G.WRAP_CONTENT,new int[]{20,7,20,20}));
		
	}

	/**
	 * Callbacks to the owner: a completed code, or a back press.
	 */
	public interface OnItemListener {
	    void OnOKButtonClickListener(View v,String password);
	    void OnBackPressed();
	}
	
	/**
	 * The field has the same name as its interface type. null means no callback fires, though the
	 * dialog still closes.
	 */
	OnItemListener OnItemListener = null;
	
	public void setOnItemListener(OnItemListener listener) {
		OnItemListener = listener;
	}

	/**
	 * The back key notifies the listener first and then closes, whatever step the entry has
	 * reached.
	 */
	@Override
	public void onBackPressed() {
		if( OnItemListener != null ) {
			OnItemListener.OnBackPressed();
		}
		close();
	}
}
