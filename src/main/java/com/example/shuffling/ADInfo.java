package com.example.shuffling;

/**
 * One banner of the cycling pager: the picture's address and a text that names it.
 */
public class ADInfo {
    private String url;
    /**
     * The whole ADInfo, content included, is what onImageClick hands back for the tapped page.
     */
    private String content;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
