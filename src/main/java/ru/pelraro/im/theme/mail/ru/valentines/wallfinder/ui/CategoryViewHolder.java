/*
 * Per-row cache of the category item's thumbnail, title and new-marker views, stored in the row's
 * tag.
 */
package ru.pelraro.im.theme.mail.ru.valentines.wallfinder.ui;

import android.widget.ImageView;
import android.widget.TextView;

class CategoryViewHolder {
    ImageView thumb;
    TextView title;
    ImageView marker;
}
