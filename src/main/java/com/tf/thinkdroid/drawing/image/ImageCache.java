/*
 * Turns a shape's picture into a Bitmap, applies brightness/contrast, grayscale, threshold,
 * two-color and native effects to it, and keeps the results in a process-wide LruCache keyed by
 * CacheKey, ColorPairKey, ShapeFillKey or ReflectionKey. A lookup goes from shape to picture table
 * (container, page, table) to an ImageManager drawable, then to a Bitmap. That Bitmap is taken
 * straight from a BitmapDrawable or drawn onto a size-limited canvas. It is then adjusted and
 * cached. When ImageOptions reports a cancel, DrawingRenderingCanceledException is thrown at
 * several stages and half-built bitmaps are recycled. Bitmaps owned by a BitmapDrawable are never
 * recycled here.
 */
package com.tf.thinkdroid.drawing.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.LruCache;

import com.lordedor.TestImageEffects.ImageEffects;
import com.tf.base.DebugLog;
import com.tf.base.TFLog;
import com.tf.common.imageutil.DrawingRenderingCanceledException;
import com.tf.common.imageutil.ImageOptions;
import com.tf.common.imageutil.ImageUtils;
import com.tf.common.imageutil.ShapeFormat;
import com.tf.common.imageutil.TFPicture;
import com.tf.drawing.IShape;
import com.tf.drawing.PictureTable;
import com.tf.drawing.ShapeContainer;
import com.tf.drawing.DrawingModel;
import com.tf.drawing.util.PictureUtil;
import com.tf.thinkdroid.common.image.ImageManager;
import com.tf.thinkdroid.common.image.MetaFileDrawable;

import java.awt.Color;

/**
 * This is loaded images by table or shape.
 */
public final class ImageCache {
    /**
     * Shared by every key type. It is created lazily with a budget of one eighth of the maximum
     * heap, measured in bitmap bytes. It is volatile so the double-checked creation in
     * getBitmapCache publishes a fully built cache.
     */
    private static volatile LruCache bitmapCache = null;

    /**
     * Created only through getThumbnailCache, with a budget of one sixteenth of the heap. No
     * method here stores anything in it.
     */
    private static volatile LruCache thumbnailCache = null;
    
    /**
     * Passed as the isThumbnail flag of mapBitmapColors by getColoredShapeBitmap, so while it is
     * true, colored bitmaps come back as 56x56 thumbnails.
     */
    private static boolean effectsEnabled = false;
    /**
     * Created on first use by getImageEffects, and only after the native library has loaded.
     */
    private static volatile ImageEffects imageEffects = null;



    private ImageCache() {
    }

    /**
     * Uses a scale of 1.0, so a square or unknown size falls back to 800x800.
     */
    public static Bitmap createLimitedBitmap(int width, int height, Bitmap.Config config, ImageOptions options) {
        return createScaledLimitedBitmap(width, height, config, options, 1.0f);
    }

    /** Creates an empty bitmap whose longer side is limited to 800 pixels. */
    private static Bitmap createScaledLimitedBitmap(int width, int height, Bitmap.Config config, ImageOptions options, float scale) {
        // Keeps the aspect ratio while capping the longer side. For example, 1600x400 becomes
        // 800x(400*800/1600) = 800x200. A zero short side becomes 800, so 1000x0 gives 800x800.
        if (width > height) { // across image
            if (width > 800) {
                height = (height == 0) ? 800 : height * 800 / width;
                width = 800;
            }
        } else if(width < height) { // vertical image
            if (height > 800) {
                width = (width == 0) ? 800 : width * 800 / height;
                height = 800;
            }
        } else { // Square image or unknown image width and height
            // Equal sides of 1..800 are kept. Zero, negative (such as the -1 a drawable reports
            // when it has no intrinsic size) or over-800 sizes use scale instead. Scale 2 gives
            // 800x400, and scale 0.5 gives 400x800.
            if (width > 0 && width <= 800) {
                // Keep image size.
            } else {
                if (scale >= 1) {
                    height = (int) (800/scale);
                    width = 800;
                } else {
                    width = (int) (800*scale);
                    height = 800;
                }

            }
        }

        return createEmptyBitmap(width, height, config, options);
    }

