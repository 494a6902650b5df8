/*
 * Front door for creating components. buildFromPropertiesMap turns saved property maps into a
 * component by dispatching on ComponentType. The build methods create new components from a page
 * plus template data. Every call is delegated to one sub-factory per kind. The factories are held
 * in fields, so each ComponentFactory reuses the same sub-factory instances for all its calls.
 */
package belrorix.editor.workspace.component;

import belrorix.editor.template.Frame;
import belrorix.editor.template.Icon;
import belrorix.editor.template.Ribbon;
import belrorix.editor.template.Template;
import belrorix.editor.workspace.component.frame.FrameComponent;
import belrorix.editor.workspace.component.frame.FrameComponentFactory;
import belrorix.editor.workspace.component.icon.IconComponent;
import belrorix.editor.workspace.component.icon.IconComponentFactory;
import belrorix.editor.workspace.component.image.ImageComponent;
import belrorix.editor.workspace.component.image.ImageComponentFactory;
import belrorix.editor.workspace.component.page.PageComponent;
import belrorix.editor.workspace.component.page.PageComponentFactory;
import belrorix.editor.workspace.component.ribbon.RibbonComponent;
import belrorix.editor.workspace.component.ribbon.RibbonComponentFactory;
import belrorix.editor.workspace.component.roundTextImage.RoundTextImageComponent;
import belrorix.editor.workspace.component.roundTextImage.RoundTextImageComponentFactory;
import belrorix.editor.workspace.component.textImage.TextImageComponent;
import belrorix.editor.workspace.component.textImage.TextImageComponentFactory;

import java.util.Map;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ComponentFactory {

    private static final Logger log = LoggerFactory.getLogger(ComponentFactory.class);

    /**
     * One sub-factory per buildable kind, created once with this object; the border and tool types
     * have no factory here.
     */
    private final IconComponentFactory iconComponentFactory = new IconComponentFactory();
    private final PageComponentFactory pageComponentFactory = new PageComponentFactory();
    private final ImageComponentFactory imageComponentFactory = new ImageComponentFactory();
    private final FrameComponentFactory frameComponentFactory = new FrameComponentFactory();
    private final RibbonComponentFactory ribbonComponentFactory = new RibbonComponentFactory();
    private final TextImageComponentFactory textImageComponentFactory = new TextImageComponentFactory();
    private final RoundTextImageComponentFactory roundTextImageComponentFactory = new RoundTextImageComponentFactory();

    /**
     * The three maps are passed unchanged to the chosen sub-factory. A null type makes the switch
     * throw NullPointerException.
     */
    public Component buildFromPropertiesMap(ComponentType type,
            Map<String, Object> mainProperties,
            Map<String, Object> componentProperties,
            Map<String, Object> configurationProperties) {

        switch (type) {
            case PAGE:
                return pageComponentFactory.createPageComponent(mainProperties, componentProperties, configurationProperties);
            case FRAME:
                return frameComponentFactory.createFrameComponent(mainProperties, componentProperties, configurationProperties);
            case RIBBON:
                return ribbonComponentFactory.createRibbonComponent(mainProperties, componentProperties, configurationProperties);
            case ICON:
                return iconComponentFactory.createIconComponent(mainProperties, componentProperties, configurationProperties);
            case IMAGE:
                return imageComponentFactory.createImageComponent(mainProperties, componentProperties, configurationProperties);
            case TEXT:
                return textImageComponentFactory.createComponent(mainProperties, componentProperties, configurationProperties);
            case ROUND_TEXT:
                return roundTextImageComponentFactory.createComponent(mainProperties, componentProperties, configurationProperties);
            // BORDER, all BORDER_* types and every tool type end up here and yield null, so
            // callers must check the result.
            default:
                return null;
        }
    }

    /**
     * Unlike most build methods, this one and buildTextComponent return the component directly
     * rather than an Optional.
     */
    public RoundTextImageComponent buildRoundTextImageComponent(PageComponent pageComponent, String componentKey) {
        return roundTextImageComponentFactory.buildComponent(pageComponent, componentKey);
    }

    public TextImageComponent buildTextComponent(PageComponent pageComponent, String componentKey) {
        return textImageComponentFactory.buildTextComponent(pageComponent, componentKey);
    }

    /**
     * Ribbon, icon, frame, page and image builds return an empty Optional when the sub-factory
     * cannot build the component.
     */
    public Optional<RibbonComponent> buildRibbonComponent(PageComponent pageComponent, Ribbon ribbon) {
        return ribbonComponentFactory.buildRibbonComponent(pageComponent, ribbon);
    }

    public Optional<IconComponent> buildIconComponent(PageComponent pageComponent, String componentKey, Icon icon) {
        return iconComponentFactory.buildIconComponent(pageComponent, componentKey, icon);
    }

    public Optional<FrameComponent> buildFrameComponent(PageComponent pageComponent, Frame frame) {
        return frameComponentFactory.buildFrameComponent(pageComponent, frame);
    }

    /**
     * The page is built from the template alone; the other build methods need this page as their
     * parent.
     */
    public Optional<PageComponent> buildPageComponent(Template template) {
        return pageComponentFactory.buildPageComponent(template);
    }

    public Optional<ImageComponent> buildImageComponent(PageComponent pageComponent, String componentKey, String name, String fileResourcePath) {
        return imageComponentFactory.buildImageComponent(pageComponent, componentKey, name, fileResourcePath);
    }

}
