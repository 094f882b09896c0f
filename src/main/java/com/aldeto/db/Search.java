package com.aldeto.db;

/**
 * One stored search text. The id is assigned by the database on insert.
 */
public class Search {
    private Long id;
    private String content;

    public Search() {
    }

    public Search(Long id) {
        this.id = id;
    }

    public Search(Long id, String content) {
        this.id = id;
        this.content = content;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
