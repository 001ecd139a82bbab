// Stand-in for PictureSelector's LocalMedia (the library is not served here): one picked or listed
// picture. Equality stays by identity, as the callers' List.contains checks expect.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private String path, compressPath, pictureType;
    private int mimeType;

    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getCompressPath() { return compressPath; }
    public void setCompressPath(String compressPath) { this.compressPath = compressPath; }
    public String getPictureType() { return pictureType; }
    public void setPictureType(String pictureType) { this.pictureType = pictureType; }
    public void setMimeType(int mimeType) { this.mimeType = mimeType; }
}
