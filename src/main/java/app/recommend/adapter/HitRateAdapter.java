/*
 * Draws a vertical timeline of hit or miss dots. setHitRates hands over the list by reference, and
 * getView inflates a fresh row on every call. Each row gets a filled or default dot from its
 * bean's status, and its connecting lines are set so the chain starts at the first row and ends at
 * the last. setHitRates does not notify the list, so callers refresh the view themselves after
 * setting data.
 */
package app.recommend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.renlavel.intelligence.R;
import com.renlavel.intelligence.model.tuijian.HitRateBean;

import java.util.List;

public class HitRateAdapter extends BaseAdapter  {

    private Context context;
    private LayoutInflater inflater;
    private List<HitRateBean> hitRates;

    public HitRateAdapter(Context context){
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list itself. Null is allowed and makes getCount report zero.
     */
    public void setHitRates(List<HitRateBean> hitRates) {
        this.hitRates = hitRates;
    }

    @Override
    public int getCount() {
        return null == hitRates ? 0 : hitRates.size();
    }

    @Override
    public Object getItem(int position) {
        return hitRates.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HitRateHolder holder = null;
        // 每次都重新加载布局，不复用convertView
        if (true) {
            holder = new HitRateHolder();
            convertView = inflater.inflate(R.layout.hit_rate_item_layout, null);
            holder.topLineImage = (ImageView) convertView.findViewById(R.id.topLineView);
            holder.bottomLineImage = (ImageView) convertView.findViewById(R.id.bottomLineView);
            holder.circleImage = (ImageView) convertView.findViewById(R.id.cirlceView);
            convertView.setTag(holder);
        } else {
            holder = (HitRateHolder) convertView.getTag();
        }
        try {
            HitRateBean bean = hitRates.get(position);
            if (bean != null){
                // Only status "1" gets the hit circle; any other value, including null, gets the
                // default circle.
                if ("1".equals(bean.getStatus())){
                    holder.circleImage.setBackgroundResource(R.drawable.hit_rate_circle);
                }else{
                    holder.circleImage.setBackgroundResource(R.drawable.hit_rate_default_circle);
                }

                // The top line is hidden on the first row and the bottom line on the last, using
                // INVISIBLE so they keep their space and the dots stay aligned. With a single item
                // the position 0 case wins, so its bottom line stays visible.
                if (position == 0){
                    holder.topLineImage.setVisibility(View.INVISIBLE);
                    holder.bottomLineImage.setVisibility(View.VISIBLE);
                }else if (position == hitRates.size()-1){
                    holder.topLineImage.setVisibility(View.VISIBLE);
                    holder.bottomLineImage.setVisibility(View.INVISIBLE);
                }else{
                    holder.topLineImage.setVisibility(View.VISIBLE);
                    holder.bottomLineImage.setVisibility(View.VISIBLE);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * 初始化界面元素
     */
    class HitRateHolder {
        // 顶部的线条
        ImageView topLineImage;
        // 底部的线条
        ImageView bottomLineImage;
        // 圆点
        ImageView circleImage;
    }
}
