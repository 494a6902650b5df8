/*
 * Builds a thumbnail by loading the source file and resizing it with ResizeWidthImageOperation to
 * a width taken from the size type.
 */
package belrorix.sample.store;

import belrorix.editor.service.model.ImageSizeType;
import belrorix.editor.workspace.draw.operation.ResizeWidthImageOperation;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

public class CreateResizeThumbnail extends CreateBaseThumbnail{
	
	private final double width;
	
	public CreateResizeThumbnail(String outputPath, ImageSizeType sizeType) {
		super(outputPath,sizeType);
		// The size type's value is read as a width here, while CreateScaledThumbnail reads the
		// same value as a scale factor.
		this.width = sizeType.getValue();
	}
	
	@Override
	protected BufferedImage createThumbnailImage(final File inputFile, final int imageType) throws IOException{
		final BufferedImage bufferedImage = loadImageFile(inputFile);
		final ResizeWidthImageOperation imageOperation = new ResizeWidthImageOperation(imageType);
		return imageOperation.apply(bufferedImage, width);
	}
}
