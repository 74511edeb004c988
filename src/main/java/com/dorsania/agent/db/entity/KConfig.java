package com.dorsania.agent.db.entity;

/**
 * One stored config: a JSON text (value) under a unique name (key). greenDAO entity.
 */
public class KConfig {
    private Long id;
    private String key;
    private String value;

    public KConfig() {
    }

    public KConfig(Long id, String key, String value) {
        this.id = id;
        this.key = key;
        this.value = value;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
