// Stand-in for the image cropper library, which no registry serves: only the guideline setting
// that the app passes to CropImage.
package com.theartofdev.edmodo.cropper;

public class CropImageView {

    public enum Guidelines {
        ON
    }
}
