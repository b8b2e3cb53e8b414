/*
 * Lets the user write a comment on one ordered goods item, attach up to three pictures and select
 * any of five tags. Pictures from the camera or the gallery are compressed into new files, and
 * their paths are queued in picPaths. refreshPicViews redraws the three picture slots from that
 * list. uploadNextPic sends the queued pictures one at a time. Each successful upload records the
 * returned name and drops the head of the queue; once the queue is empty, submitComment posts the
 * text, the tags and the joined image names. Files still queued are deleted when the activity is
 * destroyed.
 */
package com.dorvania.android.phone.ui;

import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TextInputLayout;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dorvania.android.phone.R;
import com.dorvania.android.phone.app.EventKeys;
import com.dorvania.android.phone.app.DorvaNia;
import com.dorvania.android.phone.model.GoodsListV4;
import com.dorvania.android.phone.model.RequestParams;
import com.dorvania.android.phone.model.ResponseJsonData;
import com.dorvania.android.phone.util.CacheUtils;
import com.dorvania.android.phone.util.FileUtils;
import com.dorvania.android.phone.util.ImageCompressor;
import com.dorvania.android.phone.util.LogUtils;
import com.dorvania.android.phone.util.ScreenUtil;
import com.dorvania.android.phone.util.StringHelper;
import com.dorvania.android.phone.util.ToastUtil;
import com.dorvania.android.phone.view.ActionBarMaterial;
import com.dorvania.android.phone.view.ImageSourceDialog;
import com.dorvania.android.phone.image.ImageLoaderHelper;
import com.dorvania.android.phone.net2.ApiUrls;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单评论
 */
public class CommentProductActivity extends BaseActivity {
    public static final String EXTRA_DATA_ORDER_ID = "extra_data_orderId";
    public static final String EXTRA_DATA_ORDER = "extra_data_order";
    /**
     * Result code set when the comment is accepted, so the caller can recognise a posted comment.
     */
    public static final int RESULT_COMMENT_SUCCESS = 0x99;
    private ImageView goodsCover;
    private TextView goodsDescription;
    private TextView productPrice;
    private TextView productNumber;
    private ActionBarMaterial actionBar;
    EditText contentInput;
    TextView maxLengthText;
    private GoodsListV4 goods;
    private String orderId;
    /**
     * The three slot lists are parallel: index i in groupLayouts, picViews and delViews belongs to
     * the same slot, and initListeners tags each view with that index.
     */
    private List<RelativeLayout> groupLayouts = new ArrayList<RelativeLayout>();
    private List<ImageView> picViews = new ArrayList<ImageView>();
    private List<ImageView> delViews = new ArrayList<ImageView>();
    /**
     * Compressed picture files waiting for upload, in slot order; successful uploads remove
     * entries from the front.
     */
    ArrayList<String> picPaths = new ArrayList<String>();
    /**
     * The five selectable tags; the tag at index i is sent as score_(i+1).
     */
    List<TextView> tagViews = new ArrayList<TextView>();
    int maxLength = 120;
    TextInputLayout inputLayout;
    /**
     * Shared path field. A camera result is read from it, and it is overwritten with a fresh file
     * path by every gallery pick and every upload call.
     */
    String photoPath;
    /**
     * Server names of uploaded pictures, in upload order, joined into img_list on submit.
     */
    private List<String> uploadedImgNames = new ArrayList<String>();
    /**
     * Count of picture upload failures. It is not reset in this class, so its retry limit covers
     * the whole activity.
     */
    int uploadFailCount = 0;

    @Override
    protected void readIntentArgs() {
        // goods must be present, because loadData reads its fields without a null check.
        goods = (GoodsListV4) getIntent().getSerializableExtra(EXTRA_DATA_ORDER);
        orderId = getIntent().getStringExtra(EXTRA_DATA_ORDER_ID);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_procuct_comment;
    }

