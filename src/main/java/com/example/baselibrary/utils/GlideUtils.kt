/*
 * Loads images into ImageViews through Glide using one shared, lazily created instance. Most image
 * overloads funnel into the full loadRoundImage. That method builds a rounded-corner transform,
 * optionally preceded by a center crop, and picks GIF or bitmap decoding. It uses the placeholder
 * resource as both the placeholder and the error image. Separate paths load a local file, hand a
 * decoded bitmap to a callback, or show one frame of a video.
 */
package com.example.baselibrary.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.example.baselibrary.scale.UiScale
import java.io.File

class GlideUtils {

    companion object {
        /**
         * Built once on first access, with initialization guarded by a lock.
         */
        val instant by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            createInstance<GlideUtils>()
        }
    }

    fun loadImage(url: Any?, view: ImageView, isCrop:Boolean=true) {
        // A radius of 0 keeps square corners, so this is a plain load that still honours isCrop.
        loadRoundImage(url, view, roundingRadius = 0,isCrop = isCrop)
    }

    fun loadFile(file: File, view: ImageView) {
        Glide.with(view.context).load(Uri.fromFile(file)).into(view)
    }

    fun loadImage(url: Any?, view: ImageView, imagePlaceholder: Int = 0,isCrop:Boolean=true) {
        loadRoundImage(url, view, imagePlaceholder, roundingRadius = 0,isCrop = isCrop)
    }

    fun loadGif(url: Any?, view: ImageView, imagePlaceholder: Int = 0,isCrop:Boolean=true) {
        // An Int is loaded as a GIF with no transforms. Any other value goes through
        // loadRoundImage, which also decodes a String containing .gif as a GIF.
        if (url is Int) {
            Glide.with(view.context).asGif().load(url)
                .apply(RequestOptions.errorOf(imagePlaceholder).placeholder(imagePlaceholder))
                .into(view)
        } else {
            loadRoundImage(url, view, imagePlaceholder, 0,isCrop=isCrop)
        }
    }

    fun loadCircleImage(url: Any?, view: ImageView, imagePlaceholder: Int = 0,isCrop:Boolean=true) {
        // Uses the fixed radius 180 with all four corners enabled.
        loadRoundImage(url, view, imagePlaceholder, 180,isCrop=isCrop)
    }

    fun loadRoundImage(
        url: Any?,
        view: ImageView,
        imagePlaceholder: Int = 0,
        roundingRadius: Int = 5,
        isCrop:Boolean=true
    ) {
        loadRoundImage(url, view, imagePlaceholder, roundingRadius, true, true, true, true,isCrop)
    }

    fun loadRoundImage(
        url: Any?,
        view: ImageView,
        imagePlaceholder: Int = 0,
        roundingRadius: Int = 5,
        startTop: Boolean = true,
        endTop: Boolean = true,
        startBottom: Boolean = true,
        endBottom: Boolean = true,
        isCrop:Boolean=true
    ) {
        with(view.context) {
            // Skips the load when the context is a FragmentActivity that is finishing or
            // destroyed, because Glide.with rejects a destroyed activity. Any other context always
            // proceeds.
            if ((this as? FragmentActivity)?.isDestroyed == true || (this as? FragmentActivity)?.isFinishing == true) {
                return
            }
        }
        // The radius is given in dp and converted to pixels here. For example, 0 stays 0, so the
        // transform leaves the corners square.
        val transform = RoundedCornersTransform(
            view.context,
            UiScale.dp2px( roundingRadius)
        )
        transform.setNeedCorner(startTop, endTop, startBottom, endBottom)
        // CenterCrop comes first so the corners are cut from the already cropped bitmap. Glide
        // applies multiple transformations in array order.
        val transformations:Array<Transformation<Bitmap>> = if(isCrop){
            arrayListOf<Transformation<Bitmap>>(CenterCrop(), transform).toTypedArray()
        }else{
            arrayListOf<Transformation<Bitmap>>(transform).toTypedArray()
        }
        if (url is String) {
            // The match is a case-insensitive substring test, so a String with .GIF anywhere in
            // it, including a query, is decoded as an animated GIF with the same transforms.
            if (url.contains(".gif", ignoreCase = true)) {
                Glide.with(view.context).asGif()
                    .load(url)
                    .apply(RequestOptions.errorOf(imagePlaceholder).placeholder(imagePlaceholder))
                    .transform(*transformations)
                    .into(view)
                return
            }
        }

        // A null url loads the placeholder resource id instead, so the placeholder itself gets the
        // crop and corner transforms.
        Glide.with(view.context).asBitmap()
            .load(url ?: imagePlaceholder)
            .apply(RequestOptions.errorOf(imagePlaceholder).placeholder(imagePlaceholder))
            .transform(*transformations)
            .into(view)
    }

    /**
     * CustomTarget built with no size requests the image at its original dimensions, and no view
     * is involved.
     */
    fun loadReturnBitmap(url: Any?, context: Context, callback: (Bitmap) -> Unit) {
        Glide
            .with(context)
            .asBitmap()
            .load(url)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    callback.invoke(resource)
                }

                // No view holds the bitmap, so clearing the load needs no action here.
                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    }

    fun loadVideoFirstFrame(url: Any?, context: Context, view: ImageView, placeHolder: Int) {
        // Shows the placeholder at once so the view never keeps a previous image while the frame
        // loads.
        view.setImageResource(placeHolder)
        // frame takes microseconds, so 1000000 selects the frame one second into the video.
        val options = RequestOptions().frame(1000000)
            .placeholder(placeHolder)
            .centerCrop()
        Glide.with(context)
            .load(url).apply(options)
            .into(view)
    }
}
