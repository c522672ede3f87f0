/*
 * Shows up to four experts, each row with a Picasso-loaded avatar, a display name and an identity
 * tag whose fill colour comes from the bean's colour code. Clicking a row logs an event keyed by
 * its position and then opens the expert through ExpertHelper with the expert id. Each row is
 * inflated anew, and errors while filling it are printed, leaving that row partly filled.
 */
package app.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import util.DialogUtils;
import util.ExpertHelper;
import util.StatisticsUtils;

import com.renlavel.intelligence.R;
import com.renlavel.intelligence.component.ShapeTextView;
import com.renlavel.intelligence.model.home.HomeExpertBean;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ExpertAdapter extends BaseAdapter {
	
	private List<HomeExpertBean> experts;
	private Context context;
	private LayoutInflater inflater;

	public ExpertAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	public void setExperts (List<HomeExpertBean> experts) {
		this.experts = experts;
	}

	@Override
	public int getCount() {
		// Rows are capped at four: six experts give 4 rows, three give 3, and a null list gives
		// none.
		return experts == null ? 0 : (experts.size() > 4? 4 : experts.size());
	}

	@Override
	public Object getItem(int position) {
		return experts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ExpertHolder holder = null;
		// 每次都重新创建条目视图
		if (true) {
			holder = new ExpertHolder();
			convertView = inflater.inflate(R.layout.home_expert_item_layout, null);
			holder.iconView = (ImageView) convertView.findViewById(R.id.exportIconView);
			holder.nameView = (TextView) convertView.findViewById(R.id.exportNameView);
			holder.flagView = (ShapeTextView) convertView.findViewById(R.id.exportlagView);
			convertView.setTag(holder);
		}else {
			holder = (ExpertHolder) convertView.getTag();
		}
		try {
			HomeExpertBean bean = experts.get(position);
			if (bean != null) {
				// An empty head picture shows the default icon; Picasso rejects an empty path.
				if (!TextUtils.isEmpty(bean.getHeadpic())) {
					Picasso.with(context).load(bean.getHeadpic()).placeholder(R.drawable.export_default_icon).error(R.drawable.export_default_icon).into(holder.iconView);
				} else {
					holder.iconView.setImageResource(R.drawable.export_default_icon);
				}
				holder.nameView.setText(DialogUtils.toDisplayText(bean.getExpertName()));
				holder.flagView.setText(DialogUtils.toDisplayText(bean.getExpertIdentity()));
				// The code picks a colour resource id and resolves it to a colour int before
				// handing it to the tag's solid fill.
				holder.flagView.setSolidColor(context.getResources().getColor(getFlagColorRes(bean.getColor())));
				// Only rows with a non-null bean get a listener, so openExpertDetail and
				// trackExpertClick receive a bean when reached by a click.
				convertView.setOnClickListener(new ExpertClickListener(ExpertAdapter.this, bean, position));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return convertView;
	}
	
	/** 查看达人信息
	 * @param bean */
	void openExpertDetail(HomeExpertBean bean) {
		ExpertHelper.openExpert(context, bean.getExpertId());
	}
	
	/**记录达人信息事件
	 * @param bean */
	final void trackExpertClick(HomeExpertBean bean,int position) {
		try {
			if (bean != null && !TextUtils.isEmpty(bean.getExpertId())) {
				// The event name joins the fixed prefix, the position and a trailing 1: position 2
				// gives sypd_exprert21. A missing id logs the same name with an empty value.
				StatisticsUtils.trackEventWithValue(context, "sypd_exprert" + position +"1", bean.getExpertId());
			}else{
				StatisticsUtils.trackEventWithValue(context, "sypd_exprert" + position +"1", "");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/** 头像标签资源id
	 * @param color
	 * @return */
	private int getFlagColorRes(String color) {
		// Constant-first equals lets a null code fall through to the default colour; for example
		// "2" gives the blue resource, while "7" or null give the default.
		if ("1".equals(color)) {
			return R.color.export_flag_yellow_color;
		} else if ("2".equals(color)) {
			return R.color.export_flag_blue_color;
		} else if ("3".equals(color)) {
			return R.color.export_flag_green_color;
		} else {
			return R.color.export_recommend_default_color;
		}
	}
	
	class ExpertHolder {
		ImageView iconView;
		TextView nameView;
		ShapeTextView flagView;
	}
}
