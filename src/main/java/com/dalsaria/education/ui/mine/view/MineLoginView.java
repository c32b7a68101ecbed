/*
 * The header card of the mine screen, showing an avatar, a nickname, a hint line and up to three
 * buttons. setUserInfo switches it between a logged-out layout, a VIP layout and a non-VIP layout,
 * and it keeps the user info that later decides what a login click does. Clicks and focus changes
 * on the three buttons arrive through the view binding at onClick and onFocusChange. onKey,
 * attached to the login and account buttons, consumes up and left presses as edges.
 */
package com.dalsaria.education.ui.mine.view;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.dalsaria.education.R;
import com.dalsaria.education.StatEvents;
import com.dalsaria.education.TV_application;
import com.dalsaria.education.common.view.leanback.common.FocusUtil;
import com.dalsaria.education.ui.accountInfo.AccountInfoActivity;
import com.dalsaria.education.ui.login.LoginActivity;
import com.dalsaria.education.ui.login.event.LoginEvent;
import com.dalsaria.education.ui.pay.JumpVipActivity;
import com.dalsaria.education.ui.pay.model.VipPayFromType;
import com.dalsaria.education.util.DisplayUtil;
import com.dalsaria.education.util.ThemeDrawables;
import com.dalsaria.education.image.ImageLoader;
import com.dalsaria.education.util.screen.ScreenAdapter;
import com.dalsaria.education.wxapi.WXEntryActivity;
import com.dalsaria.gonzalez.layout.GonRelativeLayout;
import com.dalsaria.gonzalez.view.GonImageView;
import com.dalsaria.gonzalez.view.GonTextView;
import com.renvenia.provider.support.bus.EventBus;
import com.renvenia.provider.dal.net.http.entity.login.UserInfoEntity;
import com.renvenia.provider.dal.util.collection.CollectionUtils;
import com.umeng.analytics.MobclickAgent;

public class MineLoginView extends GonRelativeLayout implements View.OnKeyListener {

    GonImageView avatarImage;

    GonTextView nicknameText;

    GonTextView vipHintText;
    GonTextView loginButton;
    GonTextView vipButton;

    GonTextView accountButton;


    /**
     * The last value passed to setUserInfo. It stays null until then, and onLoginClick treats null
     * as logged out.
     */
    private UserInfoEntity userInfo;

    public MineLoginView(Context context) {
        // The one-argument and two-argument constructors chain into the three-argument one, so
        // initViews runs exactly once on those paths.
        this(context, null);
    }

    public MineLoginView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineLoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MineLoginView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        // Clipping is turned off so focus backgrounds and effects on the buttons can draw outside
        // their parents.
        setClipChildren(false);
        setClipToPadding(false);

        setGonSize(520, 370);
        inflate(getContext(), R.layout.mine_header_view, this);

        avatarImage = (GonImageView) findViewById(R.id.mine_header_avatar);
        GonImageView backgroundImage = (GonImageView) findViewById(R.id.mine_header_image_background);
        nicknameText = (GonTextView) findViewById(R.id.mine_header_name);
        vipHintText = (GonTextView) findViewById(R.id.mine_header_tx);

        accountButton = (GonTextView) findViewById(R.id.mine_header_account);
        loginButton = (GonTextView) findViewById(R.id.mine_header_login);
        vipButton = (GonTextView) findViewById(R.id.mine_header_vip);

        // Binding must follow inflation and the lookups, because it attaches click and focus
        // listeners to the three button ids inside this view.
        ButterKnife.bind(this, this);

