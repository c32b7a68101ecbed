/*
 * Shows a horizontal row of VIP offers on a rounded card with a poster image and left and right
 * scroll arrows. The dialog must be shown, so that onCreate has built the views, before
 * setVipItems is called, since that method uses rowView. Clicking an offer whose grade matches the
 * user's grade opens the VIP purchase screen at once. Otherwise a confirmation dialog asks to
 * change grade first, and onConfirm rewrites the user's grade, posts a GradeSelectedEvent, then
 * opens the purchase screen. selectedVipItem and gradeName carry the clicked offer from
 * onItemClick to onConfirm.
 */
package com.dalsaria.education.ui.detail.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.education.R;
import com.dalsaria.education.TV_application;
import com.dalsaria.education.ui.dialog.LoadingDialog;
import com.dalsaria.education.common.view.leanback.googlebase.ChildLaidOutListener;
import com.dalsaria.education.ui.base.event.GradeSelectedEvent;
import com.dalsaria.education.ui.detail.dialog.view.CommonDialog;
import com.dalsaria.education.ui.detail.dialog.view.PlayVipGuideItemView;
import com.dalsaria.education.ui.detail.dialog.view.VipGuideRowView;
import com.dalsaria.education.ui.detail.dalnotra.DalnotraPlayDetailActivity;
import com.dalsaria.education.ui.pay.JumpVipActivity;
import com.dalsaria.education.ui.pay.model.VipPayFromType;
import com.dalsaria.education.util.ShapeDrawables;
import com.dalsaria.education.image.ImageLoader;
import com.dalsaria.education.util.screen.ScreenAdapter;
import com.dalsaria.gonzalez.layout.GonRelativeLayout;
import com.dalsaria.gonzalez.view.GonImageView;
import com.dalsaria.gonzalez.view.GonTextView;
import com.renvenia.provider.dal.net.http.entity.login.UserInfoEntity;
import com.renvenia.provider.dal.net.http.response.detail.PlayVipGuideResponse;
import com.renvenia.provider.support.bus.EventBus;

import java.util.List;

/**
 * 展示vip步骤，升级年级
 */
