/*
 * Parcelable holder of a nickname, phone and accid, so these values can be passed between Android
 * components through a Parcel.
 */
package com.example.tjhd.yunxin.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ImDeleteListBean implements Parcelable {

    String nickname;
    String phone;
    String accid;

    public ImDeleteListBean(String nickname, String phone, String accid) {
        this.nickname = nickname;
        this.phone = phone;
        this.accid = accid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    /**
     * Reads the three strings in the order writeToParcel writes them. A new field has to go at the
     * same place in both methods, or values shift into the wrong fields.
     */
    protected ImDeleteListBean(Parcel in) {
        nickname = in.readString();
        phone = in.readString();
        accid = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString( nickname);
        dest.writeString(phone);
        dest.writeString(accid);
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written.
        return 0;
    }

    /**
     * Android unparcels through this static CREATOR field, and newArray supplies typed arrays for
     * parcelled arrays.
     */
    public static final Creator<ImDeleteListBean> CREATOR = new Creator<ImDeleteListBean>() {
        @Override
        public ImDeleteListBean createFromParcel(Parcel in) {
            return new ImDeleteListBean(in);
        }

        @Override
        public ImDeleteListBean[] newArray(int size) {
            return new ImDeleteListBean[size];
        }
    };
}