    @Override
    protected void initViews() {
        actionBar = (ActionBarMaterial) findViewById(R.id.appbar);
        actionBar.setTitle(getString(R.string.comment));
        actionBar.setRightText("提交");
        groupLayouts.add((RelativeLayout) findView(R.id.ll_group_1));
        groupLayouts.add((RelativeLayout) findView(R.id.ll_group_2));
        groupLayouts.add((RelativeLayout) findView(R.id.ll_group_3));
        picViews.add((ImageView) findView(R.id.iv_pic_1));
        picViews.add((ImageView) findView(R.id.iv_pic_2));
        picViews.add((ImageView) findView(R.id.iv_pic_3));
        delViews.add((ImageView) findView(R.id.iv_del_1));
        delViews.add((ImageView) findView(R.id.iv_del_2));
        delViews.add((ImageView) findView(R.id.iv_del_3));
        tagViews.add((TextView) findView(R.id.tv_tag1));
        tagViews.add((TextView) findView(R.id.tv_tag2));
        tagViews.add((TextView) findView(R.id.tv_tag3));
        tagViews.add((TextView) findView(R.id.tv_tag4));
        tagViews.add((TextView) findView(R.id.tv_tag5));

        goodsCover = (ImageView) findView(R.id.iv_goods_cover);
        goodsDescription = (TextView) findView(R.id.tv_goods_description);
        productPrice = (TextView) findView(R.id.tv_product_price);
        productNumber = (TextView) findView(R.id.tv_product_number);
        contentInput = (EditText) findView(R.id.et_input_content);
        maxLengthText = (TextView) findView(R.id.tv_max_length);
        inputLayout = (TextInputLayout) findView(R.id.til_input_content);
    }

    @Override
    protected void initListeners() {
        actionBar.setOnActionBarClickListener(new CommentProductActionListener(this));
        for (int i = 0; i < picViews.size(); i++) {
            picViews.get(i).setTag(i);
            picViews.get(i).setOnClickListener(new CommentProductAddClickListener(this));
        }

        for (int i = 0; i < delViews.size(); i++) {
            delViews.get(i).setTag(i);
            delViews.get(i).setOnClickListener(new CommentProductRemoveClickListener(this));
        }

        for (int i = 0; i < tagViews.size(); i++) {
            tagViews.get(i).setTag(i);
            tagViews.get(i).setOnClickListener(new CommentProductSelectClickListener(this));
        }

        contentInput.addTextChangedListener(textWatcher);

    }

    @Override
    protected void loadData() {
        super.loadData();
        ImageLoaderHelper.displayImage(goods.goods_thumbnail, goodsCover, R.drawable.icon_loading_290_290, R.drawable.icon_loaded_error);
        goodsDescription.setText(goods.goods_name);
        productPrice.setText(goods.goods_price);
        // The quantity is shown with an x prefix; for example, 2 becomes x2.
        productNumber.setText("x" + goods.goods_number);
    }


    /**
     * Field initialisers run at construction, so this watcher exists before initListeners
     * registers it.
     */
    private TextWatcher textWatcher = new CommentProductTextWatcher(this);

    final void showImageSourceDialog() {
        // 图片的操作界面
        ImageSourceDialog dialog = new ImageSourceDialog(this, new CommentProductPickerListener(this));
        // Choosing the picture source is handled by CommentProductPickerListener, which receives
        // this activity.
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 原图路径
        String filePath = null;
        // Camera result: the photo is read from photoPath, compressed into a new file, and queued
        // only if the output exists and is non-empty.
        if (requestCode == EventKeys.REQUEST_TAKE_PHOTO) {
            if (StringHelper.isEmptySequence(photoPath)) {
                ToastUtil.show("拍照获取图片路径失败，请尝试从图库中选取");
            } else {
                filePath = FileUtils.createImageFile().getAbsolutePath();
                File file = ImageCompressor.compressImage(this, photoPath, 250, 75, null, filePath);
                if (file != null && file.exists() && file.length() > 0) {
                    picPaths.add(file.getAbsolutePath());
                    refreshPicViews();
                }
            }
        } else if (requestCode == EventKeys.REQUEST_PICK_PHOTO) {
            // Gallery result: the picked URI is resolved to a file path and compressed into a
            // newly created file, whose path also replaces photoPath.
            if (data != null) {
                Uri originalUri = data.getData(); // 获得图片的uri
                String picturePath = ScreenUtil.getPathFromUri(originalUri, this);
                // 重新生成名字
                photoPath = FileUtils.createImageFile().getAbsolutePath();
                File file = ImageCompressor.compressImage(this, picturePath, 250, 75, null, photoPath);
                if (file != null && file.exists() && file.length() > 0) {
                    picPaths.add(file.getAbsolutePath());
                    refreshPicViews();
                }
            }
        }
    }

