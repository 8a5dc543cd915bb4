/*
 * Builds multipart image upload bodies, sends them through api().uploadImageReturnModel and hands
 * the returned image URLs to a callback, and also opens PictureSelector for camera or gallery
 * picks. The select functions start the picker with a request code. The onActivityResult helpers
 * then read the picked media from the returned Intent, and either pass back local paths or upload
 * them. Network work runs on the io scheduler and callbacks arrive on the main thread.
 * TAKE_PICTURE links the avatar pickers, and the literal 998 in the multi-pick ones, to
 * onActivityUploadImageNoCut.
 */
package com.syroto.shengyihui.utitls.kotlin

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.syroto.shengyihui.main.fragment.find.base.XBaseObserver
import com.syroto.shengyihui.main.fragment.find.bean.UploadImage
import com.syroto.shengyihui.main.fragment.find.bean.XBaseEntity
import com.syroto.shengyihui.main.fragment.find.ext.api
import com.syroto.shengyihui.main.fragment.find.ext.showToast
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.net.URLEncoder

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Puts one file into a form body as a part named image, whose filename is the whole path
 * URL-encoded, so /sdcard/a b.jpg is sent as %2Fsdcard%2Fa+b.jpg.
 */
fun getImageBody(filePath: String): RequestBody {
    val builder = MultipartBody.Builder()
    builder.setType(MultipartBody.FORM)

    //多媒体类型
    val MEDIA_TYPE_MARKDOWN: MediaType? = MediaType.parse("multipart/form-data")
    try {
        val file = File(filePath)
        val fileBody = RequestBody.create(MEDIA_TYPE_MARKDOWN, file)
        builder.addFormDataPart("image", URLEncoder.encode(filePath), fileBody)
    } catch (e: Exception) {
        // The error is only printed, and the body is built without this part.
        e.printStackTrace()
    }
    // OkHttp's build() throws IllegalStateException when no part was added.
    return builder.build()
}

/**
 * Works like the single-path form, adding every path as its own image part in list order; a path
 * that fails is skipped, and an empty list leaves no parts, so build() throws.
 */
fun getImageBody(filePathList: List<String>): RequestBody {
    val builder = MultipartBody.Builder()
    builder.setType(MultipartBody.FORM)

    //多媒体类型
    val MEDIA_TYPE_MARKDOWN: MediaType? = MediaType.parse("multipart/form-data")
    for (filePath in filePathList) {
        try {
            val file = File(filePath)
            val fileBody = RequestBody.create(MEDIA_TYPE_MARKDOWN, file)
            builder.addFormDataPart("image", URLEncoder.encode(filePath), fileBody)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    return builder.build()
}

/**
 * 上传图片 返回网络URL
 */
fun Context.uploadImage(
        filePath: String, showLoading: Boolean = true,
        callback: Function1<String, Unit>
) {
    // The body is built on the calling thread before subscribing; the request then runs on io,
    // both handlers run on the main thread, and showLoading is passed to XBaseObserver.
    api().uploadImageReturnModel(getImageBody(filePath))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : XBaseObserver<XBaseEntity<List<UploadImage>?>>(this, showLoading) {
                // An error-code response only shows its message as a toast, and callback is not
                // called.
                override fun onCodeError(t: XBaseEntity<*>) {
                    showToast(this@uploadImage, t.message)
                }

                override fun onSuccess(t: XBaseEntity<*>) {
                    // Only the first returned image's imgurl is passed on; an empty data list
                    // throws here instead of calling back.
                    val first = (t.data as List<UploadImage>)[0]
                    callback.invoke(first.imgurl)
                }

            })
}

/** [uploadImage] in the form called with `imagePath =`. */
fun Context.uploadImage(imagePath: String, callback: Function1<String, Unit>) =
        uploadImage(filePath = imagePath, callback = callback)

fun Context.uploadImages(
        filePath: List<String>, showLoading: Boolean = true,
        callback: Function1<List<String>, Unit>
) {
    api().uploadImageReturnModel(getImageBody(filePath))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : XBaseObserver<XBaseEntity<List<UploadImage>?>>(this, showLoading) {
                override fun onCodeError(t: XBaseEntity<*>) {
                    showToast(this@uploadImages, t.message)
                }

                override fun onSuccess(t: XBaseEntity<*>) {
                    // Every returned image's imgurl is passed on in response order, so the list
                    // length follows the server reply, not filePath.
                    val imageList = t.data as List<UploadImage>
                    callback.invoke(
                            imageList.map {
                                it.imgurl
                            }
                    )
                }

            })
}

/** [onActivityResultThenUploadImage] with the context first. */
@JvmName("onActivityResultThenUploadImageOf")
fun onActivityResultThenUploadImage(context: Context, data: Intent?, callback: (String) -> Unit) =
    context.onActivityResultThenUploadImage(data, callback)

