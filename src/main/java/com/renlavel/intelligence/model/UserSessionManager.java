/*
 * Saves and restores the login session in the "userInfo" shared preferences file. loadUser reads
 * it through CareStore.getPreferences, and saveUser writes it through the context directly.
 * isLoggedIn checks only the stored accessToken through CareStore.getString. One instance is
 * shared as a Guice singleton.
 */
package com.renlavel.intelligence.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import storage.CareStore;
import util.StatisticsUtils;

import com.google.inject.Inject;
import com.google.inject.Singleton;

@Singleton
public class UserSessionManager
{
  @Inject
  private Context context;

  @Inject
  private CareStore commonsharedPreferences;

  public UserBean loadUser()
  {
    UserBean user = new UserBean();

    SharedPreferences sp = commonsharedPreferences.getPreferences("userInfo");
    user.setAccessToken(sp.getString("accessToken", ""));
    user.setUserNo(sp.getString("userno", ""));

    // A user loads only with both accessToken and userno non-empty; token "abc" with userno ""
    // returns null, so callers must check for null.
    if ("".equals(user.getAccessToken()) || "".equals(user.getUserNo())) {
      return null;
    }

    user.setUserName(sp.getString("username", ""));
    user.setPassword(sp.getString("password", ""));
    // hasPayPwd is read here but saveUser never writes it, so saving a user does not change it.
    user.setHasPayPwd(sp.getString("hasPayPwd",""));
    user.setName(sp.getString("name", ""));
    // mobileid fills the account bean only; saveUser writes the UserBean's mobile id first and
    // falls back to this one.
    user.getUserAccountBean().setMobileId(sp.getString("mobileid", ""));
    user.getUserAccountBean().setHasPwd(sp.getString("loginHasPwd",""));
    user.getUserAccountBean().setNickName(sp.getString("nickname", ""));
    user.getUserAccountBean().setBankName(sp.getString("bankName", ""));
    user.getUserAccountBean().setBankNo(sp.getString("bankNo", ""));
    user.getUserAccountBean().setBankUserName(sp.getString("bankUserName", ""));
    user.getUserAccountBean().setBalance(sp.getString("balance", ""));
    user.getUserAccountBean().setIsNameCheck(sp.getString("isNameCheck", ""));
    user.getUserAccountBean().setName(sp.getString("name", ""));
    user.getUserAccountBean().setCertId(sp.getString("certid", ""));
    user.getUserAccountBean().setFollowMatch(sp.getString("followMatch", ""));
    user.setPassword(sp.getString("password", ""));
    return user;
  }

  /**
   * Written in private mode to the same "userInfo" file that loadUser reads.
   */
  public void saveUser(UserBean user)
  {
    SharedPreferences sp = this.context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sp.edit();
    // Auto-login token and username are written only when non-empty, so an empty value keeps what
    // was stored before. The password is never kept: a save that carries one removes any stored one.
    if(!TextUtils.isEmpty(user.getAutoLoginToken())) {
      editor.putString("autologintoken", user.getAutoLoginToken());
    }
    // userno is written even when empty, so saving a user without one makes the next loadUser
    // return null, while lastuserNo below keeps the previous number.
    editor.putString("userno", user.getUserNo());
    if (!TextUtils.isEmpty(user.getUserNo())) {
      editor.putString("lastuserNo", user.getUserNo());
      StatisticsUtils.setUserNo(context, user.getUserNo());
    }
    editor.putString("nickname", user.getUserAccountBean().getNickName());

    if(!TextUtils.isEmpty(user.getMobileId())) {
      editor.putString("mobileid", user.getMobileId());
    } else {
      editor.putString("mobileid", user.getUserAccountBean().getMobileId());
    }
    if(!TextUtils.isEmpty(user.getUserName())) {
      editor.putString("username", user.getUserName());
    }
    if(!TextUtils.isEmpty(user.getPassword())) {
      editor.remove("password");
    }
    editor.putString("loginHasPwd", user.getUserAccountBean().getHasPwd());
    // accessToken is likewise overwritten on every save, while lastAccessToken keeps the last
    // non-empty token.
    editor.putString("accessToken", user.getAccessToken());
    if(!TextUtils.isEmpty(user.getAccessToken())) {
      editor.putString("lastAccessToken", user.getAccessToken());
    }
    // Account fields are written as held, so an empty bank field overwrites a stored value.
    editor.putString("bankName", user.getUserAccountBean().getBankName());
    editor.putString("bankNo", user.getUserAccountBean().getBankNo());
    editor.putString("bankUserName", user.getUserAccountBean().getBankUserName());
    editor.putString("balance", user.getUserAccountBean().getBalance());
    editor.putString("isNameCheck", user.getUserAccountBean().getIsNameCheck());
    editor.putString("name", user.getUserAccountBean().getName());
    editor.putString("certid", user.getUserAccountBean().getCertId());
    editor.putString("followMatch", user.getUserAccountBean().getFollowMatch());
    // commit writes synchronously and returns a success flag that is ignored here.
    editor.commit();
  }

  /**
   * 是否已登入
   */
  public Boolean isLoggedIn(){
    // Only the token is checked: a stored token with an empty userno counts as logged in here even
    // though loadUser returns null.
    if("".equals(this.commonsharedPreferences.getString("userInfo" ,"accessToken" , ""))){
      return false;
    }
    return true;
  }

}
