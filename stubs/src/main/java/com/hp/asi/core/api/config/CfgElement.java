// Stand-in for the core's API: only the members this project calls. Not the core itself.
package com.hp.asi.core.api.config;

import java.io.Serializable;
import java.util.Objects;

/**
 * Common part of the configuration objects: an id, a name and a description. Objects of one class
 * are equal when their ids are, so a copy received in a later call finds the same map entry.
 */
public abstract class CfgElement implements Serializable {
    private String id;
    private String name;
    private String description;

    protected CfgElement() {
    }

    protected CfgElement(String id, String name, String description) {
        this.id = id;
        this.name = name;
        this.description = description;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public boolean equals(Object other) {
        return other != null && other.getClass() == getClass() && Objects.equals(id, ((CfgElement) other).id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }

    @Override
    public String toString() {
        return name;
    }
}
