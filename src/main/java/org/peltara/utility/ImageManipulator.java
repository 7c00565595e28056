package org.peltara.utility;

import java.awt.Canvas;
import java.awt.Image;
import java.awt.image.ImageObserver;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;

/**
* Handles image manipulation.
*/

public class ImageManipulator {
    
/**
* Combines two images and returns a new Image containing data from
* each of the two supplied images. A non-zero RGBa value in any image
* will result in that pixel being non-zero in the <code>newImage</code>. So two
* images will simply combine their rasters (lit up pixels). An all-white image
* supplied as either argument will result in an all-white <code>newImage</code>.
*
* @param image An image.
* @param otherImage An image to combine with <code>image</code>.
* @return A new image containing the pixel data for the supplued images.
*/
public static Image combineImages(Image image, Image otherImage, ImageObserver o) {
    // A null for either image yields null rather than an exception.
    if ((image == null) || (otherImage == null))
        return null;
    int height = image.getHeight(o);
    int width = image.getWidth(o);
    // Pixels are paired by position, so both images must have equal width and height; a mismatch
    // is reported and yields null.
    if ((height != otherImage.getHeight(o))
        || (width != otherImage.getWidth(o))) {
        System.out.println("utility.ImageManipulator.combineImages() Dev Error: Images must have same dimensions.");
        return null;
    }
    int imagePixels[] = new int[height * width];
    int otherImagePixels[] = new int[height * width];
    // Both grabbers use scansize equal to width, so pixel (x, y) sits at index y * width + x in
    // each array.
    PixelGrabber imageGrabber = new PixelGrabber(image, 0, 0, width, height, imagePixels, 0, width);
    PixelGrabber otherImageGrabber = new PixelGrabber(otherImage, 0, 0, width, height, otherImagePixels, 0, width);
    // grabPixels blocks until the pixels are delivered; an interrupt makes the whole call return
    // null.
    try {
        imageGrabber.grabPixels();
        otherImageGrabber.grabPixels();
    } catch (InterruptedException e) {
        System.out.println("Could not capture pixels");
        return null;
    }

    // The rasters are split into separate alpha, red, green and blue values so each channel can be
    // combined on its own.
    int raster[][][] = convertToThreeDim(imagePixels, width, height);
    int otherRaster[][][] = convertToThreeDim(otherImagePixels, width, height);
    raster = combineImageRasters(raster, otherRaster, width, height);
    imagePixels = convertToOneDim(raster, width, height);
    return createImage(imagePixels, width, height);
}

/**
* Creates a <code>java.awt.Image</code> with the specified dimensions
with an all-black (R = G = B = 0) raster.
*
* @param width The width (in pixels) of the <code>Image</code> to create.
* @param height The height (in pixels) of the <code>Image</code> to create.
*/
public static Image createBlackImage(int width, int height) {
    int rasterImageData[][][] = createBlackRaster(width, height);
    int imageData[] = convertToOneDim(rasterImageData, width, height);
    return createImage(imageData, width, height);
}
    
/**
* Creates a <code>java.awt.Image</code> from a one dimensional image byte
* array in ARGB format -- each pixel stored as four bytes.
*
* @param pixels An array of bytes containing pixel data in ARGB format.
* @param width The width (in pixels) of the image.
* @param height The height (in pixels) of the image.
* @return A new <code>java.awt.Image</code> with the specified dimensions
* and the pixel rasters defined in the <code>pixels</code> array.
*/
public static Image createImage(int[] pixels, int width, int height) {
    return (new Canvas()).createImage(new MemoryImageSource(width, height, pixels, 0, width));
}

/**
* In the returned raster: the alpha value (index 0) of every pixel is -1
* (all bits set), the color values (indices 1 to 3) are 0.
*
* @return The array of argb 3D raster data representing an all-black Image (alpha is 255 once packed).
*/
private static int[][][] createBlackRaster(int width, int height) {
    // Index 0 of the innermost array is alpha, and indices 1 to 3 are red, green and blue,
    // matching convertToThreeDim.
    int rasterData[][][] = new int[height][width][4];
    for(int y = 0; y < height; y++) {
        for(int x = 0; x < width; x++) {
            for(int index = 0; index < 4; index++) {
                // -1 keeps all bits set; convertToOneDim masks it to 0xff000000, so every pixel
                // ends up fully opaque black.
                rasterData[y][x][index] = ((index == 0) ? -1 : 0);
            }
        }
    }
    return rasterData;
}
    
/**
* Combines two image rasters, returning a new raster. Each pixel in the new
* raster is the OR of the corresponding pixels in the two supplied rasters.
*
* @return A new three dimensional image raster, each pixel represented
* by 4 values, representing the argb data of the new "combined" image.
*/
private static int[][][] combineImageRasters(int[][][] raster, int[][][] otherRaster, int width, int height) {
    int[][][] newRaster = new int[height][width][4];
    for(int x = 0; x < width; x++) {
        for(int y = 0; y < height; y++) {
            for(int index = 0; index < 4; index++) {
                // Alpha is forced to all bits set so the combined pixel is opaque; only the color
                // channels are combined from the inputs.
                newRaster[y][x][index] = (index == 0 ? -1 : ((byte)raster[y][x][index] | (byte)otherRaster[y][x][index]));
            }
        }
    }
    return newRaster;
}
      
/**
* Converts an image from a one dimensional integer array (four bytes per index) to a three
* dimensional raster structure (1st index = y, 2nd index = x, 3rd index = ARGB index).
*
* @param pixels The one dimensional pixel data of the original image.
* @param width The width (number of pixels) of the original image.
* @param height The height (number of pixels) of the original image.
* @return A two dimensional array representing y/x coordinates, the third dimension representing ARGB values (0-255).
*/
private static int[][][] convertToThreeDim(int[] pixels, int width, int height) {
    int[][][] raster = new int[height][width][4];
    int rowPixels[] = null;
    for(int y = 0;  y < height; y++) {
        rowPixels = new int[width];
        for(int x = 0; x < width; x++) {
            // This copies one row out of the flat array; for width 3, row 1 starts at index 3.
            rowPixels[x] = pixels[(y * width) + x];
        }
        for(int x = 0; x < width; x++) {
            // Each channel is masked to 0 to 255; for 0x80FF4010, alpha is 128, red 255, green 64
            // and blue 16.
            raster[y][x][0] = (rowPixels[x] >> 24) & 0xff;
            raster[y][x][1] = (rowPixels[x] >> 16) & 0xff;
            raster[y][x][2] = (rowPixels[x] >> 8) & 0xff;
            raster[y][x][3] = rowPixels[x] & 0xff;
        }
    }
    return raster;
}
    
/**
* Converts an image from a three dimensional structure (height=n, width=n, node[0]=alpha, node[1]=red, node[2]=green, node[3]=blue)
* to a one dimensional integer array where each index stores four bytes of color data (alpha in the most significant byte).
*
* @param raster The three dimensional image raster structure (which stores ARGB).
* @param width The width (number of pixels) of the image.
* @param height The height (number of pixels) of the image.
*/
private static int[] convertToOneDim(int[][][] raster, int width, int height) {
    int[] pixels = new int[(width * height * 4)];
    int index = 0;
    for(int y = 0; y < height; y++) {
        for(int x = 0; x < width; x++) {
            // Each channel is masked after shifting, so any bits outside 0 to 255, such as alpha
            // -1, cannot spill into a neighbouring channel.
            pixels[index] = (((raster[y][x][0] << 24) & 0xff000000) | ((raster[y][x][1] << 16) & 0x00ff0000) | ((raster[y][x][2] << 8) & 0x0000ff00) | (raster[y][x][3] & 0x000000ff));
            index++;
        }
    }
    return pixels;
}
}
