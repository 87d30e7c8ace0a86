/*
 * Builds an ImageFixCallback for RichText that decides how each loaded image is sized. Images
 * whose width, converted through DisplayUtil.px2dip, is above 200 are switched to the holder's
 * autoFix mode. Narrower images keep their reported pixel width and height. The same rule runs in
 * both onImageReady and onSizeReady, while the loading, init and failure events are left empty.
 */
package com.eltavo.teacher.app.units.do_exercises.widget

import android.content.Context

import com.eltavo.teacher.app.utils.DisplayUtil
import com.zzhoujay.richtext.ImageHolder
import com.zzhoujay.richtext.callback.ImageFixCallback

class CusImageFixCallback {
    companion object {
        fun create(context: Context): ImageFixCallback {
            return object : ImageFixCallback {
                override fun onLoading(imageHolder: ImageHolder?) {
                }

                override fun onInit(imageHolder: ImageHolder?) {
                }

                override fun onImageReady(
                    imageHolder: ImageHolder?,
                    width: Int,
                    height: Int
                ) {
                    // Example: a converted width of 250 takes the autoFix branch, while exactly
                    // 200 falls to the else branch. With a null holder, neither branch changes
                    // anything.
                    if (DisplayUtil.px2dip(context,width)>200){
                        imageHolder?.autoFix=true
                    }else{
                        imageHolder?.height=height
                        imageHolder?.width=width
                    }
                }

                override fun onSizeReady(
                    imageHolder: ImageHolder?,
                    width: Int,
                    height: Int,
                    sizeHolder: ImageHolder.SizeHolder?
                ) {
                    if (DisplayUtil.px2dip(context,width)>200){
                        imageHolder?.autoFix=true
                    }else{
                        imageHolder?.height=height
                        imageHolder?.width=width
                    }
                }

                override fun onFailure(
                    imageHolder: ImageHolder?,
                    e: Exception?
                ) {
                }
            }
        }
    }
}
