/*
 * Rebuilds HomeDataRecommendBean objects from a Parcel for Android's Parcelable mechanism:
 * createFromParcel delegates to readRecommendBean, which reads seven strings in a fixed order, and
 * newArray delegates to createRecommendBeanArray.
 */
package com.renlavel.intelligence.model.home;

import android.os.Parcel;
import android.os.Parcelable;

final class HomeDataRecommendBeanCreator implements Parcelable.Creator{
    public HomeDataRecommendBeanCreator() {
    }
    
	@Override
	public Object createFromParcel(Parcel source) {
		return readRecommendBean(source);
	}

	@Override
	public Object[] newArray(int size) {
		return createRecommendBeanArray(size);
	}
    
    /**
     * Parcel strings come back by position, so this sequence has to match the order the fields
     * were written in; swapping two reads would silently put, say, the title text into type.
     */
    public HomeDataRecommendBean readRecommendBean(Parcel source){
        HomeDataRecommendBean bean = new HomeDataRecommendBean();
        bean.requestCode = source.readString();
        bean.total = source.readString();
        bean.prv = source.readString();
        bean.right = source.readString();
        bean.title = source.readString();
        bean.type = source.readString();
        bean.expertId = source.readString();
        return bean;
    }
    
    public HomeDataRecommendBean[] createRecommendBeanArray(int size){
        return new HomeDataRecommendBean[size];
    }
}
