/*
 * Adapts an ImageView for ImageCache callbacks and holds it weakly, so a pending load does not
 * keep the view alive. setDrawable drops the image once the view is gone, while onLoadFailed is
 * called regardless of the view.
 */
package ru.pelraro.im.theme.mail.ru.valentines.wallfinder.app;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public abstract class ImageViewTarget {

  private final WeakReference<ImageView> imageViewRef;

  public ImageViewTarget(ImageView imageView) {
    this.imageViewRef = new WeakReference<ImageView>(imageView);
  }

  final void setDrawable(Drawable drawable) {
    ImageView imageView = imageViewRef.get();
    if (imageView != null) {
      applyDrawable(imageView, drawable);
    }
  }

  protected abstract void applyDrawable(ImageView imageView, Drawable drawable);
  protected abstract void onLoadFailed();

}
