package belrorix.editor.workspace.component.image;

import belrorix.editor.workspace.component.BaseImageComponent;
import belrorix.editor.workspace.component.ComponentType;
import belrorix.editor.workspace.configuration.BaseImageComponentConfigurationContainer;

/**
 * An image component is a component whose background image is defined by user.
 */
public class ImageComponent extends BaseImageComponent {

  /**
   * Constructs an instance of {@link ImageComponent}.
   * 
   * <p>Component construction:
   * <ul>
   *  <li>root node of type {@link ComponentType#IMAGE}
   *  <li>tools
   *    <ul>
   *      <li>DragTool
   *      <li>ResizeTool
   *      <li>DeleteTool
   *      <li>AxisMarkerTool
   *    </ul>
   * </ul>  
   * @param configurationContainer The configuration of the component
   */
  ImageComponent(BaseImageComponentConfigurationContainer configurationContainer) {
    // The superclass builds the IMAGE root node first, and only then are the drag, resize, delete
    // and axis marker tools added.
    super(ComponentType.IMAGE, configurationContainer);
    addDragTool();
    addResizeTool();
    addDeleteTool();
    addAxisMarker();
  }

  /**
   * Always true for images, just as for icon components.
   */
  @Override
  public boolean requireAxis() {
    return true;
  }

}
