/*
 * Backs an AdapterView of expert tiles capped at eight cells, reading everything from the list
 * given to setExperts; with no list the count is zero. getView inflates a new row for each call
 * and fills it with avatar, name and identity badge. When more than eight experts are set, the
 * cell at position 7 becomes a "more experts" tile that opens ExpertMoreActivity with the stored
 * slide index, while other cells open the expert's detail through ExpertHelper. The more path
 * casts the context to TabExpertActivity to read the expert URL, so that activity must be the
 * context for that tap.
 */
package app.recommend.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import util.DialogUtils;
import util.ExpertHelper;
import util.StatisticsUtils;

import com.renlavel.intelligence.R;
import com.renlavel.intelligence.activity.home.TabExpertActivity;
import com.renlavel.intelligence.activity.tuijian.ExpertMoreActivity;
import com.renlavel.intelligence.component.CutCircleImgUtils;
import com.renlavel.intelligence.component.ShapeTextView;
import com.renlavel.intelligence.model.home.HomeExpertBean;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 首页专家列表适配器，最多显示 8 项
 */
public class HomeExpertAdapter extends BaseAdapter {

    Context context;
    List<HomeExpertBean> experts;
    private LayoutInflater inflater;
    /**
     * Sent as the "slideIndex" extra when the more tile is tapped; stays 0 unless setSlideIndex is
     * called.
     */
    private int slideIndex=0;

    public HomeExpertAdapter(Context context) {
        this.context = context;
        this.inflater= LayoutInflater.from(context);
    }

    public void setExperts(List<HomeExpertBean> experts) {
        this.experts = experts;
    }

    public void setSlideIndex(int slideIndex) {
        this.slideIndex = slideIndex;
    }

    @Override
    public int getCount() {
        // Caps the count at eight: 12 experts give 8, 5 give 5, and a null list gives 0.
        int count=0;
        if(this.experts==null){
            return  0;
        }
        if(this.experts.size()>8){
            count=8;
        }else{
            count=this.experts.size();
        }
        return count;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        // 每次都重新创建视图，不复用 convertView
        if(true){
            holder=new ViewHolder();
            // Inflating with a null parent attaches nothing, and the returned view is used
            // directly as the row.
            convertView=inflater.inflate(R.layout.home_expert_item_layout,null);
            holder.icon=(CutCircleImgUtils)convertView.findViewById(R.id.exportIconView);
            holder.nameView=(TextView)convertView.findViewById(R.id.exportNameView);
            holder.flagView=(ShapeTextView)convertView.findViewById(R.id.exportlagView);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }
       // Any exception while binding, such as a position outside the list, is printed, and the row
       // is returned as far as it was filled.
       try {
           final HomeExpertBean bean=experts.get(position);
           if(bean!=null){
               // With more than eight experts, position 7 shows the more tile instead of an
               // expert; for 10 experts, positions 0–6 show experts 0–6 and the expert at index 7
               // is not drawn. With exactly eight, position 7 shows the eighth expert.
               if(this.experts.size()>8&&position==7){
                   // The bitmap and background are cleared first, so the more icon set as
                   // background is the only image in the circle view.
                   holder.icon.setImageBitmap(null);
                   holder.icon.setBackgroundResource(0);
                   holder.icon.setBackgroundResource(R.drawable.export_more_icon);
                   holder.nameView.setText("更多专家");
                   holder.flagView.setText("查看更多");
                   holder.flagView.setTextColor(context.getResources().getColor(R.color.export_recommend_default_color));
                   holder.flagView.setSolidColor(context.getResources().getColor(R.color.white));
               }else{
                   // An empty head picture uses the default icon resource directly; otherwise
                   // Picasso shows that icon while loading and if the load fails.
                   if (!TextUtils.isEmpty(bean.getHeadpic())) {
                       Picasso.with(context).load(bean.getHeadpic()).placeholder(R.drawable.export_default_icon).error(R.drawable.export_default_icon).into(holder.icon);
                   } else {
                       holder.icon.setImageResource(R.drawable.export_default_icon);
                   }
                   holder.nameView.setText(bean.getExpertName());
                   holder.flagView.setText(DialogUtils.formatValue(bean.getExpertIdentity()));
                   // The badge fill comes from the bean's color flag, mapped by getFlagColorRes.
                   holder.flagView.setSolidColor(context.getResources().getColor(getFlagColorRes(bean.getColor())));
               }
               // The listener keeps this call's position and bean, but it checks experts.size()
               // when tapped, so it reads whatever list is set at that moment.
               convertView.setOnClickListener(new View.OnClickListener() {
                                                  @Override
                                                  public void onClick(View v) {
                                                      if(experts.size()>8&&position==7){
                                                          openExpertMore(bean);
                                                      }else{
                                                          // The statistics event is logged only for expert
                                                          // taps, not for the more tile.
                                                          StatisticsUtils.onEvent(context,"zjpd_zjtx");
                                                          openExpertDetail(bean);
                                                      }
                                                  }
                                              });
           }
       }catch(Exception e){
           e.printStackTrace();
       }
        return convertView;
    }

    class ViewHolder{
         CutCircleImgUtils icon;
         TextView nameView;
         ShapeTextView flagView;
    }

    /**
     * Builds an explicit intent to ExpertMoreActivity carrying the slide index and the host
     * activity's expert URL; the bean argument is not read.
     */
    private void openExpertMore(HomeExpertBean bean){
        Intent intent=new Intent();
        intent.setClass(context,ExpertMoreActivity.class);
        intent.putExtra("slideIndex",slideIndex);
        // Casting the context requires it to be a TabExpertActivity; any other Context throws
        // ClassCastException here.
        intent.putExtra("expertUrl",((TabExpertActivity)context).getExpertUrl());
        context.startActivity(intent);
    }

    /**
     * Opens the expert by id through ExpertHelper.
     */
    final void openExpertDetail(HomeExpertBean bean){
        ExpertHelper.openExpert(context, bean.getExpertId());
    }
    /**
     * Maps "1" to yellow, "2" to blue and "3" to green; any other value, null included, keeps the
     * default recommend color, since "1".equals(null) is false.
     */
    private int getFlagColorRes(String colorFlag){
        int resId=R.color.export_recommend_default_color;
        if("1".equals(colorFlag)){
            resId=R.color.export_flag_yellow_color;
        }else if("2".equals(colorFlag)){
            resId=R.color.export_flag_blue_color;
        }else if("3".equals(colorFlag)){
            resId=R.color.export_flag_green_color;
        }
        return resId;
    }
}
