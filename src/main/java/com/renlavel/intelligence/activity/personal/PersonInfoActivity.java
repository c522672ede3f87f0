/*
 * Loads the saved user when the screen opens and fills five text views. If nothing is stored, it
 * shows the injected UserBean. The back button closes it.
 */
package com.renlavel.intelligence.activity.personal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.inject.Inject;
import com.renlavel.intelligence.R;
import com.renlavel.intelligence.activity.base.QmBaseActivity;
import com.renlavel.intelligence.model.UserBean;
import com.renlavel.intelligence.model.UserSessionManager;

/**
 * 个人资料: the stored profile of the logged-in user. An empty value shows "--".
 */
public class PersonInfoActivity extends QmBaseActivity implements View.OnClickListener {

	@Inject
	private UserSessionManager userUtils;
	@Inject
	private UserBean userBean;

	@Override
	protected int getContentView() {
		return R.layout.person_info_layout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View back = findViewById(R.id.commonBackBtn);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		((TextView) findViewById(R.id.centerTopTitle)).setText("个人资料");

		// Without a stored session the injected empty user is shown.
		UserBean user = userUtils.loadUser();
		if (user != null) {
			userBean = user;
		}
		// Nickname, mobile and balance come from the nested account bean, and user name and name
		// from the user itself, so getUserAccountBean must be non-null for both the loaded and the
		// injected user.
		showValue(R.id.person_nick_name_tv, userBean.getUserAccountBean().getNickName());
		showValue(R.id.person_mobile_tv, userBean.getUserAccountBean().getMobileId());
		showValue(R.id.person_user_name_tv, userBean.getUserName());
		showValue(R.id.person_name_tv, userBean.getName());
		showValue(R.id.person_balance_tv, userBean.getUserAccountBean().getBalance());
	}

	/**
	 * Maps both null and "" to "--"; any other string, spaces only included, is shown as it is.
	 */
	private void showValue(int id, String value) {
		((TextView) findViewById(id)).setText(TextUtils.isEmpty(value) ? "--" : value);
	}

	@Override
	public void onClick(View view) {
		finish();
	}
}
