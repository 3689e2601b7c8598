/*
 * It has no fields, so Gson deserialises the cursor into an empty object.
 */
package ru.pelraro.im.theme.mail.ru.valentines.wallfinder.wallpapers.google;

import ru.pelraro.im.theme.mail.ru.valentines.wallfinder.wallpapers.Gsonable;

public class GsearchResultInfo implements Gsonable {
}
