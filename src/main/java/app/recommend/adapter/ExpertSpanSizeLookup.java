/*
 * Sets each grid item's span from the adapter's view type: type 1000 takes one span, and every
 * other type takes four, which is the initial value the switch leaves unchanged.
 */
package app.recommend.adapter;

import android.support.v7.widget.GridLayoutManager;

class ExpertSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final TabExpertAdapter adapter;

    ExpertSpanSizeLookup(TabExpertAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getSpanSize(int position) {

        // 类型 1000 占一格，其余类型占满一行
        int spanSize = 4;
        switch (adapter.getItemViewType(position)) {
            case 1000:
                spanSize = 1;
                break;

        }
        return spanSize;
    }
}
