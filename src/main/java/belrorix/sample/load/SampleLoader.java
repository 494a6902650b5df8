/*
 * Builds the in-memory category, template and icon model from the `.properties` entries of the
 * samples zip resource. `initModel` clears both services, keeps only entry names ending in
 * `.properties` and sorts them shortest first. It then routes each name by its path segments:
 * `categories/<cat>/category.properties` adds a category, and
 * `categories/<cat>/plates/<plate>/plate.properties` adds a template to it.
 * `frames/frames.properties` and `ribbons/ribbons.properties` under a plate attach frames and
 * ribbons to that template, and `icons/icons.properties` fills the icon service. Parent lookups
 * skip entries whose category or template is not yet registered, which is why the length ordering
 * matters.
 */
package belrorix.sample.load;

import com.google.common.collect.Lists;

import belrorix.core.resources.ZipResource;
import belrorix.core.type.MediaType;
import belrorix.core.type.Orientation;
import belrorix.core.type.Position;
import belrorix.core.type.Position2D;
import belrorix.editor.context.Context;
import belrorix.editor.service.model.CategoryService;
import belrorix.editor.service.model.IconService;
import belrorix.editor.service.model.ImageSizeType;
import belrorix.editor.template.Category;
import belrorix.editor.template.File;
import belrorix.editor.template.Frame;
import belrorix.editor.template.Icon;
import belrorix.editor.template.Properties;
import belrorix.editor.template.Ribbon;
import belrorix.editor.template.Template;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SampleLoader {

    private static final Logger log = LoggerFactory.getLogger(SampleLoader.class);

    private static final String PATH_CATEGORY = "categories";
    private static final String PATH_ICONS = "icons";
    private static final String PATH_PLATES = "plates";
    private static final String PATH_FRAMES = "frames";
    private static final String PATH_RIBBONS = "ribbons";

    private static final String FILE_CATEGORY = "category.properties";
    private static final String FILE_PLATE = "plate.properties";
    private static final String FILE_ICONS = "icons.properties";
    private static final String FILE_FRAMES = "frames.properties";
    private static final String FILE_RIBBONS = "ribbons.properties";

    private static final int DEFAULT_PRINT_ADDITIONAL_SIZE = 4;

    /**
     * Services and the zip resource are fetched from `Context` once, when the loader is
     * constructed, so `Context` must already hold them at that point.
     */
    private final CategoryService categoryService = Context.getCategoryService();
    private final IconService iconService = Context.getIconService();
    private final ZipResource samplesResources = Context.getResource().getSamplesResource();
    private final FileLoader fileLoader = new FileLoader();

    public SampleLoader() {
    }

    /**
     * Clearing both services first makes a repeated call rebuild the model rather than add
     * duplicates to it.
     */
    public void initModel() {
        categoryService.clear();
        iconService.clear();
        List<String> entriesNames = Lists.newArrayList(samplesResources.getEntriesNames());
        List<String> propertiesNames = getOnlyPropertiesEntries(entriesNames);
        processEntries(propertiesNames);
        // Sorting runs once, after every entry has been added.
        categoryService.sortModelsTree();
    }

    /**
     * The name is split on "/" and its first segment is dropped. The next segment picks the
     * branch, and names under any other folder are ignored. For example,
     * "r/icons/icons.properties" becomes [icons, icons.properties], and `parseIconsPath` receives
     * [icons.properties]. Each name needs at least two segments, or `get(0)` throws
     * `IndexOutOfBoundsException`.
     */
    private void processEntries(Collection<String> propertiesNames) {
        for (String entryName : propertiesNames) {
            ArrayList<String> entryNameParts = Lists.newArrayList(entryName.split("/"));
            entryNameParts.remove(0);

            //contain only template or icon parts
            switch (entryNameParts.get(0)) {
                case PATH_CATEGORY:
                    entryNameParts.remove(0);
                    parseCategoryPath(entryName, entryNameParts);
                    break;
                case PATH_ICONS:
                    entryNameParts.remove(0);
                    parseIconsPath(entryName, entryNameParts);
                    break;
            }
        }
    }

    /**
     * Ordering by length puts a parent's file before its children's files. Under the same prefix,
     * "category.properties" (19 characters) is shorter than any "plates/<p>/plate.properties".
     * "plate.properties" (16) is shorter than "frames/frames.properties" (24) or
     * "ribbons/ribbons.properties". `List.sort` is stable, so names of equal length keep the zip's
     * order.
     */
    private List<String> getOnlyPropertiesEntries(Iterable<String> entriesNames) {
        List<String> propertiesNames = new ArrayList<>();
        for (String entryName : entriesNames) {
            if (entryName.endsWith(".properties")) {
                propertiesNames.add(entryName);
            }
        }

        propertiesNames.sort(Comparator.comparingInt(String::length));
        return propertiesNames;
    }

    /**
     * `entryNameParts` starts after "categories". [cat, category.properties] leaves one part once
     * the category name is removed, so it is read as a category file. [cat, plates, p,
     * plate.properties] goes down the plates branch instead. Any other deeper folder is ignored.
     */
    private void parseCategoryPath(String entryName, ArrayList<String> entryNameParts) {
        String categoryName = entryNameParts.get(0);
        entryNameParts.remove(0);

        String categoryEntryName = entryNameParts.get(0);
        int size = entryNameParts.size();
        if (size == 1) {
            parseCategoryFile(entryName, categoryName, categoryEntryName);
        } else if (categoryEntryName.equals(PATH_PLATES)) {
            // Returns silently when the category is missing, for example when its
            // category.properties was absent or not yet parsed.
            Category category = categoryService.get(categoryName);
            if (category == null) {
                return;
            }

            entryNameParts.remove(0);
            parsePlatesPath(entryName, entryNameParts, category);
        }
    }

    /**
     * Only files directly inside the icons folder are read; deeper paths are ignored.
     */
    private void parseIconsPath(String entryName, ArrayList<String> entryNameParts) {
        String iconEntryName = entryNameParts.get(0);
        int size = entryNameParts.size();
        if (size == 1) {
            parseIconFile(entryName, iconEntryName);
        }
    }

    /**
     * [p, plate.properties] creates the template. [p, frames, frames.properties] or [p, ribbons,
     * ribbons.properties] attach data to a template that must already exist in the category.
     * Unknown subfolders are ignored.
     */
    private void parsePlatesPath(String entryName, ArrayList<String> entryNameParts, Category category) {
        String plateName = entryNameParts.get(0);
        entryNameParts.remove(0);

        String plateEntryName = entryNameParts.get(0);
        int size = entryNameParts.size();
        if (size == 1) {
            parsePlateFile(entryName, category, plateName, plateEntryName);
        } else {
            Template template = category.getTemplate(plateName);
            if (template == null) {
                return;
            }

            entryNameParts.remove(0);
            // plate data part
            if (plateEntryName.equals(PATH_FRAMES)) {
                parsePlateFramePath(entryName, entryNameParts, template);

            } else if (plateEntryName.equals(PATH_RIBBONS)) {
                parsePlateRibbonPath(entryName, entryNameParts, template);
            }
        }
    }

    /**
     * Only a file sitting directly in the frames folder is handled.
     */
    private void parsePlateFramePath(String entryName, ArrayList<String> entryNameParts, Template template) {
        String frameEntryName = entryNameParts.get(0);
        int size = entryNameParts.size();
        if (size == 1) {
            parsePlateFrameFile(entryName, template, frameEntryName);
        }
    }

    /**
     * Only a file sitting directly in the ribbons folder is handled.
     */
    private void parsePlateRibbonPath(String entryName, ArrayList<String> entryNameParts, Template template) {
        String ribbonEntryName = entryNameParts.get(0);
        int size = entryNameParts.size();
        if (size == 1) {
            parsePlateRibbonFile(entryName, template, ribbonEntryName);
        }
    }

    /**
     * Any file other than category.properties at this level is ignored. The same holds for the
     * other `parse*File` switches below with their own file names.
     */
    private void parseCategoryFile(String entryName, String categoryName, String fileName) {
        switch (fileName) {
            case FILE_CATEGORY:
                Map<String, Object> configuration = getConfiguration(entryName);
                String path = getFilePath(entryName, fileName);
                buildCategory(categoryName, configuration, path);
                break;
        }
    }

    private void parsePlateFile(String entryName, Category category, String plateKey, String fileName) {
        switch (fileName) {
            case FILE_PLATE:
                Map<String, Object> configuration = getConfiguration(entryName);
                String path = getFilePath(entryName, fileName);
                parseTemplate(category, plateKey, configuration, path);
                break;
        }
    }

    private void parsePlateFrameFile(String entryName, Template template, String fileName) {
        switch (fileName) {
            case FILE_FRAMES:
                Map<String, Object> configuration = getConfiguration(entryName);
                // This computes the same directory prefix as `getFilePath`.
                String path = entryName.substring(0, entryName.length() - fileName.length());
                buildFrames(template, configuration, path);
                break;
        }
    }

    private void parsePlateRibbonFile(String entryName, Template template, String fileName) {
        switch (fileName) {
            case FILE_RIBBONS:
                Map<String, Object> configuration = getConfiguration(entryName);
                String path = getFilePath(entryName, fileName);
                buildRibbons(template, configuration, path);
                break;
        }
    }

    /**
     * Strips the trailing file name and keeps the directory with its final slash. For example,
     * "r/categories/a/category.properties" minus its 19-character file name gives
     * "r/categories/a/".
     */
    private String getFilePath(String entryFullPath, String entryName) {
        return entryFullPath.substring(0, entryFullPath.length() - entryName.length());
    }

    private void parseIconFile(String entryName, String fileName) {
        switch (fileName) {
            case FILE_ICONS:
                Map<String, Object> configuration = getConfiguration(entryName);
                String path = getFilePath(entryName, fileName);
                parseIcons(configuration, path);
                break;
        }
    }

    private void buildCategory(String categoryKey, Map<String, Object> configuration,
                               String path) {
        Category category = createCategory(categoryKey, configuration, path);
        categoryService.add(category);
    }

    /**
     * Reads the "name" and "file" keys. The file is resolved relative to the category's directory.
     */
    private Category createCategory(String categoryKey, Map<String, Object> map,
                                    String path) {
        String name = (String) map.get("name");
        File file = fileLoader.createFile(path, (String) map.get("file"),
                ImageSizeType.sL, ImageSizeType.M, ImageSizeType.ORIGINAL);
        return new Category(categoryKey, name, file);
    }

    private void parseTemplate(Category category, String templateKey, Map<String, Object> configuration,
                               String path) {
        createTemplate(category, templateKey, configuration, path, categoryService);
    }

    /**
     * The template is registered by `category.addTemplate`. The caller ignores the returned value
     * and the `categoryService` argument.
     */
    private Template createTemplate(Category category, String templateKey, Map<String, Object> map,
                                    String path, CategoryService categoryService) {
        String name = (String) map.get("name");
        String description = (String) map.get("description");

        Properties properties = createTemplateProperties(map);
        File file = fileLoader.createFile(path, (String) map.get("file"),
                ImageSizeType.sL, ImageSizeType.S, ImageSizeType.ORIGINAL);
        File previewFile = fileLoader.createPreviewFile(path, (String) map.get("preview"),
                ImageSizeType.M);

        // The marked flag depends only on whether the category's key is listed in `Context`'s
        // allowed demo categories.
        final Template template = new Template(templateKey, name, file, previewFile,
                category, description, properties, isTemplateMarked(category), null);

        category.addTemplate(template);
        return template;
    }

    private boolean isTemplateMarked(Category category) {
        return Context.getAllowedDemoVersionCategories().contains(category.getKey());
    }

    /**
     * "width" and "height" are required: a missing or non-numeric value makes `Integer.parseInt`
     * throw `NumberFormatException`. The "print" and "tools" sections are optional, and each key
     * inside them is applied only when present.
     */
    private Properties createTemplateProperties(Map<String, Object> map) {
        final Properties properties = new Properties();

        String width = (String) map.get("width");
        properties.setWidth(Integer.parseInt(width));

        String height = (String) map.get("height");
        properties.setHeight(Integer.parseInt(height));

        if (map.containsKey("print")) {
            Map<String, Object> printProperties = (Map<String, Object>) map.get("print");

            if (printProperties.containsKey("mediaSize")) {
                // `mediaSize` is not upper-cased, so it must match a `MediaType` constant exactly.
                // Position and orientation below are upper-cased first. Any unknown name makes
                // `valueOf` throw `IllegalArgumentException`.
                properties.setPrintMediaType(MediaType.valueOf((String) printProperties.get("mediaSize")));
            }

            if (printProperties.containsKey("position")) {
                String positionName = (String) printProperties.get("position");
                properties.setPrintPosition(Position.valueOf(positionName.toUpperCase()));
            }

            if (printProperties.containsKey("orientation")) {
                String orientationName = (String) printProperties.get("orientation");
                properties.setPrintOrientation(Orientation.valueOf(orientationName.toUpperCase()));
            }
        }

        if (map.containsKey("tools")) {
            Map<String, Object> toolsProperties = (Map<String, Object>) map.get("tools");

            if (toolsProperties.containsKey("images")) {
                // `Boolean.valueOf` yields true only for "true" in any letter case; any other
                // string gives false.
                properties.setImageToolEnable(Boolean.valueOf((String) toolsProperties.get("images")));
            }

            if (toolsProperties.containsKey("icons")) {
                properties.setIconToolEnable(Boolean.valueOf((String) toolsProperties.get("icons")));
            }

            if (toolsProperties.containsKey("textLine")) {
                properties.setTextLineEnable(Boolean.valueOf((String) toolsProperties.get("textLine")));
            }
        }

        return properties;
    }

    /**
     * Every top-level value of the configuration must itself be a map describing one frame. The
     * keys are not used, so frames are added in the map's iteration order.
     */
    private void buildFrames(Template template, Map<String, Object> configurations, String path) {
        for (Map.Entry<String, Object> configuration : configurations.entrySet()) {
            Frame frame = buildFrame((Map<String, Object>) configuration.getValue(), path);
            template.addFrame(frame);
        }
    }

    private Frame buildFrame(Map<String, Object> map, String path) {
        String name = (String) map.get("name");

        File file = fileLoader.createFile(path, (String) map.get("file"),
                ImageSizeType.sL, ImageSizeType.S, ImageSizeType.ORIGINAL);
        // The frame's name is passed for both of its first two arguments.
        return new Frame(name, name, file);
    }

    /**
     * As with frames, every top-level value is one ribbon's map and its key is ignored.
     */
    private void buildRibbons(Template template, Map<String, Object> configurations, String path) {
        for (Map.Entry<String, Object> configuration : configurations.entrySet()) {
            Ribbon ribbon = buildRibbon((Map<String, Object>) configuration.getValue(), path);
            template.addRibbon(ribbon);
        }
    }

    private Ribbon buildRibbon(Map<String, Object> map, String path) {
        String name = (String) map.get("name");

        // "order" is required; a missing value throws `NumberFormatException`.
        int order = Integer.parseInt((String) map.get("order"));

        File file = fileLoader.createFile(path, (String) map.get("file"),
                ImageSizeType.sL, ImageSizeType.S, ImageSizeType.ORIGINAL);

        // The offset is optional, and without it the ribbon gets a null offset. When present, x is
        // fixed at 0 and only "y" is read. "y" is parsed as an integer and scaled by
        // `ImageSizeType.sL.getValue()`, so a "y" of 10 becomes 10 times that value.
        Map<String, Object> offset = (Map) map.get("offset");
        Position2D ribbonOffset = null;
        if (offset != null) {
            double x = 0;
            double y = Integer.parseInt((String) offset.get("y"));
            y = y * ImageSizeType.sL.getValue();
            ribbonOffset = new Position2D(x, y);
        }

        return new Ribbon(name, name, file, ribbonOffset, order);
    }

    /**
     * Each top-level value is one icon's map and goes straight into the icon service.
     */
    private void parseIcons(Map<String, Object> configurations, String path) {
        for (Map.Entry<String, Object> configuration : configurations.entrySet()) {
            Icon icon = parseIcon((Map<String, Object>) configuration.getValue(), path);
            iconService.add(icon);
        }
    }

    private Icon parseIcon(Map<String, Object> map, String path) {
        String name = (String) map.get("name");
        File file = fileLoader.createFile(path, (String) map.get("file"),
                ImageSizeType.M, ImageSizeType.S, ImageSizeType.ORIGINAL);
        // "order" is required here too; a missing value throws `NumberFormatException`.
        int order = Integer.parseInt((String) map.get("order"));
        return new Icon(name, name, file, order);
    }

    /**
     * Reads the entry as properties from the zip and returns its values as a nested map tree. The
     * build methods above cast sections such as "print", "tools" or each frame to `Map`.
     */
    private Map<String, Object> getConfiguration(String propertyEntryName) {
        return samplesResources.getProperties(propertyEntryName).valuesTree();
    }
}
