/*
 * Screen helpers. Status and navigation bar heights are read from the platform's "android" dimen
 * resources, and translucency support comes from the API level. The file also generates
 * process-unique view ids, measures laid-out text height, and launches the camera, gallery and
 * crop intents. Those three intents return through onActivityResult with the EventKeys request
 * codes or the given code. Paths go out as file URIs, and takePhoto returns the path the camera
 * will write to. Many public methods are aliases that forward to one implementation.
 */
package com.dorvania.android.phone.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.Layout;
import android.text.StaticLayout;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.dorvania.android.phone.app.EventKeys;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 屏幕、状态栏、导航栏相关，以及拍照/相册/裁剪
 */
public class ScreenUtil {

    /**
     * Shared by all callers, and updated only through compare-and-set in generateViewId.
     */
    private static final AtomicInteger nextViewId = new AtomicInteger(1);

    private ScreenUtil() {
    }

    /**
     * 裁剪规格，宽或高为0表示不限
     */
    public enum CropImageType {
        /**
         * A square 300 by 300 crop with matching aspect ratio and output size.
         */
        headPhoto(300, 300);

        final int width;
        final int height;

        CropImageType(int width, int height) {
            this.width = width;
            this.height = height;
        }

        /**
         * Wraps the constant's size in a new CropSize object each call.
         */
        public static CropSize getSize(CropImageType type) {
            return new CropSize(type.width, type.height);
        }
    }

    public static class CropSize {
        public final int width;
        public final int height;

        CropSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public static int getStatusBarHeight(Context context) {
        // Returns 0 when the platform has no such resource.
        return getDimension(context.getResources(), "status_bar_height");
    }

    /**
     * 没有虚拟导航栏时为0
     */
    public static int getNavigationBarHeight(Context context) {
        if (!hasNavigationBar(context)) {
            return 0;
        }
        return getDimension(context.getResources(), "navigation_bar_height");
    }

    public static int getNavBarHeight(Context context) {
        return getNavigationBarHeight(context);
    }

    public static int getBottomInset(Context context) {
        return getNavigationBarHeight(context);
    }

    public static int getBottomBarHeight(Context context) {
        return getNavigationBarHeight(context);
    }

    public static boolean hasNavigationBar() {
        // Uses system resources only. When the config flag is missing it returns false, unlike the
        // Context overload below, which falls back to a hardware-key check.
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && res.getBoolean(id);
    }

    public static boolean hasNavigationBar(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        // When the config flag exists, its value decides alone and the key check is skipped.
        if (id > 0) {
            return res.getBoolean(id);
        }
        // Counts as having a navigation bar only when there is neither a permanent menu key nor a
        // hardware back key.
        return !ViewConfiguration.get(context).hasPermanentMenuKey()
                && !KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
    }

    /**
     * 4.4 起状态栏、导航栏可以透明，内容延伸到其下
     */
    public static boolean isTranslucentSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean isTranslucentStatusBar() {
        return isTranslucentSupported();
    }

    public static boolean isTranslucentEnabled() {
        return isTranslucentSupported();
    }

    public static boolean isStatusBarTranslucent() {
        return isTranslucentSupported();
    }

    public static boolean supportsTranslucentStatusBar() {
        return isTranslucentSupported();
    }

    public static boolean supportsTranslucentBars() {
        return isTranslucentSupported();
    }

    public static boolean hasStatusBar() {
        return isTranslucentSupported();
    }

    public static boolean hasTranslucentNavigation() {
        return isTranslucentSupported();
    }

    public static boolean needsNavigationBarPadding() {
        return isTranslucentSupported();
    }

    /**
     * 0：没有虚拟导航栏；1：有虚拟导航栏
     */
    public static int getDeviceType(Activity activity) {
        return hasNavigationBar(activity) ? 1 : 0;
    }

    public static int generateViewId() {
        // Values cycle through 1 to 0x00FFFFFF. When the counter holds 0x00FFFFFF, that value is
        // returned and the counter wraps to 1. A failed compare-and-set means another thread moved
        // the counter, so the loop reads it again.
        for (;;) {
            int result = nextViewId.get();
            // aapt 生成的 id 在 0x01000000 之上
            int newValue = result + 1;
            if (newValue > 0x00FFFFFF) {
                newValue = 1;
            }
            if (nextViewId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }

    /**
     * 按给定宽度计算文字排版后的高度（含上下内边距）
     */
    public static int measureTextHeight(TextView textView, int width) {
        // Horizontal padding is removed before layout and clamped at 0. For example, a width of
        // 200 with padding 16 on each side lays the text out at 168, then adds the top and bottom
        // padding to the layout height.
        int textWidth = Math.max(0, width - textView.getPaddingLeft() - textView.getPaddingRight());
        StaticLayout layout = new StaticLayout(textView.getText(), textView.getPaint(), textWidth,
                Layout.Alignment.ALIGN_NORMAL, textView.getLineSpacingMultiplier(),
                textView.getLineSpacingExtra(), textView.getIncludeFontPadding());
        return layout.getHeight() + textView.getPaddingTop() + textView.getPaddingBottom();
    }

    /**
     * 拍照，照片写入新文件，返回其路径；相机打不开时返回原路径
     */
    public static String takePhoto(String path, Activity activity) {
        // The file is only named here. The camera writes it, and the returned path is valid once
        // the result arrives.
        File file = FileUtils.createImageFile();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        try {
            activity.startActivityForResult(intent, EventKeys.REQUEST_TAKE_PHOTO);
        } catch (ActivityNotFoundException e) {
            ToastUtil.show("无法打开相机");
            // The caller's previous path is returned unchanged, so a failed launch leaves its
            // stored value as it was.
            return path;
        }
        return file.getAbsolutePath();
    }

    /**
     * 从相册选取
     */
    public static void selectPhoto(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        try {
            activity.startActivityForResult(intent, EventKeys.REQUEST_PICK_PHOTO);
        } catch (ActivityNotFoundException e) {
            ToastUtil.show("无法打开相册");
        }
    }

    public static void choosePhoto(Activity activity) {
        selectPhoto(activity);
    }

    public static String getPathFromUri(Uri uri, Activity activity) {
        if (uri == null) {
            return null;
        }
        // File URIs already hold the path, so no query is needed.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        String[] projection = {MediaStore.Images.Media.DATA};
        // Content URIs are resolved through the media DATA column. The result is null when the
        // cursor is null or has no rows, and getColumnIndexOrThrow throws if the column is absent.
        Cursor cursor = activity.getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    /**
     * 按裁剪规格裁剪，结果写入 outputPath
     */
    public static void startCropWithType(Activity activity, Uri uri, String outputPath,
                                         CropImageType type, int requestCode) {
        CropSize size = CropImageType.getSize(type);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // Aspect and output size are set only when both sides are positive; otherwise the crop has
        // no fixed size.
        if (size.width > 0 && size.height > 0) {
            intent.putExtra("aspectX", size.width);
            intent.putExtra("aspectY", size.height);
            intent.putExtra("outputX", size.width);
            intent.putExtra("outputY", size.height);
        }
        intent.putExtra("scale", true);
        // The result is not returned in the intent's extras; it is written to outputPath as a
        // JPEG.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(outputPath)));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            ToastUtil.show("无法裁剪图片");
        }
    }

    private static int getDimension(Resources res, String name) {
        int id = res.getIdentifier(name, "dimen", "android");
        // A missing resource yields 0 instead of an exception.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
