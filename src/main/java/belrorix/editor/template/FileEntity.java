/*
 * Contract for items that carry a display name and an asset File.
 */
package belrorix.editor.template;

public interface FileEntity {

    String getName();

    File getFile();

}
