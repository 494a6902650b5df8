/*
 * Adds a print media type and print position to the base image configuration. getConfiguration
 * writes each as its name into the string map, and applyConfiguration reads them back with enum
 * valueOf. The setters are protected, so factory code in the same package fills them from template
 * properties.
 */
package belrorix.editor.workspace.component.page;

import belrorix.core.type.MediaType;
import belrorix.core.type.Position;
import belrorix.editor.workspace.configuration.BaseImageConfiguration;

import java.util.Map;

/**
 * Page component configuration.
 */
public class PageConfiguration extends BaseImageConfiguration {

  private MediaType printMediaType;
  private Position printPosition;
  
  @Override
  public Map<String, String> getConfiguration() {
    final Map<String, String> configuration = super.getConfiguration();
    
    // Both print fields must be set before this call, since getName is called on each.
    configuration.put("printMediaType", "" + printMediaType.getName());
    configuration.put("printPosition", "" + printPosition.getName());
    
    return configuration;
  }

  @Override
  public void applyConfiguration(Map<String, Object> configuration) {
    super.applyConfiguration(configuration);
    
    // valueOf needs the exact constant name. An unknown string throws IllegalArgumentException,
    // and a missing key gives null, which throws NullPointerException.
    printMediaType = MediaType.valueOf((String)configuration.get("printMediaType"));
    printPosition = Position.valueOf((String)configuration.get("printPosition"));
  }

  public MediaType getPrintMediaType() {
    return printMediaType;
  }
  
  public Position getPrintPosition() {
    return printPosition;
  }

  protected void setPrintMediaType(MediaType printMediaType) {
    this.printMediaType = printMediaType;
  }
  
  protected void setPrintPosition(Position printPosition) {
    this.printPosition = printPosition;
  }


}
