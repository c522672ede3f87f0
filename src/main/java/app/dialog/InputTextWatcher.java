/*
 * Recolors InputDialog's send button on each text change: the active color when the field holds
 * any text, gray when it is empty.
 */
package app.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.renlavel.intelligence.R;

class InputTextWatcher implements TextWatcher {
		final InputDialog owner;
		
		InputTextWatcher(InputDialog owner){
			this.owner=owner;
		}
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Reads the field rather than s; whitespace counts as text here, matching the
			// unclipped check onClick makes before sending.
			if (!TextUtils.isEmpty(owner.input.getText().toString())) {
				owner.sendButton.setTextColor(owner.context.getResources().getColor(R.color.common_btn_shot_def));
			}else{
				owner.sendButton.setTextColor(owner.context.getResources().getColor(R.color.gray_little_color));
			}
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			
			
		}
	}