public class VipGuideDialog extends LoadingDialog
        implements PlayVipGuideItemView.OnVipGuideItemClickListener, ChildLaidOutListener, CommonDialog.CommonDialogListener {

    private GonRelativeLayout container;
    private GonImageView posterView, leftArrow, rightArrow;
    private VipGuideRowView rowView;

    public VipGuideDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_vip_guide);

        initViews();
    }

    private void initViews() {
        container = findViewById(R.id.vip_guide_root_layout);
        GonTextView disclostTV = findViewById(R.id.title_text_vip_guide);
        posterView = findViewById(R.id.bg_img_vip_guide);

        rowView = findViewById(R.id.vip_guide_row);
        leftArrow = findViewById(R.id.arrow_left);
        rightArrow = findViewById(R.id.arrow_right);

        container.setBackground(ShapeDrawables.createRoundedSolid(TV_application.getInstance().getColorBg(), ScreenAdapter.scaleWidth(20)));
        ImageLoader.loadResource(R.mipmap.dialog_vip_poster, posterView, 20);
        rowView.setParent(this);

        // Row layout callbacks drive the arrow visibility in onChildLaidOut.
        rowView.getRecyclerView().setOnChildLaidOutListener(this);

        // The user info is read once here, and both the grade comparison and the update in
        // onConfirm work on this same object.
        userInfo = TV_application.getInstance().getUserInfo();
    }

    private List<PlayVipGuideResponse.VipItemData> vipItems;
    private String gradeName;
    private UserInfoEntity userInfo;
    private PlayVipGuideResponse.VipItemData selectedVipItem;//当前选中vip

    @Override
    public void onItemClick(PlayVipGuideResponse.VipItemData data) {
        selectedVipItem = data;
        // The numeric grade id is turned into a string to compare with the stored one, e.g. grade
        // 3 becomes "3".
        String gradeId = data.getGrade_id() + "";
        if (!userInfo.getGrade_id().equals(gradeId)) {
            String oldGradeName = userInfo.getGrade_name();
            gradeName = data.getGrade_name();

            String message = ("您当前已选年级为" + oldGradeName + "\n是否更改年级为"
                    + gradeName + "并\n购买会员?");
            // A new confirmation dialog is built on each mismatching click, and this dialog stays
            // open until that one is confirmed or cancelled.
            gradeDialog = new CommonDialog(getContext());
            gradeDialog.setMessage(message);
            gradeDialog.setListener(this);
            gradeDialog.show();
            return;
        } else {
            jumpToVip(data.getCategory() + "", "");
            dismiss();
        }
    }

    @Override
    public void onChildLaidOut(ViewGroup parent, View view, int position, long id) {
        // Laying out position 1 for the first time hides the left arrow and shows the right one,
        // once only. After that, position 0 hides the left arrow, the last position hides the
        // right, and any other shows both. With 5 items, position 4 hides the right arrow and
        // position 2 shows both. vipItems must already be set before a position other than 0
        // reaches the size check.
        if (firstLayout && position == 1){
            firstLayout = false;
            leftArrow.setVisibility(View.INVISIBLE);
            rightArrow.setVisibility(View.VISIBLE);
        } else if (position == 0) {
            leftArrow.setVisibility(View.INVISIBLE);
        } else if (position == vipItems.size() - 1) {
            rightArrow.setVisibility(View.INVISIBLE);
        } else {
            leftArrow.setVisibility(View.VISIBLE);
            rightArrow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Cleared on the first layout of position 1, so that branch runs only once per dialog.
     */
    private boolean firstLayout = true;

    public void setVipItems(List<PlayVipGuideResponse.VipItemData> vipItems) {
        this.vipItems = vipItems;
        rowView.setDataList(vipItems);
        // With fewer than three items, e.g. two, the layout listener is removed and both arrows
        // are GONE, so they also take no space.
        if (vipItems.size() < 3) {
            rowView.getRecyclerView().setOnChildLaidOutListener(null);
            leftArrow.setVisibility(View.GONE);
            rightArrow.setVisibility(View.GONE);
        }
    }

    private CommonDialog gradeDialog;

    @Override
    public void onConfirm() {
        // The grade id is stored as a string, the course id is emptied, and the grade name saved
        // in onItemClick is applied.
        userInfo.setGrade_id(selectedVipItem.getGrade_id() + "");
        userInfo.setCourse_id("");
        userInfo.setGrade_name(gradeName);
        // The updated entity is handed back to the application under the same user id before the
        // event is posted.
        TV_application.getInstance().switchUser(userInfo.getUserid(), userInfo);
        GradeSelectedEvent event = new GradeSelectedEvent(selectedVipItem.getGrade_id() + "", "");
        event.setNeedChangeGrade(true);
        EventBus.getInstance().post(event);
        jumpToVip(selectedVipItem.getCategory() + "", "");
        // The purchase screen is launched before both this dialog and the confirmation are
        // dismissed.
        gradeDialog.dismiss();
        dismiss();
    }

    @Override
    public void onCancel2() {
        // Cancel closes only the confirmation, so the offer row stays open for another choice.
        gradeDialog.dismiss();
    }

    /**
     * Both arguments are unused. The launch always uses the detail-button source, and the Dalnotra
     * flag is "1" only when the host activity is DalnotraPlayDetailActivity.
     */
    private void jumpToVip(String category, String categoryId) {
        VipPayFromType payFromType = VipPayFromType.FROM_DETAIL_BUTTON;
        String isDalnotra = this.getContext() instanceof DalnotraPlayDetailActivity ? "1" : "0";
        JumpVipActivity.Launcher.start(
                this.getContext(),payFromType.getCode(),"","",isDalnotra);
    }
}