        // Only the login and account buttons get the key listener; up and left on the VIP button
        // use default focus movement.
        loginButton.setOnKeyListener(this);
        accountButton.setOnKeyListener(this);

    }

    /**
     * Shown when vipinfo is non-empty: only the login button remains, labelled with the account
     * info text.
     */
    private void showVipState() {
        // The nickname gets a top margin of 50 and a bottom margin of 16, scaled, in this state
        // only; the other two states use 22 and 0.
        nicknameText.setGonMarginTop(ScreenAdapter.scaleWidth(50));
        nicknameText.setGonMarginBottom(ScreenAdapter.scaleWidth(16));
        vipHintText.setVisibility(GONE);
        vipButton.setVisibility(GONE);
        accountButton.setVisibility(GONE);
        loginButton.setVisibility(VISIBLE);
        // onClick tells account-info clicks from login clicks by this label alone, so the resource
        // text must equal the literal compared there.
        loginButton.setText(R.string.mine_header_account_info);
    }

    private void showNonVipState() {

        vipHintText.setText(R.string.video_top_open_vip_tip);

        vipHintText.setVisibility(VISIBLE);
        nicknameText.setGonMarginTop(ScreenAdapter.scaleWidth(22));
        nicknameText.setGonMarginBottom(ScreenAdapter.scaleWidth(0));
        accountButton.setVisibility(VISIBLE);
        vipButton.setVisibility(VISIBLE);
        loginButton.setVisibility(GONE);

        // In the non-VIP state, initial focus goes to the VIP button.
        vipButton.requestFocus();
    }

    private void showLoggedOutState() {

        // A transparent colour replaces any previously loaded avatar, and the border drawable
        // becomes the avatar's background.
        avatarImage.setImageResource(R.color.transparent);
        avatarImage.setBackground(DisplayUtil.getDrawableById(R.drawable.mine_avatar_border));
        nicknameText.setText(DisplayUtil.getStringById(R.string.video_top_small_name));
        vipHintText.setText(DisplayUtil.getStringById(R.string.video_top_home_text));

        loginButton.setVisibility(VISIBLE);
        loginButton.setText(DisplayUtil.getStringById(R.string.video_top_login));
        // In the logged-out state, focus goes to the login button.
        loginButton.requestFocus();

        nicknameText.setGonMarginTop(ScreenAdapter.scaleWidth(22));
        nicknameText.setGonMarginBottom(ScreenAdapter.scaleWidth(0));
        vipHintText.setVisibility(VISIBLE);
        vipButton.setVisibility(GONE);
        accountButton.setVisibility(GONE);


    }

    public void setUserInfo(UserInfoEntity userInfo) {
        this.userInfo = userInfo;
        // A null user or one whose isLogin is false shows the logged-out layout; the avatar and
        // nickname are filled only for logged-in users.
        if (userInfo == null || !userInfo.isLogin()) {
            showLoggedOutState();
        } else {
            // An empty avatar URL goes through loadCenterCropApp with a drawable resource as its
            // third argument; a non-empty URL is loaded with loadBackground.
            if (TextUtils.isEmpty(userInfo.getHeadimgurl())) {
                ImageLoader.loadCenterCropApp(userInfo.getHeadimgurl(), avatarImage, R.drawable.person_card_item_vip_tag);
            } else {
                ImageLoader.loadBackground(getContext(), userInfo.getHeadimgurl(),avatarImage);
            }
            nicknameText.setText(userInfo.getNickname());
            // A non-empty vipinfo collection selects the VIP layout; otherwise the non-VIP layout
            // is shown.
            if (!CollectionUtils.isEmpty(userInfo.getVipinfo())) {
                showVipState();
            } else {
                showNonVipState();
            }
        }
    }

    @OnClick({R.id.mine_header_login, R.id.mine_header_vip, R.id.mine_header_account})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mine_header_login:
                // The login button does double duty. When showVipState has relabelled it, a click
                // opens account info; otherwise it starts the login flow.
                if (loginButton.getText().equals("账号信息")){
                    AccountInfoActivity.Companion.start(getContext());
                }else {
                    onLoginClick();
                }
                break;
            case R.id.mine_header_account:
                AccountInfoActivity.Companion.start(getContext());
                break;
            case R.id.mine_header_vip:
                openVipPage();
                break;
        }
    }

    private void openVipPage() {
        // An analytics event is logged before the VIP screen opens.
        MobclickAgent.onEvent(TV_application.getInstance(), StatEvents.PRIMARY_HOME_VIP);

        // The source code is FROM_USER_CENTER, followed by two empty strings and "0".
        JumpVipActivity.Launcher.start(getContext(), VipPayFromType.FROM_USER_CENTER.getCode(), "", "", "0");
    }

    private void onLoginClick() {
        // A logged-in user gets a LoginEvent(1) posted on the event bus instead of a login screen.
        if (userInfo != null && userInfo.isLogin()) {
            EventBus.getInstance().post(new LoginEvent(1));
        } else {
            // Chooses WeChat login or the normal login screen based on
            // DisplayUtil.isInTouchMode().
            if (DisplayUtil.isInTouchMode()) {
                Intent intent = new Intent(getContext(), WXEntryActivity.class);
                getContext().startActivity(intent);
            } else {
                LoginActivity.start(getContext());
            }
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only a key-down of DPAD_UP or DPAD_LEFT is consumed, as a vertical or horizontal edge.
        // Other keys and all key-ups return false so default focus handling proceeds.
        switch (event.getAction()) {
            case KeyEvent.ACTION_DOWN:
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    FocusUtil.onVerticalEdge(v);
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    FocusUtil.onHorizontalEdge(v);
                }else {
                    return false;
                }
                return true;
            case KeyEvent.ACTION_UP:
                break;
        }
        return false;
    }

    @OnFocusChange({R.id.mine_header_login, R.id.mine_header_vip, R.id.mine_header_account})
    public void onFocusChange(View view, boolean hasFocus) {
        // Routes each button's focus change to updateButtonFocus with that button's field.
        switch (view.getId()) {
            case R.id.mine_header_login:
                updateButtonFocus(hasFocus,loginButton);
                break;
            case R.id.mine_header_vip:
                updateButtonFocus(hasFocus,vipButton);
                 break;
            case R.id.mine_header_account:
                updateButtonFocus(hasFocus,accountButton);
                break;
        }
    }

    /**
     * A null view is ignored. Focus gain applies the focus effect, a themed focus background with
     * radius 34 and white text. Focus loss applies a round background in the empty-list colour
     * with the same radius.
     */
    public void updateButtonFocus(boolean focus,TextView view){
        if (view != null) {
            if (focus){
                FocusUtil.focusIn(view);
                view.setBackground(ThemeDrawables.createFocusBackground(34));
                view.setTextColor(DisplayUtil.getColorById(com.dalsaria.education.R.color.white));
            }else {
                FocusUtil.focusOut(view);
                view.setBackground(ThemeDrawables.createRoundBackground(DisplayUtil.getColorById(R.color.video_top_list_empty),34));
            }
        }
    }
}
