/*
 * Builds a thumbnail by loading the source file and scaling it with ScaleImageOperation by a
 * factor taken from the size type.
 */
package belrorix.sample.store;

import belrorix.core.type.Ratio2D;
import belrorix.editor.service.model.ImageSizeType;
import belrorix.editor.workspace.draw.operation.ScaleImageOperation;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

public class CreateScaledThumbnail extends CreateBaseThumbnail{
	
	private final double scale;
	
	public CreateScaledThumbnail(String outputPath, ImageSizeType sizeType) {
		super(outputPath,sizeType);
		// The value is read once at construction, so each instance always scales by the same
		// factor.
		this.scale = sizeType.getValue();
	}
	
	@Override
	protected BufferedImage createThumbnailImage(final File inputFile, final int imageType) throws IOException{
		final BufferedImage bufferedImage = loadImageFile(inputFile);
		final ScaleImageOperation imageOperation = new ScaleImageOperation(imageType);
		// The single scale value is handed to Ratio2D, and the operation applies it to the loaded
		// image.
		return imageOperation.apply(bufferedImage, new Ratio2D(scale));
	}
}
