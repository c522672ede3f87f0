package com.renlavel.intelligence.component.analysis;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renlavel.intelligence.R;
import com.renlavel.intelligence.model.analysis.Player;

/**
 * 对阵页点球员时弹出的资料框，显示在所点那一行的下方或上方；点框外关闭。
 */
public class AroundPlayerPopWindow {

    private final PopupWindow popupWindow;
    private final View contentView;
    private final TextView nameText;
    private final TextView numberText;
    private final TextView positionText;

    public AroundPlayerPopWindow(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.around_player_pop_layout, null);
        nameText = (TextView) contentView.findViewById(R.id.playerNameText);
        numberText = (TextView) contentView.findViewById(R.id.playerNumberText);
        positionText = (TextView) contentView.findViewById(R.id.playerPositionText);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
    }

    public void setPlayer(Player player) {
        nameText.setText(player.getName());
        numberText.setText("号码：" + (TextUtils.isEmpty(player.getNumber()) ? "-" : player.getNumber()));
        positionText.setText("位置：" + (TextUtils.isEmpty(player.getPosition()) ? "-" : player.getPosition()));
    }

    /**
     * useDown 为 true 时显示在 anchor 下方，否则显示在其上方（anchor 靠近屏幕底部时）。
     */
    public void show(View anchor, boolean useDown) {
        if (useDown) {
            popupWindow.showAsDropDown(anchor);
        } else {
            contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            popupWindow.showAsDropDown(anchor, 0, -(anchor.getHeight() + contentView.getMeasuredHeight()));
        }
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
