/*
 * Picture attached to feedback: local and remote path, size, dimensions and format.
 */
package com.belvinex.shejiao.model;

public class FeedbackPictureModel {
    public String localPath;
    public String path;
    public int size;
    public int width;
    public int height;
    public String format;
}
