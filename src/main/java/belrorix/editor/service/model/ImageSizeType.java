package belrorix.editor.service.model;

import lombok.Getter;

/**
 * Image sizes kept in the samples archive. The name is the suffix of the thumbnail file; the value
 * is a scale factor for sL and a pixel width for S and M. ORIGINAL is the image itself.
 */
@Getter
public enum ImageSizeType {
    sL("sL", 0.5d),
    S("S", 100d),
    M("M", 300d),
    ORIGINAL("ORIGINAL", 1d);

    private final String name;
    private final double value;

    ImageSizeType(String name, double value) {
        this.name = name;
        this.value = value;
    }
}
