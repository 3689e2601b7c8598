package ru.pelraro.im.theme.mail.ru.valentines.wallfinder.wallpapers.google;

import ru.pelraro.im.theme.mail.ru.valentines.wallfinder.wallpapers.Gsonable;

/**
 * JSON response of an image search request.
 */
public class GoogleImagesResponse implements Gsonable {
    /**
     * responseData is null when the search fails; status and details then describe the failure.
     */
    public int responseStatus;
    public String responseDetails;
    public GoogleImagesResponseData responseData;
}
