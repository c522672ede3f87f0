/*
 * A row contract: createView makes the view, and bindView fills it for each position.
 */
package app.holder;

import android.content.Context;
import android.view.View;

public interface ItemBinder<T> {
	View createView(Context context);
	void bindView(Context context, int position, T entity);
}
