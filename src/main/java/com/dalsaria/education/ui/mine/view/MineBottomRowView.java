/*
 * The bottom menu row holding four MineBottomItemView tiles. Construction inflates the row layout,
 * scales its margins, binds the tiles and gives them types 1 to 4, and those types decide each
 * tile's icon, label and click action.
 */
package com.dalsaria.education.ui.mine.view;

import android.content.Context;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsaria.education.R;
import com.dalsaria.education.util.screen.ScreenAdapter;
import com.dalsaria.gonzalez.layout.GonRelativeLayout;

public class MineBottomRowView extends GonRelativeLayout {

    @BindView(R.id.mine_bottom_row_item_setting)
    MineBottomItemView itemSetting;
    @BindView(R.id.mine_bottom_row_item_question)
    MineBottomItemView itemQuestion;
    @BindView(R.id.mine_bottom_row_item_about)
    MineBottomItemView itemAbout;
    @BindView(R.id.mine_bottom_row_item_device)
    MineBottomItemView itemDevice;

    public MineBottomRowView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // Clipping is turned off so focused tiles and their backgrounds can draw past the row's
        // bounds.
        setClipChildren(false);
        setClipToPadding(false);

        View.inflate(getContext(), R.layout.mine_bottom_row_view, this);

        ScreenAdapter.setScaledLayoutMargins(this,1920,292,0,0,0,0);

        ButterKnife.bind(this, this);

        // These lookups find the same views the binding just assigned to these fields.
        itemSetting = (MineBottomItemView) findViewById(R.id.mine_bottom_row_item_setting);
        itemQuestion = (MineBottomItemView) findViewById(R.id.mine_bottom_row_item_question);
        itemAbout = (MineBottomItemView) findViewById(R.id.mine_bottom_row_item_about);
        itemDevice = (MineBottomItemView) findViewById(R.id.mine_bottom_row_item_device);

        // Each setType immediately updates that tile's icon and label, so this must come after the
        // tiles are found.
        itemSetting.setType(1);
        itemQuestion.setType(2);
        itemAbout.setType(3);
        itemDevice.setType(4);
    }

}
