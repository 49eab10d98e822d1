package nl.melvoria.clangnotifications.views

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable

internal fun setLayerShadow(color: String): LayerDrawable {
    var gradientDrawable: GradientDrawable
    // Color.parseColor throws on an unparseable string. In that case a plain white gradient is
    // used instead.
    try {

        // The given color is in the middle of the gradient, fading to white at the top and bottom.
        val colors = intArrayOf(
            Color.parseColor("#ffffff"),
            Color.parseColor(color),
            Color.parseColor("#ffffff")
        )
        gradientDrawable = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors)
        gradientDrawable.cornerRadius = 10f

    } catch (exception: Exception) {
        val colors = intArrayOf(Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF"))
        gradientDrawable = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors)
        gradientDrawable.cornerRadius = 10f
        exception.printStackTrace()
    }
    val drawables = arrayOfNulls<Drawable>(2)
    drawables[0] = gradientDrawable
    // Pixel insets, so layer 0 is drawn 4 px inside each edge of the bounds.
    val layerDrawable = LayerDrawable(drawables)
    //this sets the insets of the first layer inside LayerDrawable (layerDrawable)
    layerDrawable.setLayerInset(0, 1, 0, 1, 0)

    //this sets the insets of the first layer again, replacing the ones above
    layerDrawable.setLayerInset(
        0,
        4, //left
        4,  //top
        4,  //right
        4  //bottom
    )
    return layerDrawable
}
