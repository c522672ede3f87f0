/*
 * The keyboard is set to digits, and a length filter caps the text at CODE_LENGTH characters;
 * onTextChanged hands the text to the listener whenever its length is exactly CODE_LENGTH.
 */
package com.renlavel.intelligence.component;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 短信验证码输入框：只收数字，最多CODE_LENGTH位；每当输入达到CODE_LENGTH位时把验证码交给监听。
 */
public class VerificationCodeView extends EditText {

	public interface CodeCompleteListener {
		void onCodeComplete(String code);
	}

	/** The server sends 6-digit codes. */
	public static final int CODE_LENGTH = 6;

	private CodeCompleteListener codeCompleteListener;

	public VerificationCodeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setInputType(InputType.TYPE_CLASS_NUMBER);
		setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
	}

	public void setCodeCompleteListener(CodeCompleteListener listener) {
		this.codeCompleteListener = listener;
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		// Fires on every change that leaves six characters, so deleting a digit and typing another
		// reports the code again, and so does setting six characters from code.
		if (codeCompleteListener != null && text.length() == CODE_LENGTH) {
			codeCompleteListener.onCodeComplete(text.toString());
		}
	}
}
