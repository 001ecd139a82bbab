// Stand-in for PictureSelector's PictureMimeType (the library is not served here): media kinds
// 1 = image, 2 = video, 3 = audio.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    /** The image kind. */
    public static int ofImage() { return 1; }

    /** The kind of a MIME type such as "image/png": 2 for video, 3 for audio, else 1. */
    public static int isPictureType(String pictureType) {
        if (pictureType == null) return 1;
        return pictureType.startsWith("video") ? 2 : pictureType.startsWith("audio") ? 3 : 1;
    }
}
