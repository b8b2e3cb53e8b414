/*
 * Holds user account fields in data and turns two of them into display values. setRankImage maps
 * the rank string to a badge icon on an ImageView, and getGender maps the gender int to a label.
 * The constructor creates data, so callers can write its fields straight away.
 */
package com.dorvania.android.phone.model;

import android.view.View;
import android.widget.ImageView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.util.StringHelper;

public class UserInfo extends BaseModel {
    public DataEntity data;

    public UserInfo() {
        if (data == null) {
            data = new DataEntity();
        }
    }

    public static class DataEntity {
        public String username;
        public String nickname;
        public String balance;
        public String integral;
        public String birthday;
        public String coupon_number;
        public String avatar;
        public String sign_integral;
        public boolean is_sign;
        public boolean come_on;
        public String rank;
        public int gender;
        public String email;
        public String user_id;

        /**
         * Only the listed rank strings show a badge. "2", "3" and "4" get the silver, golden and
         * diamond icons, and "6" and "9" through "13" get the vip icon. "5", an empty rank and any
         * other value, such as "1" or "7", hide the view.
         */
        public void setRankImage(ImageView rankImage) {
            if (!StringHelper.isEmptySequence((CharSequence) rank)) {
                if ("5".equals(rank)) {
                    rankImage.setVisibility(View.GONE);
                } else if ("2".equals(rank)) {
                    rankImage.setVisibility(View.VISIBLE);
                    rankImage.setImageResource(R.drawable.icon_u_silver);
                } else if ("3".equals(rank)) {
                    rankImage.setVisibility(View.VISIBLE);
                    rankImage.setImageResource(R.drawable.icon_u_golden);
                } else if ("4".equals(rank)) {
                    rankImage.setVisibility(View.VISIBLE);
                    rankImage.setImageResource(R.drawable.icon_u_diamond);
                } else if ("6".equals(rank) ||
                        "9".equals(rank) ||
                        "10".equals(rank) ||
                        "11".equals(rank) ||
                        "12".equals(rank) ||
                        "13".equals(rank)) {
                    rankImage.setVisibility(View.VISIBLE);
                    rankImage.setImageResource(R.drawable.icon_u_vip);
                } else {
                    rankImage.setVisibility(View.GONE);
                }
            } else {
                rankImage.setVisibility(View.GONE);
            }
        }

        /**
         * Returns "男" for 1 and "女" for 2. 0 and every other value fall through to the default
         * "保密".
         */
        public String getGender() {
            String sex = "保密";
            if (gender == 0) {
                sex = "保密";
            } else if (gender == 1) {
                sex = "男";
            } else if (gender == 2) {
                sex = "女";
            }
            return sex;
        }

    }

}
