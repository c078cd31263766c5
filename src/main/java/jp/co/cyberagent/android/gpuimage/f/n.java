package jp.co.cyberagent.android.gpuimage.f;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;

/**
 * The lookup filter for wide tables (the 512 x 512 layout of 8 x 8 tiles), which is the layout
 * GPUImageLookupFilter reads.
 */
public class n extends GPUImageLookupFilter {
}
