/*
 * Wraps a non-null drawable as a Glide resource. get returns a new drawable from the wrapped one's
 * constant state when it has one, and otherwise the wrapped instance itself. initialize calls
 * prepareToDraw on the backing bitmap of bitmap and GIF drawables. Subclasses supply recycling,
 * size and resource class.
 */
package app.drawable;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.util.Preconditions;

public abstract class DrawableResource<T extends Drawable>
implements Resource<T>,
Initializable {
    protected final T drawable;

    public DrawableResource(T drawable) {
        this.drawable = (T) Preconditions.checkNotNull(drawable);
    }

    @Override
    public final T get() {
        // A drawable without constant state cannot be copied, so every caller then shares the one
        // instance.
        Drawable.ConstantState constantState = this.drawable.getConstantState();
        if (constantState == null) {
            return this.drawable;
        }
        return (T)constantState.newDrawable();
    }

    @Override
    public void initialize() {
        T drawable = this.drawable;
        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable)drawable).getBitmap();
        } else {
            // Other drawable types have no bitmap to prepare.
            if (!(drawable instanceof GifDrawable)) return;
            bitmap = ((GifDrawable)drawable).getFirstFrame();
        }
        bitmap.prepareToDraw();
    }
}
