package app.image;

import android.content.Context;

import com.renlavel.intelligence.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class PicassoLoader {

	public static void load2(Context context, String url, Target target){
		// A new Picasso per call has its own memory cache. Picasso holds the target weakly, so the
		// caller must keep a reference to it.
		Picasso picasso = new Picasso.Builder(context).loggingEnabled(true).build();
		picasso.load(url)
				.placeholder(R.drawable.moren)
				.error(R.drawable.moren)
				.transform(new CompressTransformation())
				.into(target);
	}
}
