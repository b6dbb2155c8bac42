/*
 * Formats amounts through NumberUtil and loads images into ImageViews with Glide. Every loader
 * does nothing when the view's activity is gone or the URL is empty, so the previous image stays.
 * It also keeps one process-wide loading overlay through two top-level variables shared by every
 * FragmentActivity.
 */
package com.tool.supertalent.utils

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.daltedex.matrixbase.view.LoadingViewHelper

/**
 * Divides by 100.0 before formatting, so 1234 becomes 12.34 before NumberUtil rounds it.
 */
fun Int.convertRmb(): String {
    return NumberUtil.getRoundingNum(this.div(100.0))
}

fun Double.retainDecimal(): String {
    return NumberUtil.getRoundingNum(this)
}

fun ImageView.loadUrl(url: String?) {
    if (!ActivityUtil.isActivityDestroyed(this.context)) {
        if (!TextUtils.isEmpty(url)) {
            Glide.with(this.context)
                    .load(url)
                    .into(this)
        }
    }
}

/**
 * Glide delivers the drawable only to the callback and never sets it on the view; a failed load
 * never calls the callback.
 */
fun ImageView.loadUrl(url: String?, callback: (Drawable?) -> Unit) {
    if (!ActivityUtil.isActivityDestroyed(this.context)) {
        if (!TextUtils.isEmpty(url)) {
            Glide.with(this.context)
                    .load(url)
                    .into(object : SimpleTarget<Drawable>() {
                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                            callback(resource)
                        }
                    })
        }
    }
}

/**
 * A positive corner replaces the plain CenterCrop with CenterCrop followed by RoundedCorners; zero
 * or a negative value leaves square corners.
 */
fun ImageView.loadCorner(url: String?, corner: Int) {
    if (!ActivityUtil.isActivityDestroyed(this.context)) {
        if (!TextUtils.isEmpty(url)) {
            var requestBuilder = Glide.with(this)
                    .load(url)
                    .transform(CenterCrop())
            if (corner > 0) {
                requestBuilder = requestBuilder.transform(CenterCrop(), RoundedCorners(corner))
            }
            requestBuilder.into(this)
        }
    }
}

fun ImageView.loadCircle(circleUrl: String?) {
    if (!ActivityUtil.isActivityDestroyed(this.context)) {
        if (!TextUtils.isEmpty(circleUrl)) {
            Glide.with(this)
                    .load(circleUrl)
                    .transform(CircleCrop())
                    .into(this)
        }
    }
}

/**
 * Unlike the other loaders, url is non-null here; the default width of 0f still strokes a
 * zero-width border.
 */
fun ImageView.loadCircleBorder(url: String, borderWidth: Float = 0f, borderColor: Int = Color.WHITE) {
    if (!ActivityUtil.isActivityDestroyed(this.context)) {
        if (!TextUtils.isEmpty(url)) {
            Glide.with(this)
                    .load(url)
                    .transform(CircleBorderTransform(borderWidth, borderColor))
                    .into(this)
        }
    }
}

/**
 * Top-level state, so only one overlay is tracked for the whole process.
 */
var mLoadingView: View? = null
var mIsLoadingViewVisible = false

/**
 * While the flag is set, further calls do nothing, even from another activity.
 */
fun FragmentActivity.showWaiting() {
    if (!mIsLoadingViewVisible) {
        mLoadingView = LoadingViewHelper.showLoadingInView(this)
        mIsLoadingViewVisible = true
    }
}

/**
 * Dismisses whatever view was last stored and clears the flag; mLoadingView keeps its reference
 * afterwards.
 */
fun FragmentActivity.hideWaiting() {
    LoadingViewHelper.dismissLoadingView(this, mLoadingView)
    mIsLoadingViewVisible = false
}
