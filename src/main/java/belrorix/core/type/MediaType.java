/*
 * Pairs each paper name with its ISO MediaSize from javax.print, read through Lombok getters.
 */
package belrorix.core.type;

import javax.print.attribute.standard.MediaSize;

import lombok.Getter;

@Getter
public enum MediaType {
    A3("A3", MediaSize.ISO.A3),
    A4("A4", MediaSize.ISO.A4);

    private final String name;
    private final MediaSize mediaSize;

    MediaType(String name, MediaSize mediaSize) {
        this.name = name;
        this.mediaSize = mediaSize;
    }
}
