/*
 * Payload of a successful response: the result list, plus a cursor kept only to hand to the next
 * page.
 */
package ru.pelraro.im.theme.mail.ru.valentines.wallfinder.wallpapers.google;

import java.util.List;

import ru.pelraro.im.theme.mail.ru.valentines.wallfinder.wallpapers.Gsonable;

public class GoogleImagesResponseData implements Gsonable {
    public List<GsearchResult> results;
    public GsearchResultInfo cursor;
}
