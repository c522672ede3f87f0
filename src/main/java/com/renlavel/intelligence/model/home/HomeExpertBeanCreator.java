/*
 * Rebuilds HomeExpertBean objects from a Parcel: createFromParcel hands the parcel to
 * readExpertBean, which reads 26 strings straight into the bean's fields, and newArray hands off
 * to createExpertBeanArray for an array of the requested size whose slots are all null.
 */
package com.renlavel.intelligence.model.home;

import android.os.Parcel;
import android.os.Parcelable;

final class HomeExpertBeanCreator implements Parcelable.Creator {
    public HomeExpertBeanCreator() {
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return readExpertBean(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createExpertBeanArray(size);
    }

    /**
     * The reads consume the parcel in sequence, so this order has to mirror the write order
     * exactly; dropping or moving one read shifts every later value, e.g. without the sevenRight
     * read the sevenTotal text would land in sevenRight, and so on down to follow. Counts, rates
     * and profits all stay strings here, with no conversion.
     */
    public HomeExpertBean readExpertBean(Parcel source) {
        HomeExpertBean bean = new HomeExpertBean();
        bean.requestCode = source.readString();
        bean.expertId = source.readString();
        bean.expertName = source.readString();
        bean.expertIdentity = source.readString();
        bean.color = source.readString();
        bean.introduce = source.readString();
        bean.headpic = source.readString();
        bean.isShow = source.readString();
        bean.proper = source.readString();
        bean.recommendProper = source.readString();
        bean.sevenRight = source.readString();
        bean.sevenTotal = source.readString();
        bean.total = source.readString();
        bean.sevenRightRate = source.readString();
        bean.sevenProfit = source.readString();
        bean.tenDetail = source.readString();
        bean.buyCount = source.readString();
        bean.tenProfit = source.readString();
        bean.maxRed = source.readString();
        bean.currentRed = source.readString();
        bean.currentRedProfit = source.readString();
        bean.expertRate = source.readString();
        bean.fansCount = source.readString();
        bean.lastRecommendTime = source.readString();
        bean.createTime = source.readString();
        bean.follow = source.readString();
        return bean;
    }

    public HomeExpertBean[] createExpertBeanArray(int size) {
        return new HomeExpertBean[size];
    }
}
