/*
 * Concrete drawable resource with a factory that accepts null and a size estimate taken from the
 * drawable's intrinsic dimensions.
 */
package app.drawable;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Resource;

final class SimpleDrawableResource
        extends DrawableResource<Drawable> {
    private SimpleDrawableResource(Drawable drawable) {
        super(drawable);
    }

    static Resource<Drawable> create(Drawable drawable) {
        // A null drawable yields a null resource instead of failing the superclass's not-null
        // check.
        return drawable != null ? new SimpleDrawableResource(drawable) : null;
    }

    // Nothing to release
    @Override
    public void recycle() {
    }

    @Override
    public Class<Drawable> getResourceClass() {
        return (Class<Drawable>) this.drawable.getClass();
    }

    @Override
    public int getSize() {
        // Counts 4 bytes per pixel, e.g. 100 by 50 gives 20000; a zero or negative product clamps
        // to 1.
        return Math.max(1, this.drawable.getIntrinsicWidth() * this.drawable.getIntrinsicHeight() * 4);
    }
}
