/*
 * Immutable cell data built only through the nested Builder. The key is fixed when the builder is
 * made, the other fields stay null or false until chained calls set them, and build copies the
 * builder's current values into a new cell. DESCRIPTION_COMPARATOR orders cells by description.
 */
package belrorix.editor.ui.widget.display.gridWidget;

import java.util.Comparator;

import javafx.scene.image.Image;

import lombok.Getter;

/**
 * One cell of a GridWidget. The key identifies the selected item; a null key is the empty cell.
 */
@Getter
public class GridCell {
    /**
     * Null descriptions sort before any text; the rest use String natural order, which is
     * case-sensitive, so "B" comes before "a".
     */
    public static final Comparator<GridCell> DESCRIPTION_COMPARATOR = Comparator.comparing(GridCell::getDescription,
            Comparator.nullsFirst(Comparator.naturalOrder()));

    private final String key;
    private final String name;
    private final String description;
    private final String label;
    private final Image image;
    private final boolean marked;

    /**
     * Private, so cells come only from Builder.build; values are copied into final fields, so
     * later builder calls don't change a built cell.
     */
    private GridCell(Builder builder) {
        this.key = builder.key;
        this.name = builder.name;
        this.description = builder.description;
        this.label = builder.label;
        this.image = builder.image;
        this.marked = builder.marked;
    }

    public static class Builder {
        private final String key;

        private String name;

        private String description;

        private String label;

        private Image image;

        private boolean marked;

        /**
         * A null key is allowed and gives the empty cell.
         */
        public Builder(String key) {
            this.key = key;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder description(String description) {
            this.description = description;
            return this;
        }

        public Builder label(String label) {
            this.label = label;
            return this;
        }

        public Builder image(Image image) {
            this.image = image;
            return this;
        }

        public Builder marked(boolean marked) {
            this.marked = marked;
            return this;
        }

        public GridCell build() {
            return new GridCell(this);
        }
    }
}
