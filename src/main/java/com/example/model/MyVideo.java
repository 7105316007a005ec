package com.example.model;

/**
 * Immutable holder for one media entry; every value, size and duration included, is kept as the
 * string passed in, with no parsing or null checks.
 */
public class MyVideo {
   private String mp3_name;
   private String mp3_content_path;
   private String mp3_original_path;
    
    private  String mp3_size;
    private String mp3_duration;
  

    /**
     * Argument order is name, content path, original path, size, duration; all five are stored as
     * given.
     */
    public MyVideo(String mp3_name, String mp3_content_path,String mp3_original_path,String mp3_size, String mp3_duration) {
        this.mp3_name = mp3_name;
        this.mp3_content_path = mp3_content_path;
        this.mp3_original_path = mp3_original_path;
        this.mp3_size = mp3_size;
        this.mp3_duration = mp3_duration;

    }

    public String getName() {
        return this.mp3_name;
    }

    public String getContentPath () {
        return this.mp3_content_path;
    }

    public String get_Original_Path () {
        return this.mp3_original_path;
    }

    public String get_mp3_size () {
        return this.mp3_size;
    }

    public String get_mp3_duration () {
        return this.mp3_duration;
    }

}
