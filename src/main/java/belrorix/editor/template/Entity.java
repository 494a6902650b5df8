/*
 * Contract for any item with a key, so ServiceUtil can look it up.
 */
package belrorix.editor.template;

public interface Entity {

    String getKey();

}
