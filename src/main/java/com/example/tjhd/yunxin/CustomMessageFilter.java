/*
 * Decides which fetched IM messages to drop: it returns true, meaning ignore, for every
 * notification message. It also returns true for custom messages whose attachment JSON has
 * custom_type DeleteTeamUser or AddTeamUser and names an accid other than the current user's. All
 * other messages return false and are kept.
 */
package com.example.tjhd.yunxin;

import com.example.oss_upload_file.KvDataUtil;
import com.example.utils.ImUtils;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.IMMessageFilter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义的拉取消息筛选
 *
 */
public class CustomMessageFilter implements IMMessageFilter {
    @Override
    public boolean shouldIgnore(IMMessage message) {
        if (message.getMsgType() == MsgTypeEnum.notification) {
            return true;
        }
        if (message.getMsgType() == MsgTypeEnum.custom) {

            JSONObject json_user = null;
            // If the attachment is not valid JSON, json_user stays null and is passed to
            // ImUtils.getStrVal as is.
            try {
                json_user = new JSONObject(message.getAttachStr());
            } catch (JSONException e) {

            }
            String custom_type = ImUtils.getStrVal(json_user, "custom_type");
            String accid = ImUtils.getStrVal(json_user, "accid");
            //屏蔽删除群聊不相干人的人消息
            if (custom_type.equals("DeleteTeamUser")&&!accid.equals(KvDataUtil.GetUserInfoAccid())){
                return true;
            }
            //屏蔽添加群聊不想关人的人消息
            if (custom_type.equals("AddTeamUser")&&!accid.equals(KvDataUtil.GetUserInfoAccid())){
                return true;
            }

        }
        return false;
    }
}