    public static Bitmap getShapeBitmap(int pictureIndex, IShape shape, ImageOptions options) {
        return getShapeBitmapWithScale(pictureIndex, shape, options, 1.0f);
    }
    /**
     * Looks up CacheKey(pictureIndex, attributes) first. On a miss it resolves the drawable
     * through the bounded ImageManager. It uses the bitmap of a BitmapDrawable as is, and renders
     * any other drawable at its intrinsic size. A miss stores an entry only when adjustments were
     * applied, or when the source is a MetaFileDrawable. Otherwise every call redoes the lookup
     * and rendering.
     */
    public static Bitmap getShapeBitmapWithScale(int pictureIndex, IShape shape, ImageOptions options, float scale) {
    	ShapeFormat attributes = PictureUtil.createImageAttributes(shape);
    	CacheKey cacheKey = new CacheKey(pictureIndex, attributes);
    	
        LruCache c = getBitmapCache();
        Bitmap image = (Bitmap) c.get(cacheKey);
        
        if (image == null) {
            PictureTable images = getShapeImageHolder(shape);
            Drawable drawable = getPictureDrawable(pictureIndex, images, false, options);

            if (drawable != null) {
                if (drawable instanceof BitmapDrawable) {
                    image = ((BitmapDrawable) drawable).getBitmap();
                } else {
                    image = drawableToBitmap(drawable, options, scale);
                }
            }

            // Non-identity attributes replace the image with an adjusted copy and cache that copy.
            if(ImageUtils.isIdentity(attributes) == false) {
            	if(image != null) {
            		Bitmap srcImage = image;
	            	try {
	                	Bitmap newPicture = applyImageAdjustments(srcImage, attributes, options);
	                	image = newPicture;
	                	c.put(cacheKey, newPicture);
	                	
	                	// It is apply color and brightness/contrast, recycle original image
	                	if(drawable instanceof MetaFileDrawable) {
	                		// The MetaFileDrawable bitmap was rendered here and is no longer
	                		// needed once adjusted. A BitmapDrawable's bitmap still belongs to its
	                		// drawable and must survive.
	                		srcImage.recycle();
	                	}
	                } catch (Throwable t) {
	                    t.printStackTrace();
	                }
            	}
            }else if(drawable instanceof MetaFileDrawable && image != null) {
            	c.put(cacheKey, image);	
            }
        }
        
        return image;
    }

    /**
     * Cached under a ColorPairKey of index and both colors. If either color is null, nothing is
     * mapped or cached, and null is returned even when the picture exists.
     */
    public static Bitmap getColoredShapeBitmap(int pictureIndex, IShape shape, Color fromColor, Color toColor, ImageOptions options) {
        ColorPairKey keyColor = new ColorPairKey(pictureIndex, fromColor, toColor);
        LruCache c = getBitmapCache();
        Bitmap image = (Bitmap) c.get(keyColor);
        
        if (image == null) {
            PictureTable images = getShapeImageHolder(shape);
            Drawable drawable = getPictureDrawable(pictureIndex, images, false, options);

            if (drawable != null) {
                Bitmap src;
                boolean maintain = false;
                if (drawable instanceof BitmapDrawable) {
                    // use it
                    src = ((BitmapDrawable) drawable).getBitmap();
                    maintain = true;
                } else {
                	TFPicture tfpicture = (images != null) ? images.getPicture(pictureIndex) : null;
                	boolean isRenderSize = tfpicture != null;
                    // Non-bitmap drawables are drawn at the picture table's recorded size. With no
                    // TFPicture the size is 0x0, which the square branch turns into 800x800.
                    src = renderDrawable(drawable, options, isRenderSize ? tfpicture.getWidth() : 0,  isRenderSize ? tfpicture.getHeight() : 0, 1.0f);
                }

                if (src != null && fromColor != null && toColor != null) {
                    image = mapBitmapColors(src, fromColor.getRGB(), toColor.getRGB(), effectsEnabled, options);
                    c.put(keyColor, image);
                }

                // Only the rendered intermediate is released. The mapped copy no longer needs it.
                if (!maintain && src != null) {
                    // release original
                    src.recycle();
                }
            }

        }

        return image;
    }

