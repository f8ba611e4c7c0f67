/*
 * Acts as a Picasso transformation that scales each loaded bitmap to a 34dp square and then crops
 * it to a circle through BitmapUtils.
 */
package com.zalriza.houeoa.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

public class CircleTransform implements Transformation {
    private Context context;

    public CircleTransform(Context context) {
        this.context = context;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        // dp2px scales by screen density, so 34dp becomes 68 pixels per side on a density-2
        // screen.
        Bitmap output = BitmapUtils
                .zoom(source, DensityUtil.dp2px(context, 34), DensityUtil.dp2px(context, 34));
        output = BitmapUtils.circleBitmap(output);
        // Picasso requires the source to be recycled when a different bitmap is returned, so the
        // source must not be used after this line.
        source.recycle();
        return output;
    }

    @Override
    public String key() {
        return "";
    }
}
