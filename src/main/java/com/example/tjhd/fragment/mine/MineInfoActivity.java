package com.example.tjhd.fragment.mine;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.tjhd.ChangeName;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.LogoutActivity;
import com.example.tjhd.R;
import com.example.tjhd.my_activity.activity.ChangePasswordAct;
import com.example.tjhd.my_activity.activity.ChangePhoneValidationActivity;
import com.example.tjhd.my_activity.activity.ChangePhoneValidationCodeAct;
import com.example.tjhd.my_activity.activity.data_dialog.Modify_phone_Dialog;
import com.example.tjhd.socket.socketEvent;
import com.example.utils.Utils_Sp;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人信息: the signed-in user's avatar, name and phone. The name opens ChangeName; a changed name
 * is posted as MineInfoEvent so the mine tab shows it. The phone opens the phone change (after asking
 * whether the phone still gets SMS), 修改密码 the password change. From here the user deletes the
 * account (LogoutActivity) or signs out.
 */
public class MineInfoActivity extends BaseActivity {
    private TextView mName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_info);
        finishAct(findViewById(R.id.activity_mine_info_finish));
        mName = tvById(R.id.activity_mine_info_name);
        TextView phone = tvById(R.id.activity_mine_info_phone);
        ImageView head = imgById(R.id.activity_mine_info_head);

        String avatar = Utils_Sp.get_avatar(act);
        mName.setText(Utils_Sp.get_username(act));
        phone.setText(Utils_Sp.get_phone(act));
        // An empty avatar, or the text "null", falls back to the default head image. Any other
        // value is a path under the image host.
        Object load = avatar.isEmpty() || avatar.equals("null") ? R.drawable.act_head_bg : "https://oss.example/" + avatar;
        Glide.with(act).load(load).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(head);

        findViewById(R.id.activity_mine_info_name_linear).setOnClickListener(v -> {
            Intent intent = new Intent(act, ChangeName.class);
            intent.putExtra("mUsername", mName.getText().toString());
            // Request code 1 is the one onActivityResult checks for a renamed user.
            startActivityForResult(intent, 1);
        });
        findViewById(R.id.activity_mine_info_phone_linear).setOnClickListener(v -> {
            // "是": the phone still gets SMS, so a code sent to it checks the user; "否": the password does.
            Modify_phone_Dialog dialog = new Modify_phone_Dialog(act, "是", "否", "当前账号是否能正常接收短信？");
            // Not cancelable, so the user has to choose one of the two ways to prove who they are.
            dialog.setCancelable(false);
            dialog.setOnMyClickListener(c -> startActivity(new Intent(act, c.equals("是") ? ChangePhoneValidationActivity.class
                    : ChangePhoneValidationCodeAct.class).putExtra("phone", phone.getText().toString())));
            dialog.show();
            // Cleared after show() so that only the dialog layout's own background is visible.
            dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        });
        findViewById(R.id.activity_mine_info_password_linear).setOnClickListener(v ->
                startActivity(new Intent(act, ChangePasswordAct.class).putExtra("phone", phone.getText().toString()).putExtra("type", "")));
        findViewById(R.id.activity_mine_info_logout).setOnClickListener(v -> {
            Intent intent = new Intent(act, LogoutActivity.class);
            intent.putExtra("type", "注销账号");
            startActivity(intent);
        });
        findViewById(R.id.activity_mine_info_button).setOnClickListener(v -> {
            // Sign-out order: the socket event goes out, then stored data is cleared before every
            // activity closes. The login therefore opens with no user, and the analytics profile
            // is signed off last.
            EventBus.getDefault().post(new socketEvent(false));
            Utils_Sp.DeleteAll(act);
            ActivityCollectorTJ.finishAll("");
            startAct(LoginActivity.class);
            MobclickAgent.onProfileSignOff();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ChangeName answers 5 with the saved name; it has already stored it in the user info.
        if (requestCode == 1 && resultCode == 5) {
            mName.setText(data.getStringExtra("username"));
            // Posted after the label here is updated, so the mine tab reloads the same name.
            EventBus.getDefault().post(new MineInfoEvent());
        }
    }
}