    /**
     * Shows one slot more than there are pictures, up to three. Filled slots show their bitmap and
     * a delete icon, and the next slot shows the add icon with no delete icon. For example, with
     * two paths, slots 0 and 1 show pictures with delete icons and slot 2 shows the add icon. With
     * three paths every slot is filled and no add slot remains. With more than three paths no
     * branch matches, so all groups stay hidden.
     */
    final void refreshPicViews() {
        // Every group is hidden first, so slots beyond the current count stay hidden after a
        // picture is removed.
        hideAllGroups();
        if (picPaths.size() == 0) {
            picViews.get(0).setImageResource(R.drawable.icon_add_img);
            groupLayouts.get(0).setVisibility(View.VISIBLE);
            delViews.get(0).setVisibility(View.GONE);
        }
        if (picPaths.size() == 1) {
            groupLayouts.get(0).setVisibility(View.VISIBLE);
            groupLayouts.get(1).setVisibility(View.VISIBLE);
            delViews.get(0).setVisibility(View.VISIBLE);
            delViews.get(1).setVisibility(View.GONE);
            picViews.get(0).setImageBitmap(CacheUtils.loadBitmapFile(picPaths.get(0)));
            picViews.get(1).setImageResource(R.drawable.icon_add_img);
        }
        if (picPaths.size() == 2) {
            groupLayouts.get(0).setVisibility(View.VISIBLE);
            groupLayouts.get(1).setVisibility(View.VISIBLE);
            groupLayouts.get(2).setVisibility(View.VISIBLE);
            delViews.get(0).setVisibility(View.VISIBLE);
            delViews.get(1).setVisibility(View.VISIBLE);
            delViews.get(2).setVisibility(View.GONE);
            picViews.get(2).setImageResource(R.drawable.icon_add_img);
            picViews.get(0).setImageBitmap(CacheUtils.loadBitmapFile(picPaths.get(0)));
            picViews.get(1).setImageBitmap(CacheUtils.loadBitmapFile(picPaths.get(1)));
        }
        if (picPaths.size() == 3) {
            picViews.get(0).setImageBitmap(CacheUtils.loadBitmapFile(picPaths.get(0)));
            picViews.get(1).setImageBitmap(CacheUtils.loadBitmapFile(picPaths.get(1)));
            picViews.get(2).setImageBitmap(CacheUtils.loadBitmapFile(picPaths.get(2)));
            groupLayouts.get(0).setVisibility(View.VISIBLE);
            groupLayouts.get(1).setVisibility(View.VISIBLE);
            groupLayouts.get(2).setVisibility(View.VISIBLE);
            delViews.get(0).setVisibility(View.VISIBLE);
            delViews.get(1).setVisibility(View.VISIBLE);
            delViews.get(2).setVisibility(View.VISIBLE);
        }
    }

    private void hideAllGroups() {
        for (int i = 0; i < groupLayouts.size(); i++) {
            groupLayouts.get(i).setVisibility(View.GONE);
        }
    }

    /***
     * 先上传图片
     */
    final void uploadNextPic() {
        // Uploads only the head of picPaths. onSuccess drops it and calls this method again until
        // the list is empty, so pictures go out one at a time and in order. An empty queue sends
        // nothing and shows no dialog.
        if (picPaths == null || picPaths.size() == 0) {
            return;
        }
        // photoPath receives a fresh file path on each upload call.
        photoPath = FileUtils.createImageFile().getAbsolutePath();
        showLoadingDialog();
        File file = new File(picPaths.get(0));
        if (file != null && file.exists() && file.length() > 0) {
            RequestParams params = new RequestParams();
            params.putParam("Filedata", file);
            // Posted as a parameter request with the file under the field name Filedata; the reply
            // arrives in onSuccess or onFailure and is matched by this URL.
            startParamsPageRequest(null, true, ApiUrls.getAvatarUrl(), this, params, null);
        }
    }


