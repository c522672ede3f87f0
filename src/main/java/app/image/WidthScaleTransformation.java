/*
 * Picasso transformation that scales a bitmap to the screen's pixel width, keeps its aspect ratio
 * and logs the sizes it uses. A zero source width or a computed size of zero returns the source
 * unchanged. Otherwise the source is recycled whenever a new bitmap is made.
 */
package app.image;

import android.graphics.Bitmap;

import util.Logger;

import com.renlavel.intelligence.application.IntelligenceApplication;
import com.squareup.picasso.Transformation;

public class WidthScaleTransformation implements Transformation {
	
	private String tag="ImageTransform";
    @Override
    public Bitmap transform(Bitmap source) {
        int targetWidth = IntelligenceApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
        Logger.log("Html", "targetWidth==="+targetWidth);
        if (source.getWidth() == 0) {
        	//宽度为0时返回原图
        	return source;
        } else {
        	//按屏幕宽度等比缩放图片
        	double aspectRatio = (double) source.getHeight() / (double) source.getWidth();
        	// The cast truncates: an 800x400 source on a 1080-pixel screen gives ratio 0.5 and
        	// height 540.
        	int targetHeight = (int) (targetWidth * aspectRatio);
        	Logger.log("Html", "source.getHeight()==="+source.getHeight());
        	Logger.log("Html", "source.getWidth()==="+source.getWidth());
        	Logger.log("Html", "aspectRatio==="+aspectRatio);
        	Logger.log("Html", "targetHeight==="+targetHeight);
        	Logger.log("Html", "targetWidth==="+targetWidth);
            // A very flat image can truncate to zero, for example 2000x1 gives 0.54 and then 0,
            // and in that case the source is kept.
            if (targetHeight != 0 && targetWidth != 0) {
            	// filter false picks nearest-neighbor sampling instead of bilinear.
            	Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);
            	if (result != source) {
            		// Same bitmap is returned if sizes are the same
            		source.recycle();
            	}
            	return result;

            } else {
            	return source;

            }
        }
    }

    @Override 
    public String key() { 
    	// Fixed string that Picasso adds to its cache keys.
    	return tag; 
    }
}
