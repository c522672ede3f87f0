/*
 * Shows account detail records in a RecyclerView, one row per AccountDetailQureyBean.
 * onCreateViewHolder inflates the row and caches its four text views in AccountDetailViewHolder.
 * onBindViewHolder fills them from the record at that position, formats the amount with
 * formatAmount, and picks the state badge background from the record's sign flag. addAccounts
 * appends records without notifying the RecyclerView, so the caller must trigger the refresh.
 */
package com.renlavel.intelligence.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renlavel.intelligence.R;
import util.CommonUtils;
import com.renlavel.intelligence.model.AccountDetailQureyBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 账户明细
 *
 */
public class AccountDetailAdapter extends RecyclerView.Adapter {

	private Context context;
	/**
	 * Starts empty. getAccounts hands out this same list, so changes made through it show on the
	 * next bind.
	 */
	private List<AccountDetailQureyBean> accounts=new ArrayList<>();
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindAccountItem((AccountDetailViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createAccountViewHolder(parent, viewType);
	}
	
	public AccountDetailViewHolder createAccountViewHolder(ViewGroup parent, int viewType) {
		View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.personal_account_list_item, parent,false);
		return new AccountDetailViewHolder(view);
	}

	public void bindAccountItem(AccountDetailViewHolder holder, int position) {
		
		AccountDetailQureyBean bean=accounts.get(position);
		// formatAmount runs twice here. The first call only checks that the amount parses, so a
		// one-character amount or a non-numeric tail falls to the else branch.
		if(!TextUtils.isEmpty(bean.getAmt())&&!TextUtils.isEmpty(formatAmount(bean.getAmt()))){
			holder.prizeView.setText(formatAmount(bean.getAmt()));
		}else {
			holder.prizeView.setText("null");
		}
		holder.stateView.setText(bean.getBlsignMemo());
		holder.timeView.setText(CommonUtils.formatTime(bean.getCreateTime()));
		holder.titleView.setText(bean.getMemo());
		
		// Only the exact string "1" picks the recharge background. Any other value, null included,
		// gets the payment background, and a recycled row never keeps its old badge because both
		// branches set one.
		if("1".equals(accounts.get(position).getBlsign())){//增加
			setStateBackground(holder.stateView, R.drawable.account_rechage_state_chape);
		}else{//减少
			setStateBackground(holder.stateView, R.drawable.account_pay_state_chape);
		}
	}
	@Override
	public int getItemCount() {
		return accounts==null?0:accounts.size();
	}
	
	class AccountDetailViewHolder extends RecyclerView.ViewHolder{

		private TextView stateView;
		private TextView titleView;
		private TextView timeView;
		private TextView prizeView;
		
		public AccountDetailViewHolder(View itemView) {
			super(itemView);
			stateView=(TextView) itemView.findViewById(R.id.state_tv);
			titleView=(TextView) itemView.findViewById(R.id.title_tv);
			timeView=(TextView) itemView.findViewById(R.id.time_tv);
			prizeView=(TextView) itemView.findViewById(R.id.prize_tv);
			
		}
	}
	/**
	 * Appends rather than replaces and ignores a null list.
	 */
	public void addAccounts(List<AccountDetailQureyBean> accounts){
		if(accounts!=null){
			this.accounts.addAll(accounts);
		}
	}
	public void setContext(Context context) {
		this.context = context;
	}
	
	public List<AccountDetailQureyBean> getAccounts(){
		return accounts;
	}
	private void setStateBackground(TextView stateView,int resId){
		stateView.setBackgroundResource(resId);
	}
	
	// 首字符为符号，其余按分转换为元并保留两位小数
	private String formatAmount(String amount){
		Double value=Double.valueOf(0);
		String result=null;
		DecimalFormat decimalFormat = new DecimalFormat("0.00");
		
		// Example: "+1234" splits into sign "+" and fen "1234", and 1234 / 100.00 formats as
		// "+12.34". A lone "+", or a tail CommonUtils.isNumber rejects, leaves result null.
		if(amount.length()>=1){
			String sign=amount.substring(0, 1);
			if(amount.length()>=2){
				String fen=amount.substring(1) ;
				if(CommonUtils.isNumber(fen)){
					value=Double.parseDouble(fen);
					result=sign+decimalFormat.format(value/100.00);
				}
			}
		}
		return result;
	}
}
