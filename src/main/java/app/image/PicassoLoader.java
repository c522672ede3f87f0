package app.image;

import android.content.Context;

import com.renlavel.intelligence.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class PicassoLoader {

	public static void loadCompressed(Context context, String url, Target target){
		// The app's shared Picasso, with its one memory cache. Picasso holds the target weakly, so
		// the caller must keep a reference to it.
		Picasso picasso = Picasso.with(context);
		picasso.load(url)
				.placeholder(R.drawable.moren)
				.error(R.drawable.moren)
				.transform(new CompressTransformation())
				.into(target);
	}
}