/**
 * Uploads the first picked item that is marked cut, using its compressPath, with loading shown by
 * default; this matches the avatar pickers, which enable cropping.
 */
fun Context.onActivityResultThenUploadImage(data: Intent?, callback: Function1<String, Unit>) {
    val selectList = PictureSelector.obtainMultipleResult(data)
    // first throws NoSuchElementException when no picked item is cut.
    val media = selectList.first { it.isCut }
    uploadImage(
            media.compressPath, callback = callback
    )
}

/**
 * Uses the same selection as onActivityResultThenUploadImage, but hands back the local
 * compressPath without uploading.
 */
fun Context.onActivityResultThenResolveFilePath(
        data: Intent?,
        callback: Function1<String, Unit>
) {
    val selectList = PictureSelector.obtainMultipleResult(data)
    val media = selectList.first { it.isCut }
    callback.invoke(media.compressPath)
}

/**
 * Passes back the compressPath of every picked item in pick order, with no cut filter and no
 * upload.
 */
fun Context.onActivityResultThenResolveFilePathList(
        data: Intent?,
        callback: Function1<List<String>, Unit>
) {
    val selectList = PictureSelector.obtainMultipleResult(data)
    callback.invoke(selectList.map {
        it.compressPath
    })
}

/** [selectAvatarFromCamera] with the activity first. */
@JvmName("selectAvatarFromCameraOf")
fun selectAvatarFromCamera(activity: Activity) = activity.selectAvatarFromCamera()

/**
 * Opens the camera for one image, cropped to a 1:1 square of 150 by 150 and compressed, returning
 * under TAKE_PICTURE.
 */
fun Activity.selectAvatarFromCamera() {
    PictureSelector.create(this)
            .openCamera(PictureMimeType.ofImage())
            .enableCrop(true)
            .compress(true)
            .selectionMode(PictureConfig.SINGLE)
            .withAspectRatio(1, 1)
            .cropWH(150, 150)
            .forResult(TAKE_PICTURE)
}

/** [selectAvatarFromGallery] with the activity first. */
@JvmName("selectAvatarFromGalleryOf")
fun selectAvatarFromGallery(activity: Activity) = activity.selectAvatarFromGallery()

fun Activity.selectAvatarFromGallery() {
    PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .enableCrop(true)
            .compress(true)
            .selectionMode(PictureConfig.SINGLE)
            .withAspectRatio(1, 1)
            .cropWH(150, 150)
            .forResult(TAKE_PICTURE)
}

/**
 * Allows up to maxSelect compressed images without cropping; 998 equals TAKE_PICTURE, so
 * onActivityUploadImageNoCut also accepts this result.
 */
fun Activity.selectPicturesFromCamera(maxSelect: Int = 9) {
    PictureSelector.create(this)
            .openCamera(PictureMimeType.ofImage())
            .selectionMode(PictureConfig.MULTIPLE)
            .compress(true)
            .maxSelectNum(maxSelect)
            .forResult(998)
}

/** [selectPicturesFromGallery] with the activity first. */
@JvmName("selectPicturesFromGalleryOf")
fun selectPicturesFromGallery(activity: Activity, maxSelect: Int = 9) = activity.selectPicturesFromGallery(maxSelect)

fun Activity.selectPicturesFromGallery(maxSelect: Int = 9) {
    PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .selectionMode(PictureConfig.MULTIPLE)
            .compress(true)
            .maxSelectNum(maxSelect)
            .forResult(998)
}

/** [selectOnePicturesFromGallery] with the activity first. */
@JvmName("selectOnePicturesFromGalleryOf")
fun selectOnePicturesFromGallery(activity: Activity, requestCode: Int) = activity.selectOnePicturesFromGallery(requestCode)

/**
 * Picks one compressed, uncropped image under the caller's requestCode, which the caller must then
 * match in its own result handling.
 */
fun Activity.selectOnePicturesFromGallery(requestCode: Int) {
    PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .selectionMode(PictureConfig.SINGLE)
            .compress(true)
            .forResult(requestCode)
}

/**
 * Acts only when requestCode is TAKE_PICTURE and resultCode is RESULT_OK; any other pair returns
 * without calling callback.
 */
fun Activity.onActivityUploadImageNoCut(
        requestCode: Int, resultCode: Int, data: Intent?,
        callback:(String) -> Unit
) {
    when (requestCode) {
        TAKE_PICTURE -> {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    // Takes the first compressed item rather than a cut one, so uncropped picks
                    // still upload; first throws when no item is compressed.
                    val media = selectList.first { it.isCompressed }
                    uploadImage(
                            if (media.isCompressed) media.compressPath else media.path,
                            callback = callback
                    )
                }
                else -> {
                }
            }
        }
    }
}

/**
 * Request code shared by the avatar pickers and, as the literal 998, by the multi-pick pickers.
 */
const val TAKE_PICTURE = 998
