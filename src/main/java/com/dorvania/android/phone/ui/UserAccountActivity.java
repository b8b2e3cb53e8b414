/*
 * Account screen that shows the user's avatar, nickname, gender and birthday and edits each
 * through a dialog or picker. loadData fetches the current user through UserInfoLoadCallback.
 * Name, gender and birthday edits are written into userInfo.data and sent together by
 * updateUserInfo. An avatar goes from a camera or gallery result, to a crop, to compression, to an
 * upload through AvatarUploadCallback, with photoPath carrying the file between results. Crop
 * outputs are collected in tempPhotoPaths and deleted in onDestroy.
 */
package com.dorvania.android.phone.ui;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.app.EventKeys;
import com.dorvania.android.phone.app.DorvaNia;
import com.dorvania.android.phone.model.RequestParams;
import com.dorvania.android.phone.model.UserInfo;
import com.dorvania.android.phone.util.ApiClient;
import com.dorvania.android.phone.util.FileUtils;
import com.dorvania.android.phone.util.ImageCompressor;
import com.dorvania.android.phone.util.LogUtils;
import com.dorvania.android.phone.util.ScreenUtil;
import com.dorvania.android.phone.util.StringHelper;
import com.dorvania.android.phone.util.ToastUtil;
import com.dorvania.android.phone.view.ActionBarMaterial;
import com.dorvania.android.phone.view.ChangeNameDialog;
import com.dorvania.android.phone.view.ChangeSexDialog;
import com.dorvania.android.phone.view.ImageSourceDialog;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

