package com.canhub.cropper;

/**
 * Stand-in for the CanHub cropper's CropImageView: only the option enums its builder takes.
 */
public final class CropImageView {
    private CropImageView() {
    }

    public enum Guidelines { OFF, ON_TOUCH, ON }

    public enum CropShape { RECTANGLE, OVAL }
}
