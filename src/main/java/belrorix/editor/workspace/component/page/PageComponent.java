package belrorix.editor.workspace.component.page;

import belrorix.core.type.Resize2D;
import belrorix.editor.workspace.component.BaseImageComponent;
import belrorix.editor.workspace.component.ComponentType;
import belrorix.editor.workspace.configuration.BaseImageComponentConfigurationContainer;
import belrorix.editor.workspace.node.component.LineNode;

/**
 * A page component is a component whose background image is a page template.
 */
public class PageComponent extends BaseImageComponent {
  
  /**
   * A typed reference, so getConfiguration can return the page-specific settings.
   */
  private PageConfiguration configuration;
  private LineNode axis;

  /**
   * Constructs an instance of {@link PageComponent}.
   * 
   * <p>Component construction:
   * <ul>
   *  <li>root node of type {@link ComponentType#PAGE}
   *  <li>tools
   *    <ul>
   *      <li>AxisTool
   *    </ul>
   *  <li>axis
   *    <ul>
   *      <li>a line, CSS is {@code axis}
   *      <li>location is {@code mid-width, 0.0} to {@code mid-width, height}
   *      <li>axis not visible by default
   *    </ul>
   * </ul>  
   * @param configurationContainer The configuration of the component
   */
  PageComponent(PageComponentConfigurationContainer configurationContainer) {
    // A static helper is needed because nothing can run before the super call. The page blocks are
    // repackaged into the container type the superclass expects, and the PageConfiguration itself
    // serves as the image configuration.
    super(ComponentType.PAGE, getImageConfigurationContainer(configurationContainer));
    this.configuration = configurationContainer.getConfiguration();
    
    // The axis is built hidden and appears only through showAxis.
    axis = new LineNode(ComponentType.AXIS_TOOL, "axis");
    axis.setVisible(false);
    addTool(axis);
  }

  private static BaseImageComponentConfigurationContainer getImageConfigurationContainer(
      PageComponentConfigurationContainer configurationContainer) {
    final BaseImageComponentConfigurationContainer container = new BaseImageComponentConfigurationContainer();
    container.setMainConfiguration(configurationContainer.getMainConfiguration());
    container.setComponentConfiguration(configurationContainer.getComponentConfiguration());
    container.setConfiguration(configurationContainer.getConfiguration());
    
    return container;
  }
  
  @Override
  public void release() {
    super.release();
    
    // After release, refreshComponent finds no axis and returns early.
    configuration = null;
    axis = null;
  }

  @Override
  public void setActive(boolean active) {
    // A page is never activated
  }
  
  @Override
  public void fit(Resize2D resize) {
    // A page is not resized
  }
  
  @Override
  public void refreshComponent() {
    super.refreshComponent();

    // The axis is null until the constructor assigns it and again after release().
    if (axis == null) {
      return;
    }

    // The axis is a vertical line at the page's horizontal middle. For example, offset x 10 and
    // width 400 give x 210.
    final double axisX = getOffset().getX() + getWidth() / 2.0;
    final double axisY = getOffset().getY() + getHeight();
    axis.setStartX(axisX);
    // The line starts at y 0 rather than at the page's offset y and ends at the page bottom. For
    // example, offset y 20 and height 500 end it at 520.
    axis.setStartY(0);
    axis.setEndX(axisX);
    axis.setEndY(axisY);
    axis.getStyleClass().add("axis");
  }

  public void hideAxis() {
    axis.setVisible(false);
  }
  
  public void showAxis() {
    axis.setVisible(true);
  }

  @Override
  public PageConfiguration getConfiguration() {
    return configuration;
  }

}
