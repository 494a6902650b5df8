/*
 * Builds image component containers in two ways. One way loads three property maps into fresh
 * main, component and image configurations. The other way fills them from a name, a label, a File
 * and a ready component configuration. Both paths set the same three parts on a new container.
 * buildMainConfiguration is shared by the second path and can be used alone.
 */
package belrorix.editor.workspace.configuration;

import belrorix.editor.template.File;

import java.util.Map;

@SuppressWarnings("Duplicates")
public class ConfigurationFactory {
    /**
     * Each map is applied to its own new object, so it need only hold the keys that object reads.
     * For the component part, a missing key becomes a default such as a 1.0 ratio. For the image
     * part, a missing path becomes null.
     */
    public BaseImageComponentConfigurationContainer buildBaseImageConfigurationContainer(
            Map<String, Object> mainProperties, Map<String, Object> componentProperties,
            Map<String, Object> configurationProperties) {
        MainConfiguration mainConfiguration = new MainConfiguration();
        mainConfiguration.applyConfiguration(mainProperties);
        ComponentConfiguration componentConfiguration = new ComponentConfiguration();
        componentConfiguration.applyConfiguration(componentProperties);
        BaseImageConfiguration imageConfiguration = new BaseImageConfiguration();
        imageConfiguration.applyConfiguration(configurationProperties);
        BaseImageComponentConfigurationContainer container = new BaseImageComponentConfigurationContainer();
        container.setMainConfiguration(mainConfiguration);
        container.setComponentConfiguration(componentConfiguration);
        container.setConfiguration(imageConfiguration);
        return container;
    }

    /**
     * file must not be null. Its three paths fill the image part, and componentConfiguration
     * is passed through to the container.
     */
    public BaseImageComponentConfigurationContainer buildBaseImageConfiguration(String name,
                                                                                String label,
                                                                                File file,
                                                                                ComponentConfiguration componentConfiguration) {
        MainConfiguration mainConfiguration = buildMainConfiguration(name, label);
        BaseImageConfiguration imageConfiguration = new BaseImageConfiguration();
        // The paths are copied as they stand, so a null path on the File stays null in the image
        // part.
        imageConfiguration.setFileName(file.getPath());
        imageConfiguration.setEditFileName(file.getEditPath());
        imageConfiguration.setPrintFileName(file.getPrintPath());
        BaseImageComponentConfigurationContainer container = new BaseImageComponentConfigurationContainer();
        container.setMainConfiguration(mainConfiguration);
        container.setComponentConfiguration(componentConfiguration);
        container.setConfiguration(imageConfiguration);
        return container;
    }

    /**
     * Produces a main configuration holding only a name and a label. Either may be null, since
     * nothing here checks them.
     */
    public MainConfiguration buildMainConfiguration(String name, String label) {
        MainConfiguration mainConfiguration = new MainConfiguration();
        // type is always left null here.
        mainConfiguration.setType(null);
        mainConfiguration.setName(name);
        mainConfiguration.setLabel(label);
        return mainConfiguration;
    }
}
