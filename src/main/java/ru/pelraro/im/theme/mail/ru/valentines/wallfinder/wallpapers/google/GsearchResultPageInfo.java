/*
 * Fieldless type marked for Gson serialisation.
 */
package ru.pelraro.im.theme.mail.ru.valentines.wallfinder.wallpapers.google;

import ru.pelraro.im.theme.mail.ru.valentines.wallfinder.wallpapers.Gsonable;

public class GsearchResultPageInfo implements Gsonable {
}
