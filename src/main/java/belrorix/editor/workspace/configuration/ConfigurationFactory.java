package belrorix.editor.workspace.configuration;

import belrorix.editor.template.File;

import java.util.Map;

@SuppressWarnings("Duplicates")
public class ConfigurationFactory {
    /**
     * Each property map feeds one part. Keys missing from a map fall back to that part's own
     * defaults.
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
     * thumbFile must not be null. Its three paths fill the image part, and componentConfiguration
     * is passed through to the container.
     */
    public BaseImageComponentConfigurationContainer buildBaseImageConfiguration(String elementType,
                                                                                String elementLabel,
                                                                                File thumbFile,
                                                                                ComponentConfiguration componentConfiguration) {
        MainConfiguration mainConfiguration = buildMainConfiguration(elementType, elementLabel);
        BaseImageConfiguration imageConfiguration = new BaseImageConfiguration();
        imageConfiguration.setFileName(thumbFile.getPath());
        imageConfiguration.setEditFileName(thumbFile.getEditPath());
        imageConfiguration.setPrintFileName(thumbFile.getPrintPath());
        BaseImageComponentConfigurationContainer container = new BaseImageComponentConfigurationContainer();
        container.setMainConfiguration(mainConfiguration);
        container.setComponentConfiguration(componentConfiguration);
        container.setConfiguration(imageConfiguration);
        return container;
    }

    public MainConfiguration buildMainConfiguration(String elementType, String elementLabel) {
        MainConfiguration mainConfiguration = new MainConfiguration();
        // type is always left null here. The element type goes into name instead.
        mainConfiguration.setType(null);
        mainConfiguration.setName(elementType);
        mainConfiguration.setLabel(elementLabel);
        return mainConfiguration;
    }
}