	/**
	 * Create thumbnail image from original image.
     *
     * @param srcImage original image
     * @return thumbnail image
	 */
	private static Bitmap createThumbnail(Bitmap srcImage) {
		// Scales to a fixed 56x56 without filtering, ignoring the aspect ratio. It returns null if
		// scaling throws.
		Bitmap newImage = null;
		try {
			newImage = Bitmap.createScaledBitmap(srcImage, 56, 56, false);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return newImage;
	}

	/**
	 * Produces a bitmap holding only two colors. Pixels exactly equal to Color.black.getRGB() become
	 * toColorInt, and every other pixel becomes fromColorInt, whatever its alpha. The source is
	 * neither changed nor recycled. With isThumbnail, the full-size result is recycled and the
	 * 56x56 copy, or null if scaling failed, is returned.
	 */
	public static Bitmap mapBitmapColors(Bitmap image, int fromColorInt, int toColorInt, boolean isThumbnail, ImageOptions options) {
        int width = image.getWidth();
        int height = image.getHeight();

        // Keeps the source's config. A null config becomes ARGB_4444 in createBitmapFromPixels.
        Bitmap newPicture = createEmptyBitmap(width, height, image.getConfig(), options);

        for(int x = 0; x < width; ++x) {
            for(int y = 0; y < height; ++y) {
                // Compares the full ARGB value with opaque black (alpha 0xFF). A semi-transparent
                // black pixel therefore counts as "other" and gets fromColorInt.
                newPicture.setPixel(x, y, image.getPixel(x, y) == Color.black.getRGB() ? toColorInt : fromColorInt);
            }
        }

        if (isThumbnail) {
        	// The full-size result is recycled after scaling, whether or not the thumbnail was
        	// created.
        	Bitmap thumb = createThumbnail(newPicture);
        	
        	if(newPicture != null) {
        		newPicture.recycle();
        	}
        	
        	newPicture = thumb;
        }

        return newPicture;
    }

    /**
     * Apply brightness/contrast/alpha/color to image pixels.
     *
     * @param image source image
     * @param attributes image attributes that have information about effects
     * @param options ImageOptions object has "IsCanceled" information
     * @return adjusted image
     */
	private static Bitmap applyImageAdjustments(Bitmap image, ShapeFormat attributes, ImageOptions options) {
		 /** dstPixels[.] value has ARGB, which A is alpha, R is Red, G is green, B is blue*/

	        int width = image.getWidth();
	        int height = image.getHeight();
	        // One int per pixel in ARGB order. With stride = width, pixel (x, y) sits at y*width +
	        // x.
	        int[] dstPixels = new int[width * height];

	        // Get the pixel array from the source
	        image.getPixels(dstPixels, 0, width, 0, 0, width, height);

		/** Store color information which will needed */
		Color foreColor = attributes.foreColor;
		// The flags are used as they stand: mirrored turns on grayscale, outlined turns on
		// black/white thresholding, and hidden turns on the shadow/highlight two-color mapping
		// below.
		boolean isOutlined = attributes.outlined;
		boolean isMono = attributes.mirrored;
		boolean isHidden = attributes.hidden;

		int shadowRed = 0, shadowGreen = 0, shadowBlue = 0;
		int highlightRed = 0, highlightGreen = 0, highlightBlue = 0;
		
		// Shadow and highlight colors are read only when hidden is set, and their components stay
		// 0 otherwise.
		if(isHidden) {
			Color shadow = attributes.shadowColor;
			Color highlight = attributes.highlightColor;
			
			shadowRed = shadow.getRed();
			shadowGreen = shadow.getGreen();
			shadowBlue = shadow.getBlue();
			
			highlightRed = highlight.getRed();
			highlightGreen = highlight.getGreen();
			highlightBlue = highlight.getBlue();
		}

		int fColorRed = 0, fColorGreen = 0, fColorBlue = 0;
		if (foreColor != null) {
			fColorRed = foreColor.getRed();
			fColorGreen = foreColor.getGreen();
			fColorBlue = foreColor.getBlue();
		}

		// Checked once before building the tables and again for each row, so a cancel stops work
		// early.
		if (options != null && options.isCanceled() == true){
			throw new DrawingRenderingCanceledException();
		}
		
        int contrast = attributes.contrast;
        int brightness = attributes.brightness;
        				
		/*	Solve divide by zero error
		 * 	If contrast is 100, it must be subtracted by 1. */
		if (contrast == 100) {
			contrast = 99;
		}

		// Contrast pulls brightness toward 50 in proportion to its distance from 50, while 0 and
		// 100 pass through unchanged. For example, brightness 70 with contrast 50 gives 50 +
		// 2.0*10 = 70. With contrast 80, invertcontrast = 7, giving 50 + 2.0*7 = 64.
		int brightIndex;
		if (brightness == 100) {
			brightIndex = 100;
		} else if (brightness == 0) {
			brightIndex = 0;
		} else {
			double invertcontrast = 10 - Math.abs(50 - contrast) / 10.0d;
			int div = brightness - 50;
			brightIndex = (int)(50 + (div / 10.0d) * invertcontrast);
		}

		// Maps the 0..100 index to a signed channel shift of about ±255. For example, index 64
		// gives (int)(14*5.1 + 0.5) = 71.
		int brightOffset = (int)((brightIndex - 50) * 5.1 + 0.5);

		double mul = 1d;

		int offset = 0;

		// Above 50, channels are stretched around a cutoff. Contrast 75 gives mul = 100/50 = 2 and
		// offset = (int)(25*2.55) = 63. Below 50, they are compressed: contrast 25 gives mul 0.5
		// and offset 63. Contrast 50 gives mul 1 and offset 0, which is no change.
		if (contrast > 50) {
			mul = 100d / (100d - ((double)contrast - 50d) * 2d);
			offset = (int)(((double)contrast - 50d) * 2.55);
		} else {
			int subval = 50 - contrast;

			mul = (100d - ((double)subval * 2d)) / 100d;
			offset = (int)(subval * 2.55);
		}

		// All three tables get the same curve, so every channel is adjusted alike.
		int[] brtnssLookupRed = new int[256];
		int[] brtnssLookupGreen = new int[256];
		int[] brtnssLookupBlue = new int[256];

		for (int i = 0; i < 256; ++i) {
			int red = i;

			// For contrast of 50 or more, brightness is shifted before contrast; below 50,
			// contrast is applied first. For example, at contrast 75 (mul 2, offset 63) with no
			// shift, 100 becomes 100*2 - 63*2 = 74, 50 (below 63) becomes 0, and 200 (above 192)
			// becomes 255.
			if(contrast >= 50) { // inc
				if (brightIndex != 50) {
					red = red + brightOffset;
				}

				if (red > 255) {
					red = 255;
				}

				if (red < 0) {
					red = 0;
				}

				if(contrast != 50) {
					if (contrast > 50) { // 100 > level > 50

						if(red < offset) {
							red = 0;
						} else if (offset <= red && red <= (255 - offset)) {
							red = (int)(red * mul - offset * mul);
						} else {
							red = 255;
						}
					} else { // 0 < level < 50
						// Compresses into offset..255-offset. At contrast 25, 0 becomes 63, 128
						// becomes 64 + 63 = 127, and 255 becomes 192.
						if(red == 0) {
							red = offset;
						} else if(0 < red && red < 255) {
							red = (int)(red * mul) + offset;
						} else {
							red = 255 - offset;
						}
					}
				}
			} else { // dec
				if(contrast != 50) {
					if (contrast > 50) { // 100 > level > 50

						if(red < offset) {
							red = 0;
						} else if (offset <= red && red <= (255 - offset)) {
							red = (int)(red * mul - offset * mul);
						} else {
							red = 255;
						}
					} else { // 0 < level < 50
						if(red == 0) {
							red = offset;
						} else if(0 < red && red < 255) {
							red = (int)(red * mul) + offset;
						} else {
							red = 255 - offset;
						}
					}
				}

				// Brightness is added after compression here, so it can push values out of range.
				// The clamp below keeps the table within 0..255.
				if (brightIndex != 50) {
					red = red + brightOffset;
				}
			}

			if (red > 255) {
				red = 255;
			}
			if (red < 0) {
				red = 0;
			}

			brtnssLookupRed[i] = red;
			brtnssLookupGreen[i] = red;
			brtnssLookupBlue[i] = red;
		}

	        /** Operate with pixel values */
	        int countPixel = 0;
	        int alpha = 0;
	        int red = 0;
	        int green = 0;
	        int blue =  0;

	        // Delta Value to find foreColor is near shape's color.
	        int deltaRed = 30;
	        int deltaGreen = 10;
	        int deltaBlue = 10;

	        // greenIndex grows by width-1 per row, so index + pixelIndex + greenIndex equals
	        // row*width + index. For example, width 4 and row 2 give greenIndex 6, so pixels 8..11
	        // are visited.
	        for(int pixelIndex = 0, greenIndex = 0; pixelIndex < height; ++pixelIndex, greenIndex += (width - 1)) {

	            if (options != null && options.isCanceled()){
	            	throw new DrawingRenderingCanceledException();
	            }
	            
	            for(int index = 0; index < width; ++index) {
	                countPixel = index + pixelIndex + greenIndex;

	                // Shift bit for saving a,r,g,b
	                alpha = (dstPixels[countPixel] >> 24) & 0xff;
	                red   = (dstPixels[countPixel] >> 16) & 0xff;
	                green = (dstPixels[countPixel] >> 8) & 0xff;
	                blue  = dstPixels[countPixel] & 0xff;

	                if (foreColor != null) {
	                	
	                    if (red < (fColorRed + deltaRed) && red > (fColorRed - deltaRed)) {
	                        if (green < (fColorGreen + deltaGreen) && green > (fColorGreen - deltaGreen)) {
	                            if (blue < (fColorBlue + deltaBlue) && blue > (fColorBlue - deltaBlue)) {
                                    // Remove image color if same with shape
	                                alpha = 0;
	                            }
	                        }
	                    }
	                }

	                if (isMono) {
	                    // Transformation from RGB to gray
	                    red = (int) (0.3 * red + 0.59 * green + 0.11 * blue + 0.5);
	                    green = red;
	                    blue = green;
	                }

	                // Clamping keeps each value a valid index into the 256-entry lookup tables.
	                if (red > 255) red = 255;
	                if (green > 255) green = 255;
	                if (blue > 255) blue = 255;

	                if (red < 0) red = 0;
	                if (green < 0) green = 0;
	                if (blue < 0) blue = 0;

	                // Replace color by the brightness/contrast lookup tables.
	                red = brtnssLookupRed[red];
	                green = brtnssLookupGreen[green];
	                blue = brtnssLookupBlue[blue];

	                // Thresholds against opacity scaled to 0..255. With opacity 0.5, a grey of 128
	                // or more becomes white and anything lower becomes black.
	                if (isOutlined) {
	                    int newGrey = (int) (0.3 * red + 0.59 * green + 0.11 * blue + 0.5);
	                    if(newGrey >= attributes.opacity * 255.0) {
	                        red = green = blue = 255;
	                    } else {
	                        red = green = blue = 0;
	                    }
	                }

	                // Calculate pixel value for Image-Effect Applying
	                if(isHidden == true) {
	                	
	                    int grey = (int)(0.3 * red + 0.59 * green + 0.11 * blue + 0.5);
                        if (grey < 0) grey = 0;
                        if (grey > 255) grey = 255;
                        
	                    // Interpolates linearly: grey 255 gives the shadow color, grey 0 gives the
	                    // highlight color, and 128 gives a near even mix.
	                    red = (int) ((grey / 255d) * shadowRed + (1 - grey / 255d) * highlightRed);
	                    green = (int) ((grey / 255d) * shadowGreen + (1 - grey / 255d) * highlightGreen);
	                    blue = (int) ((grey / 255d) * shadowBlue + (1 - grey / 255d) * highlightBlue);
	                }

	                // Those are bit operator for integer
	                int newAlphaValue = (alpha & 0xFF) << 24;
	                int newRedValue = (red & 0xFF) << 16;
	                int newGreenValue = (green & 0xFF) << 8;
	                int newBlueValue = (blue & 0xFF) << 0;

	                // Insert this pixel value to pixel array.
	                newAlphaValue |= newRedValue | newGreenValue | newBlueValue;
	                dstPixels[countPixel] = newAlphaValue;
	            }
	        }

        int[] dstPixelsNew = dstPixels;

        Bitmap newPicture = createBitmapFromPixels(dstPixelsNew, width, height, image.getConfig(), options);

        return newPicture;
	}

    /**
     * Cached by ShapeFillKey. Stages run in order: inner shadow or bevel (never both), then soft
     * edge, glow and outer shadow. Each stage reads the previous stage's result and recycles it,
     * and the input bitmap is never recycled. Without the native library, the input is returned
     * uncached.
     */
    public static Bitmap applyEffectsToBitmap(Bitmap bitmap, ShapeFillKey key) {
    	LruCache c = getBitmapCache();
    	Bitmap newbitmap = (Bitmap)c.get(key);
    	try {
	        if (newbitmap == null) {
            	// get TestImageEffects object it can be null
            	ImageEffects imgEffect = getImageEffects();
	            if(imgEffect == null){
	                if (DebugLog.isDebugEnabled()) {
	                     Log.d("DrawingImageManager", "can not create effected image. using original image instead");
	                }
	                return bitmap;
	            }

	            Bitmap soft = null;

	            // inner shadow and bevel are not applied together
	           	if(key.hasInnerShadow){
	            	newbitmap = imgEffect.applyInnerShadow(bitmap, key.innerShadowDistance, key.innerShadowBlur, key.innerShadowDir, key.innerShadowColor);
	           	} else if (key.has3D) {
	       			newbitmap = imgEffect.applyBevel(bitmap, 3.0f, 3.0f, key.shape3DKind);
	       		}
                // apply soft edges on the previous stage's result if there is one
	            if(key.hasSoftEdges){
		           	if (newbitmap == null) {
	            		newbitmap = imgEffect.applySoftEdge(bitmap, key.softEdgesRadius);
	    			} else {
	    				soft = imgEffect.applySoftEdge(newbitmap, key.softEdgesRadius);
	    				newbitmap.recycle();
	    				newbitmap = soft;
	    			}
	            }                
                
                // glow
               	int glow = 0;
	            if (key.hasGlow) {
	            	if (newbitmap == null) {
	            		newbitmap = imgEffect.applyGlow(bitmap, key);
	    			}else{
	    				Bitmap glowed = imgEffect.applyGlow(newbitmap, key);
	    				newbitmap.recycle();
	    				newbitmap = glowed;
	    			}
	            	glow = key.glowAlpha;
	            }
                // outer shadow
                if (key.hasOuterShadow) {
          			if (newbitmap == null) {
          				newbitmap = imgEffect.applyOuterShadow(bitmap, key, glow);
          			} else{
          				Bitmap outer = imgEffect.applyOuterShadow(newbitmap, key, glow);
          				newbitmap.recycle();
          				newbitmap =  outer;
          			}
                }

                c.put(key, newbitmap);
            }
    	} catch (Throwable e) {
        	e.printStackTrace();
		} 
	    return newbitmap;
    }

    /**
     * Cached by ReflectionKey, and applies a single native reflection pass. A cancel seen after
     * that pass recycles the result and throws. The catch below swallows the exception, so the
     * caller receives null.
     */
    public static Bitmap applyAdjustedEffects(Bitmap bitmap, ReflectionKey key, ImageOptions options) {
    	LruCache c = getBitmapCache();
    	Bitmap newBitmap = (Bitmap)c.get(key);
    	try {
	        if (newBitmap == null) {
	            // get TestImageEffects object it can be null
	            ImageEffects imgEffect = getImageEffects();
                if(imgEffect == null){
                	Log.d("DrawingImageManager", "can not create effected image. using original image instead");
                	return bitmap;
                }
                float blurRadius = key.blurRadius; // Image-Reflection Blur Radius
                float angle = key.angle;
                float alpha = key.alpha;
                int position = key.position;
                float skewX = key.skewX;
                float skewY = key.skewY;
                float scaleX = key.scaleX;	    // X-horizontal scale
                float scaleY = key.scaleY;  	// Y-vertical scale
                float degree = key.reflectionRotation;
                float offsetX = key.offsetX; 	// X-horizontal transition
                float offsetY = key.offsetY; 	// Y-vertical transition
                float stretchX = key.stretchX; 	// X-horizontal stretch
                float stretchY = key.stretchY; 	// Y-vertical stretch

                newBitmap = imgEffect.applyReflection(bitmap, blurRadius, angle, alpha, position, skewX, skewY, scaleX, scaleY, degree, stretchX, stretchY);

                if (options != null && options.isCanceled() == true) {
                	if(newBitmap != null) {
                		newBitmap.recycle();
                		newBitmap = null;
                	}
                	throw new DrawingRenderingCanceledException();
                }

                c.put(key, newBitmap);
    	    }
    	} catch (Throwable e) {
    		e.printStackTrace();
    	}

	    return newBitmap;
    }

    /**
     * A drawable with no intrinsic size reports -1, which the size limiter treats as unknown and
     * turns into an 800-based canvas.
     */
    private static Bitmap drawableToBitmap(Drawable drawable, ImageOptions options, float scale) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();

        return renderDrawable(drawable, options, width, height, scale);
    }