public class UserAccountActivity extends BaseActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

    private ActionBarMaterial appBar;

    private LinearLayout headLayout;
    private LinearLayout userNameLayout;
    private LinearLayout sexLayout;
    private LinearLayout birthdayLayout;
    ImageView headImage;
    TextView nameText;
    TextView sexText;
    TextView birthdayText;

    UserInfo userInfo;
    /**
     * Path of the photo being processed. REQUEST_PICK_PHOTO replaces it with a new temp file that
     * becomes the crop output. The camera and crop branches read it and show a toast when it is
     * empty.
     */
    String photoPath;
    /**
     * Files recorded after a crop that returned data; onDestroy deletes them all.
     */
    private ArrayList<String> tempPhotoPaths = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_account;
    }

    @Override
    protected void initViews() {
        appBar = (ActionBarMaterial) findViewById(R.id.appbar);
        appBar.setTitle(getString(R.string.my_account));
        headLayout = findView(R.id.li_head);
        userNameLayout = findView(R.id.li_user_name);
        sexLayout = findView(R.id.li_user_sex);
        birthdayLayout = findView(R.id.li_date_of_birth);

        headImage = findView(R.id.iv_head);
        nameText = findView(R.id.tv_name);
        sexText = findView(R.id.tv_sex);
        birthdayText = findView(R.id.tv_date_of_birth);

        userInfo = new UserInfo();
    }


    /**
     * Maps the shown gender text back to its code, the reverse of getGenderText. 男 gives 1 and 女
     * gives 2. Any other text, including 保密 or an empty label, gives 0.
     */
    final int getSelectedGender() {
        //当前的性别值
        final String genderString = sexText.getText().toString();
        int value = 0;
        if (genderString.equals("男")) {
            value = 1;
        } else if (genderString.equals("女")) {
            value = 2;
        }
        return value;
    }

    @Override
    protected void initListeners() {
        headLayout.setOnClickListener(this);
        userNameLayout.setOnClickListener(this);
        sexLayout.setOnClickListener(this);
        birthdayLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.li_head: {
                showHeadPicker();
            }
            break;
            case R.id.li_user_name: {
                showNameEditor();
            }
            break;
            case R.id.li_user_sex: {
                showSexPicker();
            }
            break;
            case R.id.li_date_of_birth: {
                showBirthdayPicker();
            }
            break;
            default:
                break;
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        loadUserInfo();
    }

    /**
     * Shows the loading dialog and fetches the current user. UserInfoLoadCallback receives this
     * activity so it can fill in the fields.
     */
    private void loadUserInfo() {
        showLoadingDialog();
        ApiClient.fetchCurrentUser(this, new UserInfoLoadCallback(this));
    }


    /**
     * Opens the date picker at the shown birthday, or at today when none is shown. The text must
     * be numeric year-month-day parts joined by '-'. For example, 1990-05-07 opens on May 7, 1990,
     * with month index 4 because the picker counts months from 0.
     */
    private void showBirthdayPicker() {
        String dataString = birthdayText.getText().toString();
        String[] params = new String[3];

        if (TextUtils.isEmpty(dataString)) {
            Calendar c = Calendar.getInstance();
            params[0] = c.get(Calendar.YEAR) + "";
            // Calendar months start at 0, so 1 is added here and taken off again below. This keeps
            // both branches in the same 1-based form as the shown text.
            params[1] = c.get(Calendar.MONTH) + 1 + "";
            params[2] = c.get(Calendar.DATE) + "";
        } else {
            params = dataString.split("-");
        }

        DatePickerDialog dpd = DatePickerDialog.newInstance(this,
                Integer.parseInt(params[0]),
                Integer.parseInt(params[1]) - 1,
                Integer.parseInt(params[2])
        );
        dpd.show(getFragmentManager(), "Datepickerdialog");
        dpd.setAccentColor(getResources().getColor(R.color.mdtp_accent_color));
    }

    /**
     * Zero-pads month and day to form yyyy-MM-dd. For example, year 2001, monthOfYear 2, day 5
     * gives 2001-03-05. The date goes into userInfo.data and the whole profile is sent.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        String month = "" + (monthOfYear + 1);
        if (monthOfYear + 1 < 10) {
            month = "0" + month;
        }
        String day = "" + dayOfMonth;
        if (dayOfMonth < 10) {
            day = "0" + day;
        }
        String date = year + "-" + month + "-" + day;
        userInfo.data.birthday = date;
        updateUserInfo();
    }

    private void showHeadPicker() {
        ImageSourceDialog imageSourceDialog = new ImageSourceDialog(this, new AvatarPickListener(this));
        imageSourceDialog.show();
    }


    private void showNameEditor() {
        ChangeNameDialog dialog = new ChangeNameDialog(this, new NicknameInputListener(this));
        dialog.show();
    }

    private void showSexPicker() {
        //当前的性别值
        String genderString = sexText.getText().toString();
        ChangeSexDialog csd = new ChangeSexDialog(this, new GenderPickListener(this), genderString);
        csd.show();
    }

    /**
     * Gender code to label: 0 is 保密, 1 is 男, 2 is 女. Any other code yields an empty string.
     */
    final String getGenderText() {
        String gender = "";
        switch (userInfo.data.gender) {
            case 0:
                gender = "保密";
                break;
            case 1:
                gender = "男";
                break;
            case 2:
                gender = "女";
                break;
        }
        return gender;
    }

    /**
     * Every edit resends all three fields from userInfo.data: nickname, gender code and birthday.
     * The gender code goes as a decimal string under the key geder.
     */
    final void updateUserInfo() {
        RequestParams params = new RequestParams();
        params.putParam("nickname", userInfo.data.nickname);
        params.putParam("geder", userInfo.data.gender + "");
        params.putParam("birthday", userInfo.data.birthday);
        ApiClient.fetchUserInfoByPost(this, params, new UpdateUserInfoCallback(this));
    }


    /**
     * Handles the three avatar steps by request code. A camera or gallery result starts a
     * headPhoto crop written to photoPath. The crop result is then compressed and uploaded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //拍照
        if (requestCode == EventKeys.REQUEST_TAKE_PHOTO) {
            if (StringHelper.isEmptySequence(photoPath)) {
                ToastUtil.show("拍照获取图片路径失败，请尝试从图库中选取");
            } else {
                File mediaFile = new File(photoPath);
                Uri mediaUri = Uri.fromFile(mediaFile);
                // An absent or zero-length file at photoPath stops here, with no crop and no
                // message.
                if (mediaUri == null || mediaFile.length() <= 0) {
                    return;
                }
                // Source and crop output are the same file. The crop result comes back with
                // REQUEST_CROP.
                ScreenUtil.startCropWithType(this, mediaUri, photoPath, ScreenUtil.CropImageType.headPhoto, EventKeys.REQUEST_CROP);
            }
            //从相册选取图片
        } else if (requestCode == EventKeys.REQUEST_PICK_PHOTO) {
            if (data != null) {
                // Each gallery pick gets a fresh temp file as the crop output.
                photoPath = FileUtils.createTempImageFile().getAbsolutePath();
                Uri imageUri = data.getData();
                ScreenUtil.startCropWithType(this, imageUri, photoPath, ScreenUtil.CropImageType.headPhoto, EventKeys.REQUEST_CROP);
                LogUtils.debug("裁剪前mCurrentPhotoPath = " + photoPath);
            }
            //裁剪图片
        } else if (requestCode == EventKeys.REQUEST_CROP) {
            if (StringHelper.isEmptySequence(photoPath)) {
                ToastUtil.show("裁剪获取图片路径失败");
            } else {
                if (data != null) {
                    // Only a crop that returned data is recorded for deletion and uploaded. A null
                    // result leaves photoPath's file in place.
                    tempPhotoPaths.add(photoPath);
                }
                if (data != null) {
                    // Compresses photoPath over itself, with arguments 200 and 60, for the
                    // headPhoto type. The upload only starts if the result is an existing,
                    // non-empty file.
                    File file = ImageCompressor.compressImage(this, photoPath, 200, 60, ScreenUtil.CropImageType.headPhoto, photoPath);
                    if (file != null && file.exists() && file.length() > 0) {
                        RequestParams params = new RequestParams();
                        params.putParam("avatar", file);
                        ApiClient.fetchUserInfoWithParams(this, params, new AvatarUploadCallback(this));
                    }
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels the queue's requests tagged with this activity once it stops.
        DorvaNia.getRequestQueue().cancelAll(this);
    }

    @Override
    protected void onDestroy() {
        if (tempPhotoPaths != null && tempPhotoPaths.size() > 0) {
            FileUtils.deleteFiles(this, tempPhotoPaths);
        }
        super.onDestroy();
    }


}
