/*
 * Fixed set of four shape kinds, starting with NONE.
 */
package belrorix.editor.template;

public enum Shape {

    NONE, RECTANGLE, SQUARE, CIRCLE;

}