    /**
     * Always draws into ARGB_8888, with the drawable's bounds stretched to the limited canvas. Any
     * failure, including a cancel raised while creating the canvas, recycles the canvas and
     * returns null.
     */
    private static Bitmap renderDrawable(Drawable drawable, ImageOptions options, int width, int height, float scale) {
        Bitmap image = null;
        try {
            image = createScaledLimitedBitmap(width, height, Bitmap.Config.ARGB_8888, options, scale);
            Canvas canvas = new Canvas(image);

            drawable.setBounds(0, 0, image.getWidth(), image.getHeight());
            drawable.draw(canvas);
        } catch (Throwable t) {
        	t.printStackTrace();
            if(image != null) {
                // release current image
                image.recycle();
                image = null;
            }
        }

        return image;
    }

    /**
     * Not cached, and uses the bounded ImageManager with no cancellation (null options). A missing
     * drawable or failed adjustment is caught, leaving null or the unadjusted image.
     */
    public static Bitmap getPictureBitmap(TFPicture tfPicture, ShapeFormat attributes, ImageOptions options) {
    	Drawable d = ImageManager.getInstance().getDrawable(tfPicture);
    	
    	Bitmap image = null;
        try {
            if (d instanceof BitmapDrawable) {
                image = ((BitmapDrawable) d).getBitmap();
            } else {
                image = drawableToBitmap(d, null, 1.0f);
            }

            if(ImageUtils.isIdentity(attributes) == false) {
            	if(image != null) {
            		Bitmap srcImage = image;
            		image = applyImageAdjustments(srcImage, attributes, null);
            		
            		// It is apply color and brightness/contrast, recycle original image
                	if(d instanceof MetaFileDrawable) {
                		srcImage.recycle();
                	}
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return image;
    }

    /**
     * The finally block checks for a cancel even after success, so a finished bitmap is recycled
     * and the exception replaces the normal return. A null pixel array yields a blank bitmap of
     * the given size.
     */
    private static Bitmap createBitmapFromPixels(int[] pixel, int width, int height, Bitmap.Config dstConfig, ImageOptions options) {
        Bitmap newPicture = null;
        try {
            if (dstConfig == null) {
                dstConfig = Bitmap.Config.ARGB_4444;
            }

            if (pixel == null) {
            	newPicture = Bitmap.createBitmap(width, height, dstConfig);
            } else {
            	newPicture = Bitmap.createBitmap(pixel, width, height, dstConfig);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            newPicture = null;
        } finally {
            if (options != null && options.isCanceled() == true) {
                // We are previously doing cancel
                if (newPicture != null) {
                    // recycle created picture
                	newPicture.recycle();
                	newPicture = null;
                }

                throw new DrawingRenderingCanceledException();
            }
        }

        return newPicture;
    }

    /**
     * Returns the plain drawable for identity attributes. Otherwise it returns a BitmapDrawable
     * over an adjusted bitmap cached under CacheKey. The caller chooses which ImageManager
     * supplies the drawable. A cancel or failure is caught, and the unadjusted drawable is
     * returned.
     */
    public static synchronized Drawable getDrawable(int pictureIndex, IShape shape, boolean alwaysUseUnboundedImage, ImageOptions options) {
        PictureTable images = getShapeImageHolder(shape);
        Drawable drawable = getPictureDrawable(pictureIndex, images, alwaysUseUnboundedImage, options);

        ShapeFormat attributes = PictureUtil.createImageAttributes(shape);
        if(ImageUtils.isIdentity(attributes) == false) {
	        try {
            	CacheKey cacheKey = new CacheKey(pictureIndex, attributes);
            	LruCache c = getBitmapCache();
            	Bitmap bitmap = (Bitmap)c.get(cacheKey);
            	
            	if (bitmap == null) {
		            Bitmap newPicture = null;
		
		            if (drawable instanceof BitmapDrawable) {
		                // use it
		                bitmap = ((BitmapDrawable) drawable).getBitmap();
		                newPicture = applyImageAdjustments(bitmap, attributes, options);
		            } else {
		                bitmap = drawableToBitmap(drawable, options, 1.0f);
		                newPicture = applyImageAdjustments(bitmap, attributes, options);
		                // Only the bitmap rendered here is recycled. The adjusted copy no longer
		                // needs it.
		                if(bitmap != null) {
		                	bitmap.recycle();    
		                }
		            }
		            
		            if(options != null && options.isCanceled() == true) {     
		            	if (newPicture != null) {
		                    // recycle created picture
		                    newPicture.recycle();
		                    newPicture = null;
		            	}		                
		                throw new DrawingRenderingCanceledException();
		            }
		            
		            bitmap = newPicture;
		            
		            c.put(cacheKey, bitmap);
	            }
	            
	            // Wraps the bitmap with system resources, so its density is the system default.
	            drawable = new BitmapDrawable(Resources.getSystem(), bitmap);
	        } catch (Throwable t) {
	        	t.printStackTrace();
	        }
        }
        
        return drawable;
    }

    private static Drawable getPictureDrawable(int pictureIndex, PictureTable images, boolean alwaysUseUnboundedImage, ImageOptions options) {
		TFPicture tfpicture = (images != null) ? images.getPicture(pictureIndex) : null;
		
		// The unbounded ImageManager is used only when requested. Otherwise the bounded one
		// supplies the drawable.
		Drawable drawable = alwaysUseUnboundedImage ?
				ImageManager.getUnboundedInstance().getDrawable(tfpicture) 
				: ImageManager.getInstance().getDrawable(tfpicture);
		
		return drawable;
	}

    /**
     * Returns null when the shape has no container or the container has no page. Lookups then
     * proceed with a null table.
     */
    public static PictureTable getShapeImageHolder(IShape shape) {
        PictureTable images = null;

        ShapeContainer parent = shape.getContainer();

        if (parent != null) {
            DrawingModel model = parent.getPage();
            if (model != null) {
                images = model.getPictureTable();
            }
        }

        return images;
    }

    /**
     * Clears only the unbounded ImageManager. The bitmap LruCaches keep their entries.
     */
    public static synchronized void clearCache() {
        ImageManager.getUnboundedInstance().clear();
    }
    
    public static void enableEffects(boolean enables){
    	effectsEnabled = enables;
    }

	/**
	 * Accepts any key type. A lookup also marks a hit as recently used.
	 */
	public static boolean isCached(CacheKeyBase base) {
    	LruCache c = getBitmapCache();
    	Object object = c.get(base);
    	
    	return object != null;
    }

	private static Bitmap createEmptyBitmap(int width, int height, Bitmap.Config config, ImageOptions options) {
	    return createBitmapFromPixels(null, width, height, config, options);
	}

	/**
	 * It's getter for BitmapCache
	 * @return LruCache
	 */
	public static LruCache getBitmapCache() {
	    // Double-checked lazy creation. The second null test inside the lock stops two threads
	    // from each creating a cache.
	    if(bitmapCache == null) {
	        synchronized (ImageCache.class) {
	            if(bitmapCache == null)
	            bitmapCache = new LruCache((int)(Runtime.getRuntime().maxMemory() >> 3)) {
					@Override
	            	protected int sizeOf(Object key, Object value) {
	            		// Measures entries in bytes, to match the byte budget given to the
	            		// constructor.
	            		return ((Bitmap)value).getByteCount();
	            	}
	            	
	            	// Evicted bitmaps are not recycled here. They are left to garbage collection,
	            	// since callers may still hold them.
	            	@Override
	            	protected void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
	            	}
	            };
	        }
	        
	    }
	    
	    return bitmapCache;
	}

	/**
	 * It's getter for ThumbnailCache
	 * @return LruCache
	 */
	public static LruCache getThumbnailCache() {
	    if(thumbnailCache == null) {
	        synchronized (ImageCache.class) {
	        	if(thumbnailCache == null)
	        	thumbnailCache = new LruCache((int)(Runtime.getRuntime().maxMemory() >> 4)) {
					@Override
	            	protected int sizeOf(Object key, Object value) {
	            		return ((Bitmap)value).getByteCount();
	            	}
	            	
	            	@Override
	            	protected void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
	            		
	            	}
	            };
	        }
	    }
	    
	    return thumbnailCache;
	}

	/**
	 * Clears both ImageManagers. The bitmap and thumbnail LruCaches keep their entries.
	 */
	public static void clearAll() {
		TFLog.verbose(TFLog.Category.DRAWING, "DrawingImageManager.clear()");
		
		ImageManager.getInstance().clear();
		ImageManager.getUnboundedInstance().clear();
	}
	
	public static boolean isEffectsEnabled() {
		return effectsEnabled;
	}
	
	/**
	 * Tries to load the native library on every call and returns null when loading fails. Callers
	 * then fall back to the unmodified bitmap.
	 */
	private static ImageEffects getImageEffects() {
		
		ImageEffects imgEffect = null;
		
		// TestImageEffects is using native lib for Image-effect processing,
		if(ImageEffects.loadNativeLibrary()) {
			if (imageEffects == null) {
				synchronized (ImageCache.class) {
					imageEffects = new ImageEffects();
				}
			}
			imgEffect = imageEffects;
		}
		
		return imgEffect;
	}
}
