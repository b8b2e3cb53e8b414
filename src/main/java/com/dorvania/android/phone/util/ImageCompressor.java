/*
 * Prepares an image file for upload. compressImage reads the bounds first. With no crop type it
 * decodes the image, subsampling it when either side is 1500 or more; with a crop type it rejects
 * sizes whose aspect ratio does not match the required one. It then rotates the bitmap by the
 * file's EXIF orientation and saves it as JPEG, and measures the saved file. The same bitmap is
 * then written over that file again: at the given quality (75 once the file is 1 MB or more) if it
 * is over reSize KB, otherwise at quality 100. rotateByExif, saveBitmapToFile and saveBitmapToPath
 * are also public helpers.
 */
package com.dorvania.android.phone.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageCompressor {

    /**
     * @param context
     * @param filePath       要压缩图片的路径
     * @param reSize         期望大小（单位：KB）
     * @param quality        压缩质量
     * @param cropFormatType 裁剪规格
     * @param saveFilePath   压缩后保存路径
     */
    public static File compressImage(Context context, String filePath,
                                     int reSize, int quality, ScreenUtil.CropImageType cropFormatType, String saveFilePath) {

        File sourceFile = new File(filePath);
        // resultFile is what the method returns on every path that does not return null, including
        // after a caught I/O error.
        File resultFile = new File(saveFilePath);

        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, the decode only fills outWidth and outHeight and
            // allocates no pixels.
            options.inJustDecodeBounds = true;
            FileInputStream fis = new FileInputStream(filePath);
            // decodeFileDescriptor leaves the descriptor's position unchanged, so the same fis can
            // be decoded again below for the pixels.
            BitmapFactory.decodeFileDescriptor(fis.getFD(), null, options);
            int w = options.outWidth;
            int h = options.outHeight;
            LogUtils.debug("info", "压缩后图片w=" + w + ";h=" + h);
            long length = sourceFile.length();
            LogUtils.debug("info", "上传文件大小:" + length / 1024 + "KB");
            Bitmap originalBitmap;
            if (cropFormatType == null) {
                options.inJustDecodeBounds = false;
                if (w >= 1500 || h >= 1500) {
                    // The larger of the two integer quotients becomes the sample size. For
                    // 3200x2400 the quotients are 3 and 2, so 3 is used; for 1500x800 they are 1
                    // and 0, so the image decodes at full size.
                    int sampleSIze = (w / 1000) > (h / 1000) ? w / 1000 : h / 1000;
                    options.inSampleSize = sampleSIze;// 设置缩放比例
                    originalBitmap = BitmapFactory.decodeFileDescriptor(fis.getFD(), null, options);
                } else {
                    originalBitmap = BitmapFactory.decodeFileDescriptor(fis.getFD(), null, options);
                }

            } else {

                // A required height or width of 0 leaves that side free.
                int requireHeight = ScreenUtil.CropImageType.getSize(cropFormatType).height;
                int requireWidth = ScreenUtil.CropImageType.getSize(cropFormatType).width;
                // An exact match on every constrained side is accepted as is.
                if ((requireHeight == 0 || h == requireHeight)
                        && (requireWidth == 0 || w == requireWidth)) {
                    // 尺寸符合要求
                } else {
                    // 尺寸不符时检查宽高比例
                    if (w == 0 || requireWidth == 0 || (long) h * requireWidth == (long) requireHeight * w) {

                    } else {
                        // The message shows the actual size and the required one, with 0 shown as
                        // unlimited, and the caller gets null.
                        ToastUtil.show("图片宽=" + w + "图片高=" + h + ";要求:宽="
                                + (requireWidth == 0 ? "不限" : requireWidth) + "高="
                                + (requireHeight == 0 ? "不限" : requireHeight));
                        return null;
                    }


                }
                options.inJustDecodeBounds = false;
                originalBitmap = BitmapFactory.decodeFileDescriptor(fis.getFD(), null, options);

            }

            // Orientation is read from filePath, with no view to update.
            Bitmap saveBitmap = ImageCompressor.rotateByExif(originalBitmap, null, null, filePath);

            // This first save writes the rotated bitmap at quality 100; the size check below
            // measures this file.
            resultFile = ImageCompressor.saveBitmapToFile(saveBitmap, resultFile);

            fis.close();
            // A new stream on the saved file is needed because its size and bounds can differ from
            // the source after sampling and rotation.
            FileInputStream fis2 = new FileInputStream(resultFile);
            BitmapFactory.Options rightOptions = new BitmapFactory.Options();
            rightOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeFileDescriptor(fis2.getFD(), null,
                    rightOptions);
            w = rightOptions.outWidth;
            h = rightOptions.outHeight;

            LogUtils.debug("info", "simpleSize压缩后图片w=" + w + ";h=" + h);
            length = resultFile.length();
            LogUtils.debug("info", "上传文件大小:" + length / 1024 + "KB");

            FileOutputStream fos = null;
            // Both checks use integer division on the byte count. A 1,500,000-byte file is 1464
            // KB, which is over a reSize of 200, and 1464/1024 is 1, so the quality drops to 75.
            if (resultFile.length() / 1024 > reSize) {
                if (resultFile.length() / 1024 / 1024 >= 1) {// 图片大于1M时降低压缩质量
                    quality = 75;
                }
                try {
                    fos = new FileOutputStream(resultFile);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // If the decode failed, originalBitmap is null; the method shows a failure toast
                // and returns null instead of writing.
                if (originalBitmap == null) {
                    ToastUtil.show("压缩图片失败");
                    return null;
                } else {
                    // Truncates and rewrites resultFile from saveBitmap.
                    saveBitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
                }
            } else {

                try {
                    fos = new FileOutputStream(resultFile);

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                if (originalBitmap == null) {
                    ToastUtil.show("压缩图片失败");
                    return null;
                }
                // Within the size limit, the bitmap is still written again at quality 100 over the
                // file saved above.
                saveBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            }
            fos.flush();
            fos.close();

            rightOptions.inJustDecodeBounds = true;
            // These bounds are read again only for the final log line.
            BitmapFactory.decodeFileDescriptor(fis2.getFD(), null,
                    rightOptions);

            LogUtils.debug("info", "处理后h=" + rightOptions.outHeight + ";w=" + rightOptions.outWidth + " 大小:" + resultFile.length() / 1024 + "KB");

            if (originalBitmap != null) {
                // When no rotation was applied, saveBitmap is the same object as originalBitmap,
                // so this frees it as well.
                originalBitmap.recycle();
            }
            System.gc();

        } catch (FileNotFoundException e) {
            // Errors are only printed, and execution falls through to return resultFile.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }


        return resultFile;
    }


    /**
     * 加载头像
     */
    private static Bitmap loadBitmap(String uri, Context context) {
        Bitmap bmp = null;
        InputStream in = null;
        try {
            Uri contactUri = null;
            // From API 11 the argument is parsed as a full URI; below that it is treated as a
            // contact id, and "photo" is appended under the Contacts content URI.
            if (Build.VERSION.SDK_INT >= 11)
                contactUri = Uri.parse(uri);
            else
                contactUri = Uri.withAppendedPath(Uri.withAppendedPath(
                        ContactsContract.Contacts.CONTENT_URI,
                        uri), "photo");
            in = context.getContentResolver()
                    .openInputStream(contactUri);

            // openInputStream can return null; bmp then stays null, as it does when the file is
            // not found.
            if (in != null) {
                bmp = BitmapFactory.decodeStream(in);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally on every path, and a failure to close is only
            // printed.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bmp;
    }

    /**
     * 旋转图片
     */
    public static Bitmap rotateByExif(Bitmap original,
                                      ImageView imageView, Uri uri, String path) {
        Bitmap bmp = original;
        ExifInterface ef = null;
        int rotation = 0;
        try {
            // Only one source is read: path when uri is null, the uri's path when path is null.
            // With both given, ef stays null and the bitmap comes back unchanged.
            if (uri == null)
                ef = new ExifInterface(path);
            else if (path == null)
                ef = new ExifInterface(uri.getPath());
            if (ef == null)
                return bmp;
            // Only the three pure rotations are mapped. Mirrored and transposed orientations, and
            // a missing tag, all count as 0.
            switch (ef.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
                default:
                    rotation = 0;
                    break;
            }
            // No rotation returns the same bitmap object and leaves imageView untouched.
            if (rotation == 0)
                return bmp;
        } catch (Exception e) {
            // If reading EXIF fails, the view still gets the unrotated bitmap, and that bitmap is
            // returned.
            if (imageView != null)
                imageView.setImageBitmap(bmp);
            return bmp;
        }

        Matrix matrix = new Matrix();
        matrix.preRotate(rotation);
        // createBitmap returns a new rotated and filtered bitmap, with width and height swapped
        // for 90 and 270, so 4000x3000 becomes 3000x4000. The original is not recycled here.
        bmp = Bitmap.createBitmap(original, 0, 0,
                original.getWidth(), original.getHeight(), matrix,
                true);
        if (imageView != null)
            imageView.setImageBitmap(bmp);
        return bmp;
    }


    public static void saveBitmapToPath(Bitmap bitmap, String path) {

        // The orientation must be read from the file at path before the stream below opens it,
        // because opening it truncates the file and its EXIF data.
        Bitmap saveBitmap = rotateByExif(bitmap, null, null, path);

        FileOutputStream fos = null;

        try {
            fos = new FileOutputStream(path);// 将图片保存
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // If the file could not be opened, nothing is written.
        if (fos != null) {
            saveBitmap.compress(
                    Bitmap.CompressFormat.JPEG, 100, fos);
            try {
                fos.flush();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (!saveBitmap.isRecycled()) {
            saveBitmap.isRecycled();
            System.gc();
        }
    }

    /***
     * 将bitmap保存到对应路径下
     */
    public static File saveBitmapToFile(@NonNull Bitmap bitmap,
                                        @Nullable File targetFile) {

        // With no target, a temporary file from FileUtils is used and returned.
        if (targetFile == null) {
            targetFile = FileUtils.createTempFile();
        }

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(targetFile.getAbsolutePath());
            // With a null bitmap, the file is still created or truncated by the open above, but
            // nothing is written to it.
            if (bitmap != null) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The target is returned whether or not the write succeeded.
        return targetFile;
    }
}
