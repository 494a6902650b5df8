/*
 * Produces thumbnail images for a source file, reusing a copy cached on disk under outputPath and
 * otherwise building one and writing it there. buildThumbnailImageFile derives the thumbnail path
 * from the source path and size type, gets the image through getThumbnailImage, and returns the
 * path, image and format type together in a ConvertedImage. Subclasses supply only
 * createThumbnailImage and can use the shared loadImageFile to read the source.
 */
package belrorix.sample.store;

import belrorix.editor.service.model.ImageSizeType;
import belrorix.sample.load.FileLoader;

import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class CreateBaseThumbnail {

	private static final Logger log = LoggerFactory.getLogger(CreateBaseThumbnail.class);
	
	private final ImageSizeType sizeType;
	private final String outputPath;
	
	public CreateBaseThumbnail(String outputPath, ImageSizeType sizeType) {
		this.outputPath = outputPath;
		this.sizeType = sizeType;
	}

	protected abstract BufferedImage createThumbnailImage(final File inputFile, final int imageType) throws IOException;
	
	public ConvertedImage buildThumbnailImageFile(final String path, final File file, final String type, final int imageType) throws IOException {
	
		// The same relative path serves as the cache key below and as the path reported in the
		// result.
		final String thumbnailPath = FileLoader.buildScaledImagePath(path, sizeType);
		final BufferedImage bufferedImage = getThumbnailImage(thumbnailPath, file, type, imageType);
		
		final ConvertedImage convertedImage = new ConvertedImage();
		convertedImage.setPath(thumbnailPath);
		convertedImage.setBufferedImage(bufferedImage);
		convertedImage.setType(type);
		
		return convertedImage;
	}
		
	/**
	 * Loads the cached thumbnail if it is newer than the source file,
	 * otherwise creates it and writes it to the cache.
	 */
	protected BufferedImage getThumbnailImage(final String thumbnailPath, final File file, final String type, final int imageType) throws IOException{
			
		// Plain string concatenation, so a path separator must already end outputPath or begin
		// thumbnailPath.
		final String filePath = outputPath + thumbnailPath;
		final File cacheFile = new File(filePath);
		final BufferedImage bufferedImage;
		// The cache must be strictly newer than the source: equal timestamps, or a missing cache
		// file, make the thumbnail be rebuilt and rewritten.
		if(cacheFile.exists() && file.lastModified() < cacheFile.lastModified()){
			log.debug("Load thumbnail: {}",filePath);
			// ImageIO.read returns null when no reader accepts the file, and that null is returned
			// as the thumbnail.
			bufferedImage = loadImageFile(cacheFile);
		}
		else{
			log.info("Create thumbnail: {}",filePath);
			bufferedImage = createThumbnailImage(file,imageType);
			// If createThumbnailImage throws, this save is skipped and no cache file is written.
			saveImageFile(bufferedImage, cacheFile,type);
		}
		return bufferedImage;
	}
	
	protected BufferedImage loadImageFile(File imageFile) throws IOException {
		return ImageIO.read(imageFile);
	}
	
	private void saveImageFile(RenderedImage renderedImage, File cacheFile, String type) throws IOException{
		
		// Missing parent directories are created before the file itself, so a new size type's
		// folder needs no setup.
		if(!cacheFile.exists()){
			final File parentDirectory = cacheFile.getParentFile();
			if(parentDirectory != null){
				parentDirectory.mkdirs();
			}
			cacheFile.createNewFile();
		}
		// No writer for the type and image pair leaves the file empty, so it is removed rather
		// than loaded as the cache later.
		if(!ImageIO.write(renderedImage, type, cacheFile)){
			cacheFile.delete();
		}
		
	}
}
