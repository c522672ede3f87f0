/*
 * Opens the detail screen for a tapped order row, passing the order's id under the "orderId"
 * extra. orderType "1" starts DataOrderDetailActivity and "2" starts ExportOrderDetailActivity;
 * any other type does nothing.
 */
package com.renlavel.intelligence.adapter;

import android.content.Intent;
import android.view.View;

import com.renlavel.intelligence.activity.order.DataOrderDetailActivity;
import com.renlavel.intelligence.activity.order.ExportOrderDetailActivity;
import com.renlavel.intelligence.model.OrderListItemBean;

class OrderItemClickListener implements View.OnClickListener{
	private final OrderListItemBean bean;
	private final OrderListAdapter adapter;
	OrderItemClickListener(OrderListAdapter adapter,OrderListItemBean bean){
		this.adapter=adapter;
		this.bean=bean;
	}
	@Override
	public void onClick(View v) {
		if("1".equals(bean.getOrderType())){//数据
			// Reads the adapter's context at click time, so OrderListAdapter.setContext must
			// already have run.
			Intent intent=new Intent(adapter.context,DataOrderDetailActivity.class);
			intent.putExtra("orderId", bean.getOrderId());
			adapter.context.startActivity(intent);
		}else if("2".equals(bean.getOrderType())){//专家
			Intent intent=new Intent(adapter.context,ExportOrderDetailActivity.class);
			intent.putExtra("orderId", bean.getOrderId());
			adapter.context.startActivity(intent);
			
		}
	}
	
}
