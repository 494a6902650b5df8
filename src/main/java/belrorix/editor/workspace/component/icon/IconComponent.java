package belrorix.editor.workspace.component.icon;

import belrorix.editor.workspace.component.BaseImageComponent;
import belrorix.editor.workspace.component.ComponentType;
import belrorix.editor.workspace.configuration.BaseImageComponentConfigurationContainer;

/**
 * An icon component is a component whose background image is a template icon.
 */
public class IconComponent extends BaseImageComponent {
 
  /**
   * Constructs an instance of {@link IconComponent}.
   * 
   * <p>Component construction:
   * <ul>
   *  <li>root node of type {@link ComponentType#ICON}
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
  IconComponent(BaseImageComponentConfigurationContainer configurationContainer) {
    // The superclass builds the ICON root node first, and only then are the drag, resize, delete
    // and axis marker tools added.
    super(ComponentType.ICON, configurationContainer);
    addDragTool();
    addResizeTool();
    addDeleteTool();
    addAxisMarker();
  }

  /**
   * Always true for icons, just as for image components.
   */
  @Override
  public boolean requireAxis() {
    return true;
  }

}
