/*
 * Maps a preset index to a newly built GPUImage filter: most presets are a single adjustment, and
 * the rest chain two adjustments through group. Each call builds new filter objects, so every
 * caller gets its own instance.
 */
package com.photo.editor.app.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHazeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

/**
 * Builds the GPUImage filter of the editor's preset at the given index, in the order of the
 * editor's filter strip: Original, Tropic, Valencia, Nashville, B&W, Lomo, Autumn, Fresh,
 * Elegance, Time, Dark, Retro, Twilight, Inkwell, Rise, Myth, Soft, Sweet, Forest. Index 0 and
 * any index outside the strip give the plain filter, which leaves the image as it is.
 */
public class PresetFilters {

    public static GPUImageFilter create(Context context, int index) {
        switch (index) {
            // In GPUImage, 1.0 is neutral for saturation and contrast, and 0 is neutral for
            // brightness; RGBFilter scales the red, green and blue channels, so here green rises
            // by 8% and blue drops by 8%.
            case 1:
                return group(new GPUImageSaturationFilter(1.5f), new GPUImageRGBFilter(1.0f, 1.08f, 0.92f));
            case 2:
                return group(new GPUImageSepiaToneFilter(0.25f), new GPUImageContrastFilter(1.1f));
            case 3:
                return group(new GPUImageRGBFilter(1.1f, 1.0f, 0.85f), new GPUImageContrastFilter(0.9f));
            case 4:
                return new GPUImageGrayscaleFilter();
            case 5:
                // The vignette uses the library's default centre and radius.
                return group(new GPUImageContrastFilter(1.3f), new GPUImageVignetteFilter());
            case 6:
                return new GPUImageWhiteBalanceFilter(6500f, 0f);
            case 7:
                return group(new GPUImageBrightnessFilter(0.08f), new GPUImageSaturationFilter(1.2f));
            case 8:
                return new GPUImageSepiaToneFilter(0.5f);
            case 9:
                return new GPUImageSepiaToneFilter(1.0f);
            case 10:
                // Exposure scales colour by a power of two, so -0.6 multiplies each channel by
                // about 0.66 and darkens the image.
                return new GPUImageExposureFilter(-0.6f);
            case 11:
                // Red rises by 15% and blue drops by 20%, then saturation is cut to 70%.
                return group(new GPUImageRGBFilter(1.15f, 1.0f, 0.8f), new GPUImageSaturationFilter(0.7f));
            case 12:
                return group(new GPUImageRGBFilter(0.85f, 0.9f, 1.2f), new GPUImageBrightnessFilter(-0.05f));
            case 13:
                // Grayscale runs first, so the contrast stage works on the grey image.
                return group(new GPUImageGrayscaleFilter(), new GPUImageContrastFilter(1.5f));
            case 14:
                return new GPUImageGammaFilter(0.8f);
            case 15:
                return new GPUImageHazeFilter();
            case 16:
                return group(new GPUImageContrastFilter(0.8f), new GPUImageBrightnessFilter(0.05f));
            case 17:
                return new GPUImageRGBFilter(1.1f, 0.95f, 1.05f);
            case 18:
                return new GPUImageRGBFilter(0.9f, 1.15f, 0.9f);
            // Covers index 0 and any index outside the cases, such as -1 or 19; the plain filter
            // passes pixels through unchanged.
            default:
                return new GPUImageFilter();
        }
    }

    /**
     * The group applies its filters in list order, so the output of first is the input of second.
     */
    private static GPUImageFilterGroup group(GPUImageFilter first, GPUImageFilter second) {
        List<GPUImageFilter> filters = new ArrayList<>();
        filters.add(first);
        filters.add(second);
        return new GPUImageFilterGroup(filters);
    }
}
