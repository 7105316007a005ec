/*
 * Holds one video's name, content path, original path, size and duration as strings, set once by
 * the constructor and only read back through getters.
 */
package com.example.model;

public class MyVideo {
   private String name;
   private String contentPath;
   private String originalPath;
    
    private  String size;
    private String duration;
  

    /**
     * Arguments are stored as given, with no checks, so null values reach the getters unchanged.
     */
    public MyVideo(String name, String contentPath,String originalPath,String size, String duration) {
        this.name = name;
        this.contentPath = contentPath;
        this.originalPath = originalPath;
        this.size = size;
        this.duration = duration;

    }

    public String getName() {
        return this.name;
    }

    public String getContentPath() {
        return this.contentPath;
    }

    public String getOriginalPath() {
        return this.originalPath;
    }

    public String getSize() {
        return this.size;
    }

    public String getDuration() {
        return this.duration;
    }

}