    @Override
    public void onSuccess(Object result, String url) {
        super.onSuccess(result, url);
        // Both requests on this screen report to the same handlers, so the URL decides which flow
        // a result belongs to.
        if (url.equals(ApiUrls.getAvatarUrl())) {
            // The body is parsed twice: fastjson yields the code, message and data string, and
            // data is then parsed as a JSON object to read img_name.
            ResponseJsonData responseData = JSON.parseObject(result.toString(), ResponseJsonData.class);
            // Code 1 means success and code 0 shows the server message; other codes are ignored.
            if (responseData.code == 1) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(responseData.data);
                    if (!jsonObject.isNull("img_name")) {
                        String name = jsonObject.getString("img_name");
                        uploadedImgNames.add(name);
                        // Upload chain: record the name, drop the uploaded path, then either
                        // submit the comment when none remain or upload the next picture. For
                        // example, with pictures A and B: upload A, remove it, upload B, remove
                        // it, the list is empty, submitComment.
                        if (picPaths.size() > 0) {
                            picPaths.remove(0);
                        }
                        if (picPaths.size() == 0) {
                            submitComment();
                            LogUtils.debug("submitPIc", uploadedImgNames.toString());
                        }
                        if (picPaths.size() > 0) {// 还有图片没有上传
                            uploadNextPic();
                        }
                    } else {
                        ToastUtil.show("地址错误");
                    }
                } catch (JSONException e) {
                    // A malformed data string is only logged, and the upload chain does not
                    // continue past this point.
                    e.printStackTrace();
                }
            } else if (responseData.code == 0) {
                ToastUtil.show(responseData.message);
            }
        } else if (url.equals(ApiUrls.addGoodsCommentUrl())) {
            // Closes the dialog that submitComment opened, before the reply is read.
            hideLoadingDialog();
            ResponseJsonData response = JSON.parseObject(result.toString(), ResponseJsonData.class);
            LogUtils.debug("submitComment", result.toString());
            if (response.code == 1) {
//              标识请求成功
                ToastUtil.show("评论成功");
                // The result code is set for the caller before the screen closes.
                setResult(RESULT_COMMENT_SUCCESS);
                finish();
            } else {
                ToastUtil.show("提交失败了请重试");
            }
        }
    }

    @Override
    public void onFailure(int error, int statusCode, String statusText, String url) {
        super.onFailure(error, statusCode, statusText, url);
        if (url.equals(ApiUrls.getAvatarUrl())) {
            LogUtils.debug("图片上传失败了");
            // Retries the same head picture, which was not removed on failure. The counter goes
            // from 0 to 1 and from 1 to 2 on the first two failures; the third failure shows a
            // toast and stops.
            if (uploadFailCount < 2) {// 最多重试两次
                uploadFailCount++;
                uploadNextPic();
            } else {
                ToastUtil.show("图片上传失败请重试");
            }
        } else if (url.equals(ApiUrls.addGoodsCommentUrl())) {
            hideLoadingDialog();
            ToastUtil.show("提交失败请重试");
        }
    }

    final void submitComment() {
        // Blank content aborts with a toast; names of pictures already uploaded stay in
        // uploadedImgNames.
        if (StringHelper.isEmptySequence(contentInput.getText().toString())) {
            ToastUtil.show("请输入评论内容");
            return;
        }
        showLoadingDialog();
        RequestParams params = new RequestParams();
        params.putParam("order_id", orderId);
        // Only selected tags are sent, each with the value 1; with tags 0 and 2 selected, the
        // request carries score_1=1 and score_3=1.
        for (int i = 0; i < tagViews.size(); i++) {
            if (tagViews.get(i).isSelected()) {
                params.putParam("score_" + (i + 1), "1");
            }
        }
        params.putParam("comment", contentInput.getText().toString());
        // Names are joined with ###, so a and b give a###b; img_list is left out when nothing was
        // uploaded.
        String imgStr = "";
        for (int i = 0; i < uploadedImgNames.size(); i++) {
            if (imgStr.equals("")) {
                imgStr=uploadedImgNames.get(i);
            } else {
                imgStr = imgStr + "###" + uploadedImgNames.get(i);
            }
        }
        if (!imgStr.equals("")) {
            params.putParam("img_list", imgStr);
        }
        startParamsPageRequest(null, true, ApiUrls.addGoodsCommentUrl(), this, params, null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pending requests registered under this activity are cancelled on the shared request
        // queue when the activity stops.
        DorvaNia.getRequestQueue().cancelAll(this);
    }

    @Override
    protected void onDestroy() {
        // 删除剪切的图片
        if (picPaths != null && picPaths.size() > 0) {
            FileUtils.deleteFiles(this, picPaths);
        }
        super.onDestroy();
    }

}
