/*
 * Builds an image carousel from a list of beans. setDataList rebuilds every slide: each gets an
 * ImageView, a click listener bound to its bean, and a Picasso target. The target puts the
 * placeholder, loaded or failed drawable into that ImageView. The layout creates its own
 * ViewFlipper in the constructor, so no layout resource is involved. The flipper advances only
 * when there is more than one slide.
 */
package com.renlavel.intelligence.component.homepage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.renlavel.intelligence.model.FlipperImgBean;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.List;

import app.image.PicassoLoader;
import util.StatisticsUtils;
import utils.LinkUtils;

/**
 * The ad carousel at the top of the home page: one picture per slide, turning every few
 * seconds. Tapping a slide records "sypd_lbt" and opens its link.
 */
public class HomeAdFlipperLayout extends FrameLayout {

    /**
     * Milliseconds between slides, passed to ViewFlipper.setFlipInterval.
     */
    private static final int FLIP_INTERVAL = 4000;

    private final ViewFlipper flipper;
    /** Picasso holds targets weakly, so the slides' targets are kept here. */
    private final List<Target> targets = new ArrayList<Target>();

    public HomeAdFlipperLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        flipper = new ViewFlipper(context);
        flipper.setFlipInterval(FLIP_INTERVAL);
        // With auto-start the flipper begins flipping once it is attached to a window; setDataList
        // then starts or stops it explicitly by slide count.
        flipper.setAutoStart(true);
        addView(flipper, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Replaces the slides with one per bean, in the given order. */
    public void setDataList(List<FlipperImgBean> beans) {
        // Old slides and their targets are dropped together, so the list holds targets only for
        // the slides now shown.
        flipper.removeAllViews();
        targets.clear();
        for (FlipperImgBean bean : beans) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new SlideClickListener(bean));
            flipper.addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            Target target = new SlideTarget(imageView);
            targets.add(target);
            // Loading is asynchronous: the slide shows whatever onPrepareLoad gives until the
            // bitmap or failure callback arrives.
            PicassoLoader.loadCompressed(getContext(), bean.getImageUrl(), target);
        }
        // With zero or one slide, flipping is stopped, which overrides auto-start.
        if (beans.size() > 1) {
            flipper.startFlipping();
        } else {
            flipper.stopFlipping();
        }
    }

    private class SlideClickListener implements View.OnClickListener {
        private final FlipperImgBean bean;

        SlideClickListener(FlipperImgBean bean) {
            this.bean = bean;
        }

        @Override
        public void onClick(View v) {
            // The event is recorded on every tap, even when the bean has no link.
            StatisticsUtils.trackEvent(getContext(), "sypd_lbt");
            if (!TextUtils.isEmpty(bean.getLink())) {
                LinkUtils.openLink(getContext(), bean.getLink());
            }
        }
    }

    /**
     * Static, so it holds only its ImageView and not the enclosing layout.
     */
    private static class SlideTarget implements Target {
        private final ImageView imageView;

        SlideTarget(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            imageView.setImageBitmap(bitmap);
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
            // Whatever drawable Picasso passes here, a null one included, replaces the slide's
            // image.
            imageView.setImageDrawable(errorDrawable);
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
            imageView.setImageDrawable(placeHolderDrawable);
        }
    }
}
