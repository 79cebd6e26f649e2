/*
 * Shows the signed-in user's name and avatar above four menu items, each of which opens its own
 * screen. Construction only inflates layout_mine. When the view is attached, it binds the views,
 * registers a local broadcast receiver for account-info changes and fills the header, and
 * detaching undoes this. Each account-change broadcast that arrives while the view is attached
 * refreshes the header from the stored default account.
 */
package com.ralvevex.classroom.mine.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.classroom.R;
import com.ralvevex.classroom.account.AccountContract;
import com.ralvevex.classroom.account.UserInfo;
import com.ralvevex.classroom.account.password.ui.ResetPassWordActivity;
import com.ralvevex.classroom.account.util.AccountUtils;
import com.ralvevex.classroom.mine.ui.AboutActivity;
import com.ralvevex.classroom.mine.ui.BasicInfoActivity;
import com.ralvevex.classroom.mine.ui.CallGuestActivity;
import com.squareup.picasso.Picasso;

public class MineLayout extends FrameLayout {

    @Bind(R.id.userHead)
    ImageView userHead;
    @Bind(R.id.userName)
    TextView  userName;

    public MineLayout(Context context) {
        this(context, null);
    }


    public MineLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors end here, so the layout is inflated once whichever one the
     * framework calls; userHead and userName stay null until onAttachedToWindow binds them.
     */
    public MineLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_mine, this);
    }


    @OnClick({R.id.item_basic_info,
            R.id.item_about_app,
            R.id.item_relation_guest,
            R.id.item_modify_password})
    public void onClick(View view) {
        Intent intent = null;

        // Each of the four item ids selects one activity class, and the intent is built on the
        // view's own context.
        switch (view.getId()) {
            case R.id.item_basic_info:
                intent = new Intent(getContext(), BasicInfoActivity.class);
                break;
            case R.id.item_modify_password:
                intent = new Intent(getContext(), ResetPassWordActivity.class);
                break;
            case R.id.item_about_app:
                intent = new Intent(getContext(), AboutActivity.class);
                break;
            case R.id.item_relation_guest:
                intent = new Intent(getContext(), CallGuestActivity.class);
                break;
            default:// never
                break;
        }

        getContext().startActivity(intent);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Binding must come before updateContent, which writes into userName and userHead.
        ButterKnife.bind(this);
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(broadcastReceiver,
                new IntentFilter(AccountContract.Account_Info_Change_Action));
        updateContent();
    }

    /**
     * Runs on each Account_Info_Change_Action broadcast, but only while registered, between attach
     * and detach.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateContent();
        }
    };


    private void updateContent() {

        UserInfo userInfo = AccountUtils.getDefaultAccountUserInfo(getContext());
        // Falls back to the nickname when the user name is null or empty; for example, user name
        // "" with nickname "nick" shows "nick".
        userName.setText(TextUtils.isEmpty(userInfo.getUserName()) ? userInfo.getNickName() : userInfo.getUserName());

        // An empty URL becomes null because Picasso rejects an empty path but treats null as no
        // image, so the default head stays shown.
        String url = TextUtils.isEmpty(userInfo.getImagesUrl()) ? null : userInfo.getImagesUrl();

        Picasso.with(getContext())
                .load(url)
                .placeholder(R.drawable.default_user_head)
                .error(R.drawable.default_user_head)
                .into(userHead);
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unbinding nulls the two header fields, and unregistering right after keeps the receiver
        // from calling updateContent on them.
        ButterKnife.unbind(this);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(broadcastReceiver);
    }
}
