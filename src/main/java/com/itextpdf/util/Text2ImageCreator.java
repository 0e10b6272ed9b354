/*
 * Renders a string as black, anti-aliased text on a transparent image sized to the text's bounds
 * and returns the image as PNG bytes. getWidthAndHeight measures the string with an identity
 * transform and without antialiasing or fractional metrics. createImage then allocates an image of
 * that size, draws the text on it and encodes it.
 */
package com.itextpdf.util;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

import org.apache.commons.io.IOUtils;

public class Text2ImageCreator {

    static String defaultFontName = "Source Han Serif CN";

    static int defaultFontSize = 36;

    /**
     * Sample entry point: renders a fixed string at size 100, writes the PNG to a local file and
     * prints the elapsed milliseconds.
     */
    public static void main(String[] args) throws Exception {
        long startTime = System.currentTimeMillis();
        OutputStream file = new FileOutputStream("/Users/sampleuser/Desktop/name-100.png");
        byte[] data = createImage("张三丰",new Font(defaultFontName,Font.PLAIN,100));
        IOUtils.write(data,file);
        System.out.println(System.currentTimeMillis()- startTime);
    }
    
    private static  int[] getWidthAndHeight(String text,Font font) {

    	 Rectangle2D r = font.getStringBounds(text,
                 new FontRenderContext(AffineTransform.getScaleInstance(1.0, 1.0),
                         false,
                         false));

        // Example: bounds of 120.4 by 37.6 give width round(120.4)+1 = 121 and height
        // floor(37.6)+3 = 40.
        int unitHeight = (int)Math.floor(r.getHeight());

        int width = (int)Math.round(r.getWidth()) + 1; //给特殊情况留一个像素的余地
        int height = unitHeight + 3; //+3 上面一个像素余地，下面两个像素余地
        return new int[]{width,height};

    } 
    public static byte[] createImage(String text) throws IOException{
    	// Uses the default font name, plain style, at the default size of 36.
    	return createImage(text,new Font(defaultFontName,Font.PLAIN,defaultFontSize));
    }
    
    public static byte[] createImage(String text,Font font) throws IOException {

        ByteArrayOutputStream outputStream = null;

        byte[] imageBinary = null;

        BufferedImage image = null;
        
        int[] arr=getWidthAndHeight(text,font);
        int width=arr[0];
        int height=arr[1];
         
        try {
        	
            outputStream = new ByteArrayOutputStream();

            // TYPE_INT_ARGB leaves pixels that are not drawn fully transparent, so only the glyphs
            // show in the PNG.
            image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);

            Graphics2D g2d = image.createGraphics();
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_GASP);
            g2d.setColor(Color.BLACK);
            g2d.setStroke(new BasicStroke(1));
            g2d.setFont(font);
            // The baseline sits at y equal to the font's point size, for example 36 with the
            // default font, and x is 0, the left edge that the width was measured from.
            g2d.drawString(text,0,font.getSize());
            g2d.dispose();

            ImageIO.write(image, "PNG", outputStream);

            imageBinary = outputStream.toByteArray();
        }
        finally {
            // The stream is closed only after toByteArray has already copied the encoded bytes
            // into imageBinary.
            if(null != outputStream) {
                outputStream.close();
            }
        }

        return imageBinary;
    }

}
